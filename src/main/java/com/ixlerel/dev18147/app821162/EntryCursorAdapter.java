package com.ixlerel.dev18147.app821162;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

/**
 * An adapter which binds feed entries from a {@link Cursor} to list items.
 */
public final class EntryCursorAdapter extends BaseCursorAdapter implements ItemClickHandler, ItemLongClickHandler {
    /**
     * Transparent, so every inline title image draws nothing; one static instance serves all
     * adapters.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    // Replaces every image in an HTML title with a transparent drawable
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public final Drawable getDrawable(String source) {
            // The source URL is ignored, so title images are never fetched.
            return placeholderDrawable;
        }
    };
    /**
     * A callback interface which can be implemented to fire events whenever
     * an item is clicked form this list.
     */
    private OnItemClickListener itemClickListener;
    /**
     * A callback interface which can be implemented to fire events whenever
     * an item is long clicked form this list.
     */
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Flag to determine whether images and other media should be shown.
     */
    protected boolean showImages;
    /**
     * Flag to determine whether the media link should be preferred to the thumbnail.
     */
    protected boolean preferMedia;
    /**
     * Flag used to indicate whether or not to show an expanded view.
     */
    protected boolean expanded;
    /**
     * Fallback item color, resolved from the theme's colorPrimary attribute.
     */
    private int primaryColor;
    /**
     * A drawable identifier for the placeholder icon.
     */
    private int placeholderIcon;

    /**
     * Constructs a new {@link EntryCursorAdapter} using the specified configuration
     * options.
     *
     * @param context               Context for this adapter.
     * @param itemClickListener     Callback interface to be implemented for the purpose of reacting to
     *                              click events.
     * @param itemLongClickListener Callback interface to be implemented for the purpose of
     *                              reacting to long click events.
     * @param showImages            whether images and other media should be shown.
     * @param aspectRatio           aspect ratio of the item image, e.g. "16:9".
     */
    public EntryCursorAdapter(Context context, OnItemClickListener itemClickListener,
                              OnItemLongClickListener itemLongClickListener, boolean showImages, String aspectRatio) {
        super(new ItemLayout(R.layout.list_square_title_desc_date_01), aspectRatio);
        clickable = true;
        itemLayout.setTintColor(ThemeColors.customColor);
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.showImages = showImages;
        this.expanded = false;
        this.primaryColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);

        this.placeholderIcon = R.drawable.ic_rss_feed_black_48dp;
    }

    /**
     * Keyed on the raw pubdate string, so an entry whose date changes gets a new key for the same
     * image URL; null or empty dates take the other branch.
     */
    private static Key buildCacheKey(String entryDate) {
        if (entryDate != null && !entryDate.equals("")) {
            return new StringSignature(entryDate);
        } else {
            return EmptySignature.obtain();
        }
    }

    /**
     * Compute the difference between a {@link Cursor} that has been loaded internally in the
     * adapter and a {@link Cursor} that is about to be swapped into the adapter.
     *
     * @param oldCursor   Cursor currently loaded in the adapter
     * @param newCursor   New {@link Cursor} that is about to be loaded into the adapter
     * @param oldPosition passed on to the diff callback
     * @param newPosition passed on to the diff callback
     * @return Result that represents the differences between the loaded {@link Cursor} and the new
     * one.
     */
    @Override
    protected final DiffUtil.DiffResult computeDiff(Cursor oldCursor,
                                                         Cursor newCursor, int oldPosition, int newPosition) {
        return DiffUtil.calculateDiff(new EntryDiffCallback(oldCursor, newCursor, oldPosition, newPosition), false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ItemModel buildItemModel(Context context, Cursor item, int position) {
        // A null cursor yields a null model rather than an exception.
        if (item == null) {
            return null;
        }

        String thumbUrl = null;
        String defaultThumbUrl = null;
        // With showImages off neither column is read and both URLs stay null.
        if (showImages) {
            defaultThumbUrl = item.getString(item.getColumnIndexOrThrow("media_link"));
            // media_link wins only when preferMedia is set and it is non-empty; otherwise thumb is
            // used and may be null. defaultThumbUrl keeps media_link for mediaImage either way.
            if (preferMedia && defaultThumbUrl != null && !defaultThumbUrl.equals("")) {
                thumbUrl = defaultThumbUrl;
            } else {
                thumbUrl = item.getString(item.getColumnIndexOrThrow("thumb"));
            }
        }

        int largeIcon = expanded ? placeholderIcon : placeholderIcon;
        int smallIcon = expanded ? placeholderIcon : placeholderIcon;

        // Titles are parsed as HTML; images go through imageGetter and, with no TagHandler,
        // unknown tags are ignored.
        Spanned title = Html.fromHtml(item.getString(item.getColumnIndexOrThrow("title")),
                imageGetter, null);

        String summary = item.getString(item.getColumnIndexOrThrow("summary"));
        // A summary equal to the plain-text title or empty becomes null; otherwise only leading
        // whitespace is cut, e.g. "\n  News " becomes "News ".
        if (summary != null
                && (summary.equals(title.toString())
                || summary.equals(""))) {
            summary = null;
        } else if (summary != null) {
            summary = summary.replaceAll("^\\s+", "");
        }

        String pubDateString = item.getString(item.getColumnIndexOrThrow("pubdate"));
        Date pubDate = null;
        // Only non-empty strings are parsed; otherwise pubDate stays null.
        if (pubDateString != null && !pubDateString.equals("")) {
            pubDate = FeedDateUtils.parseDate(pubDateString);
        }

        EntryItemModel.Builder model = new EntryItemModel.Builder()
                .title(title)
                .summary(summary)
                .date(pubDate)
                .image(thumbUrl, buildCacheKey(pubDateString), largeIcon)
                .mediaImage(defaultThumbUrl, buildCacheKey(pubDateString), smallIcon)
                .displayStyle(displayStyle)
                .cardStyle(cardStyle)
                .layoutMode(this.viewConfig.layoutMode)
                .context(context)
                .position(position)
                .clickHandler(this)
                .longClickHandler(this)
                .color(ThemeColors.customColor != 0
                        ? ThemeColors.customColor
                        : primaryColor);

        return model.build();
    }

    /**
     * Passes the long clicked entry to the long click listener, if any.
     *
     * @param holder holder of the clicked item
     * @return true if a listener handled the event
     */
    @Override
    public final boolean onItemLongClick(ItemViewHolder holder) {
        // getAdapterPosition may return RecyclerView.NO_POSITION (-1) during layout; the value
        // reaches getItemCursor as is.
        int position = holder.getAdapterPosition();
        Cursor item = getItemCursor(position);

        // The cursor is fetched even when no listener is set; false then leaves the long click
        // unhandled.
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(item, position);
            return true;
        }

        return false;
    }

    /**
     * Passes the clicked entry to the click listener, if any.
     *
     * @param itemView clicked view
     * @param holder   holder of the clicked item
     */
    @Override
    public final void onItemClick(View itemView, ItemViewHolder holder) {
        int position = holder.getAdapterPosition();
        Cursor item = getItemCursor(position);

        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position);
        }
    }

    /**
     * Interface definition for a callback to be invoked when an item in the RecyclerView
     * has been clicked and held.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(Cursor item, int position);
    }

    /**
     * Interface definition for a callback to be invoked when an item has been clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(Cursor item, int position);
    }
}
