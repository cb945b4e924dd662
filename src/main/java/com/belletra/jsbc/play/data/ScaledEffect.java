/*
 * Skill effect reporting type 4 that carries an integer percent and scale, each with a plain
 * setter and getter; skill6 repeats the base skill reference.
 */
package com.belletra.jsbc.play.data;

public class ScaledEffect extends SkillEffect {
	final Skill skill6;
	protected int percent;
	protected int scale;

	public ScaledEffect(Skill skill) {
		super(skill);
		skill6 = skill;
	}

	@Override
	public int getType() {
		return 4;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getPercent() {
		return percent;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getScale() {
		return scale;
	}
}
