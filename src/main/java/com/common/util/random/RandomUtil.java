package com.common.util.random;

import java.util.Random;

import com.belletra.jsbc.util.RandomSource;

/**
 * 随机数, 与 RandomSource 共用同一个 Random.
 */
public class RandomUtil {
	/**
	 * The Random is shared with RandomSource, so seeding either one fixes both sequences.
	 */
	public static Random random = RandomSource.getInstance().random;

	/** min 到 max 之间 (含两端) 的随机整数. */
	public static int randomInt(int min, int max) {
		// Both ends are inclusive, so randomInt(1, 6) gives 1 to 6. max below min throws
		// IllegalArgumentException from nextInt.
		return min + random.nextInt(max - min + 1);
	}

	public static boolean chance(float pc) {
		return RandomSource.getInstance().rollChance(pc);
	}
}
