/*
 * Base for entity components of HANDLER type, with an empty reset2 hook that subclasses may
 * override.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.entity.Component;

public abstract class HandlerComponent extends Component {

	public void reset2(){};
	@Override
	public ComponentType getType() {
		return ComponentType.HANDLER;
	}
}
