/*
 * A find-and-set helper for TextView labels.
 */
package com.fenvevo.merchant.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** View helpers. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the text of the activity's TextView with that id; a missing view is left alone. */
    public static void setLabel(Activity activity, int viewId, CharSequence value) {
        View view = activity.findViewById(viewId);
        // instanceof is false for null, so a missing view and a view of another kind are both
        // skipped silently.
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }
}
