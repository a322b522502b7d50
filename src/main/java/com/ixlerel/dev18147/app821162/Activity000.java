/*
 * Shows the first screen as a plain ListView of screen titles and starts the matching screen when
 * a row is tapped. SCREENS and TITLES are parallel arrays: row i shows TITLES[i] and opens
 * SCREENS[i]. The titles are resolved in setContentView, which AndromoActivity.onCreate calls.
 * Each launch goes through ActivityIntents and ActivityLauncher.
 */
package com.ixlerel.dev18147.app821162;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's first screen, and the parent of every top-level screen: lists them by title and
 * opens the one that is tapped.
 */
public class Activity000 extends AndromoActivity {

    /**
     * Screens in list order, paired by index with TITLES. The list has TITLES.length rows, so a
     * screen added here needs its title at the same index.
     */
    private static final Class<?>[] SCREENS = {
            Rss_1598527307_c575a02014.class, Rss_1598527412_1b3f422da8.class,
            Rss_1598527551_875460c965.class, Rss_1598527712_c4b318ab86.class,
            Rss_1598527806_48f26c2762.class, Rss_1603825450_3fff78480d.class,
            Rss_1608025192_512fcffcda.class, Rss_1608025561_1305378739.class,
            Rss_1608025671_79dc6438ed.class, Rss_1608025732_f2b2c84b82.class,
            Rss_1614656564_c7a5d1768c.class, Rss_1616948413_ad1c645d4e.class,
            Custompage_1621582494_ebb33d550f.class, SettingsActivity.class
    };

    private static final int[] TITLES = {
            R.string.Rss_1598527307_c575a02014_activity_title, R.string.Rss_1598527412_1b3f422da8_activity_title,
            R.string.Rss_1598527551_875460c965_activity_title, R.string.Rss_1598527712_c4b318ab86_activity_title,
            R.string.Rss_1598527806_48f26c2762_activity_title, R.string.Rss_1603825450_3fff78480d_activity_title,
            R.string.Rss_1608025192_512fcffcda_activity_title, R.string.Rss_1608025561_1305378739_activity_title,
            R.string.Rss_1608025671_79dc6438ed_activity_title, R.string.Rss_1608025732_f2b2c84b82_activity_title,
            R.string.Rss_1614656564_c7a5d1768c_activity_title, R.string.Rss_1616948413_ad1c645d4e_activity_title,
            R.string.Custompage_1621582494_ebb33d550f_activity_title, R.string.settings_title
    };

    @Override
    protected void setContentView() {
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index, so tapping row 13 opens SettingsActivity. The intent
                // carries FLAG_ACTIVITY_CLEAR_TOP, so a copy already in the task comes forward and
                // the screens above it close.
                ActivityLauncher.launch(Activity000.this, ActivityIntents.createIntent(Activity000.this, SCREENS[position]));
            }
        });
        // This calls the Activity's setContentView(View) overload, not the no-argument override it
        // sits in.
        setContentView(list);
    }
}
