/*
 * Per-effect countdown that is ready once its timer reaches zero while uses remain; trigger starts
 * a new randomized wait and spends one use.
 */
package com.belletra.jsbc.play.data;

public class SkillSlot {
	final SkillInstance instance;
	protected SkillEffect effect;
	protected int remaining;
	protected long timer;

	public SkillSlot(SkillInstance instance) {
		this.instance = instance;
	}

	public SkillEffect getEffect() {
		return effect;
	}

	public void reduceTimer(long elapsed) {
		// Clamped so the timer never goes below zero.
		timer = (long) Math.max(0, timer - elapsed);
	}

	public void setEffect(SkillEffect effect) {
		this.effect = effect;
	}

	public int getType() {
		return effect.getType();
	}

	/**
	 * Does not check isReady itself.
	 */
	public void trigger() {
		timer = effect.getRandomizedTime();
		remaining -= 1;
	}

	public boolean isReady() {
		return remaining > 0 && timer <= 0;
	}

	public void reset() {
		remaining = effect.getCount();
		timer = effect.getRandomizedTime();
	}
}
