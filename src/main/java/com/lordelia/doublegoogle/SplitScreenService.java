/*
 * Accessibility service that exposes its running instance through a static field so app code can
 * ask it to toggle the system split-screen mode. SplitScreen performs that global action and then
 * sends an "open_split" broadcast, while window changes of MainActivity are only logged.
 */
package com.lordelia.doublegoogle;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class SplitScreenService extends AccessibilityService {
    /**
     * Set only once the system connects the service, and null until then and again once the service
     * is destroyed, so callers must check it before calling SplitScreen.
     */
    public static SplitScreenService instance = null;

    @SuppressLint("LongLogTag")
    @Override
    protected void onServiceConnected(){
        super.onServiceConnected();
        Log.d("SplitScreenService", "onServiceConnected");
        instance = this;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window-state changes whose class name is MainActivity's are logged; every other
        // event is ignored.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED &&
        event.getClassName().equals("com.lordelia.doublegoogle.MainActivity")){

        Log.d("SplitScreenService", "window state has changed");
        }
    }

    public void SplitScreen()  {
       performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
        // Sent right after the global action is requested, without waiting for the split to
        // appear.
        Intent broadcast = new Intent("open_split");
        sendBroadcast(broadcast);

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onInterrupt() {
        Log.d("SplitScreenService", "onInterrupt");

    }
    @SuppressLint("LongLogTag")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("SplitScreenService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }


}
