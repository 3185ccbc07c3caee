/*
 * Plain mutable holder for one promoted app: its display name, the image URL the grid loads into
 * its icon, and the URL opened when its tile is tapped.
 */
package com.midevex.policephotosuit;

public final class RemoteApp {
    private String appName;
    private String appUrl;
    private String imgUrl;

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
