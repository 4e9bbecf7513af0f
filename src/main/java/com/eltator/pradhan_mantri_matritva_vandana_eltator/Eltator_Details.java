/*
 * Shows one scheme's details: the name, an image loaded from a URL through Picasso, the detail
 * text in a typeface from the hindi.ttf asset, and a link that opens the reference. The four
 * strings arrive as Intent extras under the keys eltator, image, reference and detail, which
 * MainActivity sets. A banner and an interstitial use unit IDs from PreferenceHelper. Pressing
 * back shows the interstitial when one is loaded, and closing it finishes the screen. A menu
 * changes the size of the detail text.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

public class Eltator_Details extends AppCompatActivity {
    ImageView imageView;
    TextView eltator_txt,reference_txt,detail_txt;
    String eltator,image,reference,detail;
    PreferenceHelper preferenceHelper;
    public AdRequest adRequest1;
    InterstitialAd interstitial;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eltator__details);
        preferenceHelper=new PreferenceHelper(this);
        imageView=findViewById(R.id.image_view);
        eltator_txt=findViewById(R.id.eltator_txt);
        reference_txt=findViewById(R.id.reference_txt);
        detail_txt=findViewById(R.id.detail_txt);

        // Each extra is read only when it is present, so a missing one leaves its field null.
        if (getIntent().hasExtra("eltator"))
        {
            eltator=getIntent().getStringExtra("eltator");
        }
        if (getIntent().hasExtra("image"))
        {
            image=getIntent().getStringExtra("image");
        }
        if (getIntent().hasExtra("reference"))
        {
            reference=getIntent().getStringExtra("reference");
        }
        if (getIntent().hasExtra("detail"))
        {
            detail=getIntent().getStringExtra("detail");
        }
        Log.d("yjn_data>>--",eltator+","+detail+","+reference);

        eltator_txt.setText(eltator);
        Picasso.with(this).load(image).into(imageView);
        // The menu handlers reload this same asset before they change the size.
        Typeface tf= Typeface.createFromAsset(getAssets(),"hindi.ttf");
        detail_txt.setTypeface(tf);
        detail_txt.setText(detail);
        reference_txt.setText(reference);
        // The label replaces the reference text on screen. The reference string stays in its field
        // and is used only by the click handler.
        reference_txt.setText("More Info..");

        // ACTION_VIEW lets the system choose the app that handles the reference URI.
        reference_txt.setOnClickListener(view -> {
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(reference));
            startActivity(intent);
        });

        RelativeLayout adContainer = findViewById(R.id.adMobView);
        // The banner is built in code and added to the adMobView container. Its unit ID is the ad1
        // preference, or an empty string if that was never stored.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The container is hidden when loading fails and shown again once an ad loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);

            }
        });

        // The ad2 preference serves both as the ID passed to MobileAds.initialize and as the
        // interstitial's unit ID.
        MobileAds.initialize(this,preferenceHelper.getAd2());
        adRequest1 = new AdRequest.Builder()
                .build();
        interstitial = new InterstitialAd(Eltator_Details.this);
        interstitial.setAdUnitId(preferenceHelper.getAd2());
        interstitial.loadAd(adRequest1);
        // Closing the interstitial finishes the activity, which completes the back press that
        // showed it.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }


        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.text_size, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed()
    {
        // When an interstitial is ready, back shows it instead of leaving. Otherwise back behaves
        // as usual.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each size item toggles its own check mark, shows a toast and sets the detail text size
        // in sp: 15 for small, 21 for medium and 25 for large. The font_size item is consumed with
        // no action, and any other ID goes to the superclass.
        switch(item.getItemId()) {

            case R.id.font_size:
                break;

            case R.id.item1:
                if(item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                Toast.makeText(getApplicationContext(), "Small Size  Selected", Toast.LENGTH_LONG).show();

                Typeface tf= Typeface.createFromAsset(getAssets(),"hindi.ttf");
                detail_txt.setTypeface(tf);
                detail_txt.setText(detail);
                detail_txt.setTextSize(15);
                break;

            case R.id.item2:
                if(item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                Toast.makeText(getApplicationContext(), "Medium Size Selected", Toast.LENGTH_LONG).show();
                Typeface tf1= Typeface.createFromAsset(getAssets(),"hindi.ttf");
                detail_txt.setTypeface(tf1);
                detail_txt.setText(detail);
                detail_txt.setTextSize(21);
                break;

            case R.id.item3:
                if(item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                Toast.makeText(getApplicationContext(), "Large Size Selected", Toast.LENGTH_LONG).show();
                Typeface tf2= Typeface.createFromAsset(getAssets(),"hindi.ttf");
                detail_txt.setTypeface(tf2);
                detail_txt.setText(detail);
                detail_txt.setTextSize(25);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner together with the activity so it releases its resources.
        mAdView.destroy();
        super.onDestroy();
    }

}
