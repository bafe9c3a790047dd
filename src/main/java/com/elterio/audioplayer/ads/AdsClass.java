/*
 * Manages one shared AdMob interstitial and one shared Facebook interstitial, with Facebook used
 * as the fallback, and builds banner views. getInstance returns a single lazily created object.
 * loadAd should run first because it stores the context and ad ids that later calls such as
 * adRequest and showFbInterstitialOnly reuse. When AdMob fails to load, a Facebook load starts if
 * Facebook is enabled, and each closed or dismissed ad starts its own reload so that a later show
 * call can find a loaded ad. Banners are built fresh on each call from the same stored flags.
 */
package com.elterio.audioplayer.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsClass {
    /**
     * Ids and on/off flags, filled by loadAd or by the first loadFbInterstitial call; adRequest
     * does nothing while this is null.
     */
    AdsIds adsIds;
    /**
     * Context saved by loadAd and passed on when showFbInterstitialOnly or adRequest start a
     * Facebook load.
     */
    Context context;
    private InterstitialAd interstitialAd;
    /**
     * Set only from the banner listeners: to the AdMob view once it loads, or to a new Facebook
     * banner after an AdMob failure.
     */
    View bannerView = null;
    private com.facebook.ads.InterstitialAd mFbInterstitialAd;
    /**
     * The single shared object, created on the first getInstance call.
     */
    private static AdsClass instance;

    public static AdsClass getInstance() {

        if (instance == null)
            instance = new AdsClass();

        return instance;

    }

    /**
     * Rereads the ids on every call and replaces the AdMob ad object. The AdMob path needs both a
     * non-null interstitial id and AdMob enabled; otherwise a Facebook load starts directly, if
     * Facebook is enabled.
     */
    public void loadAd(Context context) {
        this.context = context;
        adsIds = Utils.getAdIds(context);
        if (adsIds.getInterstitial_id() != null && adsIds.isAdmob_status()) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adsIds.getInterstitial_id());
            // interstitialAd must already be assigned here, because adRequest loads into that
            // field.
            adRequest();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("TAG", "onAdLoaded: ");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("TAG", "onAdFailedToLoad: " + i);
                    // loadFbInterstitial does nothing if a Facebook ad already exists, so repeated
                    // AdMob failures do not stack up Facebook ads.
                    if (adsIds.isFacebook_status()) loadFbInterstitial(context);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Starts the next load as soon as the ad closes, so the next showInterstitial
                    // call can find it loaded.
                    adRequest();


                }
            });
        } else {

            if (adsIds.isFacebook_status()) loadFbInterstitial(context);

        }
    }


    /**
     * Reads the ids only when none are stored yet, so ids already loaded by loadAd are kept.
     */
    public void loadFbInterstitial(Context context) {
        if (adsIds == null)
            adsIds = Utils.getAdIds(context);

        // Only one Facebook interstitial is kept. Later calls do nothing while it exists, and it
        // reloads itself from the dismissed callback. A failed load drops it, so the next call
        // builds a new one.
        if (mFbInterstitialAd == null)
            if (adsIds.isFacebook_status()) {
                mFbInterstitialAd = new com.facebook.ads.InterstitialAd(context, adsIds.getFb_interstitial_id());
                mFbInterstitialAd.loadAd();
                mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("TAG", "onError: " + adError.getErrorMessage());
                        mFbInterstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloads the same object rather than building a new one, so it stays the
                        // single kept Facebook ad.
                        mFbInterstitialAd.loadAd();

                    }
                });

            }

    }

    /**
     * Tries AdMob first, then Facebook. For example, if AdMob is enabled but not loaded and
     * Facebook is loaded, the Facebook ad shows. If neither is loaded, nothing shows on this call
     * and adRequest starts a load for a later call.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded())
            mFbInterstitialAd.show();
        else {
            adRequest();
        }
    }


    /**
     * When the Facebook ad is not loaded, this call shows nothing and only starts a load using the
     * saved context.
     */
    public void showFbInterstitialOnly() {
        if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded())
            mFbInterstitialAd.show();
        else
            loadFbInterstitial(context);

    }

    /**
     * Has no fallback and starts no load; it does nothing unless the AdMob ad is already loaded.
     */
    public void showAdmobInterstitialOnly() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Chooses AdMob when its interstitial id is non-empty and AdMob is enabled. Otherwise it
     * chooses Facebook when its interstitial id is non-empty and Facebook is enabled. For example,
     * an AdMob id of "" with Facebook enabled and a Facebook id set leads to loadFbInterstitial.
     */
    void adRequest() {
        if (adsIds != null && adsIds.getInterstitial_id() != null && !adsIds.getInterstitial_id().isEmpty() && adsIds.isAdmob_status()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            interstitialAd.loadAd(builder.build());

        } else if (adsIds != null && adsIds.getFb_interstitial_id() != null && !adsIds.getFb_interstitial_id().isEmpty()) {
            if (adsIds.isFacebook_status())
                loadFbInterstitial(context);
        }
    }


    /**
     * Reads fresh ids on each call. The AdMob flag alone decides: when it is false, a Facebook
     * banner is returned whatever the Facebook flag says.
     */
    View getBannerAds(Activity activity) {
        AdsIds ids = Utils.getAdIds(activity);
        View view;

        if (ids.isAdmob_status()) {
            view = getAdmobBanner(activity, ids);
            Log.e("TAG", "getBannerAds:" + "Admob ");
        } else {
            Log.e("TAG", "getBannerAds: " + "Fb");
            view = getFbBanner(activity, ids);
        }

        return view;

    }

    View getFbBanner(Context context, AdsIds ids) {
        // Uses a fixed 50-high Facebook banner size. The listener callbacks below are empty, so
        // load results change nothing here.
        AdView fbAdView = new AdView(context, ids.getFb_banner_id(), AdSize.BANNER_HEIGHT_50);
        fbAdView.loadAd();
        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        return fbAdView;
    }


    /**
     * Returns the new banner, which shows once its asynchronous load completes. The listeners
     * below only update bannerView.
     */
    View getAdmobBanner(Activity context, AdsIds adsIds) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdUnitId(adsIds.getBanner_id());
        // The size is computed from the current screen width, so it follows the device and
        // orientation.
        adView.setAdSize(getAdSize(context));

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("TAG", "onAdFailedToLoad: banner admob");
                // After an AdMob failure, a Facebook banner is kept in bannerView, if Facebook is
                // enabled.
                if (adsIds.isFacebook_status()) bannerView = getFbBanner(context, adsIds);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG", "onAdLoaded: ");
                // bannerView points at this view only once it has loaded.
                bannerView = adView;

            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        return adView;
    }

    private static com.google.android.gms.ads.AdSize getAdSize(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units and truncates. For example, 1080 pixels at
        // density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
