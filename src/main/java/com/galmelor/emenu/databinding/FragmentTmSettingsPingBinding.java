/*
 * Wraps the layout R.layout.fragment_tm_settings_ping so callers reach its child views through
 * typed final fields instead of repeated id lookups. Both inflate overloads create the view tree
 * and hand it to bind, which resolves every required child by id and passes them, with the root,
 * to the constructor. bind can also be called directly on a tree inflated elsewhere. The instance
 * holds only these references, fixed at construction, and getRoot returns the tree's top view for
 * a fragment or activity to display.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsPingBinding implements ViewBinding {
  public final PercentRelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerInfo;

  @NonNull
  public final Spinner devicesIp;

  /**
   * This and the next three are four separate EditText fields, each found by its own id; bind
   * fails if any one of the four is absent.
   */
  @NonNull
  public final EditText edittextPrinterIp1;

  @NonNull
  public final EditText edittextPrinterIp2;

  @NonNull
  public final EditText edittextPrinterIp3;

  @NonNull
  public final EditText edittextPrinterIp4;

  @NonNull
  public final GalmeLorCustomTextView logs;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final Button start;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final CheckBox testConnection;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Only stores references and performs no checks, so a caller other than bind must supply
   * non-null views from the same tree itself.
   */
  public FragmentTmSettingsPingBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout containerInfo,
      @NonNull Spinner devicesIp, @NonNull EditText edittextPrinterIp1,
      @NonNull EditText edittextPrinterIp2, @NonNull EditText edittextPrinterIp3,
      @NonNull EditText edittextPrinterIp4, @NonNull GalmeLorCustomTextView logs,
      @NonNull ScrollView scrollView, @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull Button start, @NonNull TableRow tableRow, @NonNull TableRow tableRow2,
      @NonNull CheckBox testConnection, @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.container = container;
    this.containerInfo = containerInfo;
    this.devicesIp = devicesIp;
    this.edittextPrinterIp1 = edittextPrinterIp1;
    this.edittextPrinterIp2 = edittextPrinterIp2;
    this.edittextPrinterIp3 = edittextPrinterIp3;
    this.edittextPrinterIp4 = edittextPrinterIp4;
    this.logs = logs;
    this.scrollView = scrollView;
    this.settingsReturn = settingsReturn;
    this.start = start;
    this.tableRow = tableRow;
    this.tableRow2 = tableRow2;
    this.testConnection = testConnection;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsPingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsPingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, which is what bind needs; a given parent still supplies layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.fragment_tm_settings_ping, parent, false);
    if (attachToParent) {
      // Attaching is done by hand afterwards; calling with attachToParent true and a null parent
      // makes this line throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsPingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its id.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the lookup that failed. For example, if logs is absent, the four EditText lookups
    // succeed, id becomes R.id.logs and the break happens there, so a start button also missing
    // later in the sequence is not reported.
    missingId: {
      id = R.id.container;
      // The lookup takes its type from the variable, so a view with this id but of another class
      // throws ClassCastException here instead of reaching the missing-view message.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_info;
      RelativeLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.devices_ip;
      Spinner devicesIp = ViewBindings.findChildViewById(rootView, id);
      if (devicesIp == null) {
        break missingId;
      }

      id = R.id.edittext_printer_ip1;
      EditText edittextPrinterIp1 = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterIp1 == null) {
        break missingId;
      }

      id = R.id.edittext_printer_ip2;
      EditText edittextPrinterIp2 = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterIp2 == null) {
        break missingId;
      }

      id = R.id.edittext_printer_ip3;
      EditText edittextPrinterIp3 = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterIp3 == null) {
        break missingId;
      }

      id = R.id.edittext_printer_ip4;
      EditText edittextPrinterIp4 = ViewBindings.findChildViewById(rootView, id);
      if (edittextPrinterIp4 == null) {
        break missingId;
      }

      id = R.id.logs;
      GalmeLorCustomTextView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tableRow;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.test_connection;
      CheckBox testConnection = ViewBindings.findChildViewById(rootView, id);
      if (testConnection == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // The root is cast only after all fifteen children are found; a root that is not a
      // PercentRelativeLayout throws ClassCastException.
      return new FragmentTmSettingsPingBinding((PercentRelativeLayout) rootView, container,
          containerInfo, devicesIp, edittextPrinterIp1, edittextPrinterIp2, edittextPrinterIp3,
          edittextPrinterIp4, logs, scrollView, settingsReturn, start, tableRow, tableRow2,
          testConnection, textviewSettingTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as written in the layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
