package com.ixlerel.dev18147.app821162;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.Html;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects the entries that the parser's handlers read during one refresh of a channel and
 * writes them to the provider when the refresh ends.
 */
public class FeedCache {

    private static final Pattern FIRST_IMAGE =
            Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean pinterest;

    private final ArrayList<ContentValues> entries = new ArrayList<>();
    private String channelTitle;

    /**
     * @param mediaSupport keep media_link and thumb of the entries
     * @param pinterest    take the thumb from the first image of the description
     */
    public FeedCache(ContentResolver resolver, long channelId, boolean mediaSupport, boolean pinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.pinterest = pinterest;
    }

    /**
     * Opens a run: drops what an earlier run left.
     */
    public void start() {
        entries.clear();
        channelTitle = null;
    }

    /**
     * Takes one entry: values under the entries' column names, plus guid, the key that tells the
     * entry again (else its link, else its title).
     */
    void addEntry(ContentValues entry) {
        entries.add(entry);
    }

    void setChannelTitle(String title) {
        channelTitle = title;
    }

    /**
     * Writes the run: inserts the new entries, updates the stored ones, and stamps each with
     * last_update.
     */
    public void finish() {
        String stamp = FeedDateUtils.now();
        for (ContentValues values : entries) {
            if (!values.containsKey("guid")) {
                values.put("guid", values.containsKey("link")
                        ? values.getAsString("link") : values.getAsString("title"));
            }
            // The list reads the title as HTML: an entry without one gets an empty title.
            if (values.getAsString("title") == null) {
                values.put("title", "");
            }
            if (!mediaSupport) {
                values.remove("media_link");
                values.remove("thumb");
            }
            String description = values.getAsString("description");
            if (pinterest && description != null) {
                Matcher matcher = FIRST_IMAGE.matcher(description);
                values.put("thumb", matcher.find() ? matcher.group(1) : null);
            }
            // The list shows the summary as plain text.
            String summary = values.containsKey("summary") ? values.getAsString("summary") : description;
            if (summary != null) {
                values.put("summary", Html.fromHtml(summary).toString().replace('\uFFFC', ' ').trim());
            }
            values.put("channel_id", channelId);
            values.put("last_update", stamp);

            long id = -1;
            String key = values.getAsString("guid");
            if (key != null) {
                Cursor cursor = resolver.query(RssContract.EntriesColumns.entriesUri, new String[] {"_id"},
                        "channel_id=? AND guid=?", new String[] {String.valueOf(channelId), key}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        id = cursor.getLong(0);
                    }
                    cursor.close();
                }
            }
            if (id < 0) {
                resolver.insert(RssContract.EntriesColumns.entriesUri, values);
            } else {
                resolver.update(RssContract.EntriesColumns.entriesUri, values, "_id=?",
                        new String[] {String.valueOf(id)});
            }
        }
        entries.clear();
        if (channelTitle != null) {
            ContentValues values = new ContentValues();
            values.put("title", channelTitle);
            resolver.update(RssContract.ChannelsColumns.channelsUri, values, "_id=?",
                    new String[] {String.valueOf(channelId)});
        }
    }
}
