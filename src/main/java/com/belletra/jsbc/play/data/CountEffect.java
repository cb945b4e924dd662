/*
 * Skill effect reporting type 2 that carries one integer value; skill3 holds the same skill given
 * to the base constructor.
 */
package com.belletra.jsbc.play.data;

public class CountEffect extends SkillEffect {
	final Skill skill3;
	protected int value;

	public CountEffect(Skill skill) {
		super(skill);
		skill3 = skill;
	}

	@Override
	public int getType() {
		return 2;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
