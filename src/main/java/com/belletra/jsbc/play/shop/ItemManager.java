package com.belletra.jsbc.play.shop;

import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.ProductHandler;
import com.belletra.thirdparty.pay.ProductInfo;

/**
 * Holds the shop state: a payment catalog chosen from PayManager's SDK type and a table of
 * gameplay data keyed by item id, both built in the constructor. Callers reach it through
 * getInstance and then call getItemInfo for purchase data or getEntry for sizes and durations.
 */
public final class ItemManager {
    private static ItemManager instance = null;
    private ProductHandler billing;
    private ItemTable table;

    /**
     * Builds the instance on the first call and returns it after that. If the constructor throws
     * for an unknown SDK type, instance stays null and the next call tries again.
     */
    public static ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }

        return instance;
    }

    /**
     * Maps weapon types 1 to 5 to string keys; any other type throws a RuntimeException.
     */
    public static String getItemKey(int type) {
        switch (type) {
        case 1:
            return "missile";

        case 2:
            return "mine";

        case 3:
            return "defense";

        case 4:
            return "speed";

        case 5:
            return "big_bomb";
        }

        throw new RuntimeException("错误的道具类型： " + type);
    }

    public ItemManager() {
        initBilling();
        initTable();
    }

    private void initTable() {
        table = new DefaultItemTable();
    }

    private void initBilling() {
        switch (PayManager.getInstance().getSdkType()) {
        case FREE:
            billing = new FreeShop();
            break;

        case MM:
            billing = new PropShopCatalogAlt();
            break;

        case LianTong:
            billing = new PropShopCatalog();
            break;

        case GAME_BASE:
            billing = new ShopItems();
            break;

        default:
            throw new RuntimeException("错误的FEE_SDK类型： " + PayManager.getInstance().getSdkType());
        }
    }

    public final ProductHandler getBilling() {
        return billing;
    }

    /**
     * Returns a Size, BoostItem or TimedItem, or null for an id the table lacks, such as 3. Test
     * for BoostItem before TimedItem, because BoostItem is a subclass.
     */
    public final Object getEntry(int id) {
        return table.get(id);
    }

    public final ProductInfo getItemInfo(int type) {
        return billing.getProduct(type);
    }
}
