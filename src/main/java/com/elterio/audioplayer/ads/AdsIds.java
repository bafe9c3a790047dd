/*
 * Plain holder for AdMob and Facebook ad unit ids and their on/off flags, filled by Utils.getAdIds
 * from two stored JSON strings. Unprefixed fields come from the AdMob JSON and fb_ fields come
 * from the Facebook JSON. Fields that are never set stay null or false.
 */
package com.elterio.audioplayer.ads;

public class AdsIds {
    private String app_id;
    private String banner_id;
    private String interstitial_id;
    private String native_id;

    /**
     * admob_status is read from the "status" key of the AdMob JSON, and facebook_status from the
     * "status" key of the Facebook JSON. A value that is not read stays false, which the ad code
     * treats as disabled.
     */
    private boolean splash_ads;
    private boolean admob_status;
    private boolean facebook_status;

    private String fb_app_id;
    private String fb_banner_id;
    private String fb_interstitial_id;
    private String fb_native_id;
    private String fb_native_banner_id;

    /**
     * Used by Utils.getAdIds; every field stays null or false until the setters run.
     */
    AdsIds() {
    }

    /**
     * Sets only the four AdMob strings. Both status flags stay false, so loadAd skips AdMob and
     * getBannerAds takes the Facebook path for such an object.
     */
    public AdsIds(String appId, String bannerId, String interstitialId, String nativeId) {
        app_id = appId;
        banner_id = bannerId;
        interstitial_id = interstitialId;
        native_id = nativeId;
    }

    public String getApp_id() {
        return app_id;
    }

    void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    /**
     * Package-private; AdsClass checks it for null and empty before requesting an AdMob
     * interstitial.
     */
    String getInterstitial_id() {
        return interstitial_id;
    }

    void setInterstitial_id(String interstitial_id) {
        this.interstitial_id = interstitial_id;
    }

    public String getNative_id() {
        return native_id;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }

    public String getFb_app_id() {
        return fb_app_id;
    }

    public void setFb_app_id(String fb_app_id) {
        this.fb_app_id = fb_app_id;
    }

    public String getFb_banner_id() {
        return fb_banner_id;
    }

    public void setFb_banner_id(String fb_banner_id) {
        this.fb_banner_id = fb_banner_id;
    }

    public String getFb_interstitial_id() {
        return fb_interstitial_id;
    }

    public void setFb_interstitial_id(String fb_interstitial_id) {
        this.fb_interstitial_id = fb_interstitial_id;
    }

    public String getFb_native_id() {
        return fb_native_id;
    }

    public void setFb_native_id(String fb_native_id) {
        this.fb_native_id = fb_native_id;
    }

    public boolean isSplash_ads() {
        return splash_ads;
    }

    public void setSplash_ads(boolean splash_ads) {
        this.splash_ads = splash_ads;
    }

    public boolean isAdmob_status() {
        return admob_status;
    }

    public void setAdmob_status(boolean admob_status) {
        this.admob_status = admob_status;
    }

    public boolean isFacebook_status() {
        return facebook_status;
    }

    public void setFacebook_status(boolean facebook_status) {
        this.facebook_status = facebook_status;
    }

    public String getFb_native_banner_id() {
        return fb_native_banner_id;
    }

    public void setFb_native_banner_id(String fb_native_banner_id) {
        this.fb_native_banner_id = fb_native_banner_id;
    }
}
