/*
 * Wraps the fragment_tm_settings_device_add layout, which has four named views besides its
 * PercentRelativeLayout root. inflate builds the tree, optionally adds it to a parent, and passes
 * it to bind. bind either returns a binding with every field set or throws naming the first absent
 * view.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsDeviceAddBinding implements ViewBinding {
  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final Button buttonSettingAddDeviceUsb;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Assigns the four views and the root with no checks. Only bind guarantees that they are
   * non-null.
   */
  public FragmentTmSettingsDeviceAddBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button buttonSettingAddDeviceUsb, @NonNull RelativeLayout container,
      @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonSettingAddDeviceUsb = buttonSettingAddDeviceUsb;
    this.container = container;
    this.settingsReturn = settingsReturn;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, addView does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tm_settings_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsDeviceAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The return at the end of this block is the only way out without a break. Every break goes to
    // the throw after the block.
    missingId: {
      // The first check in the fixed order. For example, if button_setting_add_device_usb is
      // missing, the three later lookups never run, and the message names this id.
      id = R.id.button_setting_add_device_usb;
      Button buttonSettingAddDeviceUsb = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddDeviceUsb == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a PercentRelativeLayout.
      return new FragmentTmSettingsDeviceAddBinding((PercentRelativeLayout) rootView,
          buttonSettingAddDeviceUsb, container, settingsReturn, textviewSettingTitle);
    }
    // Reports the id of the lookup that broke out, as package:type/name, inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
