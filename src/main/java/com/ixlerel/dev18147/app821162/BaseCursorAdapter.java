package com.ixlerel.dev18147.app821162;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over the rows of a {@link Cursor}. Each row is turned into an
 * {@link ItemModel} by the subclass and bound into its item views by the {@link ItemBindingUtils}
 * of the screen.
 */
public abstract class BaseCursorAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Values that decide how the items are laid out.
     */
    public static class ViewConfig {
        /** Layout mode of the items. */
        public int layoutMode;
        /** Aspect ratio of the item image, e.g. "16:9". */
        public String aspectRatio;
    }

    /** Whether clicks and long clicks on items are passed on. */
    protected boolean clickable;
    /** Layout each item is inflated from. */
    protected ItemLayout itemLayout;
    /** Display style of the items. */
    protected int displayStyle;
    /** Card style of the items. */
    protected int cardStyle;
    protected ViewConfig viewConfig = new ViewConfig();

    private Cursor cursor;
    private ItemBindingUtils itemBindingUtils;

    /**
     * @param itemLayout  layout each item is inflated from
     * @param aspectRatio aspect ratio of the item image, e.g. "16:9"
     */
    public BaseCursorAdapter(ItemLayout itemLayout, String aspectRatio) {
        this.itemLayout = itemLayout;
        viewConfig.aspectRatio = aspectRatio;
    }

    /**
     * Builds the model of the row the cursor is on.
     */
    public abstract ItemModel buildItemModel(Context context, Cursor item, int position);

    /**
     * Computes the changes from the rows of the old cursor to those of the new one.
     */
    protected abstract DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor,
                                                       int oldPosition, int newPosition);

    /**
     * Sets the binder that puts each model into its item views.
     */
    public void setItemBindingUtils(ItemBindingUtils itemBindingUtils) {
        this.itemBindingUtils = itemBindingUtils;
    }

    /**
     * Moves the cursor to the position and returns it.
     */
    public Cursor getItemCursor(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    /**
     * Shows the rows of a new cursor (null for none) and tells the list what changed. The old
     * cursor is not closed; its loader closes it.
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        DiffUtil.DiffResult diff = computeDiff(cursor, newCursor, 0, 0);
        cursor = newCursor;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout.layoutId, parent, false);
        return new ItemViewHolder(view, clickable);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.model = buildItemModel(holder.itemView.getContext(), getItemCursor(position), position);
        itemBindingUtils.bind(holder, holder.model);
    }
}
