/*
 * Configures one feed list screen on top of RSSActivityBase. Its overrides supply the feed URL
 * from a string resource, browser link opening, media support, a cursor adapter with a 16:9 ratio,
 * grid sizing constants, the detail screen, the theme and up navigation. onCreate finds the
 * swipe-to-refresh view and makes a pull call reloadFeed(true), while onFeedStarting and
 * onFeedStopped switch its spinner on and off. The options menu comes from rss_list_options_menu
 * and the layout from rss_main.
 */
package com.ixlerel.dev18147.app821162;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1598527307_c575a02014 extends RSSActivityBase {

    /**
     * Stays null if the layout has no swipe_container; every use checks for that.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Created on first request and, being static, then shared by all instances of this activity.
     */
    private static DefaultItemBindingUtils itemBindingUtilsInstance;

    /**
     * Static and shared; isParentReachable asks it with the material style name.
     */
    private static AndromoActivity.ThemeHelper parentChecker = new AndromoActivity.ThemeHelper();

    /**
     * One flag serves both isMediaSupported and the adapter, so the two always agree.
     */
    private boolean mediaSupported = true;

    int openMode = RSSActivityBase.LinkOpenMode.OPEN_BROWSER;

    @Override
    protected final int getOpenMode() {
        return openMode;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1598527307_c575a02014_rss_feed_url);
    }

    @Override
    protected final boolean isMediaSupported() {
        return mediaSupported;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The activity fills three argument positions, followed by the media flag and the "16:9"
        // ratio string.
        return new EntryCursorAdapter(
                this,
                this,
                this,
                mediaSupported, "16:9");
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS";
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss_1598527307_c575a02014_activity_title);
    }

    /**
     * Without the swipe view both feed-state callbacks do nothing.
     */
    @Override
    protected final void onFeedStopped() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void onFeedStarting() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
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
        if (itemBindingUtilsInstance == null)
            itemBindingUtilsInstance = new DefaultItemBindingUtils();
        return itemBindingUtilsInstance;
    }

    /**
     * Grid constants handed to the base class: 4 columns, at least 4 spans, 4 in portrait and 5 in
     * landscape, with span sizes between 180 and 0 as returned below.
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

    /**
     * Parent class names come from the activity_000_classes array resource.
     */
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
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected final Intent getUpIntent() {
        // The up intent targets this same class, built through ActivityIntents.
        return ActivityIntents.createIntent(this, Rss_1598527307_c575a02014.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss_1598527307_c575a02014;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first; the toolbar title and swipe view are set up afterwards.
        super.onCreate(bundle);

        setToolbarTitle(R.string.Rss_1598527307_c575a02014_activity_title);

        refreshLayout = findViewById(R.id.swipe_container);
        // Without swipe_container no refresh listener is attached, so pulling cannot trigger a
        // reload.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Rss_1598527307_c575a02014.this.reloadFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are inflated before calling super, and super's return value decides whether the
        // menu is displayed.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // Adds nothing beyond the superclass behaviour, like onResume and onSaveInstanceState
        // below.
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void setContentView() {
        // Sets rss_main as this screen's layout.
        setContentView(R.layout.rss_main);
    }
}
