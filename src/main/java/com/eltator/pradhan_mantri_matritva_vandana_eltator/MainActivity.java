/*
 * Shows a progress dialog the user cannot cancel and checks connectivity. It then fetches the
 * scheme list through Retrofit and attaches an EltatorAdapter to the RecyclerView once a response
 * succeeds. With no connection, or when the call fails, it offers Retry or Exit. The last tapped
 * row's four strings are kept in fields, because the interstitial's close listener builds the
 * detail intent from them after onClick has shown the ad. dataList and adapter stay null until a
 * successful response, and onQueryTextChange checks for that before filtering.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.eltator.pradhan_mantri_matritva_vandana_eltator.API.ApiService;
import com.eltator.pradhan_mantri_matritva_vandana_eltator.API.ServiceGenerator;
import com.eltator.pradhan_mantri_matritva_vandana_eltator.Data.Datum;
import com.eltator.pradhan_mantri_matritva_vandana_eltator.Data.Example;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists schemes fetched from the API and filters them by name as the search text changes. A tapped
 * row opens Eltator_Details, behind an interstitial when one is loaded.
 */
public class MainActivity extends AppCompatActivity implements EltatorAdapter.DetailsClick, SearchView.OnQueryTextListener {

    /**
     * Holds the full list from the last successful response. Search filters a copy and never
     * changes this list.
     */
    private ArrayList<Datum> dataList;
    private ProgressDialog pDialog;
    private RecyclerView recyclerView;
    private EltatorAdapter adapter;
    public AdRequest adRequest1;

    /**
     * Stores the row data from the last tap so the interstitial's close listener can pass it on.
     */
    String eltator,image,reference,detail;
    PreferenceHelper preferenceHelper;
    InterstitialAd interstitial;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferenceHelper=new PreferenceHelper(this);
        // Because the dialog cannot be cancelled, the user waits for the call. Both onResponse and
        // onFailure dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        RelativeLayout adContainer = findViewById(R.id.adMobView);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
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

        // As in Eltator_Details, ad2 serves as both the initialize ID and the interstitial unit
        // ID.
        MobileAds.initialize(this,preferenceHelper.getAd2());
        adRequest1 = new AdRequest.Builder()
                .build();
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(preferenceHelper.getAd2());
        interstitial.loadAd(adRequest1);
        // Closing the ad continues the navigation that onClick put off, using the fields that
        // onClick set.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Intent i=new Intent(MainActivity.this,Eltator_Details.class);
                i.putExtra("eltator",eltator);
                i.putExtra("image",image);
                i.putExtra("reference",reference);
                i.putExtra("detail",detail);
                Log.v("eltator>>--",eltator+","+reference+","+detail);
                startActivity(i);
            }


        });



        // Without a network the request is not made at all. exitdialog offers Retry or Exit
        // instead.
        if (isNetworkConnected()) {
            loaddata();
        } else {
            exitdialog();
        }
    }




    private void loaddata() {
        // Retrofit runs the call on a background thread and delivers the callbacks on the main
        // thread, where they touch the views.
        ApiService request = ServiceGenerator.createService(ApiService.class, "YOUR_API_USERNAME","YOUR_API_PASSWORD");

        Call<Example> call = request.getMyJSON();

        call.enqueue(new Callback<Example>() {
            public static final String TAG = "MAINACTIVITY";

            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                Log.v("data1>>--", response.message());
                pDialog.dismiss();

                Log.d("respons->>", "" + response);

                // Only a 2xx response builds the list. Any other status dismisses the dialog and
                // leaves the list empty, without showing the exit dialog.
                if (response.isSuccessful()) {
                    dataList = (ArrayList<Datum>) response.body().getData();
                    recyclerView = findViewById(R.id.recyclerView);
                    adapter = new EltatorAdapter(MainActivity.this, dataList, MainActivity.this);
                    RecyclerView.LayoutManager eLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(eLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // Network errors and failures while processing the response arrive here. The
                // dialog is dismissed before Retry or Exit is offered.
                Log.e(TAG, "onFailure Something wrong " + t.getMessage());
                Log.e("Fail>>--", t.getMessage());
                pDialog.dismiss();
                exitdialog();
            }
        });

    }

    private boolean isNetworkConnected() {
        boolean status = true;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connection counts only when active network info exists and reports that it is both
        // available and connected. Otherwise a toast is shown and false is returned.
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()) {
            status = true;
        } else {
            status = false;
            Toast.makeText(getApplicationContext(), "Check Internet Connection plzzzz", Toast.LENGTH_LONG).show();
        }
        return status;
    }

    public void exitdialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry repeats the request through loaddata. Exit ends the whole process with
                // System.exit(0).
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        loaddata();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        System.exit(0);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("No Internet Connection !!").setPositiveButton("Retry", dialogClickListener)
                .setTitle("Internet Permission ")
                .setNegativeButton("Exit", dialogClickListener).show();
    }


    @Override
    public void onClick(String eltator,String image,String reference,String detail) {

        this.eltator=eltator;
        this.image=image;
        this.reference=reference;
        this.detail=detail;


        // When an interstitial is ready, the detail screen is started later by its close listener.
        // Otherwise the screen opens at once with the same four extras.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }else
        {
            Intent i=new Intent(MainActivity.this,Eltator_Details.class);
            i.putExtra("eltator",eltator);
            i.putExtra("image",image);
            i.putExtra("reference",reference);
            i.putExtra("detail",detail);
            Log.v("eltator>>--",eltator+","+reference+","+detail);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        // Requests a new interstitial each time the screen returns, so one can be ready again
        // after an earlier one was shown and closed.
        interstitial.loadAd(adRequest1);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_item, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        Log.d("menuitem>>", String.valueOf(menuItem));
        // The SearchView is the action view of the action_search item, and this activity receives
        // its text changes.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item1:
                // Sends a plain-text message with a store link built from getPackageName. Every
                // item, the share item included, then falls through to the superclass call, whose
                // result is returned.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Pradhan Mantri Eltator");
                intent.putExtra(Intent.EXTRA_TEXT, "Install Now,\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);

                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already runs
        // on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing to filter until the data has been loaded
        if (dataList == null || adapter == null) {
            return true;
        }
        // Matching is a case-insensitive substring test on the name. For example, "Van" becomes
        // "van" and matches "Matritva Vandana". An empty query matches every row.
        String newFormat = newText.toLowerCase();

        ArrayList<Datum> newList = new ArrayList<>();

        for (Datum model : dataList) {
            String name = model.getEltator().toLowerCase();
            Log.d("search>>", name);
            if (name.contains(newFormat))
                newList.add(model);
        }
        adapter.setFilter(newList);
        return true;
    }
}
