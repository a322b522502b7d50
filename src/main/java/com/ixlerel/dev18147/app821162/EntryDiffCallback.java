package com.ixlerel.dev18147.app821162;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

/**
 * Compares the entries of two cursors: the same entry has the same _id, and its contents are the
 * same when every column the list shows is the same.
 */
public class EntryDiffCallback extends DiffUtil.Callback {

    /** Columns bound into the list item. */
    private static final String[] BOUND_COLUMNS = {"title", "summary", "pubdate", "thumb", "media_link"};

    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int oldPosition;
    private final int newPosition;

    /**
     * @param oldCursor   cursor shown so far, may be null
     * @param newCursor   cursor about to be shown, may be null
     * @param oldPosition row of the old cursor where its list starts
     * @param newPosition row of the new cursor where its list starts
     */
    public EntryDiffCallback(Cursor oldCursor, Cursor newCursor, int oldPosition, int newPosition) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public int getOldListSize() {
        return oldCursor == null ? 0 : oldCursor.getCount() - oldPosition;
    }

    @Override
    public int getNewListSize() {
        return newCursor == null ? 0 : newCursor.getCount() - newPosition;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldPosition + oldItemPosition);
        newCursor.moveToPosition(newPosition + newItemPosition);
        return oldCursor.getLong(oldCursor.getColumnIndexOrThrow("_id"))
                == newCursor.getLong(newCursor.getColumnIndexOrThrow("_id"));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldPosition + oldItemPosition);
        newCursor.moveToPosition(newPosition + newItemPosition);
        for (String column : BOUND_COLUMNS) {
            if (!TextUtils.equals(oldCursor.getString(oldCursor.getColumnIndexOrThrow(column)),
                    newCursor.getString(newCursor.getColumnIndexOrThrow(column)))) {
                return false;
            }
        }
        return true;
    }
}
