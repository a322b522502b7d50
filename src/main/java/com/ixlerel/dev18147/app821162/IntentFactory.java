package com.ixlerel.dev18147.app821162;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Makes the URIs that links of a page are handed to other apps with.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * The URI to hand to another app for a link of a scheme that the page does not handle itself.
     * For an intent: URI it is the data of the intent that the URI describes.
     *
     * @throws URISyntaxException when the intent: URI does not make an intent or names no data
     */
    public static Uri toIntentUri(Uri uri) throws URISyntaxException {
        if ("intent".equals(uri.getScheme())) {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            if (intent.getData() == null) {
                throw new URISyntaxException(uri.toString(), "no data");
            }
            return intent.getData();
        }
        return uri;
    }

    /**
     * The URI to open. The number is the caller's and changes nothing here.
     */
    public static Uri prepareUri(Uri uri, int code) {
        return uri;
    }
}
