/*
 * Player movement for the gold race, limiting each heading change to a magnitude of 0.9424778.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;

public class RaceMovementSystem extends PlayerMovementSystem {
    public RaceMovementSystem(Race race) {
        super(race);
    }

    @Override
    protected float limitHeadingDelta(float headingDelta) {
        float limit = 0.9424778F;

        // The excess over the limit is removed toward zero: 1.2 becomes 0.9424778, -1.0 becomes
        // -0.9424778, and 0.5 is returned unchanged.
        float absDelta = Math.abs(headingDelta) - limit;
        if (absDelta > 0) {
            if (headingDelta > 0) {
                headingDelta += -1.0f * absDelta;
            } else {
                headingDelta += absDelta;
            }
        }

        return headingDelta;
    }
}
