/*
 * Opens the link of a tapped app with an ACTION_VIEW intent, started from the fragment for a
 * result so the fragment's onActivityResult rebuilds the app list on return.
 */
package com.midevex.policephotosuit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final UpdatedAppsFragment fragment;

    AppItemClickListener(UpdatedAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The position indexes SharedData.appList, the list the grid adapter draws; if no app
            // can open the link, the exception is swallowed and nothing happens.
            fragment.startActivityForResult(
                new Intent(Intent.ACTION_VIEW, Uri.parse(((RemoteApp) SharedData.appList.get(position)).getAppUrl())), 
                0x79);
        } catch (ActivityNotFoundException e) {
            // no app here opens the link
        }
    }
}
