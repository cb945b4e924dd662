package com.belletra.thirdparty.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an event with its parameters to the configured reporting SDK (none: nothing goes out).
 */
public class EventSender {

    /** A mutable map holding one pair; callers add more keys. */
    public static Map<String, String> mapOf(String key, String value) {
        // A HashMap, so added keys keep no order.
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    public void send(Context context, String eventId, Map params) {
        // The raw map reaches the String-typed onEvent unchecked, so non-string values are not
        // caught here.
        Report.instance.onEvent(context, eventId, params);
    }

    /**
     * Alias of send.
     */
    public void sendEvent(Context context, String eventId, Map params) {
        send(context, eventId, params);
    }
}
