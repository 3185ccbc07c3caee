package com.midevex.policephotosuit.navigation;

import com.midevex.policephotosuit.MainActivity;
import com.midevex.policephotosuit.RemoteApp;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a catalogue feed (app elements with name, url and image children) and puts its apps in
 * Load_apps.firstGridApps, in feed order. Runs on the caller's thread.
 */
public class PrimaryXmlParser {
    ArrayList<RemoteApp> target() {
        return Load_apps.firstGridApps;
    }

    public void parseXmlData(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        Document doc;
        try (InputStream in = connection.getInputStream()) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            connection.disconnect();
        }
        ArrayList<RemoteApp> apps = MainActivity.parseApps(doc);
        target().clear();
        target().addAll(apps);
    }
}
