/*
 * Skill effect reporting type 1; skill4 repeats the base class's skill reference.
 */
package com.belletra.jsbc.play.data;

public class InstantEffect extends SkillEffect {
	final Skill skill4;

	public InstantEffect(Skill skill) {
		super(skill);
		skill4 = skill;
	}

	@Override
	public int getType() {
		return 1;
	}
}
