/*
 * Shows the entries of one RSS feed as a list, and hands the fetching to RssService while keeping
 * track of when the channel was last refreshed. On create and on each resume, reloadFeed inserts a
 * channel row for the feed url and reads that row's last_update. When the refresh is forced, or
 * the stored time is missing, unparseable or more than five minutes old, it registers a response
 * receiver and starts the service with the channel id. A start receiver and the response receiver
 * drive the refresh animation, and the response receiver stores a new last_update when the service
 * reports it has finished. Loader 1 feeds the channel's entries to the list, and onPause
 * unregisters both receivers and stops the service.
 */
package com.ixlerel.dev18147.app821162;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends AndromoRecyclerActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        EntryCursorAdapter.OnItemClickListener,
        EntryCursorAdapter.OnItemLongClickListener {
	
    /**
     * Constants chosen by getOpenMode and switched on in onItemClick: show the detail screen, show
     * it with links opened in the app, or open the link in a browser.
     */
    public static final class LinkOpenMode {

        public static final int OPEN_DETAIL = 1;
        public static final int OPEN_DETAIL_IN_APP = 2;
        public static final int OPEN_BROWSER = 3;

        private static final int modes[] = new int[] {
                OPEN_DETAIL, OPEN_DETAIL_IN_APP,
                OPEN_BROWSER
        };

        /**
         * Returns a copy, so a caller cannot change the shared array.
         */
        public static int[] values() {
            return modes.clone();
        }
        
        protected LinkOpenMode() {}
    }

	protected abstract String getAnalyticsTitle();
	protected abstract String getAnalyticsType();
	protected abstract Class<?> getDetailActivityClass();
	protected abstract boolean hasFixedSource();
	protected abstract String getFeedUrl();
	protected abstract int getOpenMode();
	protected abstract void onFeedStopped();
	protected abstract void onFeedStarting();
	protected abstract boolean isMediaSupported();
	protected abstract int getThemeResourceId();
	protected abstract Intent getUpIntent();
	
	// Id of the channel row of the current feed
	private long channelId = -1L;
	private String feedUrl;
	
	/**
	 * The value -1 means no source is chosen yet. onCreate fills it from the default source index
	 * unless the source is fixed, and onItemClick uses it to look up the feed list title passed to
	 * the detail screen.
	 */
	int sourceIndex = -1;

	private MenuItem refreshItem;
	/**
	 * Remembers a request to start the animation made before the menu existed, so
	 * onCreateOptionsMenu can start it then.
	 */
	private boolean refreshPending;
	
	private RSSStartReceiver startReceiver;
	/**
	 * A non-null value means a refresh is running, and reloadFeed returns at once until the
	 * receiver is unregistered.
	 */
	private RSSResponseReceiver responseReceiver;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Get url from overridden method
		feedUrl = getFeedUrl();
		
		if( sourceIndex == -1 && !hasFixedSource() ) {
			sourceIndex = ActivityIntents.getDefaultSourceIndex(this); 
		}
		
		registerStartReceiver();

		// Must run before initLoader, because it sets channelId, which onCreateLoader puts into
		// the query selection; otherwise the loader would select channel -1.
		reloadFeed(false);
		
		// With no feed url the loader is never started, so the list stays empty.
		if (feedUrl != null && !feedUrl.equals("")) {
			getSupportLoaderManager().initLoader(1, null, this);
		}
		
	    LinearLayout contentLayout = findViewById(R.id.contentAdLayout);		
		AdLoader.load(this, contentLayout);
	}
	
	private void registerStartReceiver() {
		// Register feed start receiver if not initialized
		if( startReceiver == null ) {
			IntentFilter responseFilter = new IntentFilter("com.ixlerel.dev18147.app821162.intent.action.FEED_STARTING");
			responseFilter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver();
			registerReceiver(startReceiver, responseFilter);
		}
	}
	
	/**
	 * Tries to reload feed if not updated in a while (or forced) 
	 * 
	 * @param forceRefresh True if no duration check should be performed
	 */
	public final void reloadFeed( boolean forceRefresh ) {
		// If already refreshing then do not try to start again
		if(responseReceiver != null) {
			return;				
		}
		
		// Check if valid url
		if(feedUrl == null || feedUrl.equals("")) { 
			return;
		}
		
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put("title", feedUrl);
		values.put("link", feedUrl);
		// The uri returned by the provider is queried, and its id becomes channelId. If that query
		// yields no row, startRefresh stays false and no service is started.
		Uri uri = cr.insert(RssContract.ChannelsColumns.channelsUri, values);
		// Get now date-time
		String dateTimeNow = FeedDateUtils.getNowString(); 
		boolean startRefresh = false;
		
		Cursor latestCursor = cr.query(uri, null, null, null, null);
		if (latestCursor != null && latestCursor.moveToFirst()) {
			channelId = ContentUris.parseId(uri);
			
			if (!forceRefresh) {
				// Latest date-time stored.
				String lastUpdateCurr = latestCursor.getString(latestCursor.getColumnIndexOrThrow("last_update"));
				// An empty value is written by a refresh that started and never finished, so the
				// next call refreshes right away.
				if (lastUpdateCurr == null || lastUpdateCurr.equals("")) {
					startRefresh = true;
				} else {
					Date date = FeedDateUtils.parseDate(lastUpdateCurr);
					if( date == null ) {
						startRefresh = true;
					} else {
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						// Refresh at most every five minutes
						cal.add(Calendar.MINUTE, 5);
						Date earliestRefresh = cal.getTime();
						
						Date dateTimeNowObj = FeedDateUtils.parseDate(dateTimeNow); 
						// Example: last_update 10:00 gives an earliest refresh of 10:05. At 10:04
						// the comparison is positive and nothing is fetched, at 10:05 it is zero
						// and nothing is fetched, and at 10:06 it is negative and a refresh
						// starts. If either date is null the result is -1, which forces a refresh.
						int comparison = (earliestRefresh != null && dateTimeNowObj != null)
								? earliestRefresh.compareTo(dateTimeNowObj) : -1;
						startRefresh = comparison < 0;
					}
				}
			} else {
				// User requested refresh
				startRefresh = true;
			}
			latestCursor.close();
		}
		
		if ( startRefresh ) {
			// onFeedStarting is only called for automatic refreshes, not for ones the user
			// requested from the menu.
			if ( !forceRefresh ) {
				onFeedStarting();
			}
			// Handler to receive service success/failure intent
			IntentFilter responseFilter = new IntentFilter("com.ixlerel.dev18147.app821162.intent.action.FEED_PROCESSED");
			responseFilter.addCategory(Intent.CATEGORY_DEFAULT);
			responseReceiver = new RSSResponseReceiver();
			registerReceiver(responseReceiver, responseFilter);
			
			// Clear stored date value for current channel; it is set again when the feed is processed
			ContentValues logValues = new ContentValues();
			// Clearing the time first means that a refresh stopped by onPause, which stops the
			// service, will be retried on the next resume instead of waiting five minutes.
			logValues.put("last_update", "");
			cr.update(RssContract.ChannelsColumns.channelsUri, logValues,
					"_id=?", new String[] {""+channelId});
			
			Intent rssService = new Intent(this, RssService.class);
			// Pass channel url string
			rssService.putExtra("URL", feedUrl);
			// Pass channel id
			rssService.putExtra("CHANNEL_ID", channelId);
			// Pass media support
			rssService.putExtra("MEDIA_SUPPORT", isMediaSupported());
			rssService.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
			startService(rssService);
		} else {
			unregisterResponseReceiver();
		}
	}

	protected final void unregisterResponseReceiver() {
		if(responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}
	protected final void startRefreshAnimation() {
		if(refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
			refreshPending = false;
		} else {
			// Menu not available yet: start the animation once it is created
			refreshPending = true;
		}
	}

	/**
	 * onFeedStopped runs even when there is no menu item to reset. The pending flag is cleared so
	 * a later menu creation does not restart the animation.
	 */
	protected final void stopRefreshAnimation() {
		if(refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, (View) null);
		}
		onFeedStopped();
		// Remove pending animation
		refreshPending = false;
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
		// channelId is read when the loader is created, so it must already be set by reloadFeed.
		String[] selectionArgs = { Long.toString(channelId) };
		
		return new CursorLoader(this, RssContract.EntriesColumns.entriesUri, FEED_COLUMNS, where, selectionArgs, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		switch (loader.getId()) {

		case 1:
			//CursorAdapter works with it's own cursor. We just exchange it with the data that came from the loader.
			swapCursor(cursor);			
			break;

		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// We need to get rid of this data
		swapCursor(null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu can be created after a refresh has already begun; a pending start is replayed
		// here.
		refreshItem = menu.findItem(R.id.refresh);
		if(refreshPending) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
            	
        		// A forced reload skips the five-minute check but still returns at once if a
        		// refresh is already running.
        		reloadFeed(true);
                return true;
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onItemLongClick(Cursor cursor, int position) {
		// Negative positions are ignored.
		if( position >= 0 ) {
			// Action share
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// A title of "News" and a link L give "News: L". An empty or null title gives L alone.
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			if(title == null) {
				title = "";
			} else if(!title.equals("")) { 
				title = title + ": ";
			}
			shareIntent.putExtra(Intent.EXTRA_TEXT, title + link);
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
		}
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

	    LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentLayout);
	}
	
    @Override
    protected String getActivityTitleForAnalytics() {
    	return getAnalyticsTitle();
    }
    
    @Override
    protected String getActivityTypeForAnalytics() {
    	return getAnalyticsType();
    }
    
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	public final void onItemClick(Cursor cursor, int position) {
		if (position >= 0) {
			
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			// Select proper intent
			Intent intent = null;
			// An open mode not listed here leaves intent null, so the click does nothing.
			switch ( getOpenMode() ) {
			case LinkOpenMode.OPEN_DETAIL:
				intent = new Intent(RSSActivityBase.this, getDetailActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OPEN_LINK_IN_APP", false);
				break;
				
			case LinkOpenMode.OPEN_DETAIL_IN_APP:
				intent = new Intent(RSSActivityBase.this, getDetailActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("OPEN_LINK_IN_APP", true);
				break;
				
			// The link is opened directly, and a missing browser produces a short error toast
			// instead of a crash.
			case LinkOpenMode.OPEN_BROWSER:
				try {
                    IntentHelper.openUrl(this, link);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
				}
				// No detail activity to launch
				intent = null;
				break;
			}
			
			// These extras are the keys RSSContentActivity.onCreate reads, so the detail screen
			// loads the same channel and opens at the tapped position.
			if(intent != null) {
				intent.putExtra("POSITION", position);
				intent.putExtra("CHANNELID", channelId);
				intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityIntents.getFeedListTitle(this, sourceIndex));
				intent.putExtra("SUPPRESS_ADMOB", false);
				intent.putExtra("SUPPRESS_ADS", false);
                intent.putExtra("UP_INTENT", getUpIntent());
				intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
				intent.putExtra("ThemeResourceId", getThemeResourceId());
				try {
					ActivityLauncher.launch(this, intent);
				} catch (ActivityNotFoundException e) {
				}
			}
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
		
		// onPause unregisters the start receiver, so it is registered again on every resume before
		// reloadFeed may start the service.
		registerStartReceiver();
		
		reloadFeed(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Destroy start receiver
		if( startReceiver != null ) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		
		// Unregistering clears responseReceiver, so the next reloadFeed is not blocked by a
		// refresh that will never report back.
		unregisterResponseReceiver();
		stopRefreshAnimation();
		
		// Stop the feed service
		stopService(new Intent(this, RssService.class));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Registered between onCreate or onResume and onPause. It starts the animation only when the
	 * broadcast's URL equals this activity's feed url.
	 */
	public class RSSStartReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String currUrl = intent.getStringExtra("URL");
			if(currUrl != null && currUrl.equals(feedUrl)) {
				// Service has started for current feed: Show ui update
				startRefreshAnimation();
			}
		}
	}

	/**
	 * Handles only broadcasts for this feed's url. A STARTING value of false means the service is
	 * done: it stops the animation, unregisters this receiver and stores the current time as the
	 * channel's last_update. A STARTING value of true falls through and starts the animation.
	 */
	public class RSSResponseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String currUrl = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);
			
			if( !intent.getAction().equals("com.ixlerel.dev18147.app821162.intent.action.FEED_STARTING") ) {
				// Only handle responses for the current feed
				if(currUrl == null || !currUrl.equals(feedUrl)) {
					return;
				}

				if (!starting) {
					stopRefreshAnimation();
					unregisterResponseReceiver();
					
					// Store the update time of the channel
					String dateTimeNow = FeedDateUtils.getNowString(); 
					ContentResolver cr = getContentResolver();
					ContentValues values = new ContentValues();
					values.put("last_update", dateTimeNow);
					cr.update(RssContract.ChannelsColumns.channelsUri, values,
							"_id=?", new String[] {""+channelId});
					return;
				}
			}
			
			startRefreshAnimation();
		}
	}

}
