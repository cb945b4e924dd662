/*
 * Forwards each reset2 call on this component to onHit of the NPC handler it wraps.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

class NpcAction extends HandlerComponent {

	final TimingNpcHandler npc;

	NpcAction(final TimingNpcHandler npc) {
		this.npc = npc;
	}

	@Override
	public void reset2() {
		npc.onHit();
	}
}
