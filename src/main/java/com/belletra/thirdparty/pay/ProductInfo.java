package com.belletra.thirdparty.pay;

import java.util.stream.IntStream;

/**
 * One catalog product. Catalogs and readers use several names for one value; addProduct joins
 * each group: units granted, pay code, category.
 */
public class ProductInfo {
    public String name;
    public String description;
    /** Real-money price in fen. */
    public int price;
    /** In-game coin price (FreeShop) or coins granted (ShopItems). */
    public int coins;
    public int coinPrice;
    public int extra;
    public int count, amount, bonus, cupAmount, goldAmount, requirement, coinAmount;
    public String code, payCode, key;
    public int category, payType, relatedItemId;

    /**
     * Idempotent. For example, count 0 and goldAmount 500 leave all seven counts at 500, and all
     * zeros stay 0.
     */
    void join() {
        count = amount = bonus = cupAmount = goldAmount = requirement = coinAmount = IntStream
                .of(count, amount, bonus, cupAmount, goldAmount, requirement, coinAmount).max().getAsInt();
        // The first non-null of code, payCode and key wins. Null only if all three are null.
        code = payCode = key = code != null ? code : payCode != null ? payCode : key;
        category = payType = relatedItemId = Math.max(category, Math.max(payType, relatedItemId));
    }
}
