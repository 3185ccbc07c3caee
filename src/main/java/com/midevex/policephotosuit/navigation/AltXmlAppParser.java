package com.midevex.policephotosuit.navigation;

import com.midevex.policephotosuit.RemoteApp;

import java.util.ArrayList;

/**
 * Like PrimaryXmlParser, for the second grid: the feed's apps go to Load_apps.secondGridApps.
 */
public class AltXmlAppParser extends PrimaryXmlParser {
    @Override
    ArrayList<RemoteApp> target() {
        return Load_apps.secondGridApps;
    }
}
