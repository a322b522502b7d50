/*
 * Shows one RSS feed as a list by overriding RSSActivityBase hooks, most of them returning fixed
 * resources or constants such as the feed URL, titles, theme and grid sizes. onCreate finds the
 * swipe container and wires its pull gesture to reloadFeed(true). onFeedStarting and onFeedStopped
 * then turn its spinner on and off, and do nothing until that lookup has succeeded. The two static
 * fields are shared by every instance of this class.
 */
package com.ixlerel.dev18147.app821162;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1603825450_3fff78480d extends RSSActivityBase {

    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    private static DefaultItemBindingUtils itemBindingUtils;
    /**
     * Null until onCreate finds R.id.swipe_container, and it stays null if the layout has no such
     * view, so every use checks it first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Drives both the adapter's images and isMediaSupported.
     */
    private boolean mediaSupported = true;
    /**
     * Package-visible and not final, so other code in this package can change it; getOpenMode
     * returns whatever it holds when called.
     */
    int openMode = RSSActivityBase.LinkOpenMode.OPEN_BROWSER;

    @Override
    protected final int getOpenMode() {
        return openMode;
    }

    @Override
    protected final String getFeedUrl() {
        return this.getString(R.string.Rss_1603825450_3fff78480d_rss_feed_url);
    }

    @Override
    protected final boolean isMediaSupported() {
        return mediaSupported;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Builds a new adapter on each call, passing this activity for each of the first three
        // parameters, then the media flag and a fixed "16:9" ratio string.
        return new EntryCursorAdapter(this, this, this,
                mediaSupported, "16:9");
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS";
    }

    @Override
    protected final String getAnalyticsTitle() {
        return this.getString(R.string.Rss_1603825450_3fff78480d_activity_title);
    }

    @Override
    protected final void onFeedStopped() {
        // Without this check, a call made before onCreate, or with a layout lacking the swipe
        // container, would throw NullPointerException.
        if (swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void onFeedStarting() {
        if (swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Lazy creation: the first call on any instance makes the object, and because the field is
        // static, every later call on any instance gets that same one.
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    /**
     * The grid values returned below are fixed: 4 columns, at least 4 spans, at most 4 in portrait
     * and 5 in landscape, and span sizes between 180 and 0.
     */
    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final boolean hasFixedSource() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isParentReachable(this, "material");
    }

    @Override
    protected final Intent getUpIntent() {
        return ActivityIntents.createIntent(this, Rss_1603825450_3fff78480d.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss_1603825450_3fff78480d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Rss_1603825450_3fff78480d_activity_title);
        // findViewById returns null when the id is absent from the view hierarchy; its generic
        // return type lets this assign without a cast.
        this.swipeRefreshLayout = this.findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The pull gesture makes SwipeRefreshLayout show its spinner by itself;
                    // onFeedStopped is the code in this class that hides it again.
                    reloadFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are inflated before super runs, so they are already in the menu when the base
        // class handles it; the returned boolean decides whether the menu is shown.
        this.getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
    }

    @Override
    protected void setContentView() {
        // R.layout.rss_main must contain R.id.swipe_container for pull-to-refresh and the feed
        // spinner to work.
        setContentView(R.layout.rss_main);
    }

}
