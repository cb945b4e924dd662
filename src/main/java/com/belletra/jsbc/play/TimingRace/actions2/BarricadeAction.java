/*
 * Forwards each reset2 call on this component to onHit of the barricade handler it was built with.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

class BarricadeAction extends HandlerComponent {

	final TimingBarricadeHandler barricade;

	BarricadeAction(final TimingBarricadeHandler barricade) {
		this.barricade = barricade;
	}

	@Override
	public void reset2() {
		barricade.onHit();
	}
}
