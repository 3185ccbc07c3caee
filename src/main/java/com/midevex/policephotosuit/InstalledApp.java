/*
 * Mutable record of an installed application's display name, icon and package name, each set and
 * read through plain accessors. It also keeps the Share_Activity passed at construction, which
 * none of the accessors expose.
 */
package com.midevex.policephotosuit;

import android.graphics.drawable.Drawable;

public final class InstalledApp {
    Drawable icon;
    String appName;
    String packName;
    final Share_Activity activity;

    public InstalledApp(Share_Activity activity) {
        this.activity = activity;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackName() {
        return this.packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }
}
