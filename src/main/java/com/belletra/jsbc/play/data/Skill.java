/*
 * One skill of a SkillSet, owning the array of effects that SkillSet.createInstance turns into one
 * slot each.
 */
package com.belletra.jsbc.play.data;

public class Skill {
	final SkillSet skillSet;
	protected SkillEffect effects[];

	public Skill(SkillSet skillSet) {
		this.skillSet = skillSet;
	}

	public void setEffects(SkillEffect[] effects) {
		this.effects = effects;
	}

	public SkillEffect[] getEffects() {
		return effects;
	}
}
