package com.midevex.policephotosuit;

import java.util.ArrayList;

/**
 * The catalogue screen's apps, per category, kept for the process so that a second visit of a
 * category needs no fetch. selectedCategory picks the category Load_apps shows: 0 live
 * wallpapers, 1 tools, 2 photo suits, 3 photo frames, 4 more apps, 5 games.
 */
public final class AppCache {
    public static int selectedCategory;
    public static ArrayList<RemoteApp> allApps = new ArrayList<>();
    public static ArrayList<RemoteApp> liveWallpaperFirstApps = new ArrayList<>();
    public static ArrayList<RemoteApp> liveWallpaperSecondApps = new ArrayList<>();
    public static ArrayList<RemoteApp> toolsFirstApps = new ArrayList<>();
    public static ArrayList<RemoteApp> toolsSecondApps = new ArrayList<>();
    public static ArrayList<RemoteApp> photoSuitsFirstApps = new ArrayList<>();
    public static ArrayList<RemoteApp> photoSuitsSecondApps = new ArrayList<>();
    public static ArrayList<RemoteApp> photoFramesFirstApps = new ArrayList<>();
    public static ArrayList<RemoteApp> photoFramesSecondApps = new ArrayList<>();
    public static ArrayList<RemoteApp> gamesFirstApps = new ArrayList<>();
    public static ArrayList<RemoteApp> gamesSecondApps = new ArrayList<>();
    public static ArrayList<RemoteApp> moreApps = new ArrayList<>();
}
