/*
 * Holds direct references to every view of the info settings screen layout, looked up once so
 * callers need no repeated view searches. Control enters through either inflate method, which
 * builds the view tree and hands its root to bind. bind finds each required child by id in a fixed
 * order. It then either calls the constructor with all of them or throws, naming the first id it
 * could not find. The constructor only stores references, so the fields are set once and never
 * change, and getRoot returns the same scroll view that bind was given.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentSettingsInfoTmBinding implements ViewBinding {
  /**
   * The top element of the view tree; bind casts the given root to this type, so the layout must
   * have a scroll view at its top or a ClassCastException results.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button buttonFullSync;

  @NonNull
  public final TextView generalInfoAddress;

  @NonNull
  public final TextView generalInfoBusiness;

  @NonNull
  public final TextView generalInfoDevice;

  @NonNull
  public final TextView generalInfoLocation;

  @NonNull
  public final TextView generalInfoLocationNo;

  @NonNull
  public final TextView infoDataUsage;

  @NonNull
  public final TextView infoGateway;

  @NonNull
  public final TextView infoIpNumber;

  @NonNull
  public final TextView infoNetMask;

  @NonNull
  public final TextView infoNotification;

  @NonNull
  public final TextView infoSignalLevel;

  @NonNull
  public final TextView pingInfo;

  @NonNull
  public final TextView galmelorVersion;

  @NonNull
  public final TextView galmelorVersionLabel;

  @NonNull
  public final TextView galmelorVersionStatus;

  /**
   * Typed as the custom text view class rather than a button, matching how this layout declares
   * the id; the same id is an ImageButton in the printer screens' bindings.
   */
  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final TextView syncInfo;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  @NonNull
  public final RelativeLayout tmToolbar;

  @NonNull
  public final TextView userLogin;

  /**
   * Takes views that are already located and only stores them; it does no lookup or checking, so a
   * caller other than bind must supply views from the matching layout.
   */
  public FragmentSettingsInfoTmBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonFullSync, @NonNull TextView generalInfoAddress,
      @NonNull TextView generalInfoBusiness, @NonNull TextView generalInfoDevice,
      @NonNull TextView generalInfoLocation, @NonNull TextView generalInfoLocationNo,
      @NonNull TextView infoDataUsage, @NonNull TextView infoGateway, @NonNull TextView infoIpNumber,
      @NonNull TextView infoNetMask, @NonNull TextView infoNotification,
      @NonNull TextView infoSignalLevel, @NonNull TextView pingInfo,
      @NonNull TextView galmelorVersion, @NonNull TextView galmelorVersionLabel,
      @NonNull TextView galmelorVersionStatus,
      @NonNull GalmeLorCustomTextView settingsReturn, @NonNull TextView syncInfo,
      @NonNull GalmeLorCustomTextView textviewSettingTitle,
      @NonNull RelativeLayout tmToolbar, @NonNull TextView userLogin) {
    this.rootView = rootView;
    this.buttonFullSync = buttonFullSync;
    this.generalInfoAddress = generalInfoAddress;
    this.generalInfoBusiness = generalInfoBusiness;
    this.generalInfoDevice = generalInfoDevice;
    this.generalInfoLocation = generalInfoLocation;
    this.generalInfoLocationNo = generalInfoLocationNo;
    this.infoDataUsage = infoDataUsage;
    this.infoGateway = infoGateway;
    this.infoIpNumber = infoIpNumber;
    this.infoNetMask = infoNetMask;
    this.infoNotification = infoNotification;
    this.infoSignalLevel = infoSignalLevel;
    this.pingInfo = pingInfo;
    this.galmelorVersion = galmelorVersion;
    this.galmelorVersionLabel = galmelorVersionLabel;
    this.galmelorVersionStatus = galmelorVersionStatus;
    this.settingsReturn = settingsReturn;
    this.syncInfo = syncInfo;
    this.textviewSettingTitle = textviewSettingTitle;
    this.tmToolbar = tmToolbar;
    this.userLogin = userLogin;
  }

  /**
   * Narrows the interface's return type to ScrollView so callers can use scroll methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the inflated tree gets no layout params from a container and is not
   * attached anywhere, so the caller must add getRoot to a parent itself.
   */
  @NonNull
  public static FragmentSettingsInfoTmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsInfoTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, even when attachToParent is true, so the parent is used
    // only to produce fitting layout params and the attach step stays in this method.
    View root = inflater.inflate(R.layout.fragment_settings_info_tm, parent, false);
    // Attaches by hand; parent must be non-null whenever attachToParent is true, since a null
    // parent here throws NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the tree
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Looks up each required view among the descendants of rootView, not rootView itself, and stops
   * at the first absent one. Because id is overwritten just before each lookup, at the break it
   * still holds the id that failed.
   */
  @NonNull
  public static FragmentSettingsInfoTmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id the error names: if both button_full_sync and user_login
      // are absent, only button_full_sync is reported.
      id = R.id.button_full_sync;
      // The result is assigned to the declared type, so a view of another type under this id
      // throws ClassCastException here rather than breaking out.
      Button buttonFullSync = ViewBindings.findChildViewById(rootView, id);
      if (buttonFullSync == null) {
        break missingId;
      }

      id = R.id.general_info_address;
      TextView generalInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoAddress == null) {
        break missingId;
      }

      id = R.id.general_info_business;
      TextView generalInfoBusiness = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoBusiness == null) {
        break missingId;
      }

      id = R.id.general_info_device;
      TextView generalInfoDevice = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoDevice == null) {
        break missingId;
      }

      id = R.id.general_info_location;
      TextView generalInfoLocation = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoLocation == null) {
        break missingId;
      }

      id = R.id.general_info_location_no;
      TextView generalInfoLocationNo = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoLocationNo == null) {
        break missingId;
      }

      id = R.id.info_data_usage;
      TextView infoDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (infoDataUsage == null) {
        break missingId;
      }

      id = R.id.info_gateway;
      TextView infoGateway = ViewBindings.findChildViewById(rootView, id);
      if (infoGateway == null) {
        break missingId;
      }

      id = R.id.info_ip_number;
      TextView infoIpNumber = ViewBindings.findChildViewById(rootView, id);
      if (infoIpNumber == null) {
        break missingId;
      }

      id = R.id.info_net_mask;
      TextView infoNetMask = ViewBindings.findChildViewById(rootView, id);
      if (infoNetMask == null) {
        break missingId;
      }

      id = R.id.info_notification;
      TextView infoNotification = ViewBindings.findChildViewById(rootView, id);
      if (infoNotification == null) {
        break missingId;
      }

      id = R.id.info_signal_level;
      TextView infoSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (infoSignalLevel == null) {
        break missingId;
      }

      id = R.id.ping_info;
      TextView pingInfo = ViewBindings.findChildViewById(rootView, id);
      if (pingInfo == null) {
        break missingId;
      }

      id = R.id.galmelor_version;
      TextView galmelorVersion = ViewBindings.findChildViewById(rootView, id);
      if (galmelorVersion == null) {
        break missingId;
      }

      id = R.id.galmelor_version_label;
      TextView galmelorVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (galmelorVersionLabel == null) {
        break missingId;
      }

      id = R.id.galmelor_version_status;
      TextView galmelorVersionStatus = ViewBindings.findChildViewById(rootView, id);
      if (galmelorVersionStatus == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.sync_info;
      TextView syncInfo = ViewBindings.findChildViewById(rootView, id);
      if (syncInfo == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      id = R.id.tm_toolbar;
      RelativeLayout tmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tmToolbar == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the root to be a
      // ScrollView.
      return new FragmentSettingsInfoTmBinding((ScrollView) rootView, buttonFullSync,
          generalInfoAddress, generalInfoBusiness, generalInfoDevice, generalInfoLocation,
          generalInfoLocationNo, infoDataUsage, infoGateway, infoIpNumber, infoNetMask,
          infoNotification, infoSignalLevel, pingInfo, galmelorVersion, galmelorVersionLabel,
          galmelorVersionStatus, settingsReturn, syncInfo, textviewSettingTitle, tmToolbar,
          userLogin);
    }
    // Turns the numeric id into its full resource name, in the form
    // package:id/general_info_address when that view was the first missing one, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception instead of a binding with null fields, so every field of
    // a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
