/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt. Only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** A plain banner: the word Ad on a solid colour. A load answers later, on the main looper. */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(66, 103, 178));
    }

    public void setAdListener(AdListener listener) {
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
