/*
 * Bottom sheet that shows one tappable text item and, below it, an ad if one has already loaded.
 * The Context constructor reads the ad ids from Utils.getAdIds. If the Facebook flag is on, it
 * loads a Facebook native ad and falls back to an AdMob medium-rectangle banner on error when
 * AdMob is enabled. If only AdMob is on, it loads the banner directly. Loading starts at
 * construction, so an ad shows only if its load callback has set the matching flag before
 * onViewCreated runs. The host context must implement ItemClickListener, which receives the tapped
 * item's text.
 */
package com.elterio.audioplayer.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elterio.audioplayer.R;
import com.elterio.audioplayer.ads.AdsIds;
import com.elterio.audioplayer.ads.Utils;

public class ActionBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "ActionBottomDialog";
    Context context;
    private ItemClickListener mListener;
    AdView adView;
    NativeAd nativeAd;
    /**
     * Both start false and become true only in the ad load callbacks. onViewCreated reads them
     * once to choose what to add.
     */
    Boolean isFbAdLoaded = false, isAdmobLoaded = false;
    FrameLayout nativeFbBannerView;
    AdsIds ids;

    /**
     * Passing the context starts ad loading as soon as the instance exists, before the sheet is
     * shown.
     */
    public static ActionBottomDialogFragment newInstance(Context context) {
        return new ActionBottomDialogFragment(context);
    }

    /**
     * Used when the sheet is restored after the activity is recreated; it then shows no ad.
     */
    public ActionBottomDialogFragment() {
    }

    /**
     * The ids must be set before either loader runs, because both loaders read the ids and the
     * context.
     */
    ActionBottomDialogFragment(Context mContext) {
        ids = Utils.getAdIds(mContext);
        context = mContext;
        if (ids.isFacebook_status()) {
            LoadFbNative();
        } else if (ids.isAdmob_status()) {
            LoadAdmobBanner();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet, container, false);
        v.findViewById(R.id.textView).setOnClickListener(this);
        nativeFbBannerView = v.findViewById(R.id.native_fb_container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Facebook ad wins when loaded. It is rendered at HEIGHT_300, and the container is
        // made visible before the ad is added.
        if (isFbAdLoaded) {
            View mNativeAdView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
            nativeFbBannerView.setVisibility(View.VISIBLE);
            nativeFbBannerView.addView(mNativeAdView);
        } else if (isAdmobLoaded) {
            // A View can have only one parent. An AdView still attached from an earlier view of
            // this instance must be detached first, or addView throws IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            nativeFbBannerView.addView(adView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so onClick can rely on mListener being set while the fragment
        // is attached.
        if (context instanceof ItemClickListener) {
            mListener = (ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment no longer holds the host after detach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only R.id.textView has this listener, so the cast assumes that view is a TextView. Its
        // current text is passed on before the sheet is dismissed.
        TextView tv = (TextView) v;
        mListener.onItemClick(tv.getText().toString());
        dismiss();
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }


    public void LoadFbNative() {
        nativeAd = new NativeAd(context, ids.getFb_native_id());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Resets the flag and tries the AdMob banner only when AdMob is enabled. Otherwise
                // no ad is shown.
                isFbAdLoaded = false;
                if (ids.isAdmob_status()) {
                    LoadAdmobBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFbAdLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private void LoadAdmobBanner() {
        adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(ids.getBanner_id());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is set right after loadAd, and isAdmobLoaded becomes true only through its
        // onAdLoaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isAdmobLoaded = true;
            }
        });
    }
}
