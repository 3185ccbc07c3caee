/*
 * Parses each Volley string response as an XML app feed into RemoteApp entries through
 * MainActivity, then files them into a shared list chosen by MainActivity.pageIndex. Page 0 fills
 * exitApps, page 1 fills SharedData.downloadedList and page 2 fills SharedData.appList, with
 * pageIndex bumped after pages 0 and 1.
 */
package com.midevex.policephotosuit;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.android.volley.Response;

final class AppXmlResponseListener implements Response.Listener<String> {
    @Override
    public final void onResponse(String response) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder db = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            Document doc = db.parse(is);
            ArrayList<RemoteApp> appList = MainActivity.parseApps(doc);

            ArrayList<RemoteApp> undownloadedApps = MainActivity.loadUndowloadedApp(appList);
            // Each feed is loaded in turn; the next request is started from here
            switch (MainActivity.pageIndex) {
                case 0:
                    // With at least four apps left after filtering, only those fill exitApps;
                    // otherwise the whole feed does, so 3 left out of 10 puts all 10 in.
                    if (undownloadedApps.size() >= 4) {
                        MainActivity.exitApps.addAll(undownloadedApps);
                    } else {
                        MainActivity.exitApps.addAll(appList);
                    }

                    MainActivity.pageIndex++;
                    MainActivity.xmlParsingUsingVolley(MainActivity.appsFeedUrl);
                    break;

                case 1:
                    SharedData.downloadedList.addAll(MainActivity.loadUndowloadedApp(appList));
                    MainActivity.pageIndex++;
                    MainActivity.xmlParsingUsingVolley(MainActivity.newAppsFeedUrl);
                    break;

                case 2:
                    SharedData.appList.addAll(MainActivity.loadUndowloadedApp(appList));
                    break;
            }

        } catch (Exception e) {
            // A parse error is only printed, and pageIndex stays put, so no later feed is
            // requested.
            e.printStackTrace();
        }
    }
}
