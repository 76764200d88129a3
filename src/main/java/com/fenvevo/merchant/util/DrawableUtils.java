/*
 * Loads a drawable resource and tints it with the colour ThemeUtils resolves from a theme
 * attribute.
 */
package com.fenvevo.merchant.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Drawables of the library's screens tinted with a colour of its theme. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The drawable (a copy of its own) tinted with the theme colour the attribute names. */
    public static Drawable getColoredDrawable(Context context, @DrawableRes int drawableRes, @AttrRes int colorAttr) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // mutate gives the drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource; wrap lets DrawableCompat apply the tint on every API
        // level.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, ThemeUtils.getColorFromThemeAttribute(colorAttr, context));
        return tinted;
    }
}
