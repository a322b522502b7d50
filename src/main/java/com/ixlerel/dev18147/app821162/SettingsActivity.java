/*
 * Settings screen that shows the preferences of R.xml.settings in a fragment placed in the
 * activity's content view, with a listener on the analytics_enabled switch.
 */
package com.ixlerel.dev18147.app821162;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Hosts the app's settings: the switch that turns analytics collection off and on.
 */
public class SettingsActivity extends AndromoActivity {

    /**
     * One helper shared by every instance of this screen.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.settings);
            // Changes of the analytics switch go to the listener, which gets this fragment.
            findPreference("analytics_enabled").setOnPreferenceChangeListener(new AnalyticsToggleListener(this));
        }
    }

    @Override
    protected void setContentView() {
        // After a recreation the system restores the fragment itself, so a new one is added only
        // when none is present.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isParentReachable(this, "material");
    }
}
