/*
 * Connects the annotated view fields of PingDeviceFragment to its inflated layout and routes
 * clicks on the start button to startPing; unbind clears all of it.
 */
package com.galmelor.emenu.settings.printing.device;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class PingDeviceFragment_ViewBinding implements Unbinder {
  public PingDeviceFragment target;

  public View startButtonView;

  @UiThread
  public PingDeviceFragment_ViewBinding(final PingDeviceFragment target, View source) {
    this.target = target;

    target.ip1 = Utils.findRequiredViewAsType(source, R.id.edittext_printer_ip1, "field 'ip1'", EditText.class);
    target.ip2 = Utils.findRequiredViewAsType(source, R.id.edittext_printer_ip2, "field 'ip2'", EditText.class);
    target.ip3 = Utils.findRequiredViewAsType(source, R.id.edittext_printer_ip3, "field 'ip3'", EditText.class);
    target.ip4 = Utils.findRequiredViewAsType(source, R.id.edittext_printer_ip4, "field 'ip4'", EditText.class);
    // The start view is looked up once and used both as the Button field and as the click source,
    // so it is kept in startButtonView for unbind.
    View startButtonViewSource = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'startPing'");

    target.start = Utils.castView(startButtonViewSource, R.id.start, "field 'start'", Button.class);

    startButtonView = startButtonViewSource;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // startPing twice and toggle the run on and off.
    startButtonViewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.startPing();
      }
    });
    target.logs = Utils.findRequiredViewAsType(source, R.id.logs, "field 'logs'", TextView.class);

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);

    target.networkTest = Utils.findRequiredViewAsType(source, R.id.test_connection, "field 'networkTest'", CheckBox.class);

    target.devicesIp = Utils.findRequiredViewAsType(source, R.id.devices_ip, "field 'devicesIp'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingDeviceFragment target = this.target;
    // Rejects a second unbind; target is cleared before the fields, so this check holds for any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ip1 = null;
    target.ip2 = null;
    target.ip3 = null;
    target.ip4 = null;
    target.start = null;
    target.logs = null;
    target.scrollView = null;
    target.networkTest = null;
    target.devicesIp = null;

    // Detaching the listener stops later clicks from calling into a fragment whose view fields are
    // now null.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
