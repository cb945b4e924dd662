/*
 * Holds six coin packs as parallel arrays indexed alike; a static block builds each pack's label
 * and description from its price and coin amount.
 */
package com.belletra.jsbc.play.shop;

final class ItemData {
	public static final String[] coinLabels;
	public static final int[] prices = { 100, 200, 600, 1000, 1500, 2000 };
	public static final int[] coinAmounts = { 600000, 1280000, 6000000, 7180000, 9880000, 15880000 };
	public static final String codes[] = { "001", "002", "003", "004", "005", "006" };
	public static final String descriptions[];
	
	static {
		coinLabels = new String[prices.length];
		descriptions = new String[prices.length];
		
		for (int i = 0; i < prices.length; i++) {
			// Integer division: price 100 becomes 1, and 600000 coins is shown as 60 in units of
			// 10000.
			int price = prices[i] / 100;
			coinLabels[i] = "金币: " + coinAmounts[i] / 10000 + "万";
			descriptions[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！", price, coinAmounts[i] / 10000);
		}
	}
}
