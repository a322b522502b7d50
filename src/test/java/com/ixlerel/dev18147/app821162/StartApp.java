/*
 * Prints what one screen of the app shows after it starts and refreshes its feeds. It builds the
 * activity named by the screen property against the local feed server, runs the RssService starts
 * that activity queued, and drains the main looper. It then prints the title and the visible text.
 */
package com.ixlerel.dev18147.app821162;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command of the README: `-Dscreen=` empty opens the launcher, a screen's class name
 * opens that screen, runs its feed refresh against the sample feeds and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "");
        TestFeeds.serve();
        // An empty property opens Activity000, and a name such as Rss_1598527412_1b3f422da8 is
        // loaded from this package.
        Class<? extends Activity> type = screen.isEmpty() ? Activity000.class
                : Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        TestFeeds.runStartedServices();
        // About a second of idling and sleeping lets results from other threads post back to the
        // main looper before anything is printed.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden subtrees are skipped, a TextView with text is printed, and view groups are walked
        // depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
