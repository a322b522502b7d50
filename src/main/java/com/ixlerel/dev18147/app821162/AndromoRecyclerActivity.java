package com.ixlerel.dev18147.app821162;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Base of the list screens: shows the subclass's adapter in the layout's RecyclerView, as a grid
 * whose span count and spacing come from the layout values the subclass returns.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    /**
     * @return the adapter of the list, a {@link BaseCursorAdapter}
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * @return the binder that puts each item's model into its views
     */
    public abstract ItemBindingUtils getItemBindingUtils();

    /** Layout style of the list; every list here is the grid set up in onCreate. */
    protected abstract int getLayoutStyle();

    /** Number of columns of the list. */
    protected abstract int getLayoutColumns();

    /** Fewest spans of the grid. */
    protected abstract int getLayoutMinSpans();

    /** Most spans of the grid in portrait. */
    protected abstract int getLayoutMaxSpansPortrait();

    /** Most spans of the grid in landscape. */
    protected abstract int getLayoutMaxSpansLandscape();

    /**
     * Narrowest item in dp: each item takes as many spans as it needs to be at least this wide,
     * and the screen width over it gives the span count (0: use the columns, one span an item).
     */
    protected abstract float getLayoutMinSpanSize();

    /** Widest span in dp (0: no limit). */
    protected abstract float getLayoutMaxSpanSize();

    /** Whether spans keep the natural size of their items; the grid's spans are all one size. */
    protected abstract boolean getLayoutMatchNaturalSpanSize();

    /** Kind of spacing between items; 0 is none. */
    protected abstract int getDecorationType();

    /** Spacing around each item in dp. */
    protected abstract float getDecorationSize();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recyclerView);
        final int spanCount = getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        if (getLayoutMinSpanSize() > 0) {
            final int itemSpans = Math.min(spanCount, (int) Math.ceil(getLayoutMinSpanSize() * spanCount
                    / getResources().getConfiguration().screenWidthDp));
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return itemSpans;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        if (getDecorationType() != 0) {
            final int space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    getDecorationSize(), getResources().getDisplayMetrics()));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
                    outRect.set(space, space, space, space);
                }
            });
        }
        adapter = createAdapter();
        ((BaseCursorAdapter) adapter).setItemBindingUtils(getItemBindingUtils());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The screen width over the narrowest item (or the column count), kept between the fewest
     * and the most spans of the current orientation.
     */
    private int getSpanCount() {
        Configuration config = getResources().getConfiguration();
        int spans = getLayoutMinSpanSize() > 0
                ? (int) (config.screenWidthDp / getLayoutMinSpanSize()) : getLayoutColumns();
        if (getLayoutMaxSpanSize() > 0) {
            spans = Math.max(spans, (int) Math.ceil(config.screenWidthDp / getLayoutMaxSpanSize()));
        }
        int maxSpans = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        return Math.max(getLayoutMinSpans(), Math.min(maxSpans, spans));
    }

    /**
     * Hands the cursor (null for none) to the adapter.
     */
    public void swapCursor(Cursor cursor) {
        ((BaseCursorAdapter) adapter).swapCursor(cursor);
    }
}
