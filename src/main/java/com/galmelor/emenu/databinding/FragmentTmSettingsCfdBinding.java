/*
 * Maps the fragment_tm_settings_cfd layout onto seven typed view fields plus its root, among them
 * a ListView and a button. Callers get an instance from inflate, which inflates the layout and can
 * add it to a parent, or from bind on a tree they already hold. bind fills the fields in one fixed
 * order and either returns a complete binding or throws, so users can read any field without null
 * checks.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsCfdBinding implements ViewBinding {
  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final GalmeLorCustomTextView cfdBtInfo;

  @NonNull
  public final RelativeLayout container;

  /**
   * The ListView is only located by id. This class sets no adapter or items on it.
   */
  @NonNull
  public final ListView listviewActiveDevices;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingSubtitleDiscovered;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Takes the views exactly as bind found them and keeps them in final fields, so they cannot be
   * swapped after construction.
   */
  public FragmentTmSettingsCfdBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button buttonRefresh, @NonNull GalmeLorCustomTextView cfdBtInfo,
      @NonNull RelativeLayout container, @NonNull ListView listviewActiveDevices,
      @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull GalmeLorCustomTextView textviewSettingSubtitleDiscovered,
      @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.cfdBtInfo = cfdBtInfo;
    this.container = container;
    this.listviewActiveDevices = listviewActiveDevices;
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
  public static FragmentTmSettingsCfdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come only from the layout itself and
    // no container holds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsCfdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done by the explicit addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tm_settings_cfd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is validated here the same way as a tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsCfdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every lookup sits inside this labeled block. Breaking out skips the return and lands on the
    // throw, so no partly filled binding is ever built.
    missingId: {
      id = R.id.button_refresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. For example, if both cfd_bt_info and
      // listview_active_devices are missing, the message names cfd_bt_info because it is checked
      // first.
      id = R.id.cfd_bt_info;
      GalmeLorCustomTextView cfdBtInfo = ViewBindings.findChildViewById(rootView, id);
      if (cfdBtInfo == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.listview_active_devices;
      ListView listviewActiveDevices = ViewBindings.findChildViewById(rootView, id);
      if (listviewActiveDevices == null) {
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

      // All seven views were found by this point. The root must also be a PercentRelativeLayout,
      // or the cast throws ClassCastException.
      return new FragmentTmSettingsCfdBinding((PercentRelativeLayout) rootView, buttonRefresh,
          cfdBtInfo, container, listviewActiveDevices, settingsReturn,
          textviewSettingSubtitleDiscovered, textviewSettingTitle);
    }
    // id still holds the failed lookup's value, and its resource name is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
