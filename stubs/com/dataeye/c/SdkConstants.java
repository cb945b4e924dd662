/*
 * Stand-in for the analytics SDK's constants (not obtainable); the game sets no app key.
 */
package com.dataeye.c;

public class SdkConstants {
    public static String appKey = "";
    public static String appVersion = "";
    public static String sdkVersion = "";
}
