/*
 * Binds the network printer settings layout to typed fields, including a nested binding for an
 * included device-item row. inflate creates the tree and hands its root to bind, which finds
 * fourteen required children in a fixed order. For the manually_add_layout id, it finds a plain
 * view and wraps it with that row's own bind, storing the resulting binding rather than the view.
 * If any lookup fails, bind throws with the first missing id's name instead of returning a partly
 * filled binding.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentSettingsPrinterNetworkTmBinding implements ViewBinding {
  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final LinearLayout addManuallyMainLayout;

  @NonNull
  public final Button buttonSettingRefreshDevices;

  @NonNull
  public final ListView connectedUsbPrinterList;

  /**
   * A percent relative layout distinct from rootView even though both have the same type; the
   * lookup skips the root itself, so this must be a descendant.
   */
  @NonNull
  public final PercentRelativeLayout container;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutRefreshContainer;

  /**
   * Holds a binding for the included row rather than a view; the row's own views are reached
   * through this object, and its root through getRoot.
   */
  @NonNull
  public final ListviewSettingsNetworkDeviceItemTmBinding manuallyAddLayout;

  @NonNull
  public final GalmeLorCustomTextView noPrinterToAdd;

  @NonNull
  public final Spinner printerProtocol;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final ImageButton settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewProtocolPort;

  @NonNull
  public final GalmeLorCustomTextView textviewTitle;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Stores views that are already resolved plus the nested row binding; it performs no lookups, so
   * bind is the normal way to get a complete instance.
   */
  public FragmentSettingsPrinterNetworkTmBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull LinearLayout addManuallyMainLayout, @NonNull Button buttonSettingRefreshDevices,
      @NonNull ListView connectedUsbPrinterList, @NonNull PercentRelativeLayout container,
      @NonNull View divider, @NonNull LinearLayout layoutRefreshContainer,
      @NonNull ListviewSettingsNetworkDeviceItemTmBinding manuallyAddLayout,
      @NonNull GalmeLorCustomTextView noPrinterToAdd, @NonNull Spinner printerProtocol,
      @NonNull ProgressBar searchProgress, @NonNull ImageButton settingsReturn,
      @NonNull GalmeLorCustomTextView textviewProtocolPort,
      @NonNull GalmeLorCustomTextView textviewTitle, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.addManuallyMainLayout = addManuallyMainLayout;
    this.buttonSettingRefreshDevices = buttonSettingRefreshDevices;
    this.connectedUsbPrinterList = connectedUsbPrinterList;
    this.container = container;
    this.divider = divider;
    this.layoutRefreshContainer = layoutRefreshContainer;
    this.manuallyAddLayout = manuallyAddLayout;
    this.noPrinterToAdd = noPrinterToAdd;
    this.printerProtocol = printerProtocol;
    this.searchProgress = searchProgress;
    this.settingsReturn = settingsReturn;
    this.textviewProtocolPort = textviewProtocolPort;
    this.textviewTitle = textviewTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrinterNetworkTmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrinterNetworkTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, if any, only supplies layout params, and the
    // explicit addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_printer_network_tm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrinterNetworkTmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and id is updated before each one, so at a break it names the
      // first absent view: missing add_manually_main_layout and search_progress reports
      // add_manually_main_layout.
      id = R.id.add_manually_main_layout;
      LinearLayout addManuallyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (addManuallyMainLayout == null) {
        break missingId;
      }

      id = R.id.button_setting_refresh_devices;
      Button buttonSettingRefreshDevices = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingRefreshDevices == null) {
        break missingId;
      }

      id = R.id.connected_usb_printer_list;
      ListView connectedUsbPrinterList = ViewBindings.findChildViewById(rootView, id);
      if (connectedUsbPrinterList == null) {
        break missingId;
      }

      id = R.id.container;
      PercentRelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // Looked up as a generic View, so any view type under this id passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_refresh_container;
      LinearLayout layoutRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefreshContainer == null) {
        break missingId;
      }

      id = R.id.manually_add_layout;
      // Found as a plain View first, so the null check can break out with this id before the row's
      // own bind is called on it.
      View manuallyAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (manuallyAddLayout == null) {
        break missingId;
      }
      // Wraps the found row view in its own binding; nothing from that call flows into id, so any
      // missing-view message from this block names only ids of this layout.
      ListviewSettingsNetworkDeviceItemTmBinding binding_manuallyAddLayout = ListviewSettingsNetworkDeviceItemTmBinding.bind(manuallyAddLayout);

      id = R.id.no_printer_to_add;
      GalmeLorCustomTextView noPrinterToAdd = ViewBindings.findChildViewById(rootView, id);
      if (noPrinterToAdd == null) {
        break missingId;
      }

      id = R.id.printer_protocol;
      Spinner printerProtocol = ViewBindings.findChildViewById(rootView, id);
      if (printerProtocol == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.settings_return;
      ImageButton settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.textview_protocol_port;
      GalmeLorCustomTextView textviewProtocolPort = ViewBindings.findChildViewById(rootView, id);
      if (textviewProtocolPort == null) {
        break missingId;
      }

      id = R.id.textview_title;
      GalmeLorCustomTextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root must be a PercentRelativeLayout for this cast,
      // and the row is passed as its binding, not as the raw view.
      return new FragmentSettingsPrinterNetworkTmBinding((PercentRelativeLayout) rootView,
          addManuallyMainLayout, buttonSettingRefreshDevices, connectedUsbPrinterList, container,
          divider, layoutRefreshContainer, binding_manuallyAddLayout, noPrinterToAdd,
          printerProtocol, searchProgress, settingsReturn, textviewProtocolPort, textviewTitle,
          topLayout);
    }
    // Resolves the failing id to its resource name, in the form package:id/divider, for the
    // NullPointerException message; no binding is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
