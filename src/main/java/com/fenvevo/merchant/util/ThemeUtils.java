/*
 * Resolves colors and drawables from theme attributes, and picks a theme for each activity class.
 * Both getters wrap the context in the style chosen by the sumup_feature_sumup_2_0 flag, so they
 * read that style rather than the context's current theme. setSumUp20Theme picks a style by
 * activity type, using the debug variant when sumup_debug_theme is on. setTheme has to run before
 * the activity inflates its views to take effect.
 */
package com.fenvevo.merchant.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.fenvevo.merchant.R;
import com.fenvevo.merchant.ui.Activities.CheckoutAPIDrivenPageActivity;
import com.fenvevo.merchant.ui.Activities.LoginActivity;
import com.fenvevo.merchant.ui.Activities.MainActivity;
import com.fenvevo.merchant.ui.Activities.SendSmsActivity;
import com.fenvevo.merchant.ui.Activities.TransactionStateActivity;

public class ThemeUtils {

    /**
     * Default passed when reading a theme attribute; colors check for a value instead, since
     * opaque white also equals -1.
     */
    private static final int RESOURCE_NOT_FOUND = -1;

    public static int getColorFromThemeAttribute(@AttrRes int attribute, Context context) {
        Context themeContext = new ContextThemeWrapper(context,
                FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ? R.style.SumUpTheme : R.style.SumUpThemeLegacy);
        // A one-element attribute array, so the requested attribute sits at index 0 of the
        // TypedArray.
        final TypedArray typedArray = themeContext.obtainStyledAttributes(new int[] { attribute });
        int color = typedArray.getColor(0, RESOURCE_NOT_FOUND);
        if (!typedArray.hasValue(0)) {
            throw new IllegalStateException("Unable to selected color in current theme");
        }
        // Returns the TypedArray to the system pool, so it must not be read after this.
        typedArray.recycle();

        return color;
    }

    public static Drawable getDrawableFromThemeAttribute(@AttrRes int attribute, Context context) {
        Context themeContext = new ContextThemeWrapper(context,
                FeatureUtils.isFeatureEnabled("sumup_feature_sumup_2_0") ? R.style.SumUpTheme : R.style.SumUpThemeLegacy);
        final TypedArray typedArray = themeContext.obtainStyledAttributes(new int[] { attribute });
        // Yields the default when the attribute is missing or is not a resource reference, so -1
        // means there is no drawable to load.
        int drawableId = typedArray.getResourceId(0, RESOURCE_NOT_FOUND);
        if (drawableId == RESOURCE_NOT_FOUND) {
            throw new IllegalStateException("Unable to resolve drawable in current theme");
        }
        // Loaded through the original context rather than the theme wrapper, so any theme
        // attributes inside the drawable resolve against the caller's theme.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        typedArray.recycle();

        return drawable;
    }

    /**
     * The instanceof checks run in order and the first match wins, so a subclass of a listed
     * activity gets that activity's style. MainActivity, CheckoutAPIDrivenPageActivity and
     * SendSmsActivity share the NoActionBar style. Every activity not listed gets the base style
     * or its debug variant.
     */
    public static void setSumUp20Theme(AppCompatActivity appCompatActivity) {
        if (appCompatActivity instanceof TransactionStateActivity) {
            appCompatActivity.setTheme(
                    FeatureUtils.isFeatureEnabled("sumup_debug_theme") ?
                            R.style.SumUpTheme_Debug_Transparent :
                            R.style.SumUpTheme_Transparent);
        } else if (appCompatActivity instanceof MainActivity) {
            appCompatActivity.setTheme(
                    FeatureUtils.isFeatureEnabled("sumup_debug_theme") ?
                            R.style.SumUpTheme_Debug_NoActionBar :
                            R.style.SumUpTheme_NoActionBar);

        } else if (appCompatActivity instanceof LoginActivity) {
            appCompatActivity.setTheme(
                    FeatureUtils.isFeatureEnabled("sumup_debug_theme") ?
                            R.style.SumUpTheme_Debug_ActionBarNoShadow :
                            R.style.SumUpTheme_ActionBarNoShadow);
        } else if (appCompatActivity instanceof CheckoutAPIDrivenPageActivity) {
            appCompatActivity.setTheme(
                    FeatureUtils.isFeatureEnabled("sumup_debug_theme") ?
                            R.style.SumUpTheme_Debug_NoActionBar :
                            R.style.SumUpTheme_NoActionBar);
        } else if (appCompatActivity instanceof SendSmsActivity) {
            appCompatActivity.setTheme(
                    FeatureUtils.isFeatureEnabled("sumup_debug_theme") ?
                            R.style.SumUpTheme_Debug_NoActionBar :
                            R.style.SumUpTheme_NoActionBar);
        } else {
            if (FeatureUtils.isFeatureEnabled("sumup_debug_theme")) {
                appCompatActivity.setTheme(R.style.SumUpTheme_Debug);
            } else {
                appCompatActivity.setTheme(R.style.SumUpTheme);
            }
        }
    }
}
