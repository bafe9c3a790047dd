/*
 * Robolectric tests that drive the AdsClass singleton and read its private interstitial fields by
 * reflection to see which network holds a loaded ad. Each test stores ids in shared preferences,
 * calls loadAd, then idles the main looper, since the ad classes answer every load through
 * messages posted there. The tests fix the order: AdMob first, and Facebook when AdMob has no ad
 * or when Facebook is asked for alone.
 */
package com.elterio.audioplayer.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsClassTest {

    private AdsClass ads;

    @Before
    public void freshInstance() {
        // Clearing the static singleton makes getInstance build a new AdsClass, so ads loaded in
        // an earlier test do not carry over.
        ReflectionHelpers.setStaticField(AdsClass.class, "instance", null);
        ads = AdsClass.getInstance();
    }

    /**
     * commit writes synchronously, so the ids are stored before the next call; an empty
     * interstitial id makes that network's load fail.
     */
    private static void storeIds(String admobInterstitial, String fbInterstitial) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(Utils.Admob_Ids, "{app_id: a, banner_id: b, interstitial_id: '" + admobInterstitial + "', native_id: n, splash_ads: false, status: true}")
                .putString(Utils.Facebook_Ids, "{app_id: a, banner_id: b, interstitial_id: '" + fbInterstitial + "', native_id: n, native_banner_id: nb, status: true}")
                .commit();
    }

    /**
     * A null field means no AdMob interstitial was built yet, which counts as not loaded.
     */
    private boolean admobLoaded() {
        com.google.android.gms.ads.InterstitialAd ad = ReflectionHelpers.getField(ads, "interstitialAd");
        return ad != null && ad.isLoaded();
    }

    private boolean fbLoaded() {
        com.facebook.ads.InterstitialAd ad = ReflectionHelpers.getField(ads, "mFbInterstitialAd");
        return ad != null && ad.isAdLoaded();
    }

    @Test
    public void admobIsShownFirstAndEachNetworkAloneOnRequest() {
        storeIds("admob-int", "fb-int");
        ads.loadAd(RuntimeEnvironment.getApplication());
        shadowOf(getMainLooper()).idle();
        assertTrue(admobLoaded());
        assertNull(ReflectionHelpers.getField(ads, "mFbInterstitialAd"));

        // Showing clears the ad's loaded flag and calls onAdClosed; a new load is expected to be
        // queued and to succeed on the next idle.
        ads.showInterstitial();
        assertFalse(admobLoaded());
        shadowOf(getMainLooper()).idle();
        assertTrue(admobLoaded());

        // The first call starts a Facebook load, and the second shows the loaded ad while AdMob's
        // ad stays in place.
        ads.showFbInterstitialOnly();
        shadowOf(getMainLooper()).idle();
        assertTrue(fbLoaded());
        ads.showFbInterstitialOnly();
        assertFalse(fbLoaded());
        assertTrue(admobLoaded());

        ads.showAdmobInterstitialOnly();
        assertFalse(admobLoaded());
    }

    @Test
    public void facebookIsShownWhenAdmobHasNoAd() {
        // An empty AdMob id fails its load, and that failure is expected to start Facebook within
        // the same idle.
        storeIds("", "fb-int");
        ads.loadAd(RuntimeEnvironment.getApplication());
        shadowOf(getMainLooper()).idle();
        assertFalse(admobLoaded());
        assertTrue(fbLoaded());

        ads.showInterstitial();
        assertFalse(fbLoaded());
        shadowOf(getMainLooper()).idle();
        assertTrue(fbLoaded());
    }

    @Test
    public void aFailedFacebookLoadIsBuiltAgainOnTheNextLoad() {
        // With both ids empty the Facebook load fails; the next loadAd must build a new Facebook
        // ad with the newly stored id, not keep the failed one.
        storeIds("", "");
        ads.loadAd(RuntimeEnvironment.getApplication());
        ads.showFbInterstitialOnly();
        shadowOf(getMainLooper()).idle();
        assertFalse(fbLoaded());

        storeIds("", "fb-int");
        ads.loadAd(RuntimeEnvironment.getApplication());
        shadowOf(getMainLooper()).idle();
        assertTrue(fbLoaded());
    }

    @Test
    public void onlyAdmobIdsStoredStillLoadAdmob() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(Utils.Admob_Ids, "{app_id: a, banner_id: b, interstitial_id: i, native_id: n, splash_ads: false, status: true}")
                .commit();
        ads.loadAd(RuntimeEnvironment.getApplication());
        shadowOf(getMainLooper()).idle();
        assertTrue(admobLoaded());
    }

    @Test
    public void eachAdmobBannerCallGivesItsOwnNewBanner() {
        storeIds("admob-int", "fb-int");
        Activity activity = Robolectric.setupActivity(Activity.class);
        View first = ads.getBannerAds(activity);
        assertTrue(first instanceof com.google.android.gms.ads.AdView);
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(first);
        // Once attached, the first banner has a parent and could not be added elsewhere, so each
        // call must return a new, parentless view.
        View second = ads.getBannerAds(activity);
        assertNotSame(first, second);
        assertNull(second.getParent());
    }
}
