/*
 * Resources wrapper that makes the color named main_color follow the active main color from
 * PBLEmenuDisplayUtils. When that value equals one particular constant, a fixed color is returned
 * instead; every other color id resolves normally.
 */
package com.galmelor.emenu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.galmelor.poslib.utils.PBLEmenuDisplayUtils;

public class Res extends Resources {

    public Context context;

    public Res(Resources original, Context context) {
        super(original.getAssets(), original.getDisplayMetrics(), original.getConfiguration());
        this.context = context;
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        return getColor(id, null);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        // Matching by entry name redirects any resource entry called main_color, whatever its
        // package.
        String name = getResourceEntryName(id);
        switch (name) {
            case "main_color":
                return PBLEmenuDisplayUtils.getActiveMainColor(context) == -3646892
                        ? Color.parseColor("#CF103E")
                        : PBLEmenuDisplayUtils.getActiveMainColor(context);
            default:
                return super.getColor(id, theme);
        }
    }
}
