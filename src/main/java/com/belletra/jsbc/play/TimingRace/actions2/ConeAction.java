/*
 * Forwards each reset2 call on this component to onHit of the cone handler it wraps.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

class ConeAction extends HandlerComponent {

	final TimingConeHandler cone;

	ConeAction(final TimingConeHandler cone) {
		this.cone = cone;
	}

	@Override
	public void reset2() {
		cone.onHit();
	}
}
