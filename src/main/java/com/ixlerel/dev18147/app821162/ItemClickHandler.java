package com.ixlerel.dev18147.app821162;

import android.view.View;

/**
 * Receives clicks on a list item.
 */
public interface ItemClickHandler {

    /**
     * @param itemView clicked view
     * @param holder   holder of the clicked item
     */
    void onItemClick(View itemView, ItemViewHolder holder);
}
