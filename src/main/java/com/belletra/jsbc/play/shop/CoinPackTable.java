/*
 * Holds six parallel coin-pack arrays, one index per pack, and the static block derives each
 * pack's display name and description from its price and amount.
 */
package com.belletra.jsbc.play.shop;

final class CoinPackTable {
	public final static String[] coinPackNames = new String[6];
	public final static int[] coinPackPrices = {100, 200, 500, 1000, 1500, 3000};
	public final static int[] coinPackAmounts = {60 * 10000, 128 * 10000, 328 * 10000, 716 * 10000, 988 * 10000, 2380 * 10000};
	public final static String[] coinPackProductIds = {"131112015140", "131112015141", "131112015142", "131112015143", "131112015144", "131112015145"};
	public final static String[] coinPackDescriptions = new String[6];
	
	static {
		for (int i = 0; i < 6; i ++) {
			// For index 0, 100 / 100 gives 1 yuan and 600000 / 10000 gives 60, so the description
			// reads 1元/60万金币.
			int price = coinPackPrices[i] / 100;
			coinPackNames[i] = "金币: " + coinPackAmounts[i] / 10000 + "万";
			coinPackDescriptions[i] = String.format("%1$d元/%2$d万金币", price, coinPackAmounts[i] / 10000);
		}
	}
}
