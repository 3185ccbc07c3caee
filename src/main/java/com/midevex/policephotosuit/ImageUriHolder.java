/*
 * Holds one image Uri in a static field shared by all code in the process.
 */
package com.midevex.policephotosuit;

import android.net.Uri;

public final class ImageUriHolder {
    public static Uri uri;
}
