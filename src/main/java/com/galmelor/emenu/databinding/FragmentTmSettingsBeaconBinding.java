/*
 * Gives typed access to the six views of the fragment_tm_settings_beacon layout plus its
 * PercentRelativeLayout root. Both inflate overloads build the view tree and hand it to bind,
 * which is also the entry point for a tree that was inflated elsewhere. bind checks every id
 * before it constructs the object, so an instance exists only when all six views were found.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsBeaconBinding implements ViewBinding {
  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final Button buttonSettingBeaconScan;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout discoveredDevicesList;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingSubtitleDiscovered;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Plain field assignment. A caller that skips bind gets no null or type checks.
   */
  public FragmentTmSettingsBeaconBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button buttonSettingBeaconScan, @NonNull RelativeLayout container,
      @NonNull LinearLayout discoveredDevicesList,
      @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull GalmeLorCustomTextView textviewSettingSubtitleDiscovered,
      @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonSettingBeaconScan = buttonSettingBeaconScan;
    this.container = container;
    this.discoveredDevicesList = discoveredDevicesList;
    this.settingsReturn = settingsReturn;
    this.textviewSettingSubtitleDiscovered = textviewSettingSubtitleDiscovered;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The caller's parent only supplies layout params, and the
    // addView below does any attaching before bind runs.
    View root = inflater.inflate(R.layout.fragment_tm_settings_beacon, parent, false);
    // A true flag with a null parent throws NullPointerException from addView before any binding
    // happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsBeaconBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A successful run returns from inside this block. Any break leaves it early, and execution
    // falls to the code that reports the missing id.
    missingId: {
      id = R.id.button_setting_beacon_scan;
      Button buttonSettingBeaconScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingBeaconScan == null) {
        break missingId;
      }

      // container is the second lookup. If only it is absent, bind throws naming container and
      // never looks for the four views after it.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.discovered_devices_list;
      LinearLayout discoveredDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (discoveredDevicesList == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.textview_setting_subtitle_discovered;
      GalmeLorCustomTextView textviewSettingSubtitleDiscovered = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingSubtitleDiscovered == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // Only reached with all six views non-null. A root that is not a PercentRelativeLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new FragmentTmSettingsBeaconBinding((PercentRelativeLayout) rootView,
          buttonSettingBeaconScan, container, discoveredDevicesList, settingsReturn,
          textviewSettingSubtitleDiscovered, textviewSettingTitle);
    }
    // Resolves the name of the first failed lookup, since id is not reassigned after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
