/*
 * Handles Volley request failures by logging only timeouts and missing connections; other errors
 * pass silently, and nothing is retried here.
 */
package com.midevex.policephotosuit;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            Log.e(" Internet problem ", " Loading....................");
        }
    }
}
