/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt. Only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads later on the main looper when its placement id is non-empty; NativeAdView renders it. */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId != null && !placementId.isEmpty()) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No placement id"));
        });
    }
}
