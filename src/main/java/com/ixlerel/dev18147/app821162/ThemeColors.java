package com.ixlerel.dev18147.app821162;

/**
 * Colours shared by every screen of the app.
 */
public final class ThemeColors {

    /**
     * The app's custom colour as ARGB; 0 means none, and the theme's colours are used instead.
     */
    public static int customColor = 0;

    private ThemeColors() {
    }
}
