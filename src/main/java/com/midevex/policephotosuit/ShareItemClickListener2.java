/*
 * A tap on a saved file opens Share_Activity with that file's path in the temp_savedPath extra. A
 * long press does nothing.
 */
package com.midevex.policephotosuit;

import android.content.Intent;
import android.view.View;

final class ShareItemClickListener2 implements ItemClickListener2 {
    private final ViewFilesActivity activity;

    ShareItemClickListener2(ViewFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, int position) {
        Intent intent = new Intent(ViewFilesActivity.context, Share_Activity.class);
        // The position indexes ViewFilesActivity.selectedPaths, the same list ViewFilesAdapter
        // counts and draws, so the path matches the tapped image.
        intent.putExtra("temp_savedPath", (String) ViewFilesActivity.selectedPaths.get(position));
        activity.startActivity(intent);
    }

    @Override
    public final void onLongClick(View view, int position) {
    }
}
