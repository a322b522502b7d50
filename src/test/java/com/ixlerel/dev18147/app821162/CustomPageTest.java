/*
 * Robolectric tests for a screen that shows an asset page in a WebView, and for the WebView client
 * that decides, one URL at a time, whether the WebView loads a link, another app or screen is
 * started, or a toast appears. open builds the activity through its full startup and takes the
 * WebView and the client installed on it. Each test calls the client's callbacks directly. It then
 * reads what the shadows recorded: the last loaded URL, the next started intent, and the latest
 * toast or dialog.
 */
package com.ixlerel.dev18147.app821162;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    /**
     * Base URL of the asset folder. Tests append a page path to it, so "/index.html" gives PAGES +
     * "/index.html".
     */
    private static final String PAGES = "file:///android_asset/Custompage_1621582494_ebb33d550f";

    private Application app;
    private Custompage_1621582494_ebb33d550f activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the first page load has already been requested
        // and the client set before the fields below are read.
        activity = Robolectric.buildActivity(Custompage_1621582494_ebb33d550f.class).setup().get();
        webView = activity.webView;
        // Taking the client from the shadow means the tests exercise the client the activity
        // installed, not a new one.
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * True means the client handled the URL itself. False means the WebView goes on to load it.
     */
    private boolean click(String url) {
        return client.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls walk the queue,
     * and null means nothing more was started.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loadsItsPageOrTheNavigationPage() throws Exception {
        assertEquals("Custom Page", activity.getSupportActionBar().getTitle());
        assertEquals(PAGES + "/index.html", shadowOf(webView).getLastLoadedUrl());
        // open throws if the asset is missing, so this line proves the loaded URL points at a real
        // file.
        activity.getAssets().open("Custompage_1621582494_ebb33d550f/index.html").close();

        // The extra holds a path that is appended to PAGES, so "/about.html" loads PAGES +
        // "/about.html" instead of the index page.
        Intent intent = new Intent(app, Custompage_1621582494_ebb33d550f.class)
                .putExtra("com.ixlerel.dev18147.app821162.NAVIGATION_PAGE", "/about.html");
        Custompage_1621582494_ebb33d550f other = Robolectric.buildActivity(Custompage_1621582494_ebb33d550f.class, intent).setup().get();
        assertEquals(PAGES + "/about.html", shadowOf(other.webView).getLastLoadedUrl());
        activity.getAssets().open("Custompage_1621582494_ebb33d550f/about.html").close();
    }

    @Test
    public void schemesGoToTheirAppsOrShowTheirToast() {
        // Each row holds the URL clicked, the action of the intent it should start, and the toast
        // expected when no app can take that intent.
        String[][] cases = {
                {"tel:5550100", Intent.ACTION_DIAL, "No dialer is available."},
                {"mailto:info@example.com", Intent.ACTION_VIEW, "No email app is set up."},
                {"geo:0,0?q=Main+Street", Intent.ACTION_VIEW, "No app found to open the map location."},
                {"market://details?id=x.y", Intent.ACTION_VIEW, "No app found to open the store link."},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "No app found to open the link."},
                {"sms:5550100", Intent.ACTION_VIEW, "No app found to open the link."},
        };
        for (String[] c : cases) {
            assertTrue(click(c[0]));
            Intent intent = started();
            assertEquals(c[1], intent.getAction());
            assertEquals(c[0], intent.getDataString());
        }
        // From here on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, which is how the second loop reaches each row's toast.
        shadowOf(app).checkActivities(true);
        for (String[] c : cases) {
            assertTrue(click(c[0]));
            // The URL is the assertion message, so a failure names the scheme that went wrong.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        // This intent: URI leads to the generic "Could not open" toast, and the next line checks
        // that nothing was started for it.
        assertTrue(click("intent:#Intent;Z.k=v;end"));
        assertEquals("Could not open intent:#Intent;Z.k=v;end", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void intentLinkViewsItsData() {
        assertTrue(click("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("zxing://scan/", intent.getDataString());
    }

    @Test
    public void webLinksStayAndAppLinksOpenTheirScreen() {
        // An https link returns false, so the WebView keeps it, and no activity is started.
        assertFalse(click("https://www.example.com/"));
        assertNull(started());

        // The andromo host may name a screen class by its simple name or by its full name; both
        // start that screen.
        assertTrue(click("andromo://Rss_1598527307_c575a02014"));
        assertEquals(Rss_1598527307_c575a02014.class.getName(), started().getComponent().getClassName());
        assertTrue(click("andromo://com.ixlerel.dev18147.app821162.Rss_1598527412_1b3f422da8"));
        assertEquals(Rss_1598527412_1b3f422da8.class.getName(), started().getComponent().getClassName());
        // A name that matches no screen class gives a toast and starts nothing.
        assertTrue(click("andromo://Nowhere"));
        assertEquals("Could not open andromo://Nowhere", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void failedCurrentPageIsBlankedAndOffersRetry() {
        String url = PAGES + "/index.html";
        client.onPageStarted(webView, url, null);
        // This error is for a different URL than the page that started, so it is ignored: the page
        // stays and no dialog appears.
        client.onReceivedError(webView, -2, "offline", "https://other.example.com/img.png");
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // An error on the current page's own URL makes the client load about:blank in its place.
        client.onReceivedError(webView, -2, "offline", url);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        // The blank page's start and finish are fed to the client by hand, as everywhere in this
        // test; clearHistory is expected once the blank page finishes.
        client.onPageStarted(webView, "about:blank", null);
        client.onPageFinished(webView, "about:blank");
        assertTrue(shadowOf(webView).wasClearHistoryCalled());

        // The retry dialog is expected to be showing at this point.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click reaches its listener through a posted message, so the main
        // looper must run before the reload is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // With about:blank showing, the refresh menu item still loads the page that failed, not
        // the blank one.
        webView.loadUrl("about:blank");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
