/*
 * Static no-op entry point that takes any object.
 */
package com.belletra.f3d.util;

/**
 * 对象创建时的挂钩, 目前不做任何事.
 */
public class InstanceHooks {
    public static void onCreated(Object instance) {
    }
}
