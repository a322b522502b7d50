package com.ixlerel.dev18147.app821162;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme passed in the intent, lets the subclass set its content
 * view, sets up the toolbar with its Up arrow, and reports the screen view to analytics.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether the parent screen of an activity can be opened.
     */
    public static class ThemeHelper {

        public boolean isParentReachable(Activity activity, String theme) {
            return activity instanceof AndromoActivity
                    && ((AndromoActivity) activity).getParentClass() != null;
        }
    }

    /**
     * Sets the content view of the screen.
     */
    protected abstract void setContentView();

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public void onDelayedAdLoad() {
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    public String[] getParentClassNamesArray() {
        return new String[]{};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeId = ActivityIntents.getThemeId(this);
        if (themeId != -1) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        if (getHandleCustomWindowColor() && ThemeColors.customColor != 0) {
            getWindow().setStatusBarColor(ThemeColors.customColor);
        }
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.logScreenView(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    public void setToolbarTitle(int titleId) {
        setToolbarTitle(getString(titleId));
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A detail screen goes back to the list that opened it.
            Class<?> parent = getParentClass();
            if (parent != null && !isDetailActivity()) {
                Intent intent = new Intent(this, parent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.launch(this, intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first class of getParentClassNamesArray(), or null when there is none or it is not
     * in the app.
     */
    Class<?> getParentClass() {
        String[] names = getParentClassNamesArray();
        if (names == null || names.length == 0) {
            return null;
        }
        try {
            return Class.forName(names[0]);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
