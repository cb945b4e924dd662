/*
 * Mutable holder of the latest touch position and whether a pointer is held down.
 */
package com.belletra.f3d.util;

/**
 * 最近一次触摸的状态.
 */
public class TouchData {
    public float x;
    public float y;
    public boolean down;
}
