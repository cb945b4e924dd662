/*
 * Abstract base for game parts that subclasses advance in update(dt); it holds a GameContext, set
 * in the constructor or setGameContext and cleared by release, and an enabled flag that the
 * constructor switches on. The lifecycle hooks do nothing until overridden.
 */
package com.belletra.f3d.component;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;

public abstract class GameComponent implements ContextAware {

	private boolean mEnable;
	private GameContext mGameContext;

	public GameComponent(GameContext ctx) {
		mGameContext = ctx;
		enable();
	}

	public void enable() {
		mEnable = true;
	}

	public abstract void update(long dt);

	@Override
	public final void setGameContext(GameContext ctx) {
		mGameContext = ctx;
	}

	public final GameContext getGameContext() {
		return mGameContext;
	}

	public boolean isEnabled() {
		return mEnable;
	}

	public void onEnter() {
	}

	public void release() {
		mGameContext = null;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onExit() {
	}
}
