/*
 * Gives the entry detail screen its concrete parts: the pager from the layout, a pager adapter
 * that builds an RSSContentFragment for each cursor row, and an options menu chosen from the link
 * of the current page's entry. Each fragment receives the title, the link, the body chosen by
 * extractBody, a relative publication time and the open-in-app flag.
 */
package com.ixlerel.dev18147.app821162;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {

	@Override
	protected final CursorPagerAdapter createAdapter() {
		return new ClassicPagerAdapter(this, getSupportFragmentManager());
	}

	@Override
	protected final ViewPager createPager() {
		return findViewById(R.id.pager);
	}

	@Override
	protected final int getOptionsMenuRes() {
		// Check if has link support
		String link = "";
		// The menu is built for the entry at the pager's current page. It falls back to an empty
		// link when there is no cursor, pager or entry yet.
		Cursor cursor = adapter.getCursor();
		// moveToPosition returns false for a page outside the cursor, which keeps the empty link.
		if (cursor != null && pager != null && cursor.moveToPosition(pager.getCurrentItem())) {
			link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		}
		
		// Options only relevant
		if (openInApp) {
			if(link == null || link.equals("")) {
				return R.menu.rss_content_options_menu_no_refresh;
			} else {
				return R.menu.rss_content_options_menu;
			}
		} else {
			return R.menu.rss_content_options_menu_no_refresh;
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return true;
	}

	public final class ClassicPagerAdapter extends CursorPagerAdapter {

		public ClassicPagerAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}

		@Override
		public final Fragment createFragment(Cursor cursor) {
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			
			String content = extractBody(cursor);

			String timeAgo = "";

			String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
			
			// A missing, empty or unparseable pubdate leaves timeAgo empty. Otherwise the parsed
			// date is formatted against the current time.
			if (pubDate != null && !pubDate.equals("")) {
				Date date = FeedDateUtils.parseDate(pubDate);
				Date nowDate = new Date();
				timeAgo = (date != null) ? FeedDateUtils.formatTimeAgo(date, nowDate) : "";
			}
			
			return RSSContentFragment.newInstance(title, link, content, timeAgo, openInApp);
		}

	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "RSS Content";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[]{};
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.rss_details_main);
	}

}
