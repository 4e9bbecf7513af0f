/*
 * Displays the activity_requireddoc layout together with a banner whose unit ID comes from the ad1
 * preference. The ad container is hidden when loading fails and shown when an ad arrives, and the
 * banner is destroyed with the activity.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Requireddoc extends AppCompatActivity
{

    public PreferenceHelper preferenceHelper;
    RelativeLayout adContainer;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requireddoc);

        adContainer = findViewById(R.id.adMobView) ;
        // The helper must exist before the banner is set up, because it supplies the unit ID. If
        // the preference was never set, the ID is empty.
        preferenceHelper=new PreferenceHelper(this);

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener( new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adContainer.setVisibility(View.GONE);

            }
            @Override
            public void onAdLoaded(){
                adContainer.setVisibility(View.VISIBLE); }
        });


    }

    @Override
    protected void onDestroy()
    {
        mAdView.destroy();
        super.onDestroy();
    }
}
