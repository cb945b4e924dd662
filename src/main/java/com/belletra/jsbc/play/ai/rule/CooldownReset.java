/*
 * Action that advances the skill's fire index once the owning rule fires, and stamps the cooldown
 * start time.
 */
package com.belletra.jsbc.play.ai.rule;

//冷却重置动作
class CooldownReset implements Action{
	final CooldownRule owner;

	CooldownReset(CooldownRule owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.aiAttribute.advanceFireIndex(owner.skillIndex);
		owner.lastTriggerTime = owner.clock.getTotalTime();
	}
}
