/*
 * Hands a URI to the system as an ACTION_VIEW intent and reports whether any app took it, logging
 * the failure instead of throwing.
 */
package com.fenvevo.merchant.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvevo.android.logging.Log;

/** Opens web addresses in whatever app handles them. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** False (and logged) when no app can open the address. */
    public static boolean openUrl(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("No app can open " + uri, e);
            return false;
        }
    }
}
