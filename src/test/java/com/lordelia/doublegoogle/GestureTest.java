/*
 * Sends hand-timed touch events to the top WebView of MainActivity. A long press must load the
 * Google address, and a double tap must call goBack exactly once. For the long press, the main
 * looper is advanced past the long-press timeout between down and up, so the delayed long-press
 * message fires. ShadowWebView records the last loaded URL and the number of goBack calls.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Test
    public void longPressOpensGoogleAndDoubleTapGoesBackOnce() {
        WebView webView = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.webViewTop);
        ShadowWebView page = shadowOf(webView);

        // A different page is loaded first, so the later assertion proves that the long press
        // replaced it.
        webView.loadUrl("https://example.org/");
        long down = SystemClock.uptimeMillis();
        touch(webView, down, down, MotionEvent.ACTION_DOWN);
        // idleFor moves the looper clock by the timeout plus 100 ms, so the long-press message is
        // past due and runs.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(webView, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP);
        assertEquals("https://www.google.com", page.getLastLoadedUrl());

        // Two history entries make going back possible, yet the double tap must produce a count of
        // 1 and not 2.
        page.pushEntryToHistory("https://example.org/a");
        page.pushEntryToHistory("https://example.org/b");
        long t = SystemClock.uptimeMillis();
        touch(webView, t, t, MotionEvent.ACTION_DOWN);
        touch(webView, t, t + 50, MotionEvent.ACTION_UP);
        // The second down comes 100 ms after the first up, well inside the platform's double-tap
        // timeout.
        touch(webView, t + 150, t + 150, MotionEvent.ACTION_DOWN);
        touch(webView, t + 150, t + 200, MotionEvent.ACTION_UP);
        assertEquals(1, page.getGoBackInvocations());
    }

    private static void touch(WebView webView, long downTime, long eventTime, int action) {
        // Every event lands at the same point (50, 50), so neither tap is read as movement.
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, 50, 50, 0);
        webView.dispatchTouchEvent(event);
        event.recycle();
    }
}
