/*
 * Stores and reads string settings in a private SharedPreferences file named after the app_name
 * string resource. Each put commits synchronously, and each get returns an empty string when its
 * key was never written. The ad1 and ad2 values supply the banner and interstitial ad IDs that the
 * activities use.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static final String FAVORITES = "ListViewItem_Favorite";
    private final String FONT_SIZE = "font_size";
    private final String LOCAL_LANGUAGE = "local";
    private Context context;
    private SharedPreferences app_prefs;
    public static final String AD1 = "ad1";
    public static final String AD2 = "ad2";
    public static final String MORE = "more";

    public PreferenceHelper(Context context) {
        app_prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * commit writes on the calling thread and blocks until the file is saved.
     */
    public void putMore(String more) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(MORE, more);
        edit.commit();
    }

    public String getMore() {
        return app_prefs.getString(MORE, "");
    }


    public void putAd1(String ad1) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(AD1, ad1);
        edit.commit();
    }

    public String getAd1() {
        return app_prefs.getString(AD1, "");
    }

    public void putAd2(String ad2) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(AD2, ad2);
        edit.commit();
    }

    public String getAd2() {
        return app_prefs.getString(AD2, "");
    }
}
