/*
 * Stores the Firebase Analytics instance in AnalyticsHelper when the app starts; AnalyticsHelper
 * drops any logging that comes before this.
 */
package com.ixlerel.dev18147.app821162;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Starts analytics once, when the app starts.
 */
public class FeedApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsHelper.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
