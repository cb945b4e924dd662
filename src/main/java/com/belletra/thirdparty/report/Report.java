/*
 * Holds one shared instance of each reporter in static final fields, so every caller reaches the
 * same objects, and several fields are aliases of a single instance. Inside each reporter the
 * alias methods forward to one method, so a subclass that overrides that method catches every
 * name. init only records the chosen SDK type.
 */
package com.belletra.thirdparty.report;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Analytics wrapper. init picks the reporting SDK; with NONE, the only type the game has, every
 * reporter takes its calls and sends nothing out.
 */
public class Report {
    public enum ReportSdkType {
        NONE
    }

    /**
     * Starts as NONE and keeps that value until init stores the type it is given.
     */
    public static ReportSdkType sdkType = ReportSdkType.NONE;
    public static final ActivityReporter activityReporter = new ActivityReporter();
    public static final UserTracker userTracker = new UserTracker();
    public static final EventReporter eventReporter = new EventReporter();
    /**
     * event and instance are the same object as eventReporter; EventSender.send reaches it through
     * instance.
     */
    public static final EventReporter event = eventReporter;
    public static final EventReporter instance = eventReporter;
    public static final OrderReporter orderReporter = new OrderReporter();
    /**
     * currency is the same OrderReporter as orderReporter, not a second one.
     */
    public static final OrderReporter currency = orderReporter;
    public static final ItemReporter itemReporter = new ItemReporter();
    public static final EventSender eventSender = new EventSender();

    public static void init(Context context, ReportSdkType type, String appId, String appSecret) {
        sdkType = type;
    }

    public static class ActivityReporter {
        public void onPause(Activity activity) {
        }

        public void onResume(Activity activity) {
        }
    }

    public static class UserTracker {
        public void setActivity(Activity activity) {
        }

        public void setLevel(int level) {
        }

        /**
         * Forwards to setLevel, so an override of setLevel also receives report calls.
         */
        public void report(int level) {
            setLevel(level);
        }
    }

    public static class EventReporter {
        public void onEvent(String eventId) {
        }

        public void onEvent(Context context, String eventId, Map<String, String> params) {
        }

        /**
         * onEventCount, reportEvent(String) and recordEvent all forward to onEvent(String); the
         * one-argument reportEvent and the two-argument reportEvent are separate overloads.
         */
        public void onEventCount(String eventId) {
            onEvent(eventId);
        }

        public void reportEvent(String eventId) {
            onEvent(eventId);
        }

        public void recordEvent(String eventId) {
            onEvent(eventId);
        }

        public void reportEvent(String eventId, String label) {
        }

        /**
         * Forwards to the two-argument reportEvent, not to onEvent, so the label is passed on.
         */
        public void reportEventWithLabel(String eventId, String label) {
            reportEvent(eventId, label);
        }
    }

    public static class ItemReporter {
        public void onPurchase(String item, int count, int price) {
        }

        /**
         * reportPurchase and report both forward to onPurchase with the same arguments; reportUse
         * does not.
         */
        public void reportPurchase(String item, int count, int price) {
            onPurchase(item, count, price);
        }

        public void report(String item, int count, int price) {
            onPurchase(item, count, price);
        }

        public void reportUse(String item, int count) {
        }
    }
}
