// Stand-in for the ad network's configuration, which can't be had here: it names the content slot.
package com.ixlerel.dev18147.app821162;

public final class AdConfig {

    private AdConfig() {
    }

    public static final class AdSlotIds {
        public static final String CONTENT = "content";
        public static final String contentSlot = CONTENT;
    }
}
