/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt. Only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Renders a native ad as a plain view: the word Ad on a solid colour. */
public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new AdView(context, "native", AdSize.BANNER_HEIGHT_50);
    }
}
