/*
 * Skill effect reporting type 3; skill5 repeats the base class's skill reference.
 */
package com.belletra.jsbc.play.data;

public class PassiveEffect extends SkillEffect {
	final Skill skill5;

	public PassiveEffect(Skill skill) {
		super(skill);
		skill5 = skill;
	}

	@Override
	public int getType() {
		return 3;
	}
}
