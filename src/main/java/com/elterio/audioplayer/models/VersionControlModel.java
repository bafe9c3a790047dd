/*
 * Serializable bean carrying a version code, an alert message and an alert flag, handed to callers
 * through ResponseObj.
 */
package com.elterio.audioplayer.models;

import java.io.Serializable;

public class VersionControlModel implements Serializable {

    /**
     * Reads as 0 when never set, since an int cannot be null.
     */
    private int versionCode;
    /**
     * Null until setAlert_message is called, while alert_news defaults to false.
     */
    private String alert_message;
    private boolean alert_news;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public boolean isAlert_news() {
        return alert_news;
    }

    public void setAlert_news(boolean alert_news) {
        this.alert_news = alert_news;
    }
}
