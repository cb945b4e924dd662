/*
 * Callback that receives the sequence and its current time, in the sequence's length units.
 */
package com.belletra.f3d.animation;

/**
 * 每次更新后调用.
 */
public interface ProgressListener {
	void onProgress(BarCollisionSystem sequence, float currentTime);
}
