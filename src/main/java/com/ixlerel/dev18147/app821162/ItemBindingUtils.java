package com.ixlerel.dev18147.app821162;

/**
 * Binds an item model into the views of its list item.
 */
public interface ItemBindingUtils {

    /**
     * @param holder views of the item
     * @param model  values to show
     */
    void bind(ItemViewHolder holder, ItemModel model);
}
