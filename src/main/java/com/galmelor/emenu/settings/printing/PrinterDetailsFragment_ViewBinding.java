/*
 * Connects a PrinterDetailsFragment to its layout with ButterKnife. The constructor fills the
 * fragment's view fields, requiring some views and letting others be absent. It then sends clicks
 * on twelve buttons, the printer search and eleven command or cashier buttons, through debounced
 * listeners to one handler, handlePrinterButton, which receives the clicked view. One checkbox
 * gets a long-click listener that calls playSound. The binding keeps its own reference to each of
 * the thirteen views that carry a listener, so unbind can detach them when it runs once after
 * construction.
 */
package com.galmelor.emenu.settings.printing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class PrinterDetailsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null first, so a null value marks the binding as already released.
   */
  public PrinterDetailsFragment target;

  /**
   * Kept alongside target.buttonPrinterSearch so unbind can still detach the listener after the
   * fragment's field is nulled.
   */
  public View viewButtonPrinterSearch;

  public View viewReportDaily;

  public View viewReportMonthly;

  public View viewReportCustom;

  public View viewCommandTest;

  public View viewSetHeader;

  public View viewCommandCancel;

  public View viewSetVat;

  public View viewCommandStatus;

  public View viewReportDailyData;

  public View viewLoginCashier;

  public View viewLogoutCashier;

  public View viewModeSound;

  @UiThread
  public PrinterDetailsFragment_ViewBinding(final PrinterDetailsFragment target, View source) {
    this.target = target;

    // Reused for each button lookup below, so every view that carries a listener is also copied
    // into its own field before this local is overwritten.
    View view;
    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.textViewFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'textViewFrom'", TextView.class);
    target.textViewTo = Utils.findRequiredViewAsType(source, R.id.to, "field 'textViewTo'", TextView.class);
    target.printerNameAndStatus = Utils.findRequiredViewAsType(source, R.id.printer_status, "field 'printerNameAndStatus'", TextView.class);
    target.deletePrinter = Utils.findRequiredView(source, R.id.button_printer_delete, "field 'deletePrinter'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.printer_details_scroll_view, "field 'scrollView'", ScrollView.class);
    target.confirmBlock = Utils.findRequiredView(source, R.id.confirm_block, "field 'confirmBlock'");
    target.allRoomsCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_all_rooms, "field 'allRoomsCheckBox'", CheckBox.class);
    target.allTargetsCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_all_targets, "field 'allTargetsCheckBox'", CheckBox.class);
    target.modeBlockLayout = Utils.findRequiredView(source, R.id.mode_block, "field 'modeBlockLayout'");
    // Optional lookups return null instead of throwing when the layout lacks the id, so the
    // fragment must null-check these image views before using them.
    target.modeEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.mode_enable_checkbox, "field 'modeEnableCheckbox'", ImageView.class);
    target.modeItemPlacesEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.mode_item_places_enable_checkbox, "field 'modeItemPlacesEnableCheckbox'", ImageView.class);
    target.modeOnlineDeliveriesEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.mode_online_deliveries_enable_checkbox, "field 'modeOnlineDeliveriesEnableCheckbox'", ImageView.class);
    target.modePrinterOptionsEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.mode_printer_options_enable_checkbox, "field 'modePrinterOptionsEnableCheckbox'", ImageView.class);
    // Plain findViewById also yields null when the view is absent and does no type check; these
    // three blocks and the two delete-layout views are optional as well.
    target.modeItemPlacesBlockLayout = source.findViewById(R.id.mode_item_places_block);
    target.modeOnlineDeliveriesBlockLayout = source.findViewById(R.id.mode_online_deliveries_block);
    target.modePrinterOptionsBlockLayout = source.findViewById(R.id.mode_printer_options_block);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.deletePrinterLayout = source.findViewById(R.id.button_printer_delete_layout);
    target.deletePrinterLayoutSeparator = source.findViewById(R.id.button_printer_delete_separator);
    target.roomsEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.rooms_enable_checkbox, "field 'roomsEnableCheckbox'", ImageView.class);
    target.targetsEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.targets_enable_checkbox, "field 'targetsEnableCheckbox'", ImageView.class);
    target.roomsListLayout = Utils.findRequiredViewAsType(source, R.id.rooms_list_layout, "field 'roomsListLayout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_setting_title, "field 'titleTextView'", TextView.class);
    target.titleTMTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTMTextView'", TextView.class);
    target.allPlacesCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_always, "field 'allPlacesCheckBox'", CheckBox.class);
    target.placesListLayout = Utils.findRequiredViewAsType(source, R.id.places_list_layout, "field 'placesListLayout'", LinearLayout.class);
    target.placeEnableCheckbox = Utils.findOptionalViewAsType(source, R.id.place_enable_checkbox, "field 'placeEnableCheckbox'", ImageView.class);
    target.targetsListLayout = Utils.findRequiredViewAsType(source, R.id.targets_list_layout, "field 'targetsListLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'progressBar'", ProgressBar.class);
    // Only this button is stored in a fragment field and also wired to the shared handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.button_printer_search, "field 'buttonPrinterSearch' and method 'handlePrinterButton'");
    target.buttonPrinterSearch = view;
    viewButtonPrinterSearch = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap issues one printer command, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    // From here on, every command button passes the clicked view to the same handlePrinterButton
    // as the search button, and no fragment field stores these buttons.
    view = Utils.findRequiredView(source, R.id.printer_command_report_daily, "method 'handlePrinterButton'");
    viewReportDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_report_monthly, "method 'handlePrinterButton'");
    viewReportMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_report_custom, "method 'handlePrinterButton'");
    viewReportCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_test, "method 'handlePrinterButton'");
    viewCommandTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_set_header, "method 'handlePrinterButton'");
    viewSetHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_cancel, "method 'handlePrinterButton'");
    viewCommandCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_set_vat, "method 'handlePrinterButton'");
    viewSetVat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_status, "method 'handlePrinterButton'");
    viewCommandStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_command_report_daily_data, "method 'handlePrinterButton'");
    viewReportDailyData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_login_cashier, "method 'handlePrinterButton'");
    viewLoginCashier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_logout_cashier, "method 'handlePrinterButton'");
    viewLogoutCashier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrinterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_mode_sound, "method 'playSound'");
    viewModeSound = view;
    // This is a long click, not a click. If playSound returns true, the press is consumed and no
    // ordinary click follows; if it returns false, the click goes through.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.playSound();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterDetailsFragment target = this.target;
    // Reading target into a local and nulling the field first means a second unbind throws here
    // instead of acting on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy, so a fragment that
    // outlives its view does not keep that view alive.
    target.textViewFrom = null;
    target.textViewTo = null;
    target.printerNameAndStatus = null;
    target.deletePrinter = null;
    target.scrollView = null;
    target.confirmBlock = null;
    target.allRoomsCheckBox = null;
    target.allTargetsCheckBox = null;
    target.modeBlockLayout = null;
    target.modeEnableCheckbox = null;
    target.modeItemPlacesEnableCheckbox = null;
    target.modeOnlineDeliveriesEnableCheckbox = null;
    target.modePrinterOptionsEnableCheckbox = null;
    target.modeItemPlacesBlockLayout = null;
    target.modeOnlineDeliveriesBlockLayout = null;
    target.modePrinterOptionsBlockLayout = null;
    target.viewFlipper = null;
    target.deletePrinterLayout = null;
    target.deletePrinterLayoutSeparator = null;
    target.roomsEnableCheckbox = null;
    target.targetsEnableCheckbox = null;
    target.roomsListLayout = null;
    target.titleTextView = null;
    target.titleTMTextView = null;
    target.allPlacesCheckBox = null;
    target.placesListLayout = null;
    target.placeEnableCheckbox = null;
    target.targetsListLayout = null;
    target.progressBar = null;
    // The search button's fragment field is cleared with the rest; its listener is removed below
    // through viewButtonPrinterSearch.
    target.buttonPrinterSearch = null;

    // Each of these views was found as a required view in the constructor, so it is non-null here;
    // its listener is detached before the reference is dropped.
    viewButtonPrinterSearch.setOnClickListener(null);
    viewButtonPrinterSearch = null;
    viewReportDaily.setOnClickListener(null);
    viewReportDaily = null;
    viewReportMonthly.setOnClickListener(null);
    viewReportMonthly = null;
    viewReportCustom.setOnClickListener(null);
    viewReportCustom = null;
    viewCommandTest.setOnClickListener(null);
    viewCommandTest = null;
    viewSetHeader.setOnClickListener(null);
    viewSetHeader = null;
    viewCommandCancel.setOnClickListener(null);
    viewCommandCancel = null;
    viewSetVat.setOnClickListener(null);
    viewSetVat = null;
    viewCommandStatus.setOnClickListener(null);
    viewCommandStatus = null;
    viewReportDailyData.setOnClickListener(null);
    viewReportDailyData = null;
    viewLoginCashier.setOnClickListener(null);
    viewLoginCashier = null;
    viewLogoutCashier.setOnClickListener(null);
    viewLogoutCashier = null;
    // Only this view carries a long-click listener, so it is cleared with setOnLongClickListener
    // rather than setOnClickListener.
    viewModeSound.setOnLongClickListener(null);
    viewModeSound = null;
  }
}
