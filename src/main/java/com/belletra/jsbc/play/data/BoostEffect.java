/*
 * Skill effect reporting type 5 that adds an amount and a duration; skill2 holds the same skill
 * passed to the base constructor.
 */
package com.belletra.jsbc.play.data;

public class BoostEffect extends SkillEffect {
	final Skill skill2;
	protected int amount;
	protected long duration;

	public BoostEffect(Skill skill) {
		super(skill);
		skill2 = skill;
	}

	@Override
	public int getType() {
		return 5;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
