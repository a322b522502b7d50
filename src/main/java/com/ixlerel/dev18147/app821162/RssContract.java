package com.ixlerel.dev18147.app821162;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * A class that contains the content URIs for accessing the RSS data.
 */
public final class RssContract {

    /**
     * Content URIs for feed entries.
     */
    public static final class EntriesColumns implements BaseColumns {

        /**
         * All three URIs share one provider authority, which must match the provider's declared
         * authority; entries and entrieslist are separate paths.
         */
        public static final Uri entriesUri = Uri.parse("content://com.ixlerel.dev18147.app821162.provider.RSSFeed/entries");
        public static final Uri entriesListUri = Uri.parse("content://com.ixlerel.dev18147.app821162.provider.RSSFeed/entrieslist");

    }

    /**
     * Content URI for feed channels.
     */
    public static final class ChannelsColumns implements BaseColumns {

        /**
         * Differs from the entry URIs only by path.
         */
        public static final Uri channelsUri = Uri.parse("content://com.ixlerel.dev18147.app821162.provider.RSSFeed/channels");
    }
}
