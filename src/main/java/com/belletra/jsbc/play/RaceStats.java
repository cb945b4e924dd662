package com.belletra.jsbc.play;

/**
 * What the player did in this race, counted by the race systems and items and read by the map
 * tasks in TaskRewardSystem. One instance lives on the race's TimeTracker; reset clears it for a
 * restart.
 */
public class RaceStats {

	/** Race time in ms while in START. */
	public long time;
	public long remaining;

	// items the player used
	public int missileCount;
	public int mineCount;
	public int defenseCount;
	public int speedCount;
	public int ultimateCount;
	public boolean used;

	// what the player's items did, and what hit the player
	public int perfectHitCount;
	public int mineHitCount;
	public int hitCount;
	public int defenseMetCount;
	public int defenseTriggeredCount;
	public int windCount;
	public int stealCount;
	public String lastHitTarget;
	public String previousHitTarget;

	// speed-up strips and boosts
	public int accCount;
	public int maxContinuousBoosts;
	public long maxBoostDuration;
	/** Cleared by the first speed buff that stops. */
	public boolean alwaysBoosting = true;

	// timing race obstacles
	public int coneCount;
	public int nailCount;
	public int shieldNailCount;
	public int barricadeHitCount;
	public int carCollisionCount;
	public int shieldCarCollisionCount;
	public int carHitCount;

	public int driftCount;

	// read by map tasks, counted by no race code
	public int attemptCount;
	public int successCount;
	public int pickedCount;
	public int lostCount;
	public int skippedCount;
	public int totalPickups;
	public int opponentCount;
	public int passCount;
	public int passedCount;
	public int jumpCount;
	public int killCount;
	public int lifeLost;

	/**
	 * Copies every public field from a fresh instance, so initial values such as alwaysBoosting =
	 * true come back. New counters are reset only if they are public; non-public fields keep their
	 * values.
	 */
	public void reset() {
		RaceStats clean = new RaceStats();
		for (java.lang.reflect.Field f : RaceStats.class.getFields()) {
			try {
				// A public final field would fail here with IllegalAccessException, which is
				// rethrown unchecked and leaves later fields unreset.
				f.set(this, f.get(clean));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
