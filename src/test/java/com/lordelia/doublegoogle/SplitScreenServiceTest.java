package com.lordelia.doublegoogle;

import static org.junit.Assert.assertEquals;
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

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplitScreenServiceTest {

    @Test
    public void connectedServiceTogglesSplitScreen() {
        SplitScreenService service = Robolectric.buildService(SplitScreenService.class).create().get();
        service.onServiceConnected();
        assertSame(service, SplitScreenService.instance);

        SplitScreenService.instance.SplitScreen();
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN),
                shadowOf(service).getGlobalActionsPerformed());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("open_split", broadcasts.get(0).getAction());

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(MainActivity.class.getName());
        service.onAccessibilityEvent(event);
    }
}
