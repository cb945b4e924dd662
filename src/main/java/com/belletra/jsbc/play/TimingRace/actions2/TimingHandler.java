/*
 * Base for the obstacle behaviours the timing obstacle system runs. update returns true once the
 * handler is finished; die is a no-op and getEntity returns null unless overridden.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.entity.Entity;

import java.util.List;

public abstract class TimingHandler {
	public abstract boolean update(long deltaTime);

	public abstract List getModels();

	public void die() {

	}

	public Entity getEntity() {
		return null;
	}

}
