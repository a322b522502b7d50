package com.ixlerel.dev18147.app821162;

import android.content.Context;

/**
 * Values of one list item: where it is, how it looks and who handles its clicks.
 */
public abstract class ItemModel {

    /** Context the item is shown in. */
    Context context;
    /** Adapter position of the item. */
    int position;
    /** Receives clicks on the item. */
    ItemClickHandler clickHandler;
    /** Receives long clicks on the item. */
    ItemLongClickHandler longClickHandler;
    /** Colour of the item. */
    int color;
    /** Display style of the adapter. */
    int displayStyle;
    /** Card style of the adapter. */
    int cardStyle;
    /** Layout mode of the adapter. */
    int layoutMode;
}
