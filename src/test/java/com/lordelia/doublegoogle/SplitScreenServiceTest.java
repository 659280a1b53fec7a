/*
 * Checks the static instance field of the accessibility service across its life: connecting sets
 * it to the service and destroying clears it. Calling SplitScreen through that field must perform
 * exactly one global action, the split-screen toggle, and send exactly one broadcast with action
 * "open_split". A window-state event naming MainActivity is then fed in, and that call only has to
 * return without throwing before the service is destroyed.
 */
package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplitScreenServiceTest {

    @Test
    public void connectedServiceTogglesSplitScreen() {
        ServiceController<SplitScreenService> controller =
                Robolectric.buildService(SplitScreenService.class).create();
        SplitScreenService service = controller.get();
        // onServiceConnected is called directly, as the system would call it after binding, since
        // create() alone does not call it.
        service.onServiceConnected();
        assertSame(service, SplitScreenService.instance);

        SplitScreenService.instance.SplitScreen();
        // A singleton list means the toggle was the only global action performed.
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
        // The broadcasts are recorded on the application, so the list holds every broadcast sent
        // during this test.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("open_split", broadcasts.get(0).getAction());

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(MainActivity.class.getName());
        service.onAccessibilityEvent(event);

        // Once the service is turned off, callers must not reach the destroyed instance.
        controller.destroy();
        assertNull(SplitScreenService.instance);
    }
}
