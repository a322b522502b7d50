/*
 * Fetches one feed per intent on the IntentService worker thread. The URL, channel id and flags
 * come from the intent extras. The body is downloaded with HttpClient, unwrapped from gzip when
 * the response says so, and handed with a FeedCache to a com.a.a.a_2 built from handlers that
 * FeedParserFactory adds. Each run broadcasts FEED_STARTING, stores its start time per channel in
 * shared preferences, and ends with cache.finish(), an optional delete of stale entries and a
 * FEED_PROCESSED broadcast gated by the static activeCount. Download and parse errors of the
 * handled kinds become toasts posted through a Handler made on the main thread in onCreate.
 */
package com.ixlerel.dev18147.app821162;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

    /**
     * Filled from the CHANNEL_ID extra on each run; Bundle.getLong gives 0 when that key is
     * missing, so -1 only survives until the first intent with extras.
     */
    private long channelId = -1;
    /**
     * Reset to empty at the start of every intent, and null when the URL extra is absent, which is
     * why the Pinterest test checks for null.
     */
    private String url = "";

    /**
     * Holds the Handler created in onCreate; once the reference is cleared, showToast drops the
     * message instead of failing.
     */
    private WeakReference<Handler> handlerRef = null;

    /**
     * Carries one message text to the main thread, where the Toast is made with the service as its
     * Context.
     */
    final class ToastRunnable implements Runnable {
        String message;
        public ToastRunnable(String text) {
            message = text;
        }
        @Override
        public final void run() {
            Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the worker thread inside onHandleIntent; posting through the Handler moves the
     * Toast onto the thread that created that Handler.
     */
    private void showToast(String text) {
        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.post(new ToastRunnable(text));
            }
        }
    }

    /**
     * Static, so it outlives a single service instance: raised when an intent with extras begins,
     * lowered after cache.finish(), and FEED_PROCESSED is sent only when it is back at zero.
     */
    private static int activeCount = 0;

    /**
     * Replaced on every run; started before the download and finished after it, whichever branch
     * ran.
     */
    private FeedCache cache = null;

    private FeedParserFactory parserFactory =
            new FeedParserFactory();

    /**
     * Static copy of the running parser, set just before parsing and cleared at the end of
     * onHandleIntent and in onDestroy, so code outside the worker's local scope can reach it.
     */
    private static com.a.a.a_2<FeedCache> currentParser = null;

    /**
     * The name given to IntentService labels its worker thread.
     */
    public RssService() {
        super("RssService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Service's onCreate runs on the main thread, so this Handler is bound to the main
        // looper and toasts posted to it appear there.
        handlerRef = new WeakReference<Handler>(new Handler());
    }

    @Override
    public void onDestroy() {
        // Sets the e field of a still-registered parser to false and drops the static reference so
        // it is not held past this instance.
        if (currentParser != null) {
            currentParser.e = false;
            currentParser = null;
        }
        super.onDestroy();
    }

    /**
     * Intents are handled one at a time on the worker thread; an intent without extras does
     * nothing and sends neither broadcast.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        com.a.a.a_2<FeedCache> parser = null;
        // Set only when a parse reads the feed to its end, so a failed run removes nothing.
        boolean parsed = false;

        Bundle bundle = intent.getExtras();
        boolean removeNotFound = false;
        boolean mediaSupport = false;
        url = "";

        if (bundle != null) {
            // Missing extras fall back through the Bundle getters to 0, null and false.
            channelId = bundle.getLong("CHANNEL_ID");
            url = bundle.getString("URL");
            mediaSupport = bundle.getBoolean("MEDIA_SUPPORT");
            removeNotFound = bundle.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
            boolean isFlickr = bundle.getBoolean("FLICKR_ACTIVITY", false);

            // FEED_STARTING goes out before any network work, with STARTING=true so receivers can
            // tell it from the finish broadcast, which reuses the same URL extra.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.ixlerel.dev18147.app821162.intent.action.FEED_STARTING");
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            broadcastIntent.putExtra("URL", url);
            broadcastIntent.putExtra("STARTING", true);
            sendBroadcast(broadcastIntent);
            activeCount++;

            // Taken once before the download: the same string is stored as the channel's refresh
            // date and later serves as the cutoff for removing entries.
            String updateString = FeedDateUtils.now();
            // Keyed by the channel id as text, so channel 42 is stored under "42"; commit() blocks
            // until written, which happens on the worker thread rather than the UI thread.
            SharedPreferences sharedPreferences = getSharedPreferences("com.ixlerel.dev18147.app821162.RssRefreshDates", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null)
                {
                    editor.putString(String.valueOf(channelId), updateString);
                    editor.commit();
                }
            }

            // The Flickr path uses one RSS handler with media forced on, no redirects, no format
            // sniffing and no SkippingInputStream wrapper.
            if (isFlickr) {
                ContentResolver resolver = getContentResolver();
                // Set against the other branch, the third argument stands where mediaSupport goes
                // and the fourth where the Pinterest flag goes, fixed here to true and false.
                cache = new FeedCache(resolver, channelId, true, false);
                cache.start();

                // A process-wide property, overwritten by whichever branch runs next.
                System.setProperty("httpclient.useragent", "com.ixlerel.dev18147.app821162");
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams httpParameters = httpClient.getParams();
                InputStream in;
                try {
                    HttpGet request = new HttpGet(url);
                    // "http.socket.timeout" is the key HttpConnectionParams.setSoTimeout writes;
                    // 10000 lets a read block for at most 10 seconds.
                    httpParameters.setParameter("http.socket.timeout", 10000);
                    // With redirects off, the body of a 3xx reply is what reaches the parser.
                    HttpClientParams.setRedirecting(httpParameters, false);
                    HttpResponse response = httpClient.execute(request);
                    in = response.getEntity().getContent();
                    Header contentEncoding = response.getFirstHeader("Content-Encoding");
                    // Only a Content-Encoding of gzip, in any letter case, wraps the stream; other
                    // encodings are read as they arrive.
                    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        in = new GZIPInputStream(in);
                    }
                    PushbackInputStream pis = null;
                    try {
                        pis = new PushbackInputStream(in, 1024);

                        ArrayList<com.a.a.a.b> handlers = new ArrayList<>();
                        parserFactory.addHandler(handlers, new FeedParserFactory.RssHandler(true), true, false);
                        parser = new com.a.a.a_2<FeedCache>(
                                handlers.toArray(new com.a.a.a.b[handlers.size()]));
                        currentParser = parser;

                        // If this throws, parsed stays false and the catch blocks below pick the
                        // toast.
                        parser.a(pis, cache);
                        parsed = parser.e;
                    } catch (com.a.a.b e) {
                        // Parse errors show a toast, and any other exception shows its message. The
                        // finally block still closes the streams.
                        showToast(getString(R.string.error_parsing_xml));
                    } catch (Exception e) {
                        showToast(e.getMessage());
                    } finally {
                        if (pis != null)
                            pis.close();
                        // Closing can itself throw IOException; that leaves this try and is
                        // reported by the outer IOException handler.
                        in.close();
                    }
                } catch (UnknownHostException ue) {
                    // UnknownHostException must be caught ahead of IOException, its superclass, to
                    // get its own message.
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException iae) {
                    // HttpGet raises IllegalArgumentException for a URL that is not a valid URI;
                    // its message is shown as is.
                    showToast(iae.getMessage());
                } catch (IllegalStateException ise) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                }
            } else {
                ContentResolver resolver = getContentResolver();
                boolean pinterest = (url != null && !url.equals("")
                        && url.contains("www.pinterest.com"));

                cache = new FeedCache(resolver, channelId, mediaSupport, pinterest);
                cache.start();

                // The user agent is set both as this system property and, below, as a client
                // parameter.
                System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.ixlerel.dev18147.app821162)");
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams httpParameters = httpClient.getParams();
                InputStream in;
                try {
                    HttpGet request = new HttpGet(url);
                    HttpConnectionParams.setSoTimeout(httpParameters, 10000);
                    // Unlike the Flickr path, redirects are followed here.
                    HttpClientParams.setRedirecting(httpParameters, true);
                    httpParameters.setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.ixlerel.dev18147.app821162)");
                    HttpResponse response = httpClient.execute(request);
                    in = response.getEntity().getContent();
                    Header contentEncoding = response.getFirstHeader("Content-Encoding");
                    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        in = new GZIPInputStream(in);
                    }
                    PushbackInputStream pis = null;
                    try {
                        // SkippingInputStream sits beneath the pushback buffer, so skips that
                        // reach the wrapped stream go through its loop; the 1024-byte pushback
                        // room matches the peek size.
                        pis = new PushbackInputStream(new RssService.SkippingInputStream(in), 1024);

                        // peek at the start of the document to detect the feed format
                        byte[] bytesAhead = new byte[1024];
                        // One read can return fewer than 1024 bytes, or -1 for an empty body; only
                        // what arrived holds the markers searched below.
                        int nRead = pis.read(bytesAhead);
                        // Decodes the whole array with the default charset; unfilled positions
                        // stay zero bytes and cannot form a marker.
                        String snipped = new String(bytesAhead);
                        // Plain substring tests, so several may be true at once; a document
                        // starting with <rss version="2.0"> sets only rss2.
                        boolean rdf = snipped.contains("<rdf:RDF");
                        boolean atom = snipped.contains("<feed");
                        boolean rss2 = snipped.contains("<rss");
                        // Only the nRead bytes actually read are pushed back, so the parser still
                        // sees the stream from its first byte.
                        if (nRead > 0) {
                            pis.unread(bytesAhead, 0, nRead);
                        }

                        // When no marker is found, e.g. the root element lies beyond the first
                        // 1024 bytes, the RSS and Atom handlers are both added but not the RDF
                        // ones.
                        if (!rdf && !atom && !rss2) {
                            rss2 = true;
                            atom = true;
                        }

                        // Handlers go in a fixed order: RDF channel and item, then RSS, then Atom.
                        ArrayList<com.a.a.a.b> handlers = new ArrayList<>();
                        if (rdf) {
                            parserFactory.addHandler(handlers, new FeedParserFactory.RdfChannelHandler(), mediaSupport, true);
                            parserFactory.addHandler(handlers, new FeedParserFactory.RdfItemHandler(), mediaSupport, true);
                        }
                        if (rss2) {
                            parserFactory.addHandler(handlers, new FeedParserFactory.RssHandler(mediaSupport), mediaSupport, true);
                        }
                        if (atom) {
                            parserFactory.addHandler(handlers, new FeedParserFactory.AtomHandler(), mediaSupport, true);
                        }
                        parser = new com.a.a.a_2<FeedCache>(
                                handlers.toArray(new com.a.a.a.b[handlers.size()]));
                        currentParser = parser;

                        parser.a(pis, cache);
                        parsed = parser.e;
                    } catch (com.a.a.b e) {
                        showToast(getString(R.string.error_parsing_xml));
                    } catch (Exception e) {
                        showToast(e.getMessage());
                    } finally {
                        if (pis != null)
                            pis.close();
                        in.close();
                    }
                } catch (UnknownHostException ue) {
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException iae) {
                    showToast(iae.getMessage());
                } catch (IllegalStateException ise) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                }
            }
            // Runs after either branch whether or not the download or parse failed, and before the
            // counter drops.
            cache.finish();
            activeCount--;

            // Removes this channel's entries whose last_update is below the time captured at the
            // start of this run, once the feed has been read to its end.
            if (removeNotFound && parsed) {
                // With channel 42 and this run's start string as bound arguments, rows of channel
                // 42 whose last_update compares below that string are deleted.
                ContentResolver resolver = getContentResolver();
                String selection = "channel_id= ? AND last_update < ?";
                String[] selectionArgs = {String.valueOf(channelId), updateString};
                resolver.delete(RssContract.EntriesColumns.entriesUri, selection, selectionArgs);
            }

            // With intents handled one after another, each completed run brings the count back to
            // zero.
            if (activeCount == 0) {
                Intent finishedIntent = new Intent();
                finishedIntent.setAction("com.ixlerel.dev18147.app821162.intent.action.FEED_PROCESSED");
                finishedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                finishedIntent.putExtra("URL", url);
                finishedIntent.putExtra("STARTING", false);
                sendBroadcast(finishedIntent);
            }
            // Clears the static reference so onDestroy finds nothing left from a finished run.
            if (currentParser != null)
                currentParser = null;
        }
    }

    /**
     * skip keeps calling the wrapped stream until ns bytes are skipped or the end is reached; e.g.
     * ns=10 with skips of 4, then 0 plus a byte read, then 5, returns 10. A zero or negative ns
     * returns 0 without touching the stream.
     */
    static final class SkippingInputStream extends FilterInputStream {
        public SkippingInputStream(InputStream in) {
            super(in);
        }
        @Override
        public final long skip(long ns) throws IOException {
            long skipped;
            long step;
            for (skipped = 0; skipped < ns; skipped += step) {
                step = in.skip(ns - skipped);
                // skip() may return 0 before the end; read a byte to tell EOF apart
                if (step == 0) {
                    // This read() is FilterInputStream.read on the wrapped stream; a byte that
                    // arrives counts as one skipped.
                    if (read() < 0)
                        return skipped; // EOF
                    step = 1;
                }
            }
            return skipped;
        }
    }
}
