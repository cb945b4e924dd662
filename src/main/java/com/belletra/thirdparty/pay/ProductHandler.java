package com.belletra.thirdparty.pay;

import android.util.SparseArray;

import java.util.Map;

/**
 * Billing catalog keyed by product id. Subclasses register their products in registerItems or
 * initProducts; both run from the constructor.
 */
public abstract class ProductHandler {
    private final SparseArray<ProductInfo> products = new SparseArray<ProductInfo>();

    /**
     * These hooks run from the superclass constructor, before subclass field initialisers, so they
     * must not rely on subclass fields.
     */
    protected ProductHandler() {
        registerItems();
        initProducts();
    }

    protected void registerItems() {
    }

    protected void initProducts() {
    }

    protected void addProduct(int id, ProductInfo product) {
        // Joined before storing. A second product under the same id replaces the first.
        product.join();
        products.put(id, product);
    }

    public ProductInfo getProduct(int id) {
        return products.get(id);
    }

    /**
     * Writes the id of the product whose pay code is productCode to out["type"]; out is left
     * as it is when no product has that code.
     */
    public void resolveItem(String productCode, int itemType, Map<String, String> out) {
        for (int i = 0; i < products.size(); i++) {
            // SparseArray iterates in ascending id order, so the lowest id wins when codes repeat.
            // Products with a null code never match.
            if (products.valueAt(i).code != null && products.valueAt(i).code.equals(productCode)) {
                out.put("type", String.valueOf(products.keyAt(i)));
                return;
            }
        }
    }
}
