/*
 * Robolectric tests of how the browser screens and the instructions screen react to the back
 * button and to picture-in-picture. On each browser screen the first back press must show a toast
 * and the second must enter picture-in-picture without finishing, while on the instructions screen
 * the second press must finish the activity. Activities are built with setup(), which runs them up
 * to visible, and then their callbacks are invoked directly. The back-press tests first sleep past
 * one second of real time, because the app measures presses against the wall clock.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void doubleBackEntersPictureInPictureOnBrowserScreens() throws Exception {
        // All three screens are built before the single sleep, so one wait covers all of them.
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(OneBrowser.class).setup().get(),
                Robolectric.buildActivity(FourBrowsers.class).setup().get()};
        // The app reads the real clock, which starts at creation.
        Thread.sleep(1100);

        for (Activity activity : screens) {
            // The toast record is cleared on every pass, so the later assertNotNull only sees a
            // toast from this activity's first press.
            ShadowToast.reset();
            activity.onBackPressed();
            assertNotNull(ShadowToast.getLatestToast());
            assertFalse(activity.isInPictureInPictureMode());

            // This press comes right after the first one with no pause, so it falls inside the
            // double-press window.
            activity.onBackPressed();
            assertTrue(activity.isInPictureInPictureMode());
            // Entering picture-in-picture must leave the activity running, so it is not finishing.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void bannerHidesInPictureInPicture() {
        checkBanner(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.adView);
        checkBanner(Robolectric.buildActivity(OneBrowser.class).setup().get(), R.id.adViewOneWebBrowser);
        checkBanner(Robolectric.buildActivity(FourBrowsers.class).setup().get(), R.id.adViewFourWebBrowsers);
    }

    /**
     * The mode is switched on and then off with a blank Configuration, which checks that the
     * banner is hidden in picture-in-picture and shown again afterwards.
     */
    private static void checkBanner(Activity activity, int bannerId) {
        View banner = activity.findViewById(bannerId);
        activity.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(View.GONE, banner.getVisibility());
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void instructionsShowTextAndCloseOnDoubleBack() throws Exception {
        Activity activity = Robolectric.buildActivity(instructions.class).setup().get();
        // The text is taken as child index 1 of the spinner's parent, so this lookup depends on
        // the order of views in the instructions layout.
        TextView text = (TextView) ((ViewGroup) activity.findViewById(R.id.viewsInstructions).getParent())
                .getChildAt(1);
        assertEquals(activity.getString(R.string.instructions), text.getText().toString());
        assertTrue(text.isShown());

        // The same 1.1 s wait as above keeps the first press from counting as a double press.
        Thread.sleep(1100);
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
