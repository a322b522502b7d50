/*
 * Tests for the feed list screen against the local feed server in TestFeeds. Opening the screen
 * queues a service start carrying the feed URL. TestFeeds.runStartedServices runs the queued
 * services, which fetch the feed and store its entries. rows waits until the RecyclerView holds
 * the expected count and lays it out so its row views exist. Tests then tap, long-press, refresh
 * or reopen the screen and check the started intents, toasts, the refresh item's action view and
 * the rows shown. serve runs before each test and the served bodies are cleared after it, so a
 * feed override lasts only one test.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    /**
     * The URL the screen is expected to put in the refresh service's "URL" extra.
     */
    private static final String FEED = "http://localhost:8321/feed1/rss.xml";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        TestFeeds.serve();
    }

    @After
    public void clearBodies() {
        // bodies maps a request path to the feed text served in its place. Clearing it returns
        // later tests to the default feed.
        TestFeeds.bodies.clear();
    }

    private static ActivityController<Rss_1598527307_c575a02014> open() {
        // setup() runs the startup through resume, which is when the screen asks for its feed to
        // be refreshed.
        return Robolectric.buildActivity(Rss_1598527307_c575a02014.class).setup();
    }

    /** Waits until the list has count rows, then lays them all out. */
    private static RecyclerView rows(Rss_1598527307_c575a02014 screen, int count) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Ten-second limit. Sleeping gives the background load time, and idling delivers its
        // result. The assertEquals after the loop turns a timeout into a clear count mismatch.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so that it creates child views, which row
        // searches with getChildAt. 1080 by 1920 is tall enough for the few rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Searches only the laid-out children, matching on the title text. It throws an AssertionError
     * naming the title when nothing matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.title))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A one-item RSS 2.0 feed whose guid is the title. Each new title adds an entry, and the
     * earlier ones stay, which is why the counts grow from 2 to 3 to 4.
     */
    private static String feedWith(String title) {
        return "<rss version=\"2.0\"><channel><title>T</title><item><title>" + title + "</title>"
                + "<link>http://localhost:8321/rss/" + title + "</link><guid>" + title + "</guid>"
                + "<pubDate>Wed, 02 Dec 2026 10:00:00 GMT</pubDate></item></channel></rss>";
    }

    @Test
    public void openingRefreshesItsFeedWithSpinnerAndListsTheEntries() throws Exception {
        Rss_1598527307_c575a02014 screen = open().get();
        // peekNextStartedService leaves the intent queued for runStartedServices to run.
        assertEquals(FEED, shadowOf(app).peekNextStartedService().getStringExtra("URL"));
        MenuItem refresh = shadowOf(screen).getOptionsMenu().findItem(R.id.refresh);
        // The test sends the starting broadcast itself, and the screen answers by putting an
        // action view (the spinner) on the refresh item.
        screen.sendBroadcast(new Intent("com.ixlerel.dev18147.app821162.intent.action.FEED_STARTING")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("URL", FEED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(refresh.getActionView());

        // Exactly one service ran. When it finished processing, the spinner was cleared.
        assertEquals(1, TestFeeds.runStartedServices());
        assertNull(refresh.getActionView());
        // The default feed has two entries.
        RecyclerView list = rows(screen, 2);
        View first = row(list, "First RSS entry");
        assertEquals("Summary of the first entry", text(first, R.id.summary));
        assertEquals("Dec 1, 2026", text(first, R.id.date));
        // The image view's tag holds a Glide Request, which shows that an image load was started
        // for the row.
        assertTrue(first.findViewById(R.id.image).getTag() instanceof Request);
    }

    @Test
    public void anEntryWithoutATitleListsItsSummary() throws Exception {
        // The item has no title, so the row is found under an empty title and shows its
        // description as the summary.
        TestFeeds.bodies.put("/feed1/rss.xml", "<rss version=\"2.0\"><channel><title>T</title><item>"
                + "<link>http://localhost:8321/n/1</link><description>Only a description</description>"
                + "</item></channel></rss>");
        Rss_1598527307_c575a02014 screen = open().get();
        TestFeeds.runStartedServices();
        assertEquals("Only a description", text(row(rows(screen, 1), ""), R.id.summary));
    }

    @Test
    @Config(qualifiers = "w360dp")
    public void aPhoneShowsTwoEntriesARow() throws Exception {
        Rss_1598527307_c575a02014 screen = open().get();
        TestFeeds.runStartedServices();
        RecyclerView list = rows(screen, 2);
        // At a 360dp width the grid puts two entries side by side: both start at the same top, and
        // the second starts at half the list's width.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertEquals(list.getWidth() / 2, list.getLayoutManager().getDecoratedLeft(list.getChildAt(1)));
    }

    @Test
    public void menuRefreshAndPullDownFetchAgainAtOnceAndShowNewEntries() throws Exception {
        Rss_1598527307_c575a02014 screen = open().get();
        TestFeeds.runStartedServices();
        rows(screen, 2);

        // Swapping the served body before refreshing makes the new entry appear only if refresh
        // really fetches again.
        TestFeeds.bodies.put("/feed1/rss.xml", feedWith("Third"));
        shadowOf(screen).clickMenuItem(R.id.refresh);
        // The menu refresh starts the service right away, and exactly once.
        assertEquals(1, TestFeeds.runStartedServices());
        ImageView image = (ImageView) row(rows(screen, 3), "Third").findViewById(R.id.image);
        // The new item carries no image, so its row shows the default feed icon resource.
        assertEquals(R.drawable.ic_rss_feed_black_48dp, shadowOf(image.getDrawable()).getCreatedFromResId());

        TestFeeds.bodies.put("/feed1/rss.xml", feedWith("Fourth"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
        // The swipe layout's listener is only reachable through its private mListener field.
        // Calling onRefresh on it does what a pull-down does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, TestFeeds.runStartedServices());
        row(rows(screen, 4), "Fourth");
    }

    @Test
    public void tappingARowOpensItsLinkOrToastsWhenNothingCanOrOpensTheDetail() throws Exception {
        Rss_1598527307_c575a02014 screen = open().get();
        TestFeeds.runStartedServices();
        RecyclerView list = rows(screen, 2);
        View second = row(list, "Second RSS entry");

        // In the default mode a tap starts a VIEW intent for the entry's link.
        second.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost:8321/rss/2"), view.getData());

        // Once intents must resolve, the VIEW intent finds no app, and the tap shows
        // error_loading_url instead.
        shadowOf(app).checkActivities(true);
        second.performClick();
        assertEquals(app.getString(R.string.error_loading_url), ShadowToast.getTextOfLatestToast());

        // In OPEN_DETAIL_IN_APP mode a tap opens the detail screen with in-app links on, at the
        // adapter position of the tapped row.
        screen.openMode = RSSActivityBase.LinkOpenMode.OPEN_DETAIL_IN_APP;
        second.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("OPEN_LINK_IN_APP", false));
        assertEquals(list.getChildAdapterPosition(second), detail.getIntExtra("POSITION", -1));
    }

    @Test
    public void longPressingARowSharesTitleAndLink() throws Exception {
        Rss_1598527307_c575a02014 screen = open().get();
        TestFeeds.runStartedServices();
        // A long press starts a chooser titled share_using that wraps a SEND intent with the text
        // "title: link".
        row(rows(screen, 2), "Second RSS entry").performLongClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Second RSS entry: http://localhost:8321/rss/2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTextIsTheLinkAloneWithoutATitle() {
        Rss_1598527307_c575a02014 screen = open().get();
        // A one-row cursor with only title and link columns is enough for onItemLongClick to build
        // the share text.
        MatrixCursor entry = new MatrixCursor(new String[]{"title", "link"});
        entry.addRow(new Object[]{"", "http://localhost:8321/rss/9"});
        entry.moveToFirst();

        // The title is empty, so the shared text is the link alone, with no "title: " prefix.
        screen.onItemLongClick(entry, 0);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost:8321/rss/9", share.getStringExtra(Intent.EXTRA_TEXT));
        // Position -1 starts nothing.
        screen.onItemLongClick(entry, -1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        entry.close();
    }

    @Test
    public void reopeningWithinFiveMinutesListsStoredEntriesWithoutFetching() throws Exception {
        ActivityController<Rss_1598527307_c575a02014> first = open();
        // The first fetch stores the entries and records the channel's last_update, which decides
        // whether a reopen fetches again.
        TestFeeds.runStartedServices();
        first.pause().stop().destroy();

        ActivityController<Rss_1598527307_c575a02014> again = open();
        // Reopened right after a fetch, the screen starts no service and lists the two stored
        // entries.
        assertNull(shadowOf(app).peekNextStartedService());
        rows(again.get(), 2);
        again.pause().stop().destroy();

        ContentValues stale = new ContentValues();
        // 6 * 60000 ms is six minutes ago, past the five-minute window. It is written with
        // FeedDateUtils.format so it matches the stored form.
        stale.put("last_update", FeedDateUtils.format(new Date(System.currentTimeMillis() - 6 * 60000)));
        // The null selection updates every channel row.
        app.getContentResolver().update(RssContract.ChannelsColumns.channelsUri, stale, null, null);
        open();
        // With a stale last_update, opening fetches again with this screen's feed URL.
        assertEquals(FEED, shadowOf(app).peekNextStartedService().getStringExtra("URL"));
    }

    @Test
    public void aFeedScreenBackFromAnotherRefreshesItsOwnFeed() throws Exception {
        ActivityController<Rss_1598527307_c575a02014> first = open();
        TestFeeds.runStartedServices();
        first.pause().stop();
        // Another feed screen is opened and stopped, and its refresh is run, in between.
        Robolectric.buildActivity(Rss_1598527412_1b3f422da8.class).setup().pause().stop();
        TestFeeds.runStartedServices();

        first.restart().resume();
        // After returning, refresh asks for this screen's own feed, not the one the other screen
        // fetched last.
        shadowOf(first.get()).clickMenuItem(R.id.refresh);
        assertEquals(FEED, shadowOf(app).peekNextStartedService().getStringExtra("URL"));
    }
}
