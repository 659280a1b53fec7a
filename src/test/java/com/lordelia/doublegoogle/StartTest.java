/*
 * Checks the start screens: the package's launch intent must open MainActivity, and every WebView
 * on the two-, one- and four-browser screens must have loaded one of the four ADDRESSES with
 * JavaScript enabled. The first test resolves the launcher activity from the manifest through
 * PackageManager and builds it by reflection with that intent. assertStartPages takes any number
 * of WebView ids.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Any of these addresses counts, and the check uses contains, so their order does not matter.
     */
    static final List<String> ADDRESSES = Arrays.asList("https://www.instagram.com/",
            "https://www.youtube.com/", "https://www.tiktok.com/", "https://www.google.com");

    @Test
    public void launcherStartsTwoBrowsersOnStartPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // getComponent call below would then fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        assertStartPages(activity, R.id.webViewTop, R.id.webViewBottom);
    }

    @Test
    public void otherBrowserScreensLoadStartPages() {
        assertStartPages(Robolectric.buildActivity(OneBrowser.class).setup().get(), R.id.oneWebView);
        assertStartPages(Robolectric.buildActivity(FourBrowsers.class).setup().get(),
                R.id.topLeftWebView, R.id.topRightWebView, R.id.bottomLeftWebView, R.id.bottomRightWebView);
    }

    private static void assertStartPages(Activity activity, int... webViewIds) {
        for (int id : webViewIds) {
            WebView webView = activity.findViewById(id);
            // A WebView that never loaded anything reports null here, which is not in the list, so
            // the assertion fails.
            assertTrue(ADDRESSES.contains(shadowOf(webView).getLastLoadedUrl()));
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
    }
}
