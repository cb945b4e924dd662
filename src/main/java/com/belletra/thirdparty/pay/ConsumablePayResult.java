package com.belletra.thirdparty.pay;

/**
 * Result of a purchase that may be paid with in-game coins; when isConsumable is true the result
 * deducts the coins itself and no real money is asked.
 */
public abstract class ConsumablePayResult extends PayResult {

    /**
     * Defaults to false, so the coin overload of PayManager.pay falls back to a real-money
     * purchase unless a subclass returns true.
     */
    public boolean isConsumable() {
        return false;
    }
}
