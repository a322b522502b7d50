package com.ixlerel.dev18147.app821162;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in other apps and in this app's own screens.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    /**
     * Views the url in the app that takes it.
     *
     * @throws android.content.ActivityNotFoundException when no app takes it
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen that an app link names by its class, for example
     * andromo://Rss_1598527307_c575a02014 or andromo://com.ixlerel.dev18147.app821162.Rss_1598527307_c575a02014.
     *
     * @return false when the link names no screen of the app
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        String name = uri.getHost();
        if (name == null) {
            return false;
        }
        if (name.indexOf('.') < 0) {
            name = IntentHelper.class.getPackage().getName() + "." + name;
        }
        try {
            Class<?> screen = Class.forName(name);
            if (!Activity.class.isAssignableFrom(screen)) {
                return false;
            }
            ActivityLauncher.launch(activity, new Intent(activity, screen));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The intent that sends a message to an smsto: link, or views an sms: link.
     */
    public static Intent createSchemeIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
