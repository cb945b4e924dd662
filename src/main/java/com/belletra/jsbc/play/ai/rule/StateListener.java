/*
 * Receives the CheckState that Rule.evaluate computes on every call.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 状态监听器
 *
 */
public interface StateListener {
	void onStateChanged(Rule.CheckState state);
}
