/*
 * Base effect with a use count and a base time; subclasses override getType, which is -1 here.
 */
package com.belletra.jsbc.play.data;

import java.util.Random;

public class SkillEffect {
	final Skill skill;

	public SkillEffect(Skill skill) {
		this.skill = skill;
	}

	protected int count;
	protected long baseTime;

	public int getType() {
		return -1;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setBaseTime(long baseTime) {
		this.baseTime = baseTime;
	}

	public int getCount() {
		return count;
	}

	// 在基础时间的90%到110%之间随机
	public long getRandomizedTime() {
		// nextFloat lies in [0,1), so a baseTime of 1000 gives 900 to 1099 after the cast
		// truncates.
		Random r = new Random();
		return (long) ((0.9f + r.nextFloat() * 0.2f) * baseTime);
	}
}
