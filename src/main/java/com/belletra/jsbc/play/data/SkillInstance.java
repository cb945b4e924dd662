/*
 * Runtime copy of one skill, holding a slot per effect and scaling by the set's stages.
 */
package com.belletra.jsbc.play.data;

public class SkillInstance {
	protected SkillSet skillSet;
	protected Skill skill;
	protected SkillSlot[] slots;

	/**
	 * Uses the last stage whose sign matches tier; past its threshold the level is (|tier| -
	 * threshold) / interval + 1, capped at 8, and the result is the multiplier raised to that
	 * level. Example: threshold 2, interval 3, multiplier 1.1 and tier 7 give level 2 and 1.21;
	 * tier 2 gives 1.0. An interval of 0 throws ArithmeticException.
	 */
	public float computeMultiplier(int tier) {
		SkillStage stage = null;
		for (int i = 0; i < skillSet.getStages().length; i++) {
			if (tier >= 0 && skillSet.getStages()[i].isPositive()) {
				stage = skillSet.getStages()[i];
			} else if (tier < 0 && !skillSet.getStages()[i].isPositive()) {
				stage = skillSet.getStages()[i];
			}
		}

		if (stage != null) {
			tier = Math.abs(tier);
			if (tier > stage.getThreshold()) {
				// 超过阈值后每隔interval升一级, 最多8级
				tier = Math.max(0, Math.min(8, ((tier - stage.getThreshold()) / stage.getInterval()) + 1));
				return (float) Math.pow(stage.getMultiplier(), tier);
			}
		}

		return 1.0f;
	}

	public Skill getSkill() {
		return skill;
	}

	public void setSkillSet(SkillSet skillSet) {
		this.skillSet = skillSet;
	}

	public void setSkill(Skill skill) {
		this.skill = skill;
	}

	public void setSlots(SkillSlot[] slots) {
		this.slots = slots;
	}

	public void advanceTimers(long time) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				slots[i].reduceTimer(time);
			}
		}
	}

	public SkillSlot[] getSlots() {
		return slots;
	}

	public void resetSlots() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				slots[i].reset();
			}
		}
	}
}
