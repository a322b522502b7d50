/*
 * Tests for the entry detail screen, which pages through one channel's stored entries. insert
 * writes rows for channel 7 through the content resolver. open starts the screen with the intent
 * extras it reads, then waits until the pager's adapter has a cursor, because the entries load in
 * the background. page moves the pager to a position and returns that page's fragment view. Tests
 * read the page's title, its time-ago text, what its WebView loaded, and the menu the screen
 * builds for the current page.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EntryDetailTest {

    /**
     * Every row goes to channel 7, the same id open passes as CHANNELID. A null argument is stored
     * as a null column, which the fallback test relies on.
     */
    private static void insert(String title, String link, String content, String description, String summary, String pubdate) {
        ContentValues values = new ContentValues();
        values.put("channel_id", 7L);
        values.put("title", title);
        values.put("link", link);
        values.put("content", content);
        values.put("description", description);
        values.put("summary", summary);
        values.put("pubdate", pubdate);
        RuntimeEnvironment.getApplication().getContentResolver().insert(RssContract.EntriesColumns.entriesUri, values);
    }

    /**
     * The multiplier is a long literal, so the product is computed in long. hoursAgo(2) gives a
     * time 7,200,000 ms before now, written in the same format the app stores.
     */
    private static String hoursAgo(int hours) {
        return FeedDateUtils.format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /**
     * The extras give the start position, the channel, the action bar title, whether links load
     * inside the page, the screen Up returns to, and the theme.
     */
    private static RSSClassicContentActivity open(int position, boolean openInApp) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("CHANNELID", 7L);
        intent.putExtra("FEED_LIST_ACTIVITY_TITLE", "Feed 1");
        intent.putExtra("OPEN_LINK_IN_APP", openInApp);
        intent.putExtra("UP_INTENT", new Intent(RuntimeEnvironment.getApplication(), Rss_1598527307_c575a02014.class));
        intent.putExtra("ThemeResourceId", R.style.ActivityTheme_Rss_1598527307_c575a02014);
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Polls for up to 500 rounds of 10 ms, about five seconds. Each round idles the main
        // looper so the finished load can be delivered. The loop does not fail on timeout; later
        // assertions do.
        for (int i = 0; i < 500 && activity.adapter.getCursor() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the cursor arrives lets the pager create its pages.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View page(RSSClassicContentActivity activity, int position) {
        // Passing false switches pages without animation, and the idle that follows lets the pager
        // create the fragment for that position.
        activity.pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The view is read from the fragment the adapter returns for the position, after the pager
        // has created it.
        return ((Fragment) activity.adapter.instantiateItem(activity.pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static ShadowWebView web(View page) {
        return shadowOf((WebView) page.findViewById(R.id.content_webview));
    }

    @Test
    public void opensAtPositionPagesOnSharesAndGoesUp() throws Exception {
        insert("A", "http://x/a", "<p>a</p>", null, null, hoursAgo(1));
        insert("B", "http://x/b", "<p>b</p>", null, null, hoursAgo(2));
        insert("C", "http://x/c", "<p>c</p>", null, null, hoursAgo(3));
        RSSClassicContentActivity activity = open(1, false);
        // The action bar shows the list's title passed in the intent, not the entry's title.
        assertEquals("Feed 1", activity.getSupportActionBar().getTitle());
        assertEquals(1, activity.pager.getCurrentItem());
        View b = page(activity, 1);
        assertEquals("B", text(b, R.id.content_title));
        // Inserted at hoursAgo(2), so the page reads "2 hours ago".
        assertEquals("2 hours ago", text(b, R.id.content_time_ago));
        // With in-app links off, the entry's HTML is loaded as data, not by URL.
        assertEquals("<p>b</p>", web(b).getLastLoadDataWithBaseURL().data);

        assertEquals("C", text(page(activity, 2), R.id.content_title));
        // Share acts on the page now showing (C), not the one the screen opened at, and its text
        // is "title: link".
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("C: http://x/c", share.getStringExtra(Intent.EXTRA_TEXT));

        // Up starts the screen given in the UP_INTENT extra.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Rss_1598527307_c575a02014.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleShowsAsTheListReadsIt() throws Exception {
        // Markup in the stored title is dropped, so only the plain words show.
        insert("Ferry <i>timetable</i> changes", "http://x/f", "<p>f</p>", null, null, hoursAgo(1));
        assertEquals("Ferry timetable changes", text(page(open(0, false), 0), R.id.content_title));
    }

    @Test
    public void bodyFallsBackAndTimeAgoNeedsAReadableDate() throws Exception {
        // The body uses content if it is non-empty, otherwise description, otherwise summary. D
        // has empty content and gets its summary, E has null content and gets its description over
        // its summary, and F gets an empty body.
        insert("D", "http://x/d", "", null, "<p>summary</p>", null);
        insert("E", "http://x/e", null, "<p>description</p>", "<p>summary</p>", "not a date");
        insert("F", "http://x/f", null, null, null, "");
        RSSClassicContentActivity activity = open(0, false);
        String[] bodies = {"<p>summary</p>", "<p>description</p>", ""};
        for (int i = 0; i < 3; i++) {
            View page = page(activity, i);
            assertEquals(bodies[i], web(page).getLastLoadDataWithBaseURL().data);
            // A missing date, an unparseable one and an empty one each leave the time-ago text
            // empty.
            assertEquals("", text(page, R.id.content_time_ago));
        }
    }

    @Test
    public void openInAppLoadsTheLinkAndOffersRefreshOnlyWithALink() throws Exception {
        // Entry A has a link, B has an empty link and C has none, which sets which pages offer
        // refresh when links open in the page.
        insert("A", "http://x/a", "<p>a</p>", null, null, hoursAgo(1));
        insert("B", "", "<p>b</p>", null, null, hoursAgo(2));
        insert("C", null, "<p>c</p>", null, null, hoursAgo(3));
        RSSClassicContentActivity activity = open(0, true);
        View a = page(activity, 0);
        assertEquals("http://x/a", web(a).getLastLoadedUrl());
        RoboMenu menu = new RoboMenu();
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.refresh));
        // Refresh reloads the current page's WebView exactly once.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, web(a).getReloadInvocations());

        // Moving to B changes the menu: it loses refresh because the link is empty, but keeps
        // share.
        page(activity, 1);
        menu = new RoboMenu();
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.refresh));
        assertNotNull(menu.findItem(R.id.share));
        page(activity, 2);
        // This checks the menu the activity itself last built, after it moved to C with its null
        // link.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh));

        // With in-app links off there is never a refresh item, even on A, which has a link.
        activity = open(0, false);
        menu = new RoboMenu();
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.refresh));

        // A null selection deletes every entry, so the screen opens with nothing to show and
        // offers no refresh.
        RuntimeEnvironment.getApplication().getContentResolver().delete(RssContract.EntriesColumns.entriesUri, null, null);
        menu = new RoboMenu();
        open(0, true).onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.refresh));
    }
}
