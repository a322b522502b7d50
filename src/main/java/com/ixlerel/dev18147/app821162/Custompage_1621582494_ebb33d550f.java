/*
 * Shows one page in a WebView inside a toolbar activity, loading a page named by the launching
 * intent, saved WebView state, or default content from a string resource. The ChromeClient inner
 * class answers geolocation prompts by storing the pending callback and origin in fields that
 * onRequestPermissionsResult or a rationale dialog later completes. The PageWebViewClient inner
 * class tracks the page URL in currentUrl, shows a retry dialog when that page fails, and routes
 * non-web schemes to other apps through intents, recording each handled URL in its own lastUrl
 * field. onPause and onResume pause the WebView and cookie syncing and set the resumed flag that
 * gates error dialogs.
 */
package com.ixlerel.dev18147.app821162;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1621582494_ebb33d550f extends AndromoActivity {

	/**
	 * Assigned in onCreate and set to null by onRenderProcessGone after it is destroyed, which is
	 * why later methods check it for null.
	 */
	WebView webView;
	
    //! Member to hold Theme info.
    private static AndromoActivity.ThemeHelper helper = new AndromoActivity.ThemeHelper();
    //! id of theme used.
    int themeId = -1;

    /**
     * Last URL whose load started, excluding about:blank. Refresh and retry reload it, and
     * showRetryDialog compares failing URLs with it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the retry dialog is only shown while it is true.
     */
    private boolean resumed;
    private int lastCode = -1;

    /**
     * While true, URLs that match no earlier scheme in handleUrl go to the intent-based branch,
     * and sms or smsto links are handled there too. While false, sms and smsto use
     * openExternalUri, and the asset and about:blank checks become reachable.
     */
    private boolean handleSchemeLinks = true;

    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu built during a load can show
     * the spinner at once.
     */
    private boolean pageLoading = false;
    
    MenuItem refreshItem;
    
    /**
     * While false, onCreate leaves geolocation off in the WebView settings and every geolocation
     * prompt is denied immediately.
     */
    private boolean geolocationEnabled = false;
    /**
     * Feeds four zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    
    //!< Permissions need for geo-location.
    private static String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };
    //! Used to save callback for geolocation.
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    //! Used to save callback origin for geolocation.
    private String pendingGeoOrigin = null;

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }// end isParentReachable

    // Calls a no-argument WebView method by name, ignoring any failure.
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds public methods, including inherited ones. A name the platform
                // lacks raises NoSuchMethodException, which is caught, so nothing happens.
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                //unexpected runtime error
            } catch (IllegalAccessException e) {
                //unexpected runtime error
            } catch (InvocationTargetException e) {
                //unexpected runtime error
            }
        }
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Replaces the refresh icon with a progress layout; onPageFinished restores the icon by
     * passing a null action view.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
        }
    }
   
    /**
     * Geolocation prompts end in one of four ways: immediate denial, immediate grant, a direct
     * permission request, or a rationale dialog first. A larger storage quota is granted when a
     * page exceeds its database quota.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // The third argument false means the answer is not remembered, so the page will
                // prompt again next time.
                callback.invoke(origin, false, false);
                return;
            }
            // Both fine and coarse location must already be granted before the origin is allowed
            // without asking.
            if (ContextCompat.checkSelfPermission(Custompage_1621582494_ebb33d550f.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Custompage_1621582494_ebb33d550f.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Saved so that a later answer, whether a permission result, a dialog button or a
            // cancel, completes this same request.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;

            // Asks for both permissions at once under request code 1, which
            // onRequestPermissionsResult checks for.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1621582494_ebb33d550f.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1621582494_ebb33d550f.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // no need to show a rationale, go ahead and request the permissions
                ActivityCompat.requestPermissions(Custompage_1621582494_ebb33d550f.this, locationPermissions, 1);
                return;
            }

            // show dialog to ask permission
            String rationale = getString(R.string.location_permission_request);

            // OK starts the system permission request, whose answer arrives in
            // onRequestPermissionsResult; Cancel denies the origin at once.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // okay pressed, continue
                            // request system permissions
                            ActivityCompat.requestPermissions(Custompage_1621582494_ebb33d550f.this, locationPermissions, 1);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            break;
                        default:
                            break;
                    }
                }
            };

            // Dismissing the dialog without a button also denies, so the page's request still
            // receives an answer.
            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                }
            };

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Custompage_1621582494_ebb33d550f.this)
                    .setMessage(rationale);
            alertDialog.setPositiveButton(android.R.string.ok, onClickListener);
            alertDialog.setNegativeButton(android.R.string.cancel, onClickListener);
            alertDialog.setOnCancelListener(onCancelListener);
            alertDialog.create().show();
        }
        
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
              long currentQuota, long estimatedSize,long totalUsedQuota,
              WebStorage.QuotaUpdater quotaUpdater) {
          // Grants twice the page's estimate, ignoring the current and total quotas; an estimate
          // of 3 MB gives a 6 MB quota.
          long newQuota = estimatedSize * 2;
          quotaUpdater.updateQuota(newQuota);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // Loading currentUrl instead of calling reload() matters after an error: the
                // WebView then shows about:blank, while currentUrl still holds the page that
                // failed. The item is consumed even when webView is null.
                if (webView != null) {
                    
                    if (currentUrl != null)
                        webView.loadUrl(currentUrl);
                    else
                        webView.reload();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    final class PageWebViewClient extends WebViewClient
    {
		/**
		 * Last URL handleUrl processed or let through. When about:blank is requested, handleUrl
		 * replays this value.
		 */
		String lastUrl = "";
		
        @Override
        public void onPageFinished(WebView view, String url)  
        {	
            // Ends the spinner and flushes cookies. After a blank page, clearing history leaves
            // onKeyDown no entries to go back to.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, (View) null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank"))
            	view.clearHistory();
        }
       
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)  
        {
            // Skipping about:blank keeps currentUrl on the failed page, so retry and refresh can
            // load it again.
            if (!url.equals("about:blank"))
            	currentUrl = url;

            pageLoading = true;
            updateRefreshItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// This request-based callback can report any resource, so showRetryDialog filters by
			// URL.
			String failingUrl = request.getUrl().toString();
			
			showRetryDialog(view, failingUrl);
		}
		
		// When the current page fails to load, shows an alert dialog with a "Retry" button.
		private void showRetryDialog(final WebView view, final String failingUrl) {

			// Only a failure of the page itself counts; a failing image whose URL differs from
			// currentUrl is ignored.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {

				// The error page is replaced by a blank page, which onPageStarted does not record
				// in currentUrl.
				view.loadUrl("about:blank");

				if (resumed && !isFinishing())
				{ // display alert dialog only if the foreground activity is being resumed
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Custompage_1621582494_ebb33d550f.this);
					alertDialog.setTitle("No Internet connection");
					alertDialog.setMessage("Please check your connection and try again.");
					alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// currentUrl still names the page that failed, because the blank page
							// was not recorded.
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog dialog = alertDialog.create();
					dialog.show();
				}
			}
		}
        
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Both overloads end in handleUrl. Returning true stops the WebView from loading the
			// URL; returning false lets it load.
			return handleUrl(view, request.getUrl());
		}

        @SuppressWarnings("deprecation")  
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	// A null or empty URL is consumed without loading anything.
        	if ((url != null) && !url.equals(""))
        	{
				final Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
        	}
        	else
        	{
        		lastUrl = url;
				return true;
        	}
         
        }

		/**
		 * Branch order matters: app links are checked first, then tel, sms and smsto (when scheme
		 * handling is off), mailto, geo, market and vnd.youtube, then the general scheme branch.
		 * Each of these returns before the later asset and about:blank checks.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String stringUrl = uri.toString();
			if (UrlUtils.isAppLink(uri)) {

				// Even when the app link cannot be opened, the URL is consumed and only a toast is
				// shown.
				if (!IntentHelper.openAppLink(Custompage_1621582494_ebb33d550f.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				startIntentOrToast(Intent.ACTION_DIAL, IntentFactory.prepareUri(UrlUtils.toTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			else if (!handleSchemeLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				startIntentOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				startIntentOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				startIntentOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				startIntentOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}
			else if (handleSchemeLinks) {
				Uri intentUri = null;
				try {
					// URLs that UrlUtils.isWebUrl accepts return false, so they load inside this
					// WebView.
					if (UrlUtils.isWebUrl(uri)) {
						lastUrl = stringUrl;
						return false;
					}
					// Any other scheme is converted to an intent URI and opened. If no app handles
					// it, a toast appears, but the URL is still consumed.
					intentUri = IntentFactory.toIntentUri(uri);
					String intentUrl = intentUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), intentUrl);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = intentUrl;
					return true;
				} catch (Exception e) {
				}

				if (UrlUtils.isWebUrl(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatDisplayUrl(UrlUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
				} else if (intentUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
					lastUrl = intentUri.toString();
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = stringUrl;
				return true;
			}
			else if ("file:///android_asset/webkit/".equals(stringUrl)) {
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(stringUrl)) {
				// A request for about:blank replays the previous URL. For example, if lastUrl was
				// a mailto link, it goes back through handleUrl and opens the mail intent again;
				// an ordinary page is reloaded in the WebView instead.
				Uri uriLastUrl = Uri.parse(lastUrl);
				boolean lastUrlHandled = false;
				if (uriLastUrl != null) {
					String lastUrlScheme = uriLastUrl.getScheme();
					lastUrlHandled = ("andromo".equals(lastUrlScheme) ||
							"tel".equals(lastUrlScheme) ||
							"mailto".equals(lastUrlScheme) ||
							"geo".equals(lastUrlScheme) ||
							"market".equals(lastUrlScheme) ||
							"vnd.youtube".equals(lastUrlScheme) ||
							"sms".equals(lastUrlScheme) ||
							"smsto".equals(lastUrlScheme));
				}
				if (lastUrlHandled) {
					handleUrl(view, uriLastUrl);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			}

			lastUrl = stringUrl;
			return false;
		}

		private boolean openExternalUri(Uri uri, String scheme){
			// lastUrl is recorded before launching, so it holds this URI even if no app can open
			// it.
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createSchemeIntent(uri, scheme);
				startActivity(intent);
				return true;//do nothing
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * A messageId of 0 suppresses the toast when no activity can handle the intent.
		 */
		private boolean startIntentOrToast(String action, Uri uri, int messageId){
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;//do nothing
			} catch (Exception e) {
				if (messageId != 0) {
					Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		@SuppressLint("NewApi")
		@Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

		@Override
		public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
			// Destroys and clears the activity's WebView field. Returning true tells the system
			// the crash was handled, so the app process is not killed with the renderer.
			if (Custompage_1621582494_ebb33d550f.this.webView != null) {
				Custompage_1621582494_ebb33d550f.this.webView.destroy();
				Custompage_1621582494_ebb33d550f.this.webView = null;
			}
			return true; // The app continues executing.
		}

        @Override
        public void onLoadResource(WebView view, String url)  
        {
        }
    }
    
    /** Called when the activity is first created. */
    @SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
	@Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        if (themeId == -1)
        {
			// get theme id from intent
			themeId = ActivityIntents.getThemeId(this);
        }

        setToolbarTitle(R.string.Custompage_1621582494_ebb33d550f_activity_title); 

        // The CookieSyncManager instance must exist before onPageFinished, onPause and onResume
        // call getInstance.
        CookieSyncManager.createInstance(this);
        
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's private data directory, in a path built from
        // the package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
	    // A CookieManager instance handles cookies for all WebViews.
	    CookieManager.getInstance().setAcceptCookie(true);
	    CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// From Lollipop on, mixed content loads in compatibility mode and third-party cookies are
		// accepted for this WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }
		
		// Plugin requires API8 FroYo
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

	    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	    // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
	    webView.getSettings().setDisplayZoomControls(false);
	    webView.getSettings().setSupportZoom(zoomEnabled);
	    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	    webView.getSettings().setUseWideViewPort(zoomEnabled);
	    
        // Downloads are offered to an app that can view the MIME type. If none exists, the raw URL
        // is opened through IntentHelper.
        webView.setDownloadListener(new DownloadListener()
        {
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength)
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                	startActivity(i);
				} catch (ActivityNotFoundException anf) {
							IntentHelper.openUrl(webView.getContext(), url);
				}
            }
        });
        
        String htmlPage = "";
        String htmlUrl = "file:///android_asset/Custompage_1621582494_ebb33d550f";

	    // support for navigation
		Intent intent = getIntent();
	    if (intent != null)
	    {
        	// The extra key is the package name followed by the suffix shown; a missing extra
        	// yields null, which the check below treats like an empty string.
        	htmlPage = intent.getStringExtra("com.ixlerel.dev18147.app821162" + ".NAVIGATION_PAGE");
	    }
	    
		// Without a page extra, saved WebView state is restored on recreation, or the default
		// content URL is loaded on first creation. With an extra, saved state is ignored.
		if (htmlPage == null || htmlPage.equals(""))
        {
			if (icicle != null)
			{
				webView.restoreState(icicle);
			}
			else
			{
				htmlUrl = this.getString(R.string.Custompage_1621582494_ebb33d550f_webview_content);
		        webView.loadUrl(htmlUrl);
			}
		}
        else
        {
        			// The page name is appended with no separator added, so an extra of
        			// "/help.html" produces the asset prefix followed by "/help.html".
        			htmlUrl = htmlUrl + htmlPage;
            		webView.loadUrl(htmlUrl);
	        
        }

		// load content ad
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSlotIds.CONTENT, false);
    }// end onCreate
   
    @Override
	protected void setContentView()
	{
        // This layout must contain the webView1 and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.webview_main);
	}

    @Override
    public void onStart()
    {
        //! Call superclass implementation
        super.onStart();
    }// end onStart()

    @Override
    public void onStop()
    {
        //! Call superclass implementation
        super.onStop();
    }// end onStop()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        
        // If a load is already running when the menu is built, the spinner is shown at once,
        // because onPageStarted ran before refreshItem existed.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading)
            updateRefreshItem();
        
        return super.onCreateOptionsMenu(menu);
    }  

    @Override 
    public void onBackPressed() { 
    	super.onBackPressed(); 
    }
    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1621582494_ebb33d550f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which is used only when no page extra is present.
        if (webView != null)
        	webView.saveState(outState);
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
        invokeWebViewMethod("onPause");
    	CookieSyncManager.getInstance().stopSync();
        // From here until onResume, showRetryDialog will not open its dialog.
        resumed = false;
    }
    @Override
    public void onResume() {
    	super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and only leaves the activity when there
        // is nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
	    // Loads the same content ad slot that onCreate loads.
	    AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSlotIds.CONTENT, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 from ChromeClient with a pending callback is handled here. Every
        // result must be granted; an empty result array, as with an interrupted request, counts as
        // denied.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean accepted = false;
            if (grantResults.length > 0) {
                accepted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        accepted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, accepted, false);
            // Cleared so a later permission result cannot answer the same prompt again.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
}
