// Stand-in for the ad network, which can't be had here: it shows no ad and leaves the layout as it is.
package com.ixlerel.dev18147.app821162;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout layout) {
    }

    public static void load(Activity activity, LinearLayout layout, String slot, boolean suppressAdmob) {
    }

    public static void loadContentAd(Activity activity, LinearLayout layout, String slot, boolean suppressAdmob) {
    }
}
