package com.lordelia.doublegoogle;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Double tap goes back in the WebView's history, and long press loads the Google home page in it.
 */
public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private WebView web; //The webview associated with this gesture detector
    private long lastDouble;

    public MyGestureDetector(WebView view) {
        web = view;
        lastDouble = 0;
    }


    /**
     * This is called for the down, moves and up of the second tap. The 500 ms gate lets only the
     * first of them go back.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent)
    {
        //go back only if the previous double tap event was more than 500 milliseconds ago
        if (System.currentTimeMillis() - lastDouble > 500) {
            Log.e("TEST", "onDoubleTap");
            web.goBack();
        }
        lastDouble = System.currentTimeMillis();

        return true;
    }


    @Override
    public void onLongPress(MotionEvent motionEvent)
    {
        Log.d("guestureDetector", "long press");
        web.loadUrl("https://www.google.com");
    }


}
