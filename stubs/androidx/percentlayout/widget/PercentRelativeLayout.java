// Stand-in for androidx.percentlayout:percentlayout (PercentRelativeLayout), which is not served by
// any registry. The settings layouts use it only as a root container; percentage attributes are not
// read, so it lays its children out as a plain RelativeLayout.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Lacks the library's nested LayoutParams class and its generateLayoutParams override.
 */
public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
