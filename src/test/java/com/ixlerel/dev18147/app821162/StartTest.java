/*
 * Checks that the start screen lists fourteen entries, that tapping the second one opens its feed
 * screen, and that up navigation from there returns to the start screen.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startListsScreensOpensTheTappedOneAndUpReturns() {
        Activity000 start = Robolectric.buildActivity(Activity000.class).setup().get();
        // The list is expected to be the first child of the content view rather than being found
        // by id.
        ListView list = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Feed 1", list.getAdapter().getItem(0));
        assertEquals("Custom Page", list.getAdapter().getItem(12));
        assertEquals("Settings", list.getAdapter().getItem(13));

        // Position 1 is the second entry, so the started intent should target the screen titled
        // Feed 2.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Rss_1598527412_1b3f422da8.class.getName(), opened.getComponent().getClassName());

        // The screen is built with the captured intent, so it starts just as the tap would have
        // started it.
        Rss_1598527412_1b3f422da8 screen = Robolectric.buildActivity(Rss_1598527412_1b3f422da8.class, opened).setup().get();
        assertEquals("Feed 2", screen.getSupportActionBar().getTitle());
        // Selecting home should start Activity000 again as the screen's up action.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity000.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
