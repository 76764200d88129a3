/*
 * Click listener that is also handed the BistroDialogFragment it serves.
 */
package com.galmelor.emenu.utils;

import android.view.View;

import com.galmelor.emenu.fragments.dialogs.BistroDialogFragment;

public interface BistroDialogListener extends View.OnClickListener {

	void setContext(BistroDialogFragment context);
}
