/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt. Only the members the app calls. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
