// Stand-in for the analytics service, whose servers can't be had here: while collection is on it
// writes each event to the log (tag "FirebaseAnalytics"); while it is off it drops them. Like the
// service, it keeps that setting on the device (on by default), here in its own preferences file.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private SharedPreferences settings;

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseAnalytics analytics = new FirebaseAnalytics();
        analytics.settings = context.getSharedPreferences("com.google.firebase.analytics", Context.MODE_PRIVATE);
        return analytics;
    }

    public void logEvent(String name, Bundle params) {
        if (settings.getBoolean("collection_enabled", true)) {
            StringBuilder text = new StringBuilder(name);
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
            Log.i("FirebaseAnalytics", text.toString());
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        settings.edit().putBoolean("collection_enabled", enabled).apply();
    }
}
