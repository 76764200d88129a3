/*
 * Binds the views of the manual printer-adding fragment with Butter Knife. The constructor looks
 * up each required view in the inflated layout and stores it in the matching fragment field. It
 * also routes clicks on the add button to the fragment's onManuallyAddClick through a debouncing
 * listener. unbind reverses this: it nulls the fragment fields, detaches the listener and drops
 * its own references, and it may run only once per binding.
 */
package com.galmelor.emenu.settings.printing;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AddPOSFiscalPrinterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and a null here means the bindings were already
   * cleared.
   */
  public AddPOSFiscalPrinterFragment fragment;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  public View addPrinterView;

  @UiThread
  public AddPOSFiscalPrinterFragment_ViewBinding(final AddPOSFiscalPrinterFragment fragment,
      View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // class; the quoted text names the field in that error.
    fragment.textLabel = Utils.findRequiredViewAsType(source, R.id.textview_setting_title, "field 'textLabel'", TextView.class);
    fragment.printerList = Utils.findRequiredViewAsType(source, R.id.connected_usb_printer_list, "field 'printerList'", ListView.class);
    fragment.textNoPrinter = Utils.findRequiredViewAsType(source, R.id.no_printer_to_add, "field 'textNoPrinter'", TextView.class);
    fragment.layoutContainer = Utils.findRequiredView(source, R.id.layout_refresh_container, "field 'layoutContainer'");
    fragment.addManuallyPrinterIp = Utils.findRequiredViewAsType(source, R.id.edittext_printer_ip, "field 'addManuallyPrinterIp'", EditText.class);
    fragment.addManuallyPrinterName = Utils.findRequiredViewAsType(source, R.id.edittext_printer_name, "field 'addManuallyPrinterName'", EditText.class);
    addPrinterView = Utils.findRequiredView(source, R.id.add_printer, "method 'onManuallyAddClick'");
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onManuallyAddClick only once.
    addPrinterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onManuallyAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPOSFiscalPrinterFragment fragment = this.fragment;
    // A second unbind fails here instead of nulling fields on a fragment that may already have
    // been rebound.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.textLabel = null;
    fragment.printerList = null;
    fragment.textNoPrinter = null;
    fragment.layoutContainer = null;
    fragment.addManuallyPrinterIp = null;
    fragment.addManuallyPrinterName = null;

    // The listener is cleared before the view reference is dropped, so the view no longer holds
    // the anonymous listener, and through it the fragment.
    addPrinterView.setOnClickListener(null);
    addPrinterView = null;
  }
}
