/*
 * Callback that receives the BarCollisionSystem whose pass just ended.
 */
package com.belletra.f3d.animation;

/**
 * 每播放完一遍调用.
 */
public interface CompletionListener {
	void onComplete(BarCollisionSystem sequence);
}
