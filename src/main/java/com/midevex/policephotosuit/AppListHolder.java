package com.midevex.policephotosuit;

import java.util.ArrayList;

/**
 * The apps of the catalogue's main feed, once it holds at least eight.
 */
final class AppListHolder {
    static ArrayList<RemoteApp> apps = new ArrayList<>();
}
