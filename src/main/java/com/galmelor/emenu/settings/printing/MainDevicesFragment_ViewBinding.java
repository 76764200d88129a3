/*
 * Connects a MainDevicesFragment to its inflated layout with ButterKnife. The constructor finds
 * the device list and the device-type spinner, stores them in the fragment's fields, and attaches
 * a debounced click handler to the add-device button that calls clickButton. unbind undoes this
 * once, after construction, by nulling the fragment's fields and detaching the listener.
 */
package com.galmelor.emenu.settings.printing;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class MainDevicesFragment_ViewBinding implements Unbinder {
  public MainDevicesFragment target;

  public View viewButtonAddDevice;

  @UiThread
  public MainDevicesFragment_ViewBinding(final MainDevicesFragment target, View source) {
    this.target = target;

    View view;
    target.listPrinterAndDevices = Utils.findRequiredViewAsType(source, R.id.listview_printer_and_devices, "field 'listPrinterAndDevices'", ListView.class);
    target.spinnerDevices = Utils.findRequiredViewAsType(source, R.id.spinner_devices_type, "field 'spinnerDevices'", Spinner.class);
    // The button goes only into viewButtonAddDevice, so unbind can remove its listener; the
    // fragment itself gets no field for it.
    view = Utils.findRequiredView(source, R.id.button_add_device, "method 'clickButton'");
    viewButtonAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDevicesFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails here rather than reaching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPrinterAndDevices = null;
    target.spinnerDevices = null;

    viewButtonAddDevice.setOnClickListener(null);
    viewButtonAddDevice = null;
  }
}
