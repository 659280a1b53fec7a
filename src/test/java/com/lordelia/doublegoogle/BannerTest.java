/*
 * Checks that every resume on each of the four screens swaps the banner for a new AdView in the
 * same slot. checkRenewal captures the inflated banner, its parent and its layout params right
 * after create, before any resume runs. It then drives two resumes and compares each result with
 * the banner that came before it. checkReplaced drains the main looper before looking the banner
 * up, so that any posted replacement has run. It returns the new banner, so the second resume is
 * checked against the first replacement rather than the inflated view.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void everyResumeRenewsTheBannerInPlace() {
        checkRenewal(MainActivity.class, R.id.adView);
        checkRenewal(OneBrowser.class, R.id.adViewOneWebBrowser);
        checkRenewal(FourBrowsers.class, R.id.adViewFourWebBrowsers);
        // The instructions activity is kept so that its text height can be checked after both
        // renewals.
        Activity shown = checkRenewal(instructions.class, R.id.adViewInstructions);

        // The instructions text runs down to the banner, so it only has a height while its
        // constraint finds the renewed banner.
        View text = ((ViewGroup) shown.findViewById(R.id.viewsInstructions).getParent()).getChildAt(1);
        assertTrue(text.getHeight() > 0);
    }

    private Activity checkRenewal(Class<? extends Activity> screen, int bannerId) {
        // Only create() runs here, so the banner, parent and params captured next come from the
        // inflated layout and not from any resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
        View banner = controller.get().findViewById(bannerId);
        ViewGroup parent = (ViewGroup) banner.getParent();
        ViewGroup.LayoutParams params = banner.getLayoutParams();

        // A null bundle to postCreate stands for a fresh start with no saved state.
        controller.start().postCreate(null).resume().visible();
        banner = checkReplaced(controller.get(), bannerId, banner, parent, params);

        // A pause followed by a resume must yield yet another banner, distinct from the one the
        // first resume installed.
        controller.pause().resume();
        checkReplaced(controller.get(), bannerId, banner, parent, params);
        return controller.get();
    }

    private View checkReplaced(Activity activity, int bannerId, View old, ViewGroup parent,
                               ViewGroup.LayoutParams params) {
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.findViewById(bannerId);
        assertTrue(banner instanceof AdView);
        assertNotSame(old, banner);
        assertSame(parent, banner.getParent());
        // The very same LayoutParams object must be reused, so the new banner keeps the old one's
        // constraints.
        assertSame(params, banner.getLayoutParams());
        return banner;
    }
}
