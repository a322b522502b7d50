package com.ixlerel.dev18147.app821162;

/**
 * Receives long clicks on a list item.
 */
public interface ItemLongClickHandler {

    /**
     * @param holder holder of the long clicked item
     * @return true if the long click was handled
     */
    boolean onItemLongClick(ItemViewHolder holder);
}
