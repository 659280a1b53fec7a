/*
 * Drags the divider buttons of the two-browser and four-browser screens with bare ACTION_MOVE
 * events and reads back the guideline percent and the button position. For each axis, checkDrag
 * moves the button to the middle of the display plus the button's own extent. It then expects
 * guidePercent to equal that position divided by the display size, and the button's edge to sit
 * one extent earlier. Take a 30 px tall button on the 470 px height: the move goes to 265, so the
 * percent must be 265/470 ≈ 0.564 and the y position must be 235. A second move to 90 % of the
 * size plus the extent must change neither value.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

    // Robolectric's default display is 320 x 470 px; the band is 20-80 % of it.
    private static final int WIDTH = 320, HEIGHT = 470;

    @Test
    public void bordersFollowTheFingerInsideTheBand() {
        Activity two = Robolectric.buildActivity(MainActivity.class).setup().get();
        checkDrag(two, R.id.borderbtn, R.id.bordergl, false);

        Activity four = Robolectric.buildActivity(FourBrowsers.class).setup().get();
        checkDrag(four, R.id.horizontalbtn, R.id.horizontalgl, false);
        checkDrag(four, R.id.verticalbtn, R.id.verticalgl, true);
    }

    private void checkDrag(Activity activity, int buttonId, int guidelineId, boolean alongX) {
        View button = activity.findViewById(buttonId);
        View guideline = activity.findViewById(guidelineId);
        // The size is the display size along the dragged axis, so width is used for the vertical
        // divider and height for the horizontal ones.
        int size = alongX ? WIDTH : HEIGHT;
        // The extent is read after setup() has laid the button out, so it is its real measured
        // width or height.
        int extent = alongX ? button.getWidth() : button.getHeight();

        float inside = size * 0.5f + extent;
        move(button, inside, alongX);
        float percent = ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
        assertEquals(inside / size, percent, 1e-6);
        assertEquals(inside - extent, alongX ? button.getX() : button.getY(), 1e-3);

        // Past 80 % the border stays where it is.
        move(button, size * 0.9f + extent, alongX);
        // A delta of 0 demands the exact percent from the first move, not merely a value close to
        // it.
        assertEquals(percent, ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent, 0);
        assertEquals(inside - extent, alongX ? button.getX() : button.getY(), 1e-3);
    }

    private static void move(View button, float position, boolean alongX) {
        // No ACTION_DOWN precedes the move, so the button is expected to respond to a move on its
        // own; downTime and eventTime are both now.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                alongX ? position : 0, alongX ? 0 : position, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }
}
