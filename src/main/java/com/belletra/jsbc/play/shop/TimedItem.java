/*
 * Plain holder of a duration; base type for BoostItem and for table entries 7 and 8.
 */
package com.belletra.jsbc.play.shop;

public class TimedItem {
    public long duration;
}
