/*
 * Keeps the same six-entry coin-pack layout, with arrays paired by index and their own product id
 * strings; the static block fills in names and descriptions from prices and amounts.
 */
package com.belletra.jsbc.play.shop;

final class CoinPackTableAlt {
	public final static String[] coinPackNames = new String[6];
	public final static int[] coinPackPrices = {100, 200, 500, 1000, 1500, 3000};
	public final static int[] coinPackAmounts = {60 * 10000, 128 * 10000, 328 * 10000, 716 * 10000, 988 * 10000, 2380 * 10000};
	public final static String[] coinPackProductIds = {"30000722007115", "30000722007116", "30000722007117", "30000722007118", "30000722007119", "30000722007120"};
	public final static String[] coinPackDescriptions = new String[6];
	
	static {
		for (int i = 0; i < 6; i ++) {
			// Integer division turns price 3000 into 30 yuan and amount 23800000 into 2380, which
			// gives the name 金币: 2380万.
			int price = coinPackPrices[i] / 100;
			coinPackNames[i] = "金币: " + coinPackAmounts[i] / 10000 + "万";
			coinPackDescriptions[i] = String.format("%1$d元/%2$d万金币", price, coinPackAmounts[i] / 10000);
		}
	}
}
