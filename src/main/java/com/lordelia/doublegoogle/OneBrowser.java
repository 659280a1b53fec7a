/*
 * Shows a single full-screen WebView opened on a randomly picked page, with a banner ad, a spinner
 * for switching to the other screens, and picture-in-picture entered by a quick double back press.
 * onCreate wires the spinner, then the WebView and its gesture handling through MyGestureDetector,
 * then starts the ads SDK and loads the banner found in the layout. Each onResume swaps that
 * banner for a freshly built AdView in the same place, so mAdView tracks the view currently in the
 * layout, which onPictureInPictureModeChanged hides or shows.
 */
package com.lordelia.doublegoogle;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class OneBrowser extends AppCompatActivity {

    /**
     * The only browser on this screen, and the target of MyGestureDetector's double-tap back and
     * long-press reload.
     */
    private WebView webView;
    /**
     * Kept in a field so the touch listener below can feed it every touch event of the WebView.
     */
    private GestureDetector mDetector;

    /**
     * Replaced on every onResume by renewAd; onCreate must set it first, since renewAd reads its
     * parent and layout params.
     */
    private AdView mAdView;
    /**
     * Time of the last back press in milliseconds; seeded in onCreate, so a back press within a
     * second of the screen opening already enters picture-in-picture.
     */
    private long lastBackPressed;

    private Spinner dropdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_browser);

        //preparing dropdown
        prepareDropdown();


        //preparing webviews
        prepareWebview();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        //loading ad
        mAdView = findViewById(R.id.adViewOneWebBrowser);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        lastBackPressed = System.currentTimeMillis();


    }


    private void prepareDropdown()
    {
        //load spinner
        dropdown = findViewById(R.id.viewsOneBrowser);


        //create new ArrayAdapter
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,R.array.views_dropdown, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);
        // Index 0 is this screen's own entry in the shared views_dropdown array; the indices
        // handled below must follow that array's order.
        dropdown.setSelection(0);

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Skips the first callback, which the spinner delivers for the preset selection, so
            // opening this screen does not immediately navigate away; later picks start another
            // screen and finish this one.
            boolean firstSelected = true;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(firstSelected == false) {
                    if (i == 0) {
                      //already on this view
                    }
                    else if(i==1)
                    {
                        Intent intent = new Intent(OneBrowser.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so switching views does not pile screens
                        // up behind one another.
                        finish();
                    }
                    else if(i==2)
                    {
                        Intent intent = new Intent(OneBrowser.this, FourBrowsers.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(i==3) {
                        Intent intent = new Intent(OneBrowser.this, instructions.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else
                    firstSelected = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    private void prepareWebview()
    {
        // A plain WebViewClient makes links load inside this view instead of leaving the app, then
        // getAddress picks the start page.
        webView = findViewById(R.id.oneWebView);

        //set web view for loading inner pages
        webView.setWebViewClient(new WebViewClient());

        //load a random start page
        webView.loadUrl(getAddress());

        //enable javascript
        webView.getSettings().setJavaScriptEnabled(true);

        //give gesture detection
        mDetector = new GestureDetector(OneBrowser.this, new MyGestureDetector(webView));

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                // Returning false after the detector has seen the event leaves it unconsumed, so
                // the WebView still scrolls, zooms and follows links on its own.
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // renewAd tears down the current banner and adds a new one with the same id and layout
        // params, so each return to this screen requests a fresh ad.
        renewAd();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: presses 600 ms apart give 600 < 1000 and enter picture-in-picture; presses 1500
        // ms apart only show the hint, and the second press restarts the timing.
        long difference = currentTime-lastBackPressed;
        //enter pip mode when back is pressed twice in less than a second
        if(difference<1000) {
            pip();
        }
        else
        {
            Toast.makeText(this, "Press Back again to open pip mode. \n If you want to close the app click on the home button", Toast.LENGTH_SHORT).show();
        }
        lastBackPressed = System.currentTimeMillis();
    }

    public void pip() {
        // Picture-in-picture needs API 26; on older versions a double back press does nothing,
        // since the default back handling is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //to enter pip mode
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The ratio is the display's width over its height, so a 1080 by 2280 pixel display
            // gives a tall window of that same shape.
            Rational ratio = new Rational(width, height);
            PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();

            pip_Builder.setAspectRatio(ratio).build();
            enterPictureInPictureMode(pip_Builder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // mAdView here is whichever banner renewAd installed last, hidden while the window is
        // shrunk and shown again on return.
        if (isInPictureInPictureMode)
        {
            //when in pip mode, don't show ad
            mAdView.setVisibility(View.GONE);
        }
        else
        {   //show ad when in normal mode
            mAdView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * @return chooses one of the addresses randomly
     */
    private String getAddress() {
        Random rand = new Random();
        // nextInt(4) yields 0 to 3, one index per entry of the four-address array, each equally
        // likely.
        int index = rand.nextInt(4);
        String[] addresses = {"https://www.instagram.com/",
                "https://www.youtube.com/",
                "https://www.tiktok.com/",
                "https://www.google.com"};
        return addresses[index];
    }




    private void renewAd()
    {
        //create the new ad and give it the right properties
        AdView adView = new AdView(this);
        AdView oldAdView = mAdView;
        // The parent and layout params are read before the old view is removed and destroyed,
        // because the replacement reuses both.
        ConstraintLayout containerView = (ConstraintLayout) oldAdView.getParent();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) oldAdView.getLayoutParams();
        containerView.removeView(oldAdView); //remove
        oldAdView.destroy();

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        adView.setId(R.id.adViewOneWebBrowser);
        adView.setLayoutParams(params); //give it the proper params
        containerView.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // Storing the new view lets the next renewAd and the picture-in-picture handler reach the
        // banner now on screen.
        mAdView = adView;
    }
}
