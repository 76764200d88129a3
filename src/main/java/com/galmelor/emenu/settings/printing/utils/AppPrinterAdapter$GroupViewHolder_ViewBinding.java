/*
 * Binds and releases the single title TextView of an AppPrinterAdapter.GroupViewHolder, with the
 * same rule as the row binding that unbind works only once.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AppPrinterAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  public AppPrinterAdapter.GroupViewHolder target;

  @UiThread
  public AppPrinterAdapter$GroupViewHolder_ViewBinding(AppPrinterAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // R.id.date_label is also the id that configurePinnedHeader looks up, so group rows and the
    // pinned header use the same label id.
    target.terminalShortId = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'terminalShortId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPrinterAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.terminalShortId = null;
  }
}
