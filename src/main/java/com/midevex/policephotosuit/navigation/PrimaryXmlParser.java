package com.midevex.policephotosuit.navigation;

import com.midevex.policephotosuit.MainActivity;
import com.midevex.policephotosuit.RemoteApp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
        NodeList nodes = doc.getElementsByTagName("app");
        ArrayList<RemoteApp> apps = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            RemoteApp app = new RemoteApp();
            app.setAppName(MainActivity.getValue("name", element));
            app.setAppUrl(MainActivity.getValue("url", element));
            app.setImgUrl(MainActivity.getValue("image", element));
            apps.add(app);
        }
        target().clear();
        target().addAll(apps);
    }
}
