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

/**
 * Two-browser split view. Picking another entry in the spinner starts that screen and finishes
 * this one, so only one of these screens is open at a time.
 */
public class MainActivity extends AppCompatActivity {

    private WebView webViewTop, webViewBottom;
    private GestureDetector mDetectorTop, mDetectorBottom;

    private AdView mAdView;

    private ConstraintLayout root;

    private long lastBackPressed;

    private Spinner dropdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //preparing dropdown
        prepareDropdown();


        //preparing webviews
        prepareWebview();

        //preparing scaling between browsers
        prepareBrowserScaling();


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        //loading ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The back-press clock starts at creation, so one back press within the first second after
        // opening already counts as a double press.
        lastBackPressed = System.currentTimeMillis();


    }


    private void prepareDropdown()
    {
        //load spinner
        dropdown = findViewById(R.id.views);


        //create new ArrayAdapter
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,R.array.views_dropdown, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);
        // Index 1 of views_dropdown is this two-browser view. Every screen's listener maps
        // positions 0-3 the same way.
        dropdown.setSelection(1);

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A Spinner reports its initial selection once after layout. This flag swallows that
            // first call so opening the screen does not navigate away at once.
            boolean firstSelected = true;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(firstSelected == false) {
                    if (i == 0) {
                        Intent intent = new Intent(MainActivity.this, OneBrowser.class);
                        startActivity(intent);
                        // Finishing here means the new screen replaces this one instead of
                        // stacking on top of it.
                        finish();
                    }
                    else if(i==1)
                    {
                       //already on this view
                    }
                    else if(i==2)
                    {
                        Intent intent = new Intent(MainActivity.this, FourBrowsers.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(i==3) {
                        Intent intent = new Intent(MainActivity.this, instructions.class);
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


    /**
     * Prepare the split screen browser views and gesture detector
     */
    private void prepareWebview()
    {
        //set web view for the two browsers
        webViewTop = findViewById(R.id.webViewTop);
        webViewBottom = findViewById(R.id.webViewBottom);

        //set web view for loading inner pages
        webViewTop.setWebViewClient(new WebViewClient());

        //load a random start page
        webViewTop.loadUrl(getAddress());


        //set web view for loading inner pages
        webViewBottom.setWebViewClient(new WebViewClient());

        //load a random start page
        webViewBottom.loadUrl(getAddress());

        //enable javascript for both web pages
        webViewTop.getSettings().setJavaScriptEnabled(true);
        webViewBottom.getSettings().setJavaScriptEnabled(true);

        //give gesture detector for top browser
        mDetectorTop = new GestureDetector(MainActivity.this, new MyGestureDetector(webViewTop));

        //set on touch listener for top browser
        webViewTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               mDetectorTop.onTouchEvent(event);
                // Returning false passes the event on to the WebView, so scrolling and links keep
                // working while the detector only watches.
                return false;
            }
        });

        //give gesture detection for bottom browser
        mDetectorBottom = new GestureDetector(MainActivity.this, new MyGestureDetector(webViewBottom));

        //set on touch listener for bottom browser
        webViewBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               mDetectorBottom.onTouchEvent(motionEvent);
                return false;
            }
        });
    }



    /**
     * Prepare the scaling between the top and bottom browsers
     */
    public void prepareBrowserScaling()
    {
        final Button btn = findViewById(R.id.borderbtn);

        //root is needed for the scaling
        root = findViewById(R.id.rootTwoBrowsers);


        //need the phone height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height is read once here. The 20%/80% limits and guidePercent below are fractions of
        // this value and are not recomputed later.
        final int height = displayMetrics.heightPixels;


        //set listener for button click
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                float dY = 0;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //offset is computed but not kept between touch events
                        dY = view.getY() - motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //keep the border between 20% and 80% of the screen height
                        if (height * 0.2 <= (motionEvent.getRawY() + dY - view.getHeight()) && (motionEvent.getRawY() + dY - view.getHeight()) <= height*0.8) {
                            //set the position to the current drag position:
                          view.setY(motionEvent.getRawY() + dY - view.getHeight());

                            //scale current top view
                            Guideline guideline = findViewById(R.id.bordergl);
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                            // The split point is rawY + dY as a fraction of the screen, e.g. rawY
                            // 1200 with dY 0 on a 2000 px screen gives 0.6, so the top browser
                            // gets 60%. The button itself is placed one button height above that
                            // point.
                            params.guidePercent = (motionEvent.getRawY() + dY) / height;

                            guideline.setLayoutParams(params);
                        }
                        break;
                }
                //declare the rootview to be invalidated
                root.invalidate();
                // Consuming every event, including ACTION_DOWN, keeps the following move events
                // coming to this button.
                return true;
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the banner loaded there is replaced at once.
        // Every later return to the screen gets a fresh banner as well.
        renewAd();
    }


    @Override
    public void onBackPressed() {

        long currentTime = System.currentTimeMillis();
        long difference = currentTime-lastBackPressed;
        //enter pip mode when back is pressed twice in less than a second
        if(difference<1000) {
            pip();
        }
        else
        {
            Toast.makeText(this, "Press Back again to open pip mode. \n If you want to close the app click on the home button", Toast.LENGTH_SHORT).show();
        }

        // The timestamp moves on every press, so each press within a second of the previous one
        // counts as a double press.
        lastBackPressed = System.currentTimeMillis();
    }

    public void pip() {
        // PictureInPictureParams exists only from API 26 (O). On older devices a double back press
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //to enter pip mode
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The window keeps the screen's shape, e.g. a 1080x2160 display gives a 1:2 ratio.
            Rational ratio = new Rational(width, height);
            PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();

            pip_Builder.setAspectRatio(ratio).build();
            enterPictureInPictureMode(pip_Builder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // mAdView always points at the banner most recently added by renewAd, so this hides the
        // one on screen.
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
        // nextInt(4) yields 0..3, one per entry below. The bound has to change with the array
        // length.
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
        // The new banner takes the old one's parent, layout params and view id, so constraints
        // that refer to R.id.adView still resolve.
        ConstraintLayout containerView = (ConstraintLayout) oldAdView.getParent();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) oldAdView.getLayoutParams();
        containerView.removeView(oldAdView); //remove
        oldAdView.destroy();

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.setId(R.id.adView);
        adView.setLayoutParams(params); //give it the proper params
        containerView.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // Later resumes and picture-in-picture changes act on this new banner through mAdView.
        mAdView = adView;
    }
}
