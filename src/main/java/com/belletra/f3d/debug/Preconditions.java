/*
 * Argument, state and null checks that throw exceptions with no message, several aliases of those
 * checks, and wrappers over android.os.Trace sections.
 */
package com.belletra.f3d.debug;

import android.os.Trace;

/**
 * 断言与性能跟踪. 断言失败时抛出异常.
 */
public class Preconditions {

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    public static void assertNotNull(Object obj) {
        checkNotNull(obj);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void check(boolean expression) {
        // check and assertTrue both map to checkState, so they throw IllegalStateException, not
        // IllegalArgumentException.
        checkState(expression);
    }

    public static void assertTrue(boolean expression) {
        checkState(expression);
    }

    public static void beginTrace(String name) {
        Trace.beginSection(name);
    }

    public static void endTrace(String name) {
        // The name is ignored. Trace.endSection closes the most recent section begun on this
        // thread, so begin and end calls must nest on one thread.
        Trace.endSection();
    }

    public static void beginSection(String name) {
        beginTrace(name);
    }

    public static void endSection(String name) {
        endTrace(name);
    }
}
