/*
 * Parallel arrays, indexed 0 to 5, that describe the gold packs FreeShop registers. The static
 * block fills in the text arrays and the extras that are not zero.
 */
package com.belletra.jsbc.play.shop;

final class GoldPack {
    public static final String[] labels = new String[6];
    public static final int[] prices = { 600, 400, 600, 600, 1500, 800 };
    public static final int[] amounts = { 6880000, 4000000, 6000000, 6880000, 9880000, 10880000 };
    public static final String[] ids = { "Gold_1", "Gold_4rmb", "Gold_6", "Gold_6rmb", "Gold_15", "Gold_8rmb" };
    public static final int[] extras = new int[6];
    public static final String[] descriptions = new String[6];

    static {
        extras[0] = 13;
        extras[1] = 5;
        extras[3] = 6;
        extras[5] = 7;

        // The divisions are exact, since every price is a multiple of 100 and every amount a
        // multiple of 10000. For example, i = 4 gives 15 and 988. Index 0's formatted text is then
        // replaced.
        for (int i = 0; i < 6; i++) {
            int price = prices[i] / 100;
            labels[i] = "金币: " + amounts[i] / 10000 + "万";
            descriptions[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！", new Object[] { Integer.valueOf(price),
                    Integer.valueOf(amounts[i] / 10000) });

            if (i == 0) {
                descriptions[i] = "您的金币不足，需要688万金币,";
            }
        }
    }
}
