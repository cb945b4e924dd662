/*
 * A TimedItem with a float multiplier; table entries 4 and 9 both use 1.50.
 */
package com.belletra.jsbc.play.shop;

public class BoostItem extends TimedItem {
    public float multiplier;
}
