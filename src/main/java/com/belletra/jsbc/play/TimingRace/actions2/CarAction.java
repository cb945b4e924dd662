/*
 * Forwards each reset2 call on this component to onHit of the car handler it wraps.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

class CarAction extends HandlerComponent {

	final TimingCarHandler car;

	CarAction(final TimingCarHandler car) {
		this.car = car;
	}

	@Override
	public void reset2() {
		car.onHit();
	}
}
