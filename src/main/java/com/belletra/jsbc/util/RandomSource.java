package com.belletra.jsbc.util;

import java.util.Random;

import com.belletra.f3d.debug.Preconditions;

/**
 * Lazily created singleton that shares one Random for chance rolls.
 */
public class RandomSource {
    public Random random = new Random();

    private static RandomSource instance;

    private RandomSource() {

    }

    public static RandomSource getInstance() {
        if (instance == null) {
            instance = new RandomSource();
        }
        return instance;
    }

    /**
     * Returns false for pc at or below 0 and true at or above 1 without drawing a number;
     * otherwise, with pc of 0.25, it returns true when nextFloat falls below 0.25.
     */
    public boolean rollChance(float pc) {
        Preconditions.check(pc >= 0);
        if (pc <= 0) {
            return false;
        }
        if (pc >= 1) {
            return true;
        }
        return random.nextFloat() < pc;
    }
}
