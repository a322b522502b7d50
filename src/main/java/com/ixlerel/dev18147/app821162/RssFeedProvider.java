/*
 * Keeps feed channels and their entries in two SQLite tables and serves them through content URIs
 * that URI_MATCHER sorts into a channel list, one channel by id, or the entry list. table() turns
 * each matched URI into its table name and throws for any other URI, so every query, insert,
 * update and delete fails fast on an unknown path. For a single-channel URI, query, update and
 * delete add an _id condition to the caller's selection. A channel insert whose link is already
 * stored returns the existing row. Entry writes that carry a pubdate get a derived sort_date. Each
 * write that changes rows notifies observers of the URI, and query cursors watch that URI, so
 * lists reload.
 */
package com.ixlerel.dev18147.app821162;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Date;

/**
 * Stores the feeds' channels and entries (see {@link RssContract}) in SQLite.
 */
public class RssFeedProvider extends ContentProvider {

    private static final String AUTHORITY = "com.ixlerel.dev18147.app821162.provider.RSSFeed";

    /**
     * Match codes returned by URI_MATCHER; NO_MATCH (-1) is kept apart from all three.
     */
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "#" matches only a numeric segment, so channels/7 gives CHANNEL_ID while channels/abc
        // gives NO_MATCH and is rejected by table().
        URI_MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        URI_MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        URI_MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
    }

    /**
     * Entries are listed newest first; sort_date is pubdate as a stamp, whose string order is
     * its time order, and entries without a readable date come last.
     */
    private static final String ENTRIES_ORDER = "sort_date DESC, _id ASC";

    /**
     * Set in onCreate and shared by every other method.
     */
    private DatabaseHelper databaseHelper;

    static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1; raising this number makes SQLiteOpenHelper run onUpgrade on existing
            // databases.
            super(context, "rssfeed.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // link is UNIQUE, so a second channel row with the same link would fail in SQLite;
            // insert looks the link up first to return the stored row instead.
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " link TEXT UNIQUE, last_update TEXT)");
            // guid is the key by which FeedCache knows an entry again.
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " channel_id INTEGER, guid TEXT, title TEXT, summary TEXT, description TEXT,"
                    + " content TEXT, link TEXT, media_link TEXT, pubdate TEXT, sort_date TEXT,"
                    + " _data TEXT, thumb TEXT, last_update TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade keeps no data: both tables are dropped and rebuilt empty, and feeds are
            // fetched again.
            db.execSQL("DROP TABLE IF EXISTS channels");
            db.execSQL("DROP TABLE IF EXISTS entries");
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        // The database itself is opened later, on the first getReadableDatabase or
        // getWritableDatabase call.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Single-channel URIs report an item type, list URIs a dir type; an unknown URI gets null
        // here rather than an exception.
        switch (URI_MATCHER.match(uri)) {
            case CHANNELS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".channels";
            case CHANNEL_ID:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".channels";
            case ENTRIES:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".entries";
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = URI_MATCHER.match(uri);
        if (match == CHANNEL_ID) {
            // concatenateWhere joins with AND, e.g. selection "title=?" with args ["x"] on
            // channels/7 becomes "(title=?) AND (_id=?)" with args ["x", "7"].
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] {uri.getLastPathSegment()});
        }
        // The default order is applied only when the caller gives none.
        if (match == ENTRIES && sortOrder == null) {
            sortOrder = ENTRIES_ORDER;
        }
        Cursor cursor = databaseHelper.getReadableDatabase().query(table(uri), projection,
                selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes to this URI, so a later notifyChange from insert,
        // update or delete reloads it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * A channel whose link is stored already is left as it is, and its uri is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Resolved before the database is opened, so an unknown URI throws without touching
        // storage.
        String table = table(uri);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (table.equals("channels")) {
            Cursor cursor = db.query("channels", new String[] {"_id"}, "link=?",
                    new String[] {values.getAsString("link")}, null, null, null);
            try {
                // A stored link wins: the new values are dropped, no change is notified and the
                // existing channel's URI is returned.
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(RssContract.ChannelsColumns.channelsUri,
                            cursor.getLong(0));
                }
            } finally {
                // Runs on the early return too, so the lookup cursor is closed either way.
                cursor.close();
            }
        } else {
            values = withSortDate(values);
        }
        // SQLiteDatabase.insert returns -1 on failure, which the provider reports as a null URI.
        long id = db.insert(table, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is built from the table's base URI, not the URI the caller passed.
        return ContentUris.withAppendedId(table.equals("channels")
                ? RssContract.ChannelsColumns.channelsUri : RssContract.EntriesColumns.entriesUri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (URI_MATCHER.match(uri) == CHANNEL_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] {uri.getLastPathSegment()});
        }
        // An entry update without pubdate leaves sort_date as stored.
        if (table.equals("entries")) {
            values = withSortDate(values);
        }
        int count = databaseHelper.getWritableDatabase().update(table, values, selection,
                selectionArgs);
        // Observers are told only when at least one row changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) == CHANNEL_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] {uri.getLastPathSegment()});
        }
        // With a null selection on a list URI this deletes every row of the table.
        int count = databaseHelper.getWritableDatabase().delete(table(uri), selection,
                selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private static String table(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CHANNELS:
            // A channel list and a single channel share one table; only the selection differs.
            case CHANNEL_ID:
                return "channels";
            case ENTRIES:
                return "entries";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Adds sort_date when the values hold a pubdate.
     */
    private static ContentValues withSortDate(ContentValues values) {
        if (values.containsKey("pubdate")) {
            // Copied so the caller's ContentValues are not changed by the added column.
            values = new ContentValues(values);
            Date date = FeedDateUtils.parseDate(values.getAsString("pubdate"));
            // sort_date is always written with pubdate, so a changed pubdate cannot leave an old
            // sort key behind.
            values.put("sort_date", date != null ? FeedDateUtils.format(date) : null);
        }
        return values;
    }
}
