package com.ixlerel.dev18147.app821162;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intents between screens and reads what they carry.
 */
public final class ActivityIntents {

    private ActivityIntents() {
    }

    public static Intent createIntent(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The theme that the starting screen put in the intent, or -1.
     */
    public static int getThemeId(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? -1 : intent.getIntExtra("ThemeResourceId", -1);
    }

    /**
     * Each feed screen has a single source.
     */
    public static int getDefaultSourceIndex(Activity activity) {
        return 0;
    }

    public static String getFeedListTitle(Activity activity, int sourceIndex) {
        return String.valueOf(activity.getTitle());
    }
}
