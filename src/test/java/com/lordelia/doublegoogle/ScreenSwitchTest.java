/*
 * Tries every pair of current screen and chosen dropdown entry, which makes 4 × 4 = 16 cases, each
 * on a freshly opened activity. SCREENS and SPINNERS are parallel arrays indexed by dropdown
 * position. Each screen's spinner must start on its own index. Choosing that same entry must start
 * nothing and keep the activity running, and any other entry must start the matching activity and
 * finish the current one. open() drains the looper after setup and asserts that the spinner's
 * initial callback caused no navigation.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenSwitchTest {

    // Entries of views_dropdown, in order.
    private static final Class<?>[] SCREENS =
            {OneBrowser.class, MainActivity.class, FourBrowsers.class, instructions.class};
    /**
     * SPINNERS[i] is the spinner id on SCREENS[i]; FourBrowsers, for example, is index 2 and uses
     * viewsFourBrowsers.
     */
    private static final int[] SPINNERS =
            {R.id.viewsOneBrowser, R.id.views, R.id.viewsFourBrowsers, R.id.viewsInstructions};

    @Test
    public void dropdownSwitchesToTheChosenScreen() {
        for (int own = 0; own < SCREENS.length; own++) {
            for (int chosen = 0; chosen < SCREENS.length; chosen++) {
                // A new activity is opened for each pair, so a case never runs on an activity that
                // an earlier case finished.
                Activity activity = open(own);
                Spinner spinner = activity.findViewById(SPINNERS[own]);
                assertEquals(own, spinner.getSelectedItemPosition());

                if (chosen == own) {
                    // The Spinner reports no change for its current entry, so choose it as a
                    // user's tap does.
                    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, own, own);
                } else {
                    // The selection listener only fires once the main looper runs, which the idle
                    // below provides.
                    spinner.setSelection(chosen);
                }
                shadowOf(Looper.getMainLooper()).idle();

                // getNextStartedActivity removes the intent it returns, so each case reads only
                // the start that its own selection caused.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (chosen == own) {
                    assertNull(next);
                    assertFalse(activity.isFinishing());
                } else {
                    assertEquals(SCREENS[chosen].getName(), next.getComponent().getClassName());
                    assertTrue(activity.isFinishing());
                }
            }
        }
    }

    /**
     * The cast is unchecked because SCREENS is typed Class<?>, while buildActivity needs a class
     * of Activity.
     */
    @SuppressWarnings("unchecked")
    private Activity open(int screen) {
        Activity activity = Robolectric.buildActivity((Class<Activity>) SCREENS[screen]).setup().get();
        // The Spinner's own first callback after layout must not navigate.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        return activity;
    }
}
