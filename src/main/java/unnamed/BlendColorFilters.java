/*
 * Wraps the framework's BlendModeColorFilter constructor so callers get a ColorFilter from a
 * colour and a BlendMode without naming that class themselves.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

/**
 * Colour filters built from a BlendMode (API 29+), as ContextExtensions.setColorFilter tints
 * drawables: a solid colour blended onto the drawable.
 */
public final class BlendColorFilters {
    private BlendColorFilters() {
    }

    /**
     * RequiresApi only makes lint check that callers guard the call with an SDK check; it adds no
     * check at run time.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static ColorFilter create(@ColorInt int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
