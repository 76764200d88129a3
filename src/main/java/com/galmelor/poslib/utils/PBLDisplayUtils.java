/*
 * Screen helpers for density-based unit conversion, image display with per-type placeholders, and
 * orientation queries and unlocking, all built on the context's display metrics and configuration.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.activity.BaseLibActivity;
import com.galmelor.poslib.db.beans.Preferences;

public class PBLDisplayUtils extends PBLUtils {

    /**
     * Multiplies by the density factor and truncates toward zero; for example, 10.5 dp at density
     * 1.5 gives 15.75, returned as 15.
     */
    public static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Divides by density and truncates to a whole number before widening back to float; for
     * example, 75 px at density 2.0 gives 37.5, returned as 37.0.
     */
    public static float convertPixelsToDp(float px, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().density;
        return (int) (px / densityDpi);
    }

    /**
     * A non-empty imageUrl is appended to the assets base URL from preferences, except in demo
     * mode, where it is used as the full URL. The view is made visible before the app loads the
     * image. An empty or null imageUrl shows a bundled placeholder for the type, and LOCATION
     * hides the view. The placeholder branches leave visibility unchanged, so a previously hidden
     * view stays hidden.
     */
    public static void displayImage(String imageUrl, ImageView imageView, ImageType type, POSlibApp context) {
        if (imageView == null) {
            return;
        }

        Preferences preferences = Preferences.getPreferences();
        String url = preferences.getAssetsUrl();

        if (!TextUtils.isEmpty(imageUrl)) {
            if (!PBLUtils.isDemo()) {
                url = url + imageUrl;
            } else {
                url = imageUrl;
            }
            imageView.setVisibility(View.VISIBLE);
            context.displayImage(url, imageView);
        } else {
            switch (type) {
                case USER:
                    imageView.setImageResource(R.drawable.image_user_avatar_default);
                    break;
                case CATEGORY:
                    imageView.setImageResource(R.drawable.image_category_default);
                    break;
                case ITEM:
                    imageView.setImageResource(R.drawable.image_item_default);
                    break;
                case EMENU_CATEGORY:
                    imageView.setImageResource(R.drawable.image_category);
                    break;
                case EMENU_ITEM:
                    imageView.setImageResource(R.drawable.image_item);
                    break;
                case EMENU_ITEM_BIG:
                    imageView.setImageResource(R.drawable.image_item_big);
                    break;
                case LOCATION:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Returns false for a null context; otherwise compares the current configuration's orientation
     * with portrait.
     */
    public static boolean isPortrait(Context context) {
        if (context == null){
            return false;
        }
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Clears any requested orientation lock so the system chooses the orientation again. Nothing
     * changes for a null activity or when isTm() is true.
     */
    public static void unlockOrientation(BaseLibActivity baseActivity){
        if(baseActivity == null || baseActivity.isTm()){
            return;
        }
        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
