/*
 * A plain Android Toast subclass that adds nothing beyond the constructor; it is the base the
 * app's own toast builds on.
 */
package com.galmelor.poslib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * The POS library's toast: the app's BistroToast builds its view (icon/colour per toast type) on
 * top of it.
 */
@SuppressLint("ShowToast")
public class BistroLibToast extends Toast {

    public BistroLibToast(Context context) {
        super(context);
    }
}
