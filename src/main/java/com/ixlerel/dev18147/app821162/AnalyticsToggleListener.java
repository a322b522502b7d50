package com.ixlerel.dev18147.app821162;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class AnalyticsToggleListener implements Preference.OnPreferenceChangeListener {
    /**
     * The preferenceFragmentCompat.
     */
    final PreferenceFragmentCompat fragment;

    /**
     * This constructor creates a new instance of AnalyticsToggleListener.
     *
     * @param preferenceFragmentCompat The preferenceFragmentCompat in which this class is invoked.
     */
    AnalyticsToggleListener(PreferenceFragmentCompat preferenceFragmentCompat) {
        fragment = preferenceFragmentCompat;
    }

    /**
     * Logs the change and enables or disables analytics collection accordingly.
     *
     * @param newValue The new value for the preference.
     * @return Always true, so the new value is stored.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Unboxing requires a Boolean: null throws NullPointerException and any other type throws
        // ClassCastException.
        boolean optOut = !(Boolean) newValue;
        // The event is logged before the toggle below, so it goes out under the previous
        // collection setting.
        if (optOut) {
            AnalyticsHelper.logEvent("Analytics", "Disabled in Prefs");
        } else {
            AnalyticsHelper.logEvent("Analytics", "Enabled in Prefs");
        }

        // With firebaseAnalytics null, collection is left as is, yet true is still returned and
        // the value stored.
        if (AnalyticsHelper.firebaseAnalytics != null) {
            // Toggle analytics collection
            AnalyticsHelper.firebaseAnalytics.setAnalyticsCollectionEnabled(!optOut);
        }

        return true;
    }
}
