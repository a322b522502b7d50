/*
 * Robolectric tests of analytics that count the log lines written under the FirebaseAnalytics tag.
 * One checks that a screen logs its view once it is set up; the other goes from the start screen
 * to settings, turns the analytics switch off and on again, and checks what is logged in each
 * state.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.ListView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Counts log items that contain every part; with no parts every item matches, giving the total
     * number of lines.
     */
    private static int logged(String... parts) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            count += all ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eachScreenReportsItsViewWhenItComesToTheFront() {
        // setup() drives the activity through create, start and resume.
        Robolectric.buildActivity(Custompage_1621582494_ebb33d550f.class).setup();
        assertEquals(1, logged("screen_view", "screen_class=Custom Page", "screen_name=Custom Page"));
    }

    @Test
    public void settingsSwitchStopsAndRestartsCollection() {
        Activity000 start = Robolectric.buildActivity(Activity000.class).setup().get();
        ListView list = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking list position 13 is expected to start the settings screen, whose intent is then
        // taken from the shadow.
        list.performItemClick(null, 13, 13);
        Intent opened = shadowOf(start).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // Runs pending main-thread work so the settings fragment has been committed before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreferenceCompat toggle = (SwitchPreferenceCompat) fragment.findPreference("analytics_enabled");
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("analytics_enabled", true));
        assertEquals(1, logged("category=Analytics", "action=Disabled in Prefs"));
        // While collection is off, neither a new screen nor a rerun of the application's onCreate
        // may add any log line.
        int before = logged();
        Robolectric.buildActivity(Rss_1598527307_c575a02014.class).setup();
        assertEquals(before, logged());
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(Rss_1598527307_c575a02014.class).setup();
        assertEquals(before, logged());

        toggle.performClick();
        // Turning the switch back on logs no enable event, yet the next screen view is logged
        // again.
        assertEquals(0, logged("Enabled in Prefs"));
        Robolectric.buildActivity(Rss_1598527307_c575a02014.class).setup();
        assertEquals(1, logged("screen_view", "screen_class=RSS", "screen_name=Feed 1"));
    }
}
