/*
 * Plain holder of three float dimensions, set for the missile and mine entries.
 */
package com.belletra.jsbc.play.shop;

public class Size {
    public float height;
    public float length;
    public float width;
}
