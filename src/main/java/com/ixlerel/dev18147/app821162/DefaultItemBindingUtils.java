package com.ixlerel.dev18147.app821162;

import android.text.format.DateFormat;

import com.bumptech.glide.Glide;

/**
 * Binds an {@link EntryItemModel} into the views of list_square_title_desc_date_01: title,
 * summary, date and image. The image loads through Glide, keyed by the model's cache key, with the
 * placeholder icon shown while it loads, when it fails and when there is no image.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {

    @Override
    public void bind(ItemViewHolder holder, ItemModel model) {
        EntryItemModel entry = (EntryItemModel) model;
        holder.titleView.setText(entry.title);
        holder.summaryView.setText(entry.summary);
        holder.dateView.setText(entry.date == null ? null
                : DateFormat.getMediumDateFormat(entry.context).format(entry.date));
        holder.dateView.setTextColor(entry.color);
        if (entry.imageUrl == null || entry.imageUrl.equals("")) {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(entry.imagePlaceholder);
        } else {
            Glide.with(entry.context)
                    .load(entry.imageUrl)
                    .signature(entry.imageKey)
                    .placeholder(entry.imagePlaceholder)
                    .into(holder.imageView);
        }
    }
}
