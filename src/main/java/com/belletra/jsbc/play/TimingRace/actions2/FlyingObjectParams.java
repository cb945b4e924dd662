/*
 * Mutable settings for one FlyingObjectHandler run, whose update lowers verticalSpeed every frame.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.threed.jpct.SimpleVector;

public class FlyingObjectParams {
	public SimpleVector rotationAxis;
	public SimpleVector direction;
	public float verticalSpeed = 0;
	public float spinSpeed = 0;
}
