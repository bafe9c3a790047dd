/*
 * Reads the ad configuration from a private SharedPreferences file and parses it into an AdsIds,
 * and checks for an active network. Ad ids are stored as two JSON strings, one under each key.
 */
package com.elterio.audioplayer.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Preference keys for the AdMob and Facebook JSON strings; MY_PREFS_NAME is the preferences
     * file they are read from.
     */
    public static final String Admob_Ids = "Admob_Ids";
     public static final String Facebook_Ids = "Facebook_Ids";
   public static final String MY_PREFS_NAME = "Watch_Buddy";


    /**
     * Always returns a new AdsIds and never null; when neither key is stored, every field keeps
     * its default. Parsing stops at the first missing or mistyped key, and fields set before that
     * point are kept. For example, an AdMob JSON without "status" keeps app_id through splash_ads,
     * leaves admob_status false and reads no Facebook fields.
     */
    public static AdsIds getAdIds(Context context) {
        AdsIds adsIds = new AdsIds();
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String admobIds = prefs.getString(Admob_Ids, null);
        String fbIds = prefs.getString(Facebook_Ids, null);

        if (admobIds != null || fbIds != null) {

            try {
                // A key that is not stored reads as an empty object, so its first field throws.
                JSONObject admobObject = new JSONObject(admobIds != null ? admobIds : "{}");
                JSONObject fbObject = new JSONObject(fbIds != null ? fbIds : "{}");
                adsIds.setApp_id(admobObject.getString("app_id"));
                adsIds.setBanner_id(admobObject.getString("banner_id"));
                adsIds.setInterstitial_id(admobObject.getString("interstitial_id"));
                adsIds.setNative_id(admobObject.getString("native_id"));
                adsIds.setSplash_ads(admobObject.getBoolean("splash_ads"));
                adsIds.setAdmob_status(admobObject.getBoolean("status"));


                // The Facebook fields are parsed after the AdMob fields, so any AdMob parse error
                // leaves all of them unset.
                adsIds.setFb_app_id(fbObject.getString("app_id"));
                adsIds.setFb_banner_id(fbObject.getString("banner_id"));
                adsIds.setFb_interstitial_id(fbObject.getString("interstitial_id"));
                adsIds.setFb_native_id(fbObject.getString("native_id"));
                adsIds.setFb_native_banner_id(fbObject.getString("native_banner_id"));
                adsIds.setFacebook_status(fbObject.getBoolean("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return adsIds;
    }
    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null result. When it is null, a toast
     * is shown and false is returned.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        if(activeNetworkInfo == null) {
            Toast.makeText(context,"Please turn on Internet ",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }



}
