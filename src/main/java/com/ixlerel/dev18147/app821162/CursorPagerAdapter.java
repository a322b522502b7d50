package com.ixlerel.dev18147.app821162;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter that makes one fragment per row of a Cursor. It has no pages until a cursor is
 * swapped in.
 */
public abstract class CursorPagerAdapter extends FragmentStatePagerAdapter implements Countable {

    private Cursor cursor;

    public CursorPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    /**
     * Makes the fragment of one page, with the cursor moved to that page's row.
     */
    public abstract Fragment createFragment(Cursor cursor);

    @Override
    public Fragment getItem(int position) {
        cursor.moveToPosition(position);
        return createFragment(cursor);
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Replaces the cursor and redraws the pages. The old cursor is not closed, since its loader
     * owns it.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }
}
