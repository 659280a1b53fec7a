/*
 * Shows the instructions screen with a banner ad and the same view spinner as the browser screens,
 * but without picture-in-picture. onCreate wires the spinner, starts the ads SDK and loads the
 * banner from the layout; each onResume then replaces that banner with a new AdView in the same
 * place. A back press closes the screen only when it comes within a second of the previous one,
 * otherwise a hint is shown.
 */
package com.lordelia.doublegoogle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class instructions extends AppCompatActivity {

    /**
     * Set in onCreate before renewAd first runs from onResume, since renewAd reads its parent and
     * layout params.
     */
    private AdView mAdView;

    /**
     * Seeded in onCreate, so a back press within a second of opening already closes the screen.
     */
    private long lastBackPressed;

    private Spinner dropdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        //preparing dropdown
        prepareDropdown();


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        //loading ad
        mAdView = findViewById(R.id.adViewInstructions);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        lastBackPressed = System.currentTimeMillis();


    }


    private void prepareDropdown()
    {
        //load spinner
        dropdown = findViewById(R.id.viewsInstructions);


        //create new ArrayAdapter
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,R.array.views_dropdown, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);
        // Index 3 is this screen's entry in views_dropdown; indices 0 to 2 open OneBrowser,
        // MainActivity and FourBrowsers.
        dropdown.setSelection(3);

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Ignores the first callback, the one the spinner delivers for the preset selection,
            // so only a later pick switches screens.
            boolean firstSelected = true;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(firstSelected == false) {
                    if (i == 0) {
                        Intent intent = new Intent(instructions.this, OneBrowser.class);
                        startActivity(intent);
                        // Each switch finishes this screen, so back from the new screen does not
                        // return here.
                        finish();
                    }
                    else if(i==1)
                    {
                        Intent intent = new Intent(instructions.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(i==2)
                    {
                        Intent intent = new Intent(instructions.this, FourBrowsers.class);
                        startActivity(intent);
                        finish();
                    }
                    else if(i==3) {
                        //already on this view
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


    @Override
    public void onResume() {
        super.onResume();
        renewAd();
    }

    @Override
    public void onBackPressed() {

        long currentTime = System.currentTimeMillis();
        // Example: presses 400 ms apart close the screen; presses 2000 ms apart only show the
        // hint, and that second press becomes the new reference time.
        long difference = currentTime-lastBackPressed;
        //allow user to leave by pressing back button twice in less than a second
        if(difference<1000) {
            //default back handling closes the activity
            super.onBackPressed();
        }
        else
        {
            Toast.makeText(this, "Instructions does not support pip mode. \n If you want to close the app click on the back button again", Toast.LENGTH_SHORT).show();
        }

        // Updated after both outcomes, so only the gap to the press just before counts.
        lastBackPressed = System.currentTimeMillis();
    }


    private void renewAd()
    {
        //create the new ad and give it the right properties
        AdView adView = new AdView(this);
        AdView oldAdView = mAdView;
        // The new banner takes over the old one's parent and layout params, read before the old
        // view is removed and destroyed, and mAdView is switched to it last so the next onResume
        // replaces it in turn.
        ConstraintLayout containerView = (ConstraintLayout) oldAdView.getParent();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) oldAdView.getLayoutParams();
        containerView.removeView(oldAdView); //remove
        oldAdView.destroy();

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        adView.setId(R.id.adViewInstructions);
        adView.setLayoutParams(params); //give it the proper params
        containerView.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        mAdView = adView;
    }

}
