package com.ixlerel.dev18147.app821162;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * One page of the entry detail screen: the title (HTML, as the list reads it), how long ago it
 * was published and the body as HTML, or the entry's link itself when it opens in the app.
 */
public class RSSContentFragment extends Fragment {

    private WebView webView;

    public static RSSContentFragment newInstance(String title, String link, String content, String timeAgo, boolean openInApp) {
        RSSContentFragment fragment = new RSSContentFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("content", content);
        args.putString("timeAgo", timeAgo);
        args.putBoolean("openInApp", openInApp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Refresh item of rss_content_options_menu reaches the page on screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.content_title)).setText(Html.fromHtml(args.getString("title")));
        ((TextView) view.findViewById(R.id.content_time_ago)).setText(args.getString("timeAgo"));
        webView = view.findViewById(R.id.content_webview);
        if (args.getBoolean("openInApp")) {
            webView.loadUrl(args.getString("link"));
        } else {
            webView.loadDataWithBaseURL(args.getString("link"), args.getString("content"), "text/html", "UTF-8", null);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
