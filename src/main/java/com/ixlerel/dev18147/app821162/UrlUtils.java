package com.ixlerel.dev18147.app821162;

import android.net.Uri;

/**
 * Tells the kinds of links in a page apart and formats them for messages.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Whether the link names a screen of this app, for example andromo://Rss_1598527307_c575a02014.
     */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * Whether the link is an http or https address.
     */
    public static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * The tel: URI of the number a tel: link carries, with characters such as # encoded.
     */
    public static Uri toTelUri(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
    }

    /**
     * The link as a person reads it, with escapes decoded.
     */
    public static String getDisplayUrl(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * A web address without its http:// or https:// prefix.
     */
    public static String formatDisplayUrl(String url) {
        return url.replaceFirst("^(?i)https?://", "");
    }
}
