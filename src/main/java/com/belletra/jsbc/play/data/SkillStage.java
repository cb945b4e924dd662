/*
 * One multiplier stage of a SkillSet, used by SkillInstance.computeMultiplier for positive or
 * negative tiers according to positive.
 */
package com.belletra.jsbc.play.data;

public class SkillStage {
	final SkillSet skillSet;
	protected boolean positive;
	protected int threshold;
	protected int interval;
	protected float multiplier;

	public SkillStage(SkillSet skillSet) {
		this.skillSet = skillSet;
	}

	/**
	 * The multiplier is raised to the computed level, up to the 8th power.
	 */
	public void setMultiplier(float multiplier) {
		this.multiplier = multiplier;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public void setPositive(boolean positive) {
		this.positive = positive;
	}

	public boolean isPositive() {
		return positive;
	}

	public int getThreshold() {
		return threshold;
	}

	/**
	 * Used as an integer divisor in computeMultiplier, so it must be non-zero.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getInterval() {
		return interval;
	}

	public float getMultiplier() {
		return multiplier;
	}
}
