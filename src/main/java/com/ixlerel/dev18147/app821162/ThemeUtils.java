package com.ixlerel.dev18147.app821162;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values from the theme of a context.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Resolves a colour attribute of the context's theme.
     *
     * @param context context whose theme is read
     * @param attr    attribute id, e.g. R.attr.colorPrimary
     * @return the colour the theme gives the attribute
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
