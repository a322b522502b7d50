/*
 * Sends analytics through Firebase. logEvent and logScreenView pack their strings into a Bundle,
 * and log sends that Bundle under a fixed event name.
 */
package com.ixlerel.dev18147.app821162;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's screen views and events to analytics.
 */
public final class AnalyticsHelper {

    /**
     * Set once when the app starts (FeedApplication).
     */
    static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsHelper() {
    }

    public static void logEvent(String category, String action) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        log("event", params);
    }

    public static void logScreenView(String type, String title) {
        Bundle params = new Bundle();
        params.putString("screen_class", type);
        params.putString("screen_name", title);
        log("screen_view", params);
    }

    private static void log(String name, Bundle params) {
        // firebaseAnalytics stays null until FeedApplication.onCreate runs, so calls made before
        // then are dropped, not queued.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, params);
        }
    }
}
