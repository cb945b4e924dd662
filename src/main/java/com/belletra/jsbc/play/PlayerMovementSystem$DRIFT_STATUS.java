package com.belletra.jsbc.play;

/**
 * Drift phases, in order; updateDrift cycles through them back to NONE.
 */
public enum PlayerMovementSystem$DRIFT_STATUS {
   NONE, STARTING, KEEPING, ENDING
}
