/*
 * An RSS feed list screen that fills RSSActivityBase's hooks with fixed values: the feed URL,
 * title and theme come from resources tied to this class, links open in the browser, and an
 * EntryCursorAdapter shows the items with media on. onCreate hooks a pull on swipe_container to
 * reloadFeed(true), and onFeedStarting and onFeedStopped turn that view's spinner on and off.
 */
package com.ixlerel.dev18147.app821162;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

@SuppressWarnings("all")
public class Rss_1608025671_79dc6438ed extends RSSActivityBase {
    /**
     * Null until onCreate looks it up, and stays null if the layout has no swipe_container; every
     * use below checks for null first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean mediaSupported = true;
    /**
     * Package-private and not final, so code in this package can change it; getOpenMode returns
     * whatever value it holds at the moment of the call.
     */
    int openMode = RSSActivityBase.LinkOpenMode.OPEN_BROWSER;
    /**
     * Static, so one instance is built on the first getItemBindingUtils call and then reused by
     * every instance of this activity class for the life of the process.
     */
    private static DefaultItemBindingUtils itemBindingUtils;
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected final int getOpenMode() {
        return openMode;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1608025671_79dc6438ed_rss_feed_url);
    }

    @Override
    protected final boolean isMediaSupported() {
        // The adapter's fourth argument (showImages) reads the same flag.
        return mediaSupported;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built with the current mediaSupported value, so changing that field after the adapter
        // exists does not reach it; the activity itself fills three argument positions.
        return new EntryCursorAdapter(this, this, this, mediaSupported, "16:9");
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS";
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss_1608025671_79dc6438ed_activity_title);
    }

    @Override
    protected final void onFeedStopped() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void onFeedStarting() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null)
            itemBindingUtils = new DefaultItemBindingUtils();
        return itemBindingUtils;
    }

    @Override
    protected int getLayoutColumns() { return 4; }

    @Override
    protected float getLayoutMaxSpanSize() { return 0; }

    @Override
    protected float getLayoutMinSpanSize() { return 180; }

    @Override
    protected int getLayoutMaxSpansPortrait() { return 4; }

    @Override
    protected int getLayoutMaxSpansLandscape() { return 5; }

    @Override
    protected int getLayoutMinSpans() { return 4; }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() { return true; }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }
    @Override
    protected final boolean hasFixedSource() { return false; }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isParentReachable(this, "material");
    }

    @Override
    protected final Intent getUpIntent() {
        // The up intent targets this same activity class rather than a separate parent screen.
        return ActivityIntents.createIntent(this, Rss_1608025671_79dc6438ed.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss_1608025671_79dc6438ed;
    }

    @Override
    protected void setContentView() { setContentView(R.layout.rss_main); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before findViewById below, which can only find swipe_container once a content view
        // containing it has been set.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Rss_1608025671_79dc6438ed_activity_title);

        // Setup the swipe refresh layout
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // A pull gesture asks for a fresh load; the spinner the gesture shows is
                    // cleared only when onFeedStopped runs.
                    reloadFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);

        // The items are inflated first so the superclass sees them, and its return value decides
        // whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
