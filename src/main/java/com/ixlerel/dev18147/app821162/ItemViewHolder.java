package com.ixlerel.dev18147.app821162;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one list item. Clicks and long clicks go to the handlers of the model bound last.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    final ImageView imageView;
    final TextView titleView;
    final TextView summaryView;
    final TextView dateView;

    /** Model bound to the item. */
    ItemModel model;

    /**
     * @param itemView  root view of the item layout
     * @param clickable whether clicks and long clicks are passed on
     */
    public ItemViewHolder(View itemView, boolean clickable) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);
        summaryView = itemView.findViewById(R.id.summary);
        dateView = itemView.findViewById(R.id.date);
        if (clickable) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    model.clickHandler.onItemClick(view, ItemViewHolder.this);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return model.longClickHandler.onItemLongClick(ItemViewHolder.this);
                }
            });
        }
    }
}
