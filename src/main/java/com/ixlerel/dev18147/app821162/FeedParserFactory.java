package com.ixlerel.dev18147.app821162;

import android.content.ContentValues;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

/**
 * The parser handlers of the three feed formats. Each reacts only to its own format's elements
 * and hands every item or entry it reads to the FeedCache that is the parser's context.
 */
public class FeedParserFactory {

    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String RSS1 = "http://purl.org/rss/1.0/";
    static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    static final String DC = "http://purl.org/dc/elements/1.1/";
    static final String MEDIA = "http://search.yahoo.com/mrss/";

    /**
     * Adds the handler to the list, to read media elements (enclosure, media:content,
     * media:thumbnail) when mediaSupport is set. The last argument is not used.
     */
    public void addHandler(ArrayList<com.a.a.a.b> handlers, com.a.a.a.b handler,
                           boolean mediaSupport, boolean unused) {
        if (handler instanceof FeedHandler) {
            ((FeedHandler) handler).mediaSupport = mediaSupport;
        }
        handlers.add(handler);
    }

    /**
     * Reads the entries (itemName in the namespace) and the channel title (a title in the
     * namespace directly inside channelName) of one format; a null name reads none.
     */
    abstract static class FeedHandler implements com.a.a.a.b {

        boolean mediaSupport;
        private final String namespace;
        private final String itemName;
        private final String channelName;

        /** Local names of the open elements. */
        private final ArrayDeque<String> path = new ArrayDeque<>();
        private ContentValues entry;
        private int entryDepth;
        private boolean imageMedia;

        FeedHandler(String namespace, String itemName, String channelName) {
            this.namespace = namespace;
            this.itemName = itemName;
            this.channelName = channelName;
        }

        @Override
        public void startElement(String ns, String name, Map<String, String> attributes, Object context) {
            path.push(name);
            if (entry == null) {
                if (ns.equals(namespace) && name.equals(itemName)) {
                    entry = new ContentValues();
                    entryDepth = path.size();
                    imageMedia = false;
                }
                return;
            }
            boolean atomLink = ns.equals(ATOM) && name.equals("link");
            String rel = attributes.get("rel");
            if (atomLink && (rel == null || rel.equals("alternate")) && !entry.containsKey("link")) {
                entry.put("link", attributes.get("href"));
            }
            if (!mediaSupport) {
                return;
            }
            String url = null;
            if ((ns.equals("") && name.equals("enclosure"))
                    || (ns.equals(MEDIA) && name.equals("content"))) {
                url = attributes.get("url");
            } else if (atomLink && "enclosure".equals(rel)) {
                url = attributes.get("href");
            } else if (ns.equals(MEDIA) && name.equals("thumbnail") && !entry.containsKey("thumb")) {
                entry.put("thumb", attributes.get("url"));
            }
            if (url != null && !entry.containsKey("media_link")) {
                entry.put("media_link", url);
                String type = attributes.get("type");
                imageMedia = "image".equals(attributes.get("medium"))
                        || (type != null && type.startsWith("image/"));
            }
        }

        @Override
        public void endElement(String ns, String name, String text, Object context) {
            int depth = path.size();
            path.pop();
            text = text.trim();
            if (entry == null) {
                if (depth >= 2 && ns.equals(namespace) && name.equals("title")
                        && path.peek().equals(channelName)) {
                    ((FeedCache) context).setChannelTitle(text);
                }
            } else if (depth == entryDepth) {
                // An image enclosure stands in for a missing thumbnail.
                if (imageMedia && !entry.containsKey("thumb")) {
                    entry.put("thumb", entry.getAsString("media_link"));
                }
                ((FeedCache) context).addEntry(entry);
                entry = null;
            } else if (depth == entryDepth + 1) {
                String column = column(ns, name);
                // The first of an element wins, but published wins over updated and dc:date.
                if (column != null && (!entry.containsKey(column) || name.equals("published"))) {
                    entry.put(column, text);
                }
            }
        }

        /**
         * The column of an element directly inside an entry, or null for none.
         */
        private String column(String ns, String name) {
            if (ns.equals(CONTENT) && name.equals("encoded")) {
                return "content";
            } else if (ns.equals(DC) && name.equals("date")) {
                return "pubdate";
            } else if (!ns.equals(namespace)) {
                return null;
            }
            switch (name) {
                case "title":
                case "description":
                case "summary":
                case "content":
                case "guid":
                    return name;
                case "link":
                    // Atom links are read from their href.
                    return ns.equals(ATOM) ? null : name;
                case "id":
                    return "guid";
                case "pubDate":
                case "published":
                case "updated":
                    return "pubdate";
                default:
                    return null;
            }
        }
    }

    /**
     * RSS 2.0 (and 0.9x): item elements without a namespace.
     */
    public static class RssHandler extends FeedHandler {
        public RssHandler(boolean mediaSupport) {
            super("", "item", "channel");
            this.mediaSupport = mediaSupport;
        }
    }

    /**
     * The channel of an RSS 1.0 (RDF) feed.
     */
    public static class RdfChannelHandler extends FeedHandler {
        public RdfChannelHandler() {
            super(RSS1, null, "channel");
        }
    }

    /**
     * The items of an RSS 1.0 (RDF) feed, which stand beside the channel.
     */
    public static class RdfItemHandler extends FeedHandler {
        public RdfItemHandler() {
            super(RSS1, "item", null);
        }
    }

    /**
     * Atom: entry elements.
     */
    public static class AtomHandler extends FeedHandler {
        public AtomHandler() {
            super(ATOM, "entry", "feed");
        }
    }
}
