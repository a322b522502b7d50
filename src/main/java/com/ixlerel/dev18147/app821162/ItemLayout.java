package com.ixlerel.dev18147.app821162;

/**
 * The layout resource that a list item is inflated from.
 */
public class ItemLayout {

    /**
     * Layout resource id of the item.
     */
    public final int layoutId;

    /**
     * Tint colour of the item; 0 means none.
     */
    public int tintColor;

    public ItemLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }
}
