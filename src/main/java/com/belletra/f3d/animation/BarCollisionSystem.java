package com.belletra.f3d.animation;

/**
 * 动画片段.
 */
public interface BarCollisionSystem {
	/** 片段长度, 与动画时间同单位. */
	float getLength();
}
