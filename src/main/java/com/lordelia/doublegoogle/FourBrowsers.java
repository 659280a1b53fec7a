/*
 * Shows four web views in a two-by-two grid, each opened at an address picked at random from a
 * fixed list, with a banner ad and a spinner for switching screens. onCreate inflates the layout
 * first, then wires the spinner, the web views and two draggable divider buttons that move
 * constraint guidelines to resize the panes. The banner is torn down and rebuilt on every resume,
 * and the mAdView field is swapped so later visibility changes reach the live view. A quick second
 * back press enters picture-in-picture, which hides the banner until the mode ends.
 */
package com.lordelia.doublegoogle;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class FourBrowsers  extends AppCompatActivity
{

    /**
     * The four panes; each gets its own client, JavaScript setting and gesture detector in
     * prepareWebview.
     */
    private WebView webViewTopLeft,
            webViewBottomLeft,
            webViewTopRight,
            webViewBottomRight;
    private Spinner dropdown;
    /**
     * One detector per pane, kept in fields so the touch listeners can feed it every event of that
     * pane.
     */
    private GestureDetector mDetectorTopLeft,
            mDetectorBottomLeft,
            mDetectorTopRight,
            mDetectorBottomRight;
    /**
     * Invalidated after each divider touch so the grid is redrawn with the moved guideline.
     */
    private ConstraintLayout root;
    /**
     * Replaced by renewAd on each resume, so it must be reread rather than cached elsewhere.
     */
    private AdView mAdView;
    /**
     * Time of the previous back press in milliseconds; seeded in onCreate, so a back press within
     * one second of creation already triggers picture-in-picture.
     */
    private long lastBackPressed;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the prepare methods, since each of them looks views up by
        // id.
        setContentView(R.layout.activity_four_browsers);
        prepareDropdown();
        prepareWebview();
        prepareBrowserScaling();
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {}
        });

        mAdView = findViewById(R.id.adViewFourWebBrowsers);
        AdRequest adRequest = new AdRequest.Builder().build();
        // This first ad is short-lived: onResume runs right after onCreate and renewAd discards
        // this view for a new one.
        mAdView.loadAd(adRequest);

        lastBackPressed = System.currentTimeMillis();
    }

    public void prepareBrowserScaling()
    {
        final Button horizontal = findViewById(R.id.horizontalbtn);
        root = findViewById(R.id.rootFourBrowsers);

        // Screen size is read once here; the listeners keep these pixel values and do not see
        // later rotation or resizing.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;

        horizontal.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only ACTION_MOVE changes anything; every event is still consumed by returning
                // true, so the button gets no default click handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only move the divider while it stays between 20% and 80% of the screen
                        if ((height * 0.20) <= (event.getRawY() - v.getHeight())
                                && (event.getRawY() - v.getHeight()) <= height * 0.80)
                        {
                            // The button sits one button height above the finger, while the
                            // guideline below follows the finger itself. With a height of 2000 and
                            // a touch at rawY 1000, the guide lands at 0.5.
                            v.setY(event.getRawY() - v.getHeight());

                            Guideline guide = findViewById(R.id.horizontalgl);
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guide.getLayoutParams();
                            // guidePercent is a fraction of the screen height, so a touch at rawY
                            // 1000 on a 2000 pixel screen puts the guideline at 0.5.
                            params.guidePercent = event.getRawY() / height;
                            guide.setLayoutParams(params);
                        }

                        break;
                    default:
                        break;
                }
                root.invalidate();
                return true;
            }
        });

        // Width is captured the same way as height and stays fixed for the vertical divider.
        final int width = metrics.widthPixels;

        Button vertical = findViewById(R.id.verticalbtn);
        vertical.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only move the divider while it stays between 20% and 80% of the screen
                        if ((width * 0.20) <= (event.getRawX() - v.getWidth())
                                && (event.getRawX() - v.getWidth()) <= width * 0.80)
                        {
                            // Mirrors the horizontal case on the x axis. With a width of 1000, the
                            // button's left edge may only move between 200 and 800.
                            v.setX(event.getRawX() - v.getWidth());
                            Guideline guide = findViewById(R.id.verticalgl);
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guide.getLayoutParams();
                            // A touch at rawX 600 on a 1000 pixel screen gives a guidePercent of
                            // 0.6.
                            params.guidePercent = event.getRawX() / width;
                            guide.setLayoutParams(params);
                        }
                        break;
                    default:
                        break;
                }
                root.invalidate();
                return true;
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilding on each resume also covers the first start, because onResume follows
        // onCreate.
        renewAd();
    }

    @Override
    public void onBackPressed()
    {
        // Two presses less than 1000 ms apart open picture-in-picture; a slower press only shows
        // the hint. The timestamp is updated either way, so each press starts a new window.
        if (System.currentTimeMillis() - lastBackPressed < 1000)
        {
            pip();
        }
        else
        {
            Toast.makeText(this,"Press Back again to open pip mode. \n If you want to close the app click on the home button",
                    Toast.LENGTH_SHORT).show();
        }
        lastBackPressed = System.currentTimeMillis();
    }

    public void pip()
    {
        // Picture-in-picture parameters need API 26; on older versions a double back press does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The window keeps the display's own proportions, for example 1080 by 1920 gives a
            // 9:16 window.
            Rational ratio = new Rational(width, height);
            PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
            pip_Builder.setAspectRatio(ratio).build();
            enterPictureInPictureMode(pip_Builder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig)
    {
        // The banner is hidden while in the small window and shown again when the full activity
        // returns.
        if (isInPictureInPictureMode)
            mAdView.setVisibility(View.GONE);
        else
            mAdView.setVisibility(View.VISIBLE);
    }

    private void renewAd()
    {
        // The old view's constraint params and parent are taken before removal so the new banner
        // can take the exact same place.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mAdView.getLayoutParams();
        final ConstraintLayout cl = (ConstraintLayout)mAdView.getParent();

        cl.removeView(mAdView);
        mAdView.destroy();

        AdView newAd = new AdView(this);
        newAd.setAdSize(AdSize.SMART_BANNER);
        newAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Reusing the id keeps findViewById and any layout constraints that point at this id
        // working for the new view.
        newAd.setId(R.id.adViewFourWebBrowsers);
        newAd.setLayoutParams(params);

        cl.addView(newAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        newAd.loadAd(adRequest);

        // Updating the field makes the next renewAd and the picture-in-picture handler act on the
        // view now on screen.
        mAdView = newAd;
    }

    private String getAddress()
    {
        Random random = new Random();
        // nextInt(4) yields 0 to 3, matching the four entries below. Each pane draws on its own,
        // so two panes may open the same address.
        int r = random.nextInt(4);

        String url[] = {"https://www.instagram.com/","https://www.youtube.com/",
                "https://www.tiktok.com/", "https://www.google.com"};

        return url[r];
    }

    private void prepareDropdown()
    {
        dropdown = findViewById(R.id.viewsFourBrowsers);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.views_dropdown,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);

        // Index 2 is this screen's own entry, so choosing it again does nothing below.
        dropdown.setSelection(2);

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // Setting the adapter and selection makes the spinner report one selection on its own;
            // this flag swallows that first callback so the screen does not start another activity
            // at launch.
            boolean firstSelected = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (!firstSelected)
                {
                    // Indices 0, 1 and 3 each open a different screen and finish this one, so it
                    // is not left on the back stack.
                    if (i == 0)
                    {
                        Intent intent = new Intent(FourBrowsers.this, OneBrowser.class);
                        startActivity(intent);
                        FourBrowsers.this.finish();
                    }
                    else if (i == 1)
                    {
                        Intent intent = new Intent(FourBrowsers.this, MainActivity.class);
                        startActivity(intent);
                        FourBrowsers.this.finish();
                    }
                    else if(i == 3)
                    {
                        Intent intent = new Intent(FourBrowsers.this, instructions.class);
                        startActivity(intent);
                        FourBrowsers.this.finish();
                    }
                }
                else
                {
                    firstSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {}
        });
    }

    private void prepareWebview()
    {
        webViewTopLeft = findViewById(R.id.topLeftWebView);
        webViewBottomLeft = findViewById(R.id.bottomLeftWebView);

        webViewTopRight = findViewById(R.id.topRightWebView);
        webViewBottomRight = findViewById(R.id.bottomRightWebView);

        // A plain WebViewClient makes links load inside the pane instead of handing them to an
        // outside browser.
        webViewTopLeft.setWebViewClient(new WebViewClient());
        webViewTopLeft.loadUrl(getAddress());

        webViewBottomLeft.setWebViewClient(new WebViewClient());
        webViewBottomLeft.loadUrl(getAddress());

        webViewTopRight.setWebViewClient(new WebViewClient());
        webViewTopRight.loadUrl(getAddress());

        webViewBottomRight.setWebViewClient(new WebViewClient());
        webViewBottomRight.loadUrl(getAddress());

        webViewTopLeft.getSettings().setJavaScriptEnabled(true);
        webViewBottomLeft.getSettings().setJavaScriptEnabled(true);
        webViewTopRight.getSettings().setJavaScriptEnabled(true);
        webViewBottomRight.getSettings().setJavaScriptEnabled(true);

        // The detector is built around the same pane it listens to.
        mDetectorTopLeft = new GestureDetector(this, new MyGestureDetector(webViewTopLeft));
        webViewTopLeft.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                mDetectorTopLeft.onTouchEvent(event);

                // Returning false lets the WebView still scroll and handle taps; the detector only
                // observes the events.
                return false;
            }
        });

        mDetectorBottomLeft = new GestureDetector(this, new MyGestureDetector(webViewBottomLeft));
        webViewBottomLeft.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                mDetectorBottomLeft.onTouchEvent(event);

                return false;
            }
        });

        mDetectorTopRight = new GestureDetector(this, new MyGestureDetector(webViewTopRight));
        webViewTopRight.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                mDetectorTopRight.onTouchEvent(event);

                return false;
            }
        });

        mDetectorBottomRight = new GestureDetector(this, new MyGestureDetector(webViewBottomRight));
        webViewBottomRight.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                mDetectorBottomRight.onTouchEvent(event);

                return false;
            }
        });
    }
}
