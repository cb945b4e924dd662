/*
 * Base for the states that run while the race is in START or FINISHING. In START, each update
 * calls the subclass's onTick and sends message 3502 when it returns true. In FINISHING, it sends
 * 3503 once 1000 ms have built up. onStart sends 4300 and sets the player's speed from its
 * progress; onDeactivate stops the music and posts an update; onExit clears the timer.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.util.GameCallbacks;
import com.belletra.jsbc.util.GameLauncher;

public abstract class RaceStateBase extends BaseSystem {
	
	private long elapsedMs;
	private Race race;
	private MoveComponent moveComponent;
	
	public RaceStateBase(Race r) {
		super(r.getGameContext());
		race = r;
		moveComponent = (MoveComponent) race.getResourceLoader().mainEntity.getComponent(ComponentType.MOVE);
	}
	
	private void releaseResources() {
		MusicPlayer.getInstance().stop();
		GameCallbacks.postUpdate();
	}
	
	@Override
	public void update(long elapsed) {
		switch(race.getState()) {
		case START:
			if(onTick(elapsed)) {
				GameLauncher.sendArrayMessage(3502, null);
			}
			break;
		case FINISHING:
			if(hasElapsed(elapsed)) {
				GameLauncher.sendArrayMessage(3503, null);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final boolean isActiveState(Race.State r) {
		return r == Race.State.START || r == Race.State.FINISHING;
	}
	
	@Override
	protected void onStart() {
		Logger.log("gold", "on finishing");
		GameLauncher.sendArrayMessage(4300, null);
		// Speed becomes the negative of the current progress, so progress 30 gives speed -30.
		moveComponent.speed = -moveComponent.progress / 1.0f;
	}
	
	protected abstract boolean onTick(long elapsed);
	
	protected final boolean hasElapsed(long elapsed) {
		elapsedMs += elapsed;
		// The total is not cleared on reaching 1000 ms, so every later FINISHING update also
		// returns true until onExit resets it.
		if(elapsedMs >= 1000) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onExit() {
		super.onExit();
		CameraHolder.SpeedHolder.reset();
		elapsedMs = 0;
	}
	
	@Override
	protected void onDeactivate() {
		releaseResources();
	}
}
