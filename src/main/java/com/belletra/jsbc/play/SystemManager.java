package com.belletra.jsbc.play;

import java.util.ArrayList;

/**
 * Runs the race's lifecycle hooks on its systems, in the order they were added: onEnter when
 * the systems are built, onActivate at start, onPause/onResume, onStart when the race begins
 * finishing, onDeactivate when it has finished, onExit on a reset or stop, release at the end.
 * Race.update does the per-frame update itself.
 */
public class SystemManager {

	/**
	 * Hooks run in insertion order; a system added twice receives every hook twice.
	 */
	private final ArrayList<BaseSystem> systems = new ArrayList<BaseSystem>(24);

	public void addSystem(BaseSystem system) {
		systems.add(system);
	}

	public void initSystems() {
		for (BaseSystem system : systems) {
			system.onEnter();
		}
	}

	public void start() {
		for (BaseSystem system : systems) {
			system.onActivate();
		}
	}

	public void pause() {
		for (BaseSystem system : systems) {
			system.onPause();
		}
	}

	public void resume() {
		for (BaseSystem system : systems) {
			system.onResume();
		}
	}

	public void onRaceFinishing() {
		for (BaseSystem system : systems) {
			system.onStart();
		}
	}

	public void onRaceFinish() {
		for (BaseSystem system : systems) {
			system.onDeactivate();
		}
	}

	/**
	 * Runs only onExit; the systems stay registered and are not released.
	 */
	public void reset() {
		stopAll();
	}

	public void stopAll() {
		for (BaseSystem system : systems) {
			system.onExit();
		}
	}

	/**
	 * An exception in one system's release skips the systems after it and the clear; after
	 * clearing, later hooks reach no system.
	 */
	public void release() {
		for (BaseSystem system : systems) {
			system.release();
		}
		systems.clear();
	}
}
