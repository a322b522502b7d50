/*
 * Base for the detail screen that pages through the entries of one channel, one page per entry.
 * onCreate reads the extras sent by the list screen, builds the pager and adapter from the
 * subclass hooks, and starts loader 1. The loader queries the channel's entries, optionally
 * limited to those at or after a stored refresh date. Every finished load swaps the cursor into
 * the adapter, and the first one also jumps to the tapped entry. The options menu adds a share
 * item for the current page, and Up launches the stored up intent when there is one.
 */
package com.ixlerel.dev18147.app821162;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public abstract class RSSContentActivity extends AndromoActivity
		implements ViewPager.OnPageChangeListener, LoaderManager.LoaderCallbacks<Cursor> {

	protected abstract int getOptionsMenuRes();
	protected abstract CursorPagerAdapter createAdapter();
	protected abstract ViewPager createPager();
	
	private Intent upIntent;

	boolean openInApp = false;
	int position = -1;
	private long channelId = 0;
	/**
	 * The value -1 means the start page has already been applied, or that none was given.
	 */
	private int startPosition = -1;
	private boolean suppressAdmob;
	private boolean suppressAds;
	/**
	 * When true, the loader keeps only entries whose last_update is at or after the channel's
	 * stored refresh date.
	 */
	private boolean onlyFeedItems = false;
	
	protected ViewPager pager;
	protected CursorPagerAdapter adapter;
	
	// Activity title
	String activityTitle = "";
	
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// referencing data from the bundle
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			startPosition = extras.getInt("POSITION", 0);
			channelId = extras.getLong("CHANNELID", -1);
			activityTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
			openInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
			suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
			suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
			upIntent = extras.getParcelable("UP_INTENT");
			onlyFeedItems = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
			
		}
		
		// A missing title extra yields null, and the toolbar and analytics expect a string.
		if(activityTitle == null) {
			activityTitle = ""; 
		}
		setToolbarTitle(activityTitle);

        // The pager and adapter are built before initLoader, so a finished load finds the adapter
        // to swap into and the pager to move.
        pager = createPager();
		pager.setOffscreenPageLimit(2);
		adapter = createAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		
		getSupportLoaderManager().initLoader(1, null, this);
		
		if( !suppressAds ) {
		    LinearLayout contentLayout = findViewById(R.id.contentAdLayout);		
			AdLoader.load(this, contentLayout, AdConfig.AdSlotIds.contentSlot, suppressAdmob);
		}
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		String[] FEED_COLUMNS = {
				"_id",
				"title",
				"summary",
				"description",
				"content",
				"link",
				"media_link",
				"pubdate",
				"_data",
				"thumb"
		};
		
		String where = "channel_id = ?";
		String channelString = Long.toString(channelId);
		String[] selectionArgs = { channelString };
		
		// Example: for channel 7 with stored date D, the query becomes "channel_id = ? AND
		// last_update >= ?" with the arguments "7" and D. With no stored date, all of the
		// channel's entries are returned.
		if (onlyFeedItems) {
			// Request only those items that are present in latest feed load
			SharedPreferences sharedPreferences = getSharedPreferences("com.ixlerel.dev18147.app821162.RssRefreshDates", Context.MODE_PRIVATE);
			String feedLastDate = null;
			if (sharedPreferences != null) {
				feedLastDate = sharedPreferences.getString(channelString, null);
			}
			if (feedLastDate != null) {
				where += " AND last_update >= ?";
				selectionArgs = new String[] { channelString, feedLastDate };
			}
		}
		return new CursorLoader(this, RssContract.EntriesColumns.entriesUri, FEED_COLUMNS, where, selectionArgs, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		switch (loader.getId()) {

		case 1:
			//CursorAdapter works with it's own cursor. We just exchange it with the data that came from the loader.
			if(adapter != null) {
				adapter.swapCursor(cursor);
			}
			// Only the first load opens the tapped entry; later loads keep the page being read.
			if(pager != null && startPosition >= 0) {
				// Clearing startPosition makes later reloads keep the page that is being read
				// instead of jumping back.
				pager.setCurrentItem(startPosition, false);
				startPosition = -1;
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// We need to get rid of this data
		adapter.swapCursor(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the options menu from XML
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(getOptionsMenuRes(), menu);
		
		// Share is added in code after inflating, so it appears with every menu resource the
		// subclass returns, and it is always shown as an action.
		MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if(item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up button
            case android.R.id.home:
                // Without an up intent, the home item falls through to the share check and then to
                // the superclass.
                if (upIntent != null) {
                    ActivityLauncher.launch(this, upIntent);
                    return true;
                }
        }

		if (item.getItemId() == R.id.share) {
			// Action share
			Intent intent;

			int currentPos = pager.getCurrentItem();

			// Skip invalid positions and empty cursors
			Cursor cursor = adapter.getCursor();
			// Sharing does nothing when there is no cursor, no entries or no valid page.
			if (currentPos < 0 || cursor == null || cursor.getCount() <= 0) {
				return true;
			}
			cursor.moveToPosition(currentPos);

			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			if(title == null) {
				title = "";
			} else if(!title.equals("")) {
				title = title+": ";
			}
			// Builds the same "title: link" text as the list's long click, but sends it without a
			// chooser.
			intent.putExtra(Intent.EXTRA_TEXT, title+link);
			startActivity(intent);
			return true;
		}
		
		// Otherwise call super to handle click
		return super.onOptionsItemSelected(item);
	}

	public void onClick(View v) {
	}

	@Override
	public final void onPageSelected(int position) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return activityTitle;
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		if( !suppressAds ) {
		    LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
			AdLoader.load(this, contentLayout, AdConfig.AdSlotIds.contentSlot, suppressAdmob);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Picks the first text that is neither null nor empty, trying content, then description, then
	 * summary. Example: an empty content and a description of "Hi" gives "Hi". When all three are
	 * missing, the result is "" rather than null.
	 */
	protected static String extractBody(Cursor cursor) {
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		
		if (content == null || content.equals("")) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		}
		
		if (content == null || content.equals("")) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
			if (content == null) {
				content = "";
			}
		}
		
		return content;
	}
	
}
