/*
 * Pool of skills and stages from which createInstance draws one random skill.
 */
package com.belletra.jsbc.play.data;

import java.util.Random;

public class SkillSet {
	protected Skill[] skills;
	protected SkillStage[] stages;

	public void setSkills(Skill[] skills) {
		this.skills = skills;
	}

	public void setStages(SkillStage[] stages) {
		this.stages = stages;
	}

	public SkillStage[] getStages() {
		return stages;
	}

	public SkillInstance createInstance() {
		SkillInstance inst = new SkillInstance();
		inst.setSkillSet(this);
		Random rand = new Random();
		// skills must be non-empty, since Random.nextInt rejects a zero bound.
		inst.setSkill(skills[rand.nextInt(skills.length)]);

		SkillSlot[] slots = new SkillSlot[inst.getSkill().getEffects().length];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new SkillSlot(inst);
			slots[i].setEffect(inst.getSkill().getEffects()[i]);
		}
		inst.setSlots(slots);
		// Reset fills each slot's remaining uses and first randomized timer, so new slots start
		// with full counts and a running timer.
		inst.resetSlots();

		return inst;
	}
}
