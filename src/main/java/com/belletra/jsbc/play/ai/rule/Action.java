/*
 * Hook that Rule.tick runs after the updater, in the order the actions were added.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 动作接口
 *
 */
public interface Action {
	void run();
}
