/*
 * Tests of RssService run directly, without a screen. channel inserts a channel row and returns
 * its id. refresh builds the service intent with the URL, channel id, media flag and removal flag,
 * then runs it through TestFeeds.runService against the local server. entries reads one channel's
 * stored rows back as ContentValues in the provider's default order. The tests cover storing a
 * feed, updating entries by guid, removing entries no longer in the feed, the column mapping for
 * RSS 2.0, Atom and RDF, the Flickr path, error toasts, and FeedDateUtils parsing and formatting.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {

    /**
     * The format arguments are the title, the key as the link path, the key again as the guid, and
     * the pubDate, so items that share a key count as the same entry.
     */
    private static final String ITEM = "<item><title>%s</title><link>http://localhost:8321/r/%s</link>"
            + "<guid>%s</guid><pubDate>%s</pubDate></item>";

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        TestFeeds.serve();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        TestFeeds.bodies.clear();
    }

    /** Inserts the channel row as RSSActivityBase.reloadFeed does. */
    private long channel(String url) {
        ContentValues values = new ContentValues();
        values.put("title", url);
        values.put("link", url);
        // parseId reads the row id from the end of the URI that insert returns.
        return ContentUris.parseId(resolver.insert(RssContract.ChannelsColumns.channelsUri, values));
    }

    /** Runs RssService with the intent reloadFeed builds; returns the channel id. */
    private long refresh(String url, boolean media, boolean remove) {
        long channelId = channel(url);
        Intent intent = new Intent(app, RssService.class);
        intent.putExtra("URL", url);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("MEDIA_SUPPORT", media);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", remove);
        TestFeeds.runService(intent);
        return channelId;
    }

    /**
     * The query uses all columns and no sort order. The tests expect that default order to put the
     * newest pubDate first.
     */
    private List<ContentValues> entries(long channelId) {
        List<ContentValues> rows = new ArrayList<>();
        Cursor cursor = resolver.query(RssContract.EntriesColumns.entriesUri, null, "channel_id = ?",
                new String[] {String.valueOf(channelId)}, null);
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    private static String rss(String... items) {
        // Wraps the given items in a minimal RSS 2.0 channel.
        return "<rss version=\"2.0\"><channel><title>T</title>" + String.join("", items) + "</channel></rss>";
    }

    private static String item(String key, String title, String date) {
        return String.format(ITEM, title, key, key, date);
    }

    @Test
    public void refreshStoresTheFeedsEntriesForTheChannel() {
        String url = "http://localhost:8321/job/rss.xml";
        // This path is served by the default RSS feed, which has two items.
        long channelId = refresh(url, false, false);

        List<ContentValues> rows = entries(channelId);
        assertEquals(2, rows.size());
        assertEquals("First <b>RSS</b> entry", rows.get(0).getAsString("title"));
        assertEquals("http://localhost:8321/rss/2", rows.get(1).getAsString("link"));
        // The first broadcast announces the start, and the last announces processing with the
        // feed's URL.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.ixlerel.dev18147.app821162.intent.action.FEED_STARTING", broadcasts.get(0).getAction());
        Intent processed = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.ixlerel.dev18147.app821162.intent.action.FEED_PROCESSED", processed.getAction());
        assertEquals(url, processed.getStringExtra("URL"));
        // The channel row keeps its id, and takes the feed's title.
        assertEquals(channelId, channel(url));
        Cursor cursor = resolver.query(ContentUris.withAppendedId(RssContract.ChannelsColumns.channelsUri,
                channelId), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // After the refresh, the channel's title is the feed's channel title, no longer the URL
        // channel() stored.
        assertEquals("Sample RSS", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        cursor.close();
    }

    @Test
    public void sameFeedAgainUpdatesKnownEntriesAndAddsNewOnes() {
        String url = "http://localhost:8321/twice/feed.xml";
        TestFeeds.bodies.put("/twice/feed.xml", rss(item("a", "A", "Mon, 30 Nov 2026 09:00:00 GMT"),
                item("b", "B", "Sun, 29 Nov 2026 09:00:00 GMT")));
        long channelId = refresh(url, false, false);
        // A has the later pubDate, so it sorts first and this reads A's id.
        long idOfA = entries(channelId).get(0).getAsLong("_id");

        TestFeeds.bodies.put("/twice/feed.xml", rss(item("c", "C", "Tue, 01 Dec 2026 09:00:00 GMT"),
                item("a", "A again", "Mon, 30 Nov 2026 09:00:00 GMT")));
        // The second run matches A by guid and updates it in place, adds C, and keeps B because
        // removal is off.
        refresh(url, false, false);

        List<ContentValues> rows = entries(channelId);
        assertEquals(3, rows.size());
        assertEquals("C", rows.get(0).getAsString("title"));
        assertEquals("A again", rows.get(1).getAsString("title"));
        // A keeps the same _id, so it was updated rather than deleted and inserted again.
        assertEquals(idOfA, (long) rows.get(1).getAsLong("_id"));
        assertEquals("B", rows.get(2).getAsString("title"));
    }

    @Test
    public void removeItemsNotInFeedDeletesOnlyThisChannelsOldEntries() {
        String url = "http://localhost:8321/remove/feed.xml";
        TestFeeds.bodies.put("/remove/feed.xml", rss(item("a", "A", "Mon, 30 Nov 2026 09:00:00 GMT"),
                item("b", "B", "Sun, 29 Nov 2026 09:00:00 GMT")));
        long channelId = refresh(url, false, false);
        long other = refresh("http://localhost:8321/other/rss.xml", false, false);

        TestFeeds.bodies.put("/remove/feed.xml", rss(item("a", "A", "Mon, 30 Nov 2026 09:00:00 GMT"),
                item("c", "C", "Tue, 01 Dec 2026 09:00:00 GMT")));
        // With REMOVE_ITEMS_NOT_IN_FEED on, B, which is missing from the new feed, is deleted.
        refresh(url, false, true);

        List<ContentValues> rows = entries(channelId);
        assertEquals(2, rows.size());
        assertEquals("C", rows.get(0).getAsString("title"));
        assertEquals("A", rows.get(1).getAsString("title"));
        // Removal is limited to the refreshed channel: the other channel still holds its two
        // entries.
        assertEquals(2, entries(other).size());
    }

    @Test
    public void eachFormatLandsInTheColumns() {
        // RSS 2.0, with media.
        List<ContentValues> rss = entries(refresh("http://localhost:8321/f/rss.xml", true, false));
        // With media on, the first item fills summary and description with the same text, keeps
        // its content HTML, stores pubdate as the feed's raw text, and takes a thumb but no
        // media_link.
        ContentValues first = rss.get(0);
        assertEquals("rss-1", first.getAsString("guid"));
        assertEquals("Summary of the first entry", first.getAsString("summary"));
        assertEquals("Summary of the first entry", first.getAsString("description"));
        assertEquals("<p>Body of the first entry</p>", first.getAsString("content"));
        assertEquals("Tue, 01 Dec 2026 10:00:00 GMT", first.getAsString("pubdate"));
        assertEquals("http://localhost:8321/images/1.png", first.getAsString("thumb"));
        assertNull(first.getAsString("media_link"));
        // The second item's media link is stored as both media_link and thumb.
        assertEquals("http://localhost:8321/images/2.png", rss.get(1).getAsString("media_link"));
        assertEquals("http://localhost:8321/images/2.png", rss.get(1).getAsString("thumb"));

        // Without media support the media columns stay empty.
        List<ContentValues> plain = entries(refresh("http://localhost:8321/plain/rss.xml", false, false));
        // With media off, neither thumb nor media_link is filled.
        assertNull(plain.get(0).getAsString("thumb"));
        assertNull(plain.get(1).getAsString("media_link"));

        // In the Atom feed, the entry id becomes the guid, and pubdate keeps the raw timestamp
        // with its offset.
        List<ContentValues> atom = entries(refresh("http://localhost:8321/f/atom.xml", true, false));
        assertEquals(2, atom.size());
        first = atom.get(0);
        assertEquals("First Atom entry", first.getAsString("title"));
        assertEquals("http://localhost:8321/atom/1", first.getAsString("link"));
        assertEquals("urn:sample:atom:1", first.getAsString("guid"));
        assertEquals("Summary of the first Atom entry", first.getAsString("summary"));
        assertEquals("<p>Body of the first Atom entry</p>", first.getAsString("content"));
        assertEquals("2026-12-02T08:00:00Z", first.getAsString("pubdate"));
        assertEquals("2026-12-01T07:00:00+01:00", atom.get(1).getAsString("pubdate"));

        // The RDF feed maps into the same columns.
        List<ContentValues> rdf = entries(refresh("http://localhost:8321/f/rdf.xml", true, false));
        assertEquals(2, rdf.size());
        first = rdf.get(0);
        assertEquals("First RDF entry", first.getAsString("title"));
        assertEquals("http://localhost:8321/rdf/1", first.getAsString("link"));
        assertEquals("Summary of the first RDF entry", first.getAsString("summary"));
        assertEquals("2026-12-03T12:00:00Z", first.getAsString("pubdate"));
        assertEquals("Second RDF entry", rdf.get(1).getAsString("title"));
    }

    @Test
    public void flickrTakesTheRssHandlerAloneWithMedia() {
        Intent intent = new Intent(app, RssService.class);
        String url = "http://localhost:8321/flickr/rss.xml";
        long channelId = channel(url);
        intent.putExtra("URL", url);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("MEDIA_SUPPORT", false);
        // FLICKR_ACTIVITY fills thumb even though MEDIA_SUPPORT is false.
        intent.putExtra("FLICKR_ACTIVITY", true);
        TestFeeds.runService(intent);
        assertEquals("http://localhost:8321/images/1.png", entries(channelId).get(0).getAsString("thumb"));

        // The same intent is reused with only the URL and channel id replaced, so the Flickr flag
        // still applies.
        url = "http://localhost:8321/flickr/atom.xml";
        intent.putExtra("URL", url);
        intent.putExtra("CHANNEL_ID", channel(url));
        TestFeeds.runService(intent);
        // The Flickr path stores nothing from an Atom feed, and channel(url) again returns that
        // channel's id.
        assertEquals(0, entries(channel(url)).size());
    }

    @Test
    public void errorsShowAToastAndKeepStoredEntries() {
        String url = "http://localhost:8321/broken/feed.xml";
        TestFeeds.bodies.put("/broken/feed.xml", rss(item("a", "A", "Mon, 30 Nov 2026 09:00:00 GMT")));
        long channelId = refresh(url, false, false);

        // The item element is never closed, so parsing fails. The error_parsing_xml toast appears
        // and the stored entry survives even with removal on.
        TestFeeds.bodies.put("/broken/feed.xml", "<rss><channel><item><title>B</title></channel></rss>");
        refresh(url, false, true);
        assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
        assertEquals(1, entries(channelId).size());

        Intent intent = new Intent(app, RssService.class);
        // A host under .invalid never resolves, so the service shows unable_to_resolve_host and
        // the stored entry is left as it was.
        intent.putExtra("URL", "http://nohost.invalid/feed.xml");
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
        TestFeeds.runService(intent);
        assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
        assertEquals("A", entries(channelId).get(0).getAsString("title"));
    }

    @Test
    public void parseDateReadsStampsAndFeedDates() {
        // A stamp from now() survives a round trip through parseDate and format.
        String stamp = FeedDateUtils.now();
        assertEquals(stamp, FeedDateUtils.format(FeedDateUtils.parseDate(stamp)));
        // The epoch sorts before the current stamp as plain text, so formatted stamps order by
        // time when compared as strings.
        assertTrue(FeedDateUtils.format(new Date(0)).compareTo(stamp) < 0);

        // The later checks use 10:00:00 UTC on one day as a reference. "12:00:00 +0200" and "05:00
        // EST" both equal it, so a stamp without a zone is read as UTC.
        long expected = FeedDateUtils.parseDate("2026-12-01 10:00:00.000").getTime();
        String[] same = {
                "Tue, 01 Dec 2026 10:00:00 GMT", "Mon, 1 Dec 2026 10:00:00 UT", "1 Dec 2026 12:00:00 +0200",
                "Tue, 01 Dec 2026 05:00 EST", "2026-12-01T10:00:00Z", "2026-12-01T11:00:00+01:00", "2026-12-01T10:00:00.000000Z",
                "2026-12-01T10:00:00"};
        // RFC 822 and ISO 8601 forms, with or without zone, weekday, seconds or fractions, all
        // give the reference instant. The text is the assertion message, so a failure names the
        // form.
        for (String text : same) {
            assertEquals(text, expected, FeedDateUtils.parseDate(text).getTime());
        }
        // 05:00:00.250 at -05:00 is 10:00:00.250 UTC, the reference plus 250 ms.
        assertEquals(expected + 250, FeedDateUtils.parseDate("2026-12-01T05:00:00.250-05:00").getTime());
        // A date alone is read as midnight UTC, 36,000,000 ms (ten hours) before the reference.
        assertEquals(expected - 36000000, FeedDateUtils.parseDate("2026-12-01").getTime());
        assertNull(FeedDateUtils.parseDate("yesterday"));
        // Month 13 gives null instead of rolling over into a later date.
        assertNull(FeedDateUtils.parseDate("2026-13-45T10:00:00Z"));
        assertNull(FeedDateUtils.parseDate(null));

        Date now = new Date(expected);
        // 300,000 ms reads as "5 minutes ago", and 86,400,000 ms reads as "1 day ago", in the
        // singular.
        assertEquals("5 minutes ago", FeedDateUtils.formatTimeAgo(new Date(expected - 300000), now));
        assertEquals("1 day ago", FeedDateUtils.formatTimeAgo(new Date(expected - 86400000), now));
    }
}
