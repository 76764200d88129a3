/*
 * Wraps the view tree inflated from R.layout.fragment_settings_printer_details_tm in a holder
 * whose public final fields point at its named descendant views, so callers reach each view
 * through a field instead of searching by id. Creation goes through inflate, which builds the tree
 * from the layout resource and may add it to a parent, and then through bind. Bind looks up each
 * required id under the root and passes the found views, in one fixed order, to the constructor.
 * If any id is absent from the tree, binding stops with a NullPointerException naming that
 * resource, and no partly filled holder is returned. The holder keeps no other state, registers no
 * listeners and changes no view property.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

/**
 * Implements ViewBinding, whose only method is getRoot; every other member is a reference into one
 * view tree, so an instance belongs to the tree it was bound from. Binding the same root twice
 * gives two holders whose fields point at the same view objects, because bind stores the views it
 * finds rather than new ones. Nothing in the class registers listeners, sets adapters or reads
 * view state; all behaviour for these views belongs to the caller.
 */
public final class FragmentSettingsPrinterDetailsTmBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is filled from the rootView parameter after bind casts that view to
   * RelativeLayout, and getRoot returns it unchanged. A root of any other class makes bind fail
   * with a ClassCastException, and that failure comes only after every id lookup has already
   * passed.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Separator fields such as this one are typed as plain View, so they carry no text or checked
   * state and matter only for visibility and layout. Nothing here links a separator to the section
   * it sits beside, so a caller that hides a section has to hide the matching separator field as
   * well.
   */
  @NonNull
  public final View advanceTopSeparator;

  /**
   * The two delete-confirmation fields are Button instances, while buttonPrinterDelete below is a
   * GalmeLorCustomTextView despite its name. Code that handles all three together can only call
   * members they share through View or TextView, such as setOnClickListener, setVisibility or
   * setText.
   */
  @NonNull
  public final Button buttonCancelDelete;

  @NonNull
  public final Button buttonConfirmDelete;

  /**
   * Rows made of a text view, an image, a RelativeLayout and a separator (this delete row, the
   * search row and most printerCommand rows) are bound as four independent fields. Changing the
   * visibility of one field affects only that view, unless the layout nests the others inside it,
   * so hiding a whole row safely means setting every part of it.
   */
  @NonNull
  public final GalmeLorCustomTextView buttonPrinterDelete;

  @NonNull
  public final ImageView buttonPrinterDeleteImage;

  @NonNull
  public final RelativeLayout buttonPrinterDeleteLayout;

  @NonNull
  public final View buttonPrinterDeleteSeparator;

  @NonNull
  public final GalmeLorCustomTextView buttonPrinterSearch;

  /**
   * The all-rooms and all-targets boxes are separate fields from roomsListLayout and
   * targetsListLayout. This class keeps no link between a master box and a list, so any select-all
   * or clear-all behaviour has to be written by the caller.
   */
  @NonNull
  public final CheckBox checkboxAllRooms;

  @NonNull
  public final CheckBox checkboxAllTargets;

  /**
   * Each CheckBox field is found by id alone. Its starting checked state comes from the layout's
   * attributes at inflation, and nothing here reads or writes it, so a caller restoring saved
   * settings must set each box after binding. Otherwise the screen shows the layout defaults.
   */
  @NonNull
  public final CheckBox checkboxAlways;

  @NonNull
  public final CheckBox checkboxAutoDelivery;

  @NonNull
  public final CheckBox checkboxBarcode;

  @NonNull
  public final CheckBox checkboxCashierName;

  @NonNull
  public final CheckBox checkboxDisableTaxId;

  @NonNull
  public final CheckBox checkboxDiscountLine;

  @NonNull
  public final CheckBox checkboxFoodAlert;

  /**
   * checkboxGetPrinterInfo and checkboxGetPrinterResponse come from different ids and are
   * different objects. Reading or setting one never affects the other, even though their names
   * differ by only one word.
   */
  @NonNull
  public final CheckBox checkboxGetPrinterInfo;

  @NonNull
  public final CheckBox checkboxGetPrinterResponse;

  @NonNull
  public final CheckBox checkboxHotelReceipt;

  @NonNull
  public final CheckBox checkboxIngredientNewLine;

  @NonNull
  public final CheckBox checkboxKitchenGroupItem;

  @NonNull
  public final CheckBox checkboxLineBetween;

  /**
   * The checkboxMode fields form one alphabetical run from checkboxModeBar to checkboxModeTrial.
   * The same alphabetical order is kept in the field list, the constructor parameters, the
   * assignments and the bind lookups. This lets a maintainer line the four places up when adding
   * or removing a view.
   */
  @NonNull
  public final CheckBox checkboxModeBar;

  /**
   * checkboxModeBar2 and checkboxModeKitchen2 come from ids ending in a digit, checkbox_mode_bar2
   * and checkbox_mode_kitchen2. The field name keeps the digit with no separator, so a search in
   * the layout for either field must use exactly those ids.
   */
  @NonNull
  public final CheckBox checkboxModeBar2;

  @NonNull
  public final CheckBox checkboxModeColdKitchen;

  @NonNull
  public final CheckBox checkboxModeConfectionery;

  @NonNull
  public final CheckBox checkboxModeDelivery;

  @NonNull
  public final CheckBox checkboxModeDrawer;

  @NonNull
  public final CheckBox checkboxModeFiscal;

  @NonNull
  public final CheckBox checkboxModeHotKitchen;

  @NonNull
  public final CheckBox checkboxModeIceCreamStand;

  @NonNull
  public final CheckBox checkboxModeInvoice;

  @NonNull
  public final CheckBox checkboxModeKitchen2;

  @NonNull
  public final CheckBox checkboxModeLargeFont;

  @NonNull
  public final CheckBox checkboxModePaymax;

  @NonNull
  public final CheckBox checkboxModePizza;

  @NonNull
  public final CheckBox checkboxModeReceipt;

  @NonNull
  public final CheckBox checkboxModeRefund;

  @NonNull
  public final CheckBox checkboxModeShortReceiptNo;

  @NonNull
  public final CheckBox checkboxModeSound;

  @NonNull
  public final CheckBox checkboxModeStock;

  @NonNull
  public final CheckBox checkboxModeTrial;

  /**
   * checkboxNoteOnReceipt and the checkboxPrint fields after it are plain CheckBoxes like the mode
   * fields. At runtime nothing tells a mode flag from a print flag; the grouping exists only in
   * the names, so code that walks one group must list its fields explicitly.
   */
  @NonNull
  public final CheckBox checkboxNoteOnReceipt;

  @NonNull
  public final CheckBox checkboxPrintCashReportEntry;

  @NonNull
  public final CheckBox checkboxPrintCompleted;

  @NonNull
  public final CheckBox checkboxPrintDepositConfirmation;

  @NonNull
  public final CheckBox checkboxPrintDirectbistro;

  @NonNull
  public final CheckBox checkboxPrintKekemeke;

  @NonNull
  public final CheckBox checkboxPrintLogo;

  @NonNull
  public final CheckBox checkboxPrintModifyStatuses;

  @NonNull
  public final CheckBox checkboxPrintNonFiscalOldFormat;

  @NonNull
  public final CheckBox checkboxPrintPoints;

  @NonNull
  public final CheckBox checkboxPrintReports;

  @NonNull
  public final CheckBox checkboxPrintTax;

  @NonNull
  public final CheckBox checkboxPrintTip;

  /**
   * checkboxPrinterName comes after checkboxPrintTip because of ordinal character order. In the
   * field names the capital T (84) sorts before the lowercase e (101) of Printer. In the ids,
   * checkbox_print_tip against checkbox_printer_name, the underscore (95) also sorts before e
   * (101), so both spellings give the same order.
   */
  @NonNull
  public final CheckBox checkboxPrinterName;

  /**
   * This is the last CheckBox looked up in bind. When several boxes are absent from the layout,
   * the exception names the earliest absent id in lookup order. This one is reported only when
   * every id before it was found.
   */
  @NonNull
  public final CheckBox checkboxUnavailableForNotifications;

  /**
   * The four checkboxes separators follow all the checkbox fields because checkboxes sorts after
   * checkbox plus a capital letter: e (101) is greater than any capital, including the U (85) of
   * Unavailable. Bind uses the same order, so an absent checkbox id is reported before an absent
   * separator id.
   */
  @NonNull
  public final View checkboxesItemPlacesSeparator;

  @NonNull
  public final View checkboxesOnlineDeliveriesSeparator;

  @NonNull
  public final View checkboxesPrinterOptionsSeparator;

  @NonNull
  public final View checkboxesSeparator;

  /**
   * Container fields such as this RelativeLayout are exposed next to the views that may sit inside
   * them. Because bind searches the whole tree under the root, a view's field is found whether or
   * not that view lies inside this container, and moving a view between containers in the layout
   * leaves this class unchanged.
   */
  @NonNull
  public final RelativeLayout confirmBlock;

  /**
   * customReportLabel is a GalmeLorCustomTextView while printerCommandReportCustom is a Button.
   * The two are unrelated objects from different ids, so changing the text of one does not change
   * the other.
   */
  @NonNull
  public final GalmeLorCustomTextView customReportLabel;

  /**
   * datesLayout and the from and to fields each have their own lookup. Renaming any one of those
   * ids in the layout breaks only that lookup, but the failed lookup still stops the whole bind
   * with an exception.
   */
  @NonNull
  public final RelativeLayout datesLayout;

  /**
   * The field named from is a GalmeLorCustomTextView found under R.id.from. Java accepts it as a
   * name because from is not a reserved word.
   */
  @NonNull
  public final GalmeLorCustomTextView from;

  @NonNull
  public final ImageView fromImage;

  @NonNull
  public final GalmeLorCustomTextView fromTitle;

  /**
   * mainInfoSeparator is another bare View. Like every separator here it is required by bind, so
   * deleting it from the layout breaks binding even though no code logic depends on it.
   */
  @NonNull
  public final View mainInfoSeparator;

  /**
   * modeBlock is a LinearLayout, while the title rows next to it are RelativeLayouts. Code that
   * adds children to it or sets their LayoutParams must use LinearLayout.LayoutParams; params
   * built for another container class are not the right type for this parent.
   */
  @NonNull
  public final LinearLayout modeBlock;

  /**
   * Although its id ends in checkbox, modeEnableCheckbox is an ImageView. It has no isChecked or
   * setChecked, so any on/off state it displays must be kept by the caller and shown by changing
   * its image.
   */
  @NonNull
  public final ImageView modeEnableCheckbox;

  /**
   * The item places, online deliveries and printer options sections repeat the mode section's
   * pattern of block, enable image, title and title layout. Code written for one section can serve
   * another by being given that section's four fields, since all four sections use matching view
   * types.
   */
  @NonNull
  public final LinearLayout modeItemPlacesBlock;

  @NonNull
  public final ImageView modeItemPlacesEnableCheckbox;

  @NonNull
  public final GalmeLorCustomTextView modeItemPlacesTitle;

  @NonNull
  public final RelativeLayout modeItemPlacesTitleLayout;

  @NonNull
  public final LinearLayout modeOnlineDeliveriesBlock;

  @NonNull
  public final ImageView modeOnlineDeliveriesEnableCheckbox;

  @NonNull
  public final GalmeLorCustomTextView modeOnlineDeliveriesTitle;

  @NonNull
  public final RelativeLayout modeOnlineDeliveriesTitleLayout;

  @NonNull
  public final LinearLayout modePrinterOptionsBlock;

  @NonNull
  public final ImageView modePrinterOptionsEnableCheckbox;

  @NonNull
  public final GalmeLorCustomTextView modePrinterOptionsTitle;

  @NonNull
  public final RelativeLayout modePrinterOptionsTitleLayout;

  @NonNull
  public final GalmeLorCustomTextView modeTitle;

  @NonNull
  public final RelativeLayout modeTitleLayout;

  /**
   * moreBelowOptionsSeparator and moreOptionsTopSeparator sit on either side of the more-options
   * row by name only. As plain Views they follow whatever order the layout gives them.
   */
  @NonNull
  public final View moreBelowOptionsSeparator;

  /**
   * moreOptions is a text view and moreOptionsLayout its RelativeLayout. A caller that expands or
   * collapses other views from this row has to toggle those views' fields itself, because neither
   * field holds any expanded state.
   */
  @NonNull
  public final GalmeLorCustomTextView moreOptions;

  @NonNull
  public final RelativeLayout moreOptionsLayout;

  @NonNull
  public final View moreOptionsTopSeparator;

  /**
   * periodicReportContainer is a RelativeLayout bound like the others. Its children with ids, if
   * any, are reached through their own fields rather than through this container.
   */
  @NonNull
  public final RelativeLayout periodicReportContainer;

  /**
   * placeEnableCheckbox, like the mode, rooms and targets enable fields, is an ImageView, so it
   * has no checked state. Any toggle logic must live in the caller.
   */
  @NonNull
  public final ImageView placeEnableCheckbox;

  @NonNull
  public final GalmeLorCustomTextView placeTitle;

  @NonNull
  public final RelativeLayout placeTitleLayout;

  @NonNull
  public final View placesLayoutSeparator;

  /**
   * placesListLayout is a LinearLayout container. Views added to it at runtime are not fields
   * here; bind looks up only the fixed ids in this class, so the caller must keep its own
   * references to dynamic rows.
   */
  @NonNull
  public final LinearLayout placesListLayout;

  @NonNull
  public final GalmeLorCustomTextView printerCommandCancel;

  @NonNull
  public final ImageView printerCommandCancelImage;

  @NonNull
  public final RelativeLayout printerCommandCancelLayout;

  @NonNull
  public final View printerCommandCancelSeparator;

  /**
   * printerCommandReportCustom is a Button, unlike most printerCommand fields, which are
   * GalmeLorCustomTextViews. Loops over command views therefore have to work through a shared
   * supertype such as TextView.
   */
  @NonNull
  public final Button printerCommandReportCustom;

  /**
   * printerCommandReportDaily has an image field but no layout or separator field of its own,
   * while the monthly row has all four. Code that walks the command rows as groups of four needs a
   * special case here.
   */
  @NonNull
  public final GalmeLorCustomTextView printerCommandReportDaily;

  /**
   * printerCommandReportDailyData is a Button with its own layout and separator fields. It is a
   * separate row from printerCommandReportDaily, not part of it.
   */
  @NonNull
  public final Button printerCommandReportDailyData;

  @NonNull
  public final RelativeLayout printerCommandReportDailyDataLayout;

  @NonNull
  public final View printerCommandReportDailyDataSeparator;

  @NonNull
  public final ImageView printerCommandReportDailyImage;

  @NonNull
  public final GalmeLorCustomTextView printerCommandReportMonthly;

  @NonNull
  public final ImageView printerCommandReportMonthlyImage;

  @NonNull
  public final RelativeLayout printerCommandReportMonthlyLayout;

  @NonNull
  public final View printerCommandReportMonthlySeparator;

  @NonNull
  public final GalmeLorCustomTextView printerCommandSetHeader;

  @NonNull
  public final ImageView printerCommandSetHeaderImage;

  @NonNull
  public final RelativeLayout printerCommandSetHeaderLayout;

  @NonNull
  public final View printerCommandSetHeaderSeparator;

  @NonNull
  public final GalmeLorCustomTextView printerCommandSetVat;

  @NonNull
  public final ImageView printerCommandSetVatImage;

  @NonNull
  public final RelativeLayout printerCommandSetVatLayout;

  @NonNull
  public final View printerCommandSetVatSeparator;

  /**
   * printerCommandStatus is a Button, printerStatus a GalmeLorCustomTextView and
   * spinnerSettingPrinterStatus a Spinner. Because the three types differ, passing one where
   * another is expected fails to compile as soon as a type-specific method is called.
   */
  @NonNull
  public final Button printerCommandStatus;

  @NonNull
  public final GalmeLorCustomTextView printerCommandTest;

  @NonNull
  public final ImageView printerCommandTestImage;

  @NonNull
  public final RelativeLayout printerCommandTestLayout;

  @NonNull
  public final View printerCommandTestSeparator;

  /**
   * printerDetailsScrollView is a ScrollView, and Android allows a ScrollView only one direct
   * child. Any content added to it at runtime must therefore go into that child, not into the
   * ScrollView itself.
   */
  @NonNull
  public final ScrollView printerDetailsScrollView;

  /**
   * printerGeneralInfoContainer is a LinearLayout. As with modeBlock, children added to it need
   * LinearLayout.LayoutParams.
   */
  @NonNull
  public final LinearLayout printerGeneralInfoContainer;

  /**
   * The login and logout cashier rows follow the four-field pattern of text, image, layout and
   * separator. Hiding one row fully means setting the visibility of all four of its fields.
   */
  @NonNull
  public final GalmeLorCustomTextView printerLoginCashier;

  @NonNull
  public final ImageView printerLoginCashierImage;

  @NonNull
  public final RelativeLayout printerLoginCashierLayout;

  @NonNull
  public final View printerLoginCashierSeparator;

  @NonNull
  public final GalmeLorCustomTextView printerLogoutCashier;

  @NonNull
  public final ImageView printerLogoutCashierImage;

  @NonNull
  public final RelativeLayout printerLogoutCashierLayout;

  @NonNull
  public final View printerLogoutCashierSeparator;

  @NonNull
  public final ImageView printerSearchImage;

  @NonNull
  public final RelativeLayout printerSearchLayout;

  @NonNull
  public final View printerSearchSeparator;

  /**
   * printerStatus and printerStatusStatic are both GalmeLorCustomTextView. Swapping them in the
   * constructor call or in caller code would still compile, so their order has to be checked by
   * eye.
   */
  @NonNull
  public final GalmeLorCustomTextView printerStatus;

  @NonNull
  public final GalmeLorCustomTextView printerStatusStatic;

  @NonNull
  public final View printerStatusTopSeparator;

  @NonNull
  public final View protocolSeparator;

  /**
   * remove is an ImageView found under R.id.remove. It has no built-in button behaviour, so clicks
   * on it work only through a listener set by the caller.
   */
  @NonNull
  public final ImageView remove;

  /**
   * roomsEnableCheckbox and targetsEnableCheckbox are ImageViews like placeEnableCheckbox, and
   * their lists, roomsListLayout and targetsListLayout, are LinearLayouts, so the rules for
   * placeEnableCheckbox and placesListLayout apply to them too.
   */
  @NonNull
  public final ImageView roomsEnableCheckbox;

  @NonNull
  public final LinearLayout roomsListLayout;

  @NonNull
  public final GalmeLorCustomTextView roomsTitle;

  @NonNull
  public final RelativeLayout roomsTitleLayout;

  @NonNull
  public final View roomsTopSeparator;

  /**
   * searchProgress is a ProgressBar whose visibility and progress come only from the layout until
   * the caller changes them. Nothing here starts or stops it.
   */
  @NonNull
  public final ProgressBar searchProgress;

  /**
   * settingsReturn is an ImageButton, so it is clickable by default, but it only acts when the
   * caller registers a listener on it.
   */
  @NonNull
  public final ImageButton settingsReturn;

  /**
   * None of the three Spinner fields gets an adapter or a selection here. Each shows no entries
   * until the caller supplies an adapter, and reading a selection before that gives no item.
   */
  @NonNull
  public final Spinner spinnerSettingPrinterProtocol;

  /**
   * The label for each spinner is a separate GalmeLorCustomTextView. Hiding a spinner without its
   * label leaves the label on screen.
   */
  @NonNull
  public final GalmeLorCustomTextView spinnerSettingPrinterProtocolLabel;

  @NonNull
  public final Spinner spinnerSettingPrinterResetNumbering;

  @NonNull
  public final GalmeLorCustomTextView spinnerSettingPrinterResetNumberingLabel;

  /**
   * spinnerSettingPrinterResetNumberingSeparator belongs to the reset numbering spinner by name
   * only, but it is still required by bind, like every other separator field.
   */
  @NonNull
  public final View spinnerSettingPrinterResetNumberingSeparator;

  @NonNull
  public final Spinner spinnerSettingPrinterStatus;

  /**
   * statusPrinterContainer is a RelativeLayout. It is distinct from printerStatus and from the
   * status spinner, which are found by their own ids.
   */
  @NonNull
  public final RelativeLayout statusPrinterContainer;

  @NonNull
  public final ImageView targetsEnableCheckbox;

  @NonNull
  public final LinearLayout targetsListLayout;

  @NonNull
  public final GalmeLorCustomTextView targetsTitle;

  @NonNull
  public final RelativeLayout targetsTitleLayout;

  @NonNull
  public final View targetsTopSeparator;

  /**
   * textviewRefundQuestion is a GalmeLorCustomTextView. Its text comes from the layout unless the
   * caller sets it.
   */
  @NonNull
  public final GalmeLorCustomTextView textviewRefundQuestion;

  /**
   * textviewSettingTitle and textviewTitle share a type, so mixing them up compiles; they are told
   * apart only by field name and id.
   */
  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  @NonNull
  public final GalmeLorCustomTextView textviewTitle;

  @NonNull
  public final GalmeLorCustomTextView to;

  @NonNull
  public final ImageView toImage;

  @NonNull
  public final GalmeLorCustomTextView toTitle;

  /**
   * topLayout is a RelativeLayout distinct from the root. It is found like any descendant, so it
   * must have its own id in the layout.
   */
  @NonNull
  public final RelativeLayout topLayout;

  /**
   * viewFlipper is a ViewFlipper, which shows one child at a time. This class never chooses the
   * displayed child or starts flipping, so the first child shown is whatever the layout and the
   * widget's defaults give.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  public FragmentSettingsPrinterDetailsTmBinding(@NonNull RelativeLayout rootView,
      @NonNull View advanceTopSeparator, @NonNull Button buttonCancelDelete,
      @NonNull Button buttonConfirmDelete, @NonNull GalmeLorCustomTextView buttonPrinterDelete,
      @NonNull ImageView buttonPrinterDeleteImage,
      @NonNull RelativeLayout buttonPrinterDeleteLayout,
      @NonNull View buttonPrinterDeleteSeparator, @NonNull GalmeLorCustomTextView buttonPrinterSearch,
      @NonNull CheckBox checkboxAllRooms, @NonNull CheckBox checkboxAllTargets,
      @NonNull CheckBox checkboxAlways, @NonNull CheckBox checkboxAutoDelivery,
      @NonNull CheckBox checkboxBarcode, @NonNull CheckBox checkboxCashierName,
      @NonNull CheckBox checkboxDisableTaxId, @NonNull CheckBox checkboxDiscountLine,
      @NonNull CheckBox checkboxFoodAlert, @NonNull CheckBox checkboxGetPrinterInfo,
      @NonNull CheckBox checkboxGetPrinterResponse, @NonNull CheckBox checkboxHotelReceipt,
      @NonNull CheckBox checkboxIngredientNewLine, @NonNull CheckBox checkboxKitchenGroupItem,
      @NonNull CheckBox checkboxLineBetween, @NonNull CheckBox checkboxModeBar,
      @NonNull CheckBox checkboxModeBar2, @NonNull CheckBox checkboxModeColdKitchen,
      @NonNull CheckBox checkboxModeConfectionery, @NonNull CheckBox checkboxModeDelivery,
      @NonNull CheckBox checkboxModeDrawer, @NonNull CheckBox checkboxModeFiscal,
      @NonNull CheckBox checkboxModeHotKitchen, @NonNull CheckBox checkboxModeIceCreamStand,
      @NonNull CheckBox checkboxModeInvoice, @NonNull CheckBox checkboxModeKitchen2,
      @NonNull CheckBox checkboxModeLargeFont, @NonNull CheckBox checkboxModePaymax,
      @NonNull CheckBox checkboxModePizza, @NonNull CheckBox checkboxModeReceipt,
      @NonNull CheckBox checkboxModeRefund, @NonNull CheckBox checkboxModeShortReceiptNo,
      @NonNull CheckBox checkboxModeSound, @NonNull CheckBox checkboxModeStock,
      @NonNull CheckBox checkboxModeTrial, @NonNull CheckBox checkboxNoteOnReceipt,
      @NonNull CheckBox checkboxPrintCashReportEntry, @NonNull CheckBox checkboxPrintCompleted,
      @NonNull CheckBox checkboxPrintDepositConfirmation,
      @NonNull CheckBox checkboxPrintDirectbistro, @NonNull CheckBox checkboxPrintKekemeke,
      @NonNull CheckBox checkboxPrintLogo, @NonNull CheckBox checkboxPrintModifyStatuses,
      @NonNull CheckBox checkboxPrintNonFiscalOldFormat, @NonNull CheckBox checkboxPrintPoints,
      @NonNull CheckBox checkboxPrintReports, @NonNull CheckBox checkboxPrintTax,
      @NonNull CheckBox checkboxPrintTip, @NonNull CheckBox checkboxPrinterName,
      @NonNull CheckBox checkboxUnavailableForNotifications,
      @NonNull View checkboxesItemPlacesSeparator,
      @NonNull View checkboxesOnlineDeliveriesSeparator,
      @NonNull View checkboxesPrinterOptionsSeparator, @NonNull View checkboxesSeparator,
      @NonNull RelativeLayout confirmBlock, @NonNull GalmeLorCustomTextView customReportLabel,
      @NonNull RelativeLayout datesLayout, @NonNull GalmeLorCustomTextView from,
      @NonNull ImageView fromImage, @NonNull GalmeLorCustomTextView fromTitle,
      @NonNull View mainInfoSeparator, @NonNull LinearLayout modeBlock,
      @NonNull ImageView modeEnableCheckbox, @NonNull LinearLayout modeItemPlacesBlock,
      @NonNull ImageView modeItemPlacesEnableCheckbox,
      @NonNull GalmeLorCustomTextView modeItemPlacesTitle,
      @NonNull RelativeLayout modeItemPlacesTitleLayout,
      @NonNull LinearLayout modeOnlineDeliveriesBlock,
      @NonNull ImageView modeOnlineDeliveriesEnableCheckbox,
      @NonNull GalmeLorCustomTextView modeOnlineDeliveriesTitle,
      @NonNull RelativeLayout modeOnlineDeliveriesTitleLayout,
      @NonNull LinearLayout modePrinterOptionsBlock,
      @NonNull ImageView modePrinterOptionsEnableCheckbox,
      @NonNull GalmeLorCustomTextView modePrinterOptionsTitle,
      @NonNull RelativeLayout modePrinterOptionsTitleLayout,
      @NonNull GalmeLorCustomTextView modeTitle, @NonNull RelativeLayout modeTitleLayout,
      @NonNull View moreBelowOptionsSeparator, @NonNull GalmeLorCustomTextView moreOptions,
      @NonNull RelativeLayout moreOptionsLayout, @NonNull View moreOptionsTopSeparator,
      @NonNull RelativeLayout periodicReportContainer, @NonNull ImageView placeEnableCheckbox,
      @NonNull GalmeLorCustomTextView placeTitle, @NonNull RelativeLayout placeTitleLayout,
      @NonNull View placesLayoutSeparator, @NonNull LinearLayout placesListLayout,
      @NonNull GalmeLorCustomTextView printerCommandCancel,
      @NonNull ImageView printerCommandCancelImage,
      @NonNull RelativeLayout printerCommandCancelLayout,
      @NonNull View printerCommandCancelSeparator, @NonNull Button printerCommandReportCustom,
      @NonNull GalmeLorCustomTextView printerCommandReportDaily,
      @NonNull Button printerCommandReportDailyData,
      @NonNull RelativeLayout printerCommandReportDailyDataLayout,
      @NonNull View printerCommandReportDailyDataSeparator,
      @NonNull ImageView printerCommandReportDailyImage,
      @NonNull GalmeLorCustomTextView printerCommandReportMonthly,
      @NonNull ImageView printerCommandReportMonthlyImage,
      @NonNull RelativeLayout printerCommandReportMonthlyLayout,
      @NonNull View printerCommandReportMonthlySeparator,
      @NonNull GalmeLorCustomTextView printerCommandSetHeader,
      @NonNull ImageView printerCommandSetHeaderImage,
      @NonNull RelativeLayout printerCommandSetHeaderLayout,
      @NonNull View printerCommandSetHeaderSeparator,
      @NonNull GalmeLorCustomTextView printerCommandSetVat,
      @NonNull ImageView printerCommandSetVatImage,
      @NonNull RelativeLayout printerCommandSetVatLayout,
      @NonNull View printerCommandSetVatSeparator, @NonNull Button printerCommandStatus,
      @NonNull GalmeLorCustomTextView printerCommandTest,
      @NonNull ImageView printerCommandTestImage,
      @NonNull RelativeLayout printerCommandTestLayout,
      @NonNull View printerCommandTestSeparator, @NonNull ScrollView printerDetailsScrollView,
      @NonNull LinearLayout printerGeneralInfoContainer,
      @NonNull GalmeLorCustomTextView printerLoginCashier,
      @NonNull ImageView printerLoginCashierImage,
      @NonNull RelativeLayout printerLoginCashierLayout,
      @NonNull View printerLoginCashierSeparator,
      @NonNull GalmeLorCustomTextView printerLogoutCashier,
      @NonNull ImageView printerLogoutCashierImage,
      @NonNull RelativeLayout printerLogoutCashierLayout,
      @NonNull View printerLogoutCashierSeparator, @NonNull ImageView printerSearchImage,
      @NonNull RelativeLayout printerSearchLayout, @NonNull View printerSearchSeparator,
      @NonNull GalmeLorCustomTextView printerStatus,
      @NonNull GalmeLorCustomTextView printerStatusStatic,
      @NonNull View printerStatusTopSeparator, @NonNull View protocolSeparator,
      @NonNull ImageView remove, @NonNull ImageView roomsEnableCheckbox,
      @NonNull LinearLayout roomsListLayout, @NonNull GalmeLorCustomTextView roomsTitle,
      @NonNull RelativeLayout roomsTitleLayout, @NonNull View roomsTopSeparator,
      @NonNull ProgressBar searchProgress, @NonNull ImageButton settingsReturn,
      @NonNull Spinner spinnerSettingPrinterProtocol,
      @NonNull GalmeLorCustomTextView spinnerSettingPrinterProtocolLabel,
      @NonNull Spinner spinnerSettingPrinterResetNumbering,
      @NonNull GalmeLorCustomTextView spinnerSettingPrinterResetNumberingLabel,
      @NonNull View spinnerSettingPrinterResetNumberingSeparator,
      @NonNull Spinner spinnerSettingPrinterStatus,
      @NonNull RelativeLayout statusPrinterContainer, @NonNull ImageView targetsEnableCheckbox,
      @NonNull LinearLayout targetsListLayout, @NonNull GalmeLorCustomTextView targetsTitle,
      @NonNull RelativeLayout targetsTitleLayout, @NonNull View targetsTopSeparator,
      @NonNull GalmeLorCustomTextView textviewRefundQuestion,
      @NonNull GalmeLorCustomTextView textviewSettingTitle,
      @NonNull GalmeLorCustomTextView textviewTitle, @NonNull GalmeLorCustomTextView to,
      @NonNull ImageView toImage, @NonNull GalmeLorCustomTextView toTitle,
      @NonNull RelativeLayout topLayout, @NonNull ViewFlipper viewFlipper) {
    // The parameter rootView is stored under the field name rootLayout, the only parameter whose
    // name differs from its field. getRoot reads this field.
    this.rootLayout = rootView;
    this.advanceTopSeparator = advanceTopSeparator;
    this.buttonCancelDelete = buttonCancelDelete;
    this.buttonConfirmDelete = buttonConfirmDelete;
    this.buttonPrinterDelete = buttonPrinterDelete;
    this.buttonPrinterDeleteImage = buttonPrinterDeleteImage;
    this.buttonPrinterDeleteLayout = buttonPrinterDeleteLayout;
    this.buttonPrinterDeleteSeparator = buttonPrinterDeleteSeparator;
    this.buttonPrinterSearch = buttonPrinterSearch;
    this.checkboxAllRooms = checkboxAllRooms;
    this.checkboxAllTargets = checkboxAllTargets;
    this.checkboxAlways = checkboxAlways;
    this.checkboxAutoDelivery = checkboxAutoDelivery;
    this.checkboxBarcode = checkboxBarcode;
    this.checkboxCashierName = checkboxCashierName;
    this.checkboxDisableTaxId = checkboxDisableTaxId;
    this.checkboxDiscountLine = checkboxDiscountLine;
    this.checkboxFoodAlert = checkboxFoodAlert;
    this.checkboxGetPrinterInfo = checkboxGetPrinterInfo;
    this.checkboxGetPrinterResponse = checkboxGetPrinterResponse;
    this.checkboxHotelReceipt = checkboxHotelReceipt;
    this.checkboxIngredientNewLine = checkboxIngredientNewLine;
    this.checkboxKitchenGroupItem = checkboxKitchenGroupItem;
    this.checkboxLineBetween = checkboxLineBetween;
    this.checkboxModeBar = checkboxModeBar;
    this.checkboxModeBar2 = checkboxModeBar2;
    this.checkboxModeColdKitchen = checkboxModeColdKitchen;
    this.checkboxModeConfectionery = checkboxModeConfectionery;
    this.checkboxModeDelivery = checkboxModeDelivery;
    this.checkboxModeDrawer = checkboxModeDrawer;
    this.checkboxModeFiscal = checkboxModeFiscal;
    this.checkboxModeHotKitchen = checkboxModeHotKitchen;
    this.checkboxModeIceCreamStand = checkboxModeIceCreamStand;
    this.checkboxModeInvoice = checkboxModeInvoice;
    this.checkboxModeKitchen2 = checkboxModeKitchen2;
    this.checkboxModeLargeFont = checkboxModeLargeFont;
    this.checkboxModePaymax = checkboxModePaymax;
    this.checkboxModePizza = checkboxModePizza;
    this.checkboxModeReceipt = checkboxModeReceipt;
    this.checkboxModeRefund = checkboxModeRefund;
    this.checkboxModeShortReceiptNo = checkboxModeShortReceiptNo;
    this.checkboxModeSound = checkboxModeSound;
    this.checkboxModeStock = checkboxModeStock;
    this.checkboxModeTrial = checkboxModeTrial;
    this.checkboxNoteOnReceipt = checkboxNoteOnReceipt;
    this.checkboxPrintCashReportEntry = checkboxPrintCashReportEntry;
    this.checkboxPrintCompleted = checkboxPrintCompleted;
    this.checkboxPrintDepositConfirmation = checkboxPrintDepositConfirmation;
    this.checkboxPrintDirectbistro = checkboxPrintDirectbistro;
    this.checkboxPrintKekemeke = checkboxPrintKekemeke;
    this.checkboxPrintLogo = checkboxPrintLogo;
    this.checkboxPrintModifyStatuses = checkboxPrintModifyStatuses;
    this.checkboxPrintNonFiscalOldFormat = checkboxPrintNonFiscalOldFormat;
    this.checkboxPrintPoints = checkboxPrintPoints;
    this.checkboxPrintReports = checkboxPrintReports;
    this.checkboxPrintTax = checkboxPrintTax;
    this.checkboxPrintTip = checkboxPrintTip;
    this.checkboxPrinterName = checkboxPrinterName;
    this.checkboxUnavailableForNotifications = checkboxUnavailableForNotifications;
    this.checkboxesItemPlacesSeparator = checkboxesItemPlacesSeparator;
    this.checkboxesOnlineDeliveriesSeparator = checkboxesOnlineDeliveriesSeparator;
    this.checkboxesPrinterOptionsSeparator = checkboxesPrinterOptionsSeparator;
    this.checkboxesSeparator = checkboxesSeparator;
    this.confirmBlock = confirmBlock;
    this.customReportLabel = customReportLabel;
    this.datesLayout = datesLayout;
    this.from = from;
    this.fromImage = fromImage;
    this.fromTitle = fromTitle;
    this.mainInfoSeparator = mainInfoSeparator;
    this.modeBlock = modeBlock;
    this.modeEnableCheckbox = modeEnableCheckbox;
    this.modeItemPlacesBlock = modeItemPlacesBlock;
    this.modeItemPlacesEnableCheckbox = modeItemPlacesEnableCheckbox;
    this.modeItemPlacesTitle = modeItemPlacesTitle;
    this.modeItemPlacesTitleLayout = modeItemPlacesTitleLayout;
    this.modeOnlineDeliveriesBlock = modeOnlineDeliveriesBlock;
    this.modeOnlineDeliveriesEnableCheckbox = modeOnlineDeliveriesEnableCheckbox;
    this.modeOnlineDeliveriesTitle = modeOnlineDeliveriesTitle;
    this.modeOnlineDeliveriesTitleLayout = modeOnlineDeliveriesTitleLayout;
    this.modePrinterOptionsBlock = modePrinterOptionsBlock;
    this.modePrinterOptionsEnableCheckbox = modePrinterOptionsEnableCheckbox;
    this.modePrinterOptionsTitle = modePrinterOptionsTitle;
    this.modePrinterOptionsTitleLayout = modePrinterOptionsTitleLayout;
    this.modeTitle = modeTitle;
    this.modeTitleLayout = modeTitleLayout;
    this.moreBelowOptionsSeparator = moreBelowOptionsSeparator;
    this.moreOptions = moreOptions;
    this.moreOptionsLayout = moreOptionsLayout;
    this.moreOptionsTopSeparator = moreOptionsTopSeparator;
    this.periodicReportContainer = periodicReportContainer;
    this.placeEnableCheckbox = placeEnableCheckbox;
    this.placeTitle = placeTitle;
    this.placeTitleLayout = placeTitleLayout;
    this.placesLayoutSeparator = placesLayoutSeparator;
    this.placesListLayout = placesListLayout;
    this.printerCommandCancel = printerCommandCancel;
    this.printerCommandCancelImage = printerCommandCancelImage;
    this.printerCommandCancelLayout = printerCommandCancelLayout;
    this.printerCommandCancelSeparator = printerCommandCancelSeparator;
    this.printerCommandReportCustom = printerCommandReportCustom;
    this.printerCommandReportDaily = printerCommandReportDaily;
    this.printerCommandReportDailyData = printerCommandReportDailyData;
    this.printerCommandReportDailyDataLayout = printerCommandReportDailyDataLayout;
    this.printerCommandReportDailyDataSeparator = printerCommandReportDailyDataSeparator;
    this.printerCommandReportDailyImage = printerCommandReportDailyImage;
    this.printerCommandReportMonthly = printerCommandReportMonthly;
    this.printerCommandReportMonthlyImage = printerCommandReportMonthlyImage;
    this.printerCommandReportMonthlyLayout = printerCommandReportMonthlyLayout;
    this.printerCommandReportMonthlySeparator = printerCommandReportMonthlySeparator;
    this.printerCommandSetHeader = printerCommandSetHeader;
    this.printerCommandSetHeaderImage = printerCommandSetHeaderImage;
    this.printerCommandSetHeaderLayout = printerCommandSetHeaderLayout;
    this.printerCommandSetHeaderSeparator = printerCommandSetHeaderSeparator;
    this.printerCommandSetVat = printerCommandSetVat;
    this.printerCommandSetVatImage = printerCommandSetVatImage;
    this.printerCommandSetVatLayout = printerCommandSetVatLayout;
    this.printerCommandSetVatSeparator = printerCommandSetVatSeparator;
    this.printerCommandStatus = printerCommandStatus;
    this.printerCommandTest = printerCommandTest;
    this.printerCommandTestImage = printerCommandTestImage;
    this.printerCommandTestLayout = printerCommandTestLayout;
    this.printerCommandTestSeparator = printerCommandTestSeparator;
    this.printerDetailsScrollView = printerDetailsScrollView;
    this.printerGeneralInfoContainer = printerGeneralInfoContainer;
    this.printerLoginCashier = printerLoginCashier;
    this.printerLoginCashierImage = printerLoginCashierImage;
    this.printerLoginCashierLayout = printerLoginCashierLayout;
    this.printerLoginCashierSeparator = printerLoginCashierSeparator;
    this.printerLogoutCashier = printerLogoutCashier;
    this.printerLogoutCashierImage = printerLogoutCashierImage;
    this.printerLogoutCashierLayout = printerLogoutCashierLayout;
    this.printerLogoutCashierSeparator = printerLogoutCashierSeparator;
    this.printerSearchImage = printerSearchImage;
    this.printerSearchLayout = printerSearchLayout;
    this.printerSearchSeparator = printerSearchSeparator;
    this.printerStatus = printerStatus;
    this.printerStatusStatic = printerStatusStatic;
    this.printerStatusTopSeparator = printerStatusTopSeparator;
    this.protocolSeparator = protocolSeparator;
    this.remove = remove;
    this.roomsEnableCheckbox = roomsEnableCheckbox;
    this.roomsListLayout = roomsListLayout;
    this.roomsTitle = roomsTitle;
    this.roomsTitleLayout = roomsTitleLayout;
    this.roomsTopSeparator = roomsTopSeparator;
    this.searchProgress = searchProgress;
    this.settingsReturn = settingsReturn;
    this.spinnerSettingPrinterProtocol = spinnerSettingPrinterProtocol;
    this.spinnerSettingPrinterProtocolLabel = spinnerSettingPrinterProtocolLabel;
    this.spinnerSettingPrinterResetNumbering = spinnerSettingPrinterResetNumbering;
    this.spinnerSettingPrinterResetNumberingLabel = spinnerSettingPrinterResetNumberingLabel;
    this.spinnerSettingPrinterResetNumberingSeparator = spinnerSettingPrinterResetNumberingSeparator;
    this.spinnerSettingPrinterStatus = spinnerSettingPrinterStatus;
    this.statusPrinterContainer = statusPrinterContainer;
    this.targetsEnableCheckbox = targetsEnableCheckbox;
    this.targetsListLayout = targetsListLayout;
    this.targetsTitle = targetsTitle;
    this.targetsTitleLayout = targetsTitleLayout;
    this.targetsTopSeparator = targetsTopSeparator;
    this.textviewRefundQuestion = textviewRefundQuestion;
    this.textviewSettingTitle = textviewSettingTitle;
    this.textviewTitle = textviewTitle;
    this.to = to;
    this.toImage = toImage;
    this.toTitle = toTitle;
    this.topLayout = topLayout;
    // Java requires each final field to be assigned exactly once before the constructor returns. A
    // new field without an assignment here, or a second assignment to one field, fails to compile.
    this.viewFlipper = viewFlipper;
  }

  /**
   * Satisfies ViewBinding by returning the bound root, typed as RelativeLayout. That narrower
   * return type is allowed because covariant return types are legal in Java.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on every call. The root is fixed for the life of the binding.
    return rootLayout;
  }

  /**
   * Shorthand for inflate with a null parent and no attach. With no parent, LayoutInflater cannot
   * turn the root's layout_ attributes into LayoutParams, so those take effect only when a parent
   * is later assigned.
   */
  @NonNull
  public static FragmentSettingsPrinterDetailsTmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false for attachToParent, so the parent-adding branch of the three-argument inflate
    // never runs on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds the root to parent, and binds it. When attachToParent is
   * true, parent must be non-null, because addView is called on it directly. When parent is given
   * but attachToParent is false, parent only supplies LayoutParams and the caller adds the root
   * itself.
   */
  @NonNull
  public static FragmentSettingsPrinterDetailsTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot to LayoutInflater, so the call returns the layout's own root
    // rather than the parent. A non-null parent still shapes the root's LayoutParams at this step.
    View root = inflater.inflate(R.layout.fragment_settings_printer_details_tm, parent, false);
    // Attaching happens here instead of inside inflate so that root stays the layout's own root
    // whatever the flag. bind needs that root, not the parent.
    if (attachToParent) {
      // Runs only when attachToParent is true. Adding a view that already has a parent throws
      // IllegalStateException, but root was just inflated unattached, so it has none at this
      // point.
      parent.addView(root);
    }
    // Binding happens after any attach. If a required id is absent, the exception comes after root
    // has already been added to parent, and the caller's view hierarchy then keeps that root.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree, such as one a fragment has already inflated. Every
   * field is required, so a layout variant that lacks any one of these ids cannot be bound by this
   * method.
   */
  @NonNull
  public static FragmentSettingsPrinterDetailsTmBinding bind(@NonNull View rootView) {
    // Looks up every child view in order; the first one missing aborts with its resource name.
    int id;
    // Labeled block: a break leaves the block and falls through to the throw below, skipping the
    // constructor call. Only the full run of lookups reaches the return inside it, so success and
    // failure have exactly one exit each.
    missingId: {
      // id is updated before each lookup so that, on a break, it holds the id that failed.
      // Example: if checkbox_barcode is absent, the first twelve lookups pass, the thirteenth
      // fails, and id still equals R.id.checkbox_barcode when the throw reads it.
      id = R.id.advance_top_separator;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns the first match. A root that is not a ViewGroup yields null here, so bind
      // reports advance_top_separator as missing. If an id appears twice under the root, the first
      // match found is bound.
      View advanceTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (advanceTopSeparator == null) {
        break missingId;
      }

      id = R.id.button_cancel_delete;
      // The result is cast to Button by the generic return type. If the layout puts a different
      // view class under button_cancel_delete, this assignment throws ClassCastException instead
      // of reaching the missing-view message.
      Button buttonCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelDelete == null) {
        break missingId;
      }

      id = R.id.button_confirm_delete;
      Button buttonConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmDelete == null) {
        break missingId;
      }

      id = R.id.button_printer_delete;
      // The cast target is GalmeLorCustomTextView, so the layout must declare that exact class or
      // a subclass under button_printer_delete. A plain TextView under this id would fail the
      // cast.
      GalmeLorCustomTextView buttonPrinterDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrinterDelete == null) {
        break missingId;
      }

      id = R.id.button_printer_delete_image;
      ImageView buttonPrinterDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrinterDeleteImage == null) {
        break missingId;
      }

      id = R.id.button_printer_delete_layout;
      RelativeLayout buttonPrinterDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrinterDeleteLayout == null) {
        break missingId;
      }

      id = R.id.button_printer_delete_separator;
      View buttonPrinterDeleteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrinterDeleteSeparator == null) {
        break missingId;
      }

      id = R.id.button_printer_search;
      GalmeLorCustomTextView buttonPrinterSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrinterSearch == null) {
        break missingId;
      }

      id = R.id.checkbox_all_rooms;
      // CheckBox lookups behave like the others: a view found under the id but not a CheckBox
      // fails with ClassCastException, and an absent id breaks out with this id recorded.
      CheckBox checkboxAllRooms = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllRooms == null) {
        break missingId;
      }

      id = R.id.checkbox_all_targets;
      CheckBox checkboxAllTargets = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllTargets == null) {
        break missingId;
      }

      id = R.id.checkbox_always;
      CheckBox checkboxAlways = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAlways == null) {
        break missingId;
      }

      id = R.id.checkbox_auto_delivery;
      CheckBox checkboxAutoDelivery = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAutoDelivery == null) {
        break missingId;
      }

      // This is the thirteenth lookup in order. The earlier worked example of an absent
      // checkbox_barcode ends here with id holding R.id.checkbox_barcode.
      id = R.id.checkbox_barcode;
      CheckBox checkboxBarcode = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBarcode == null) {
        break missingId;
      }

      id = R.id.checkbox_cashier_name;
      CheckBox checkboxCashierName = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCashierName == null) {
        break missingId;
      }

      id = R.id.checkbox_disable_tax_id;
      CheckBox checkboxDisableTaxId = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDisableTaxId == null) {
        break missingId;
      }

      id = R.id.checkbox_discount_line;
      CheckBox checkboxDiscountLine = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDiscountLine == null) {
        break missingId;
      }

      id = R.id.checkbox_food_alert;
      CheckBox checkboxFoodAlert = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFoodAlert == null) {
        break missingId;
      }

      id = R.id.checkbox_get_printer_info;
      CheckBox checkboxGetPrinterInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGetPrinterInfo == null) {
        break missingId;
      }

      id = R.id.checkbox_get_printer_response;
      CheckBox checkboxGetPrinterResponse = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGetPrinterResponse == null) {
        break missingId;
      }

      id = R.id.checkbox_hotel_receipt;
      CheckBox checkboxHotelReceipt = ViewBindings.findChildViewById(rootView, id);
      if (checkboxHotelReceipt == null) {
        break missingId;
      }

      id = R.id.checkbox_ingredient_new_line;
      CheckBox checkboxIngredientNewLine = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIngredientNewLine == null) {
        break missingId;
      }

      id = R.id.checkbox_kitchen_group_item;
      CheckBox checkboxKitchenGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (checkboxKitchenGroupItem == null) {
        break missingId;
      }

      id = R.id.checkbox_line_between;
      CheckBox checkboxLineBetween = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLineBetween == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_bar;
      CheckBox checkboxModeBar = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeBar == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_bar2;
      CheckBox checkboxModeBar2 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeBar2 == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_cold_kitchen;
      CheckBox checkboxModeColdKitchen = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeColdKitchen == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_confectionery;
      CheckBox checkboxModeConfectionery = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeConfectionery == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_delivery;
      CheckBox checkboxModeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeDelivery == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_drawer;
      CheckBox checkboxModeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeDrawer == null) {
        break missingId;
      }

      // Each mode checkbox is required. Removing checkbox_mode_fiscal from the layout, for
      // example, makes every call to bind throw, so the field, the constructor parameter and this
      // lookup have to be removed together.
      id = R.id.checkbox_mode_fiscal;
      CheckBox checkboxModeFiscal = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeFiscal == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_hot_kitchen;
      CheckBox checkboxModeHotKitchen = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeHotKitchen == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_ice_cream_stand;
      CheckBox checkboxModeIceCreamStand = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeIceCreamStand == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_invoice;
      CheckBox checkboxModeInvoice = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeInvoice == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_kitchen2;
      CheckBox checkboxModeKitchen2 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeKitchen2 == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_large_font;
      CheckBox checkboxModeLargeFont = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeLargeFont == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_paymax;
      CheckBox checkboxModePaymax = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModePaymax == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_pizza;
      CheckBox checkboxModePizza = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModePizza == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_receipt;
      CheckBox checkboxModeReceipt = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeReceipt == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_refund;
      CheckBox checkboxModeRefund = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeRefund == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_short_receipt_no;
      CheckBox checkboxModeShortReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeShortReceiptNo == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_sound;
      CheckBox checkboxModeSound = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeSound == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_stock;
      CheckBox checkboxModeStock = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeStock == null) {
        break missingId;
      }

      id = R.id.checkbox_mode_trial;
      CheckBox checkboxModeTrial = ViewBindings.findChildViewById(rootView, id);
      if (checkboxModeTrial == null) {
        break missingId;
      }

      id = R.id.checkbox_note_on_receipt;
      CheckBox checkboxNoteOnReceipt = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoteOnReceipt == null) {
        break missingId;
      }

      id = R.id.checkbox_print_cash_report_entry;
      CheckBox checkboxPrintCashReportEntry = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintCashReportEntry == null) {
        break missingId;
      }

      id = R.id.checkbox_print_completed;
      CheckBox checkboxPrintCompleted = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintCompleted == null) {
        break missingId;
      }

      id = R.id.checkbox_print_deposit_confirmation;
      CheckBox checkboxPrintDepositConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintDepositConfirmation == null) {
        break missingId;
      }

      id = R.id.checkbox_print_directbistro;
      CheckBox checkboxPrintDirectbistro = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintDirectbistro == null) {
        break missingId;
      }

      id = R.id.checkbox_print_kekemeke;
      CheckBox checkboxPrintKekemeke = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintKekemeke == null) {
        break missingId;
      }

      id = R.id.checkbox_print_logo;
      CheckBox checkboxPrintLogo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintLogo == null) {
        break missingId;
      }

      id = R.id.checkbox_print_modify_statuses;
      CheckBox checkboxPrintModifyStatuses = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintModifyStatuses == null) {
        break missingId;
      }

      id = R.id.checkbox_print_non_fiscal_old_format;
      CheckBox checkboxPrintNonFiscalOldFormat = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintNonFiscalOldFormat == null) {
        break missingId;
      }

      id = R.id.checkbox_print_points;
      CheckBox checkboxPrintPoints = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintPoints == null) {
        break missingId;
      }

      id = R.id.checkbox_print_reports;
      CheckBox checkboxPrintReports = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintReports == null) {
        break missingId;
      }

      id = R.id.checkbox_print_tax;
      CheckBox checkboxPrintTax = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintTax == null) {
        break missingId;
      }

      id = R.id.checkbox_print_tip;
      CheckBox checkboxPrintTip = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrintTip == null) {
        break missingId;
      }

      id = R.id.checkbox_printer_name;
      CheckBox checkboxPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrinterName == null) {
        break missingId;
      }

      id = R.id.checkbox_unavailable_for_notifications;
      CheckBox checkboxUnavailableForNotifications = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUnavailableForNotifications == null) {
        break missingId;
      }

      id = R.id.checkboxes_item_places_separator;
      View checkboxesItemPlacesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesItemPlacesSeparator == null) {
        break missingId;
      }

      id = R.id.checkboxes_online_deliveries_separator;
      View checkboxesOnlineDeliveriesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesOnlineDeliveriesSeparator == null) {
        break missingId;
      }

      id = R.id.checkboxes_printer_options_separator;
      View checkboxesPrinterOptionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesPrinterOptionsSeparator == null) {
        break missingId;
      }

      id = R.id.checkboxes_separator;
      View checkboxesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesSeparator == null) {
        break missingId;
      }

      id = R.id.confirm_block;
      RelativeLayout confirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (confirmBlock == null) {
        break missingId;
      }

      id = R.id.custom_report_label;
      GalmeLorCustomTextView customReportLabel = ViewBindings.findChildViewById(rootView, id);
      if (customReportLabel == null) {
        break missingId;
      }

      id = R.id.dates_layout;
      RelativeLayout datesLayout = ViewBindings.findChildViewById(rootView, id);
      if (datesLayout == null) {
        break missingId;
      }

      // Looks up R.id.from. The local variable name from is legal here for the same reason as the
      // field.
      id = R.id.from;
      GalmeLorCustomTextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_image;
      ImageView fromImage = ViewBindings.findChildViewById(rootView, id);
      if (fromImage == null) {
        break missingId;
      }

      id = R.id.from_title;
      GalmeLorCustomTextView fromTitle = ViewBindings.findChildViewById(rootView, id);
      if (fromTitle == null) {
        break missingId;
      }

      id = R.id.main_info_separator;
      View mainInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoSeparator == null) {
        break missingId;
      }

      // The cast here is to LinearLayout, which must match the container class in the layout.
      // Changing mode_block to a RelativeLayout in the layout without changing this type makes
      // bind throw ClassCastException.
      id = R.id.mode_block;
      LinearLayout modeBlock = ViewBindings.findChildViewById(rootView, id);
      if (modeBlock == null) {
        break missingId;
      }

      // mode_enable_checkbox is bound as ImageView. If the layout changes it to a real CheckBox,
      // the cast still succeeds, because CompoundButton descends from TextView and not from
      // ImageView? No: CheckBox is not an ImageView, so the cast fails and this type has to change
      // with the layout.
      id = R.id.mode_enable_checkbox;
      ImageView modeEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (modeEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.mode_item_places_block;
      LinearLayout modeItemPlacesBlock = ViewBindings.findChildViewById(rootView, id);
      if (modeItemPlacesBlock == null) {
        break missingId;
      }

      id = R.id.mode_item_places_enable_checkbox;
      ImageView modeItemPlacesEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (modeItemPlacesEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.mode_item_places_title;
      GalmeLorCustomTextView modeItemPlacesTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeItemPlacesTitle == null) {
        break missingId;
      }

      id = R.id.mode_item_places_title_layout;
      RelativeLayout modeItemPlacesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeItemPlacesTitleLayout == null) {
        break missingId;
      }

      id = R.id.mode_online_deliveries_block;
      LinearLayout modeOnlineDeliveriesBlock = ViewBindings.findChildViewById(rootView, id);
      if (modeOnlineDeliveriesBlock == null) {
        break missingId;
      }

      id = R.id.mode_online_deliveries_enable_checkbox;
      ImageView modeOnlineDeliveriesEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (modeOnlineDeliveriesEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.mode_online_deliveries_title;
      GalmeLorCustomTextView modeOnlineDeliveriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeOnlineDeliveriesTitle == null) {
        break missingId;
      }

      id = R.id.mode_online_deliveries_title_layout;
      RelativeLayout modeOnlineDeliveriesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeOnlineDeliveriesTitleLayout == null) {
        break missingId;
      }

      id = R.id.mode_printer_options_block;
      LinearLayout modePrinterOptionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (modePrinterOptionsBlock == null) {
        break missingId;
      }

      id = R.id.mode_printer_options_enable_checkbox;
      ImageView modePrinterOptionsEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (modePrinterOptionsEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.mode_printer_options_title;
      GalmeLorCustomTextView modePrinterOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (modePrinterOptionsTitle == null) {
        break missingId;
      }

      id = R.id.mode_printer_options_title_layout;
      RelativeLayout modePrinterOptionsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modePrinterOptionsTitleLayout == null) {
        break missingId;
      }

      id = R.id.mode_title;
      GalmeLorCustomTextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.mode_title_layout;
      RelativeLayout modeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeTitleLayout == null) {
        break missingId;
      }

      id = R.id.more_below_options_separator;
      View moreBelowOptionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moreBelowOptionsSeparator == null) {
        break missingId;
      }

      id = R.id.more_options;
      GalmeLorCustomTextView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.more_options_layout;
      RelativeLayout moreOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsLayout == null) {
        break missingId;
      }

      id = R.id.more_options_top_separator;
      View moreOptionsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsTopSeparator == null) {
        break missingId;
      }

      id = R.id.periodic_report_container;
      RelativeLayout periodicReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodicReportContainer == null) {
        break missingId;
      }

      id = R.id.place_enable_checkbox;
      ImageView placeEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (placeEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.place_title;
      GalmeLorCustomTextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }

      id = R.id.place_title_layout;
      RelativeLayout placeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeTitleLayout == null) {
        break missingId;
      }

      id = R.id.places_layout_separator;
      View placesLayoutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (placesLayoutSeparator == null) {
        break missingId;
      }

      // placesListLayout is found only by its fixed id. Rows added to it later are outside this
      // lookup and outside the binding.
      id = R.id.places_list_layout;
      LinearLayout placesListLayout = ViewBindings.findChildViewById(rootView, id);
      if (placesListLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_cancel;
      GalmeLorCustomTextView printerCommandCancel = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandCancel == null) {
        break missingId;
      }

      id = R.id.printer_command_cancel_image;
      ImageView printerCommandCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandCancelImage == null) {
        break missingId;
      }

      id = R.id.printer_command_cancel_layout;
      RelativeLayout printerCommandCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandCancelLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_cancel_separator;
      View printerCommandCancelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandCancelSeparator == null) {
        break missingId;
      }

      id = R.id.printer_command_report_custom;
      Button printerCommandReportCustom = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportCustom == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily;
      GalmeLorCustomTextView printerCommandReportDaily = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDaily == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily_data;
      Button printerCommandReportDailyData = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDailyData == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily_data_layout;
      RelativeLayout printerCommandReportDailyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDailyDataLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily_data_separator;
      View printerCommandReportDailyDataSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDailyDataSeparator == null) {
        break missingId;
      }

      id = R.id.printer_command_report_daily_image;
      ImageView printerCommandReportDailyImage = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportDailyImage == null) {
        break missingId;
      }

      id = R.id.printer_command_report_monthly;
      GalmeLorCustomTextView printerCommandReportMonthly = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportMonthly == null) {
        break missingId;
      }

      id = R.id.printer_command_report_monthly_image;
      ImageView printerCommandReportMonthlyImage = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportMonthlyImage == null) {
        break missingId;
      }

      id = R.id.printer_command_report_monthly_layout;
      RelativeLayout printerCommandReportMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportMonthlyLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_report_monthly_separator;
      View printerCommandReportMonthlySeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandReportMonthlySeparator == null) {
        break missingId;
      }

      id = R.id.printer_command_set_header;
      GalmeLorCustomTextView printerCommandSetHeader = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetHeader == null) {
        break missingId;
      }

      id = R.id.printer_command_set_header_image;
      ImageView printerCommandSetHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetHeaderImage == null) {
        break missingId;
      }

      id = R.id.printer_command_set_header_layout;
      RelativeLayout printerCommandSetHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetHeaderLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_set_header_separator;
      View printerCommandSetHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.printer_command_set_vat;
      GalmeLorCustomTextView printerCommandSetVat = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetVat == null) {
        break missingId;
      }

      id = R.id.printer_command_set_vat_image;
      ImageView printerCommandSetVatImage = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetVatImage == null) {
        break missingId;
      }

      id = R.id.printer_command_set_vat_layout;
      RelativeLayout printerCommandSetVatLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetVatLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_set_vat_separator;
      View printerCommandSetVatSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandSetVatSeparator == null) {
        break missingId;
      }

      id = R.id.printer_command_status;
      Button printerCommandStatus = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandStatus == null) {
        break missingId;
      }

      id = R.id.printer_command_test;
      GalmeLorCustomTextView printerCommandTest = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandTest == null) {
        break missingId;
      }

      id = R.id.printer_command_test_image;
      ImageView printerCommandTestImage = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandTestImage == null) {
        break missingId;
      }

      id = R.id.printer_command_test_layout;
      RelativeLayout printerCommandTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandTestLayout == null) {
        break missingId;
      }

      id = R.id.printer_command_test_separator;
      View printerCommandTestSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerCommandTestSeparator == null) {
        break missingId;
      }

      // The ScrollView is found by its id, not assumed to be the root; rootView itself is a
      // RelativeLayout according to the final cast.
      id = R.id.printer_details_scroll_view;
      ScrollView printerDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (printerDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.printer_general_info_container;
      LinearLayout printerGeneralInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (printerGeneralInfoContainer == null) {
        break missingId;
      }

      id = R.id.printer_login_cashier;
      GalmeLorCustomTextView printerLoginCashier = ViewBindings.findChildViewById(rootView, id);
      if (printerLoginCashier == null) {
        break missingId;
      }

      id = R.id.printer_login_cashier_image;
      ImageView printerLoginCashierImage = ViewBindings.findChildViewById(rootView, id);
      if (printerLoginCashierImage == null) {
        break missingId;
      }

      id = R.id.printer_login_cashier_layout;
      RelativeLayout printerLoginCashierLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerLoginCashierLayout == null) {
        break missingId;
      }

      id = R.id.printer_login_cashier_separator;
      View printerLoginCashierSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerLoginCashierSeparator == null) {
        break missingId;
      }

      id = R.id.printer_logout_cashier;
      GalmeLorCustomTextView printerLogoutCashier = ViewBindings.findChildViewById(rootView, id);
      if (printerLogoutCashier == null) {
        break missingId;
      }

      id = R.id.printer_logout_cashier_image;
      ImageView printerLogoutCashierImage = ViewBindings.findChildViewById(rootView, id);
      if (printerLogoutCashierImage == null) {
        break missingId;
      }

      id = R.id.printer_logout_cashier_layout;
      RelativeLayout printerLogoutCashierLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerLogoutCashierLayout == null) {
        break missingId;
      }

      id = R.id.printer_logout_cashier_separator;
      View printerLogoutCashierSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerLogoutCashierSeparator == null) {
        break missingId;
      }

      id = R.id.printer_search_image;
      ImageView printerSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (printerSearchImage == null) {
        break missingId;
      }

      id = R.id.printer_search_layout;
      RelativeLayout printerSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerSearchLayout == null) {
        break missingId;
      }

      id = R.id.printer_search_separator;
      View printerSearchSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerSearchSeparator == null) {
        break missingId;
      }

      id = R.id.printer_status;
      GalmeLorCustomTextView printerStatus = ViewBindings.findChildViewById(rootView, id);
      if (printerStatus == null) {
        break missingId;
      }

      id = R.id.printer_status_static;
      GalmeLorCustomTextView printerStatusStatic = ViewBindings.findChildViewById(rootView, id);
      if (printerStatusStatic == null) {
        break missingId;
      }

      id = R.id.printer_status_top_separator;
      View printerStatusTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (printerStatusTopSeparator == null) {
        break missingId;
      }

      id = R.id.protocol_separator;
      View protocolSeparator = ViewBindings.findChildViewById(rootView, id);
      if (protocolSeparator == null) {
        break missingId;
      }

      // Looks up R.id.remove. It is required like every other view, with no optional lookups
      // anywhere in this method.
      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.rooms_enable_checkbox;
      ImageView roomsEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (roomsEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.rooms_list_layout;
      LinearLayout roomsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsListLayout == null) {
        break missingId;
      }

      id = R.id.rooms_title;
      GalmeLorCustomTextView roomsTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomsTitle == null) {
        break missingId;
      }

      id = R.id.rooms_title_layout;
      RelativeLayout roomsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsTitleLayout == null) {
        break missingId;
      }

      id = R.id.rooms_top_separator;
      View roomsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (roomsTopSeparator == null) {
        break missingId;
      }

      // The ProgressBar cast requires the layout to declare a ProgressBar or a subclass under
      // search_progress.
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

      id = R.id.spinner_setting_printer_protocol;
      Spinner spinnerSettingPrinterProtocol = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingPrinterProtocol == null) {
        break missingId;
      }

      id = R.id.spinner_setting_printer_protocol_label;
      GalmeLorCustomTextView spinnerSettingPrinterProtocolLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingPrinterProtocolLabel == null) {
        break missingId;
      }

      id = R.id.spinner_setting_printer_reset_numbering;
      Spinner spinnerSettingPrinterResetNumbering = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingPrinterResetNumbering == null) {
        break missingId;
      }

      id = R.id.spinner_setting_printer_reset_numbering_label;
      GalmeLorCustomTextView spinnerSettingPrinterResetNumberingLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingPrinterResetNumberingLabel == null) {
        break missingId;
      }

      id = R.id.spinner_setting_printer_reset_numbering_separator;
      View spinnerSettingPrinterResetNumberingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingPrinterResetNumberingSeparator == null) {
        break missingId;
      }

      id = R.id.spinner_setting_printer_status;
      Spinner spinnerSettingPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingPrinterStatus == null) {
        break missingId;
      }

      id = R.id.status_printer_container;
      RelativeLayout statusPrinterContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusPrinterContainer == null) {
        break missingId;
      }

      id = R.id.targets_enable_checkbox;
      ImageView targetsEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (targetsEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.targets_list_layout;
      LinearLayout targetsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetsListLayout == null) {
        break missingId;
      }

      id = R.id.targets_title;
      GalmeLorCustomTextView targetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (targetsTitle == null) {
        break missingId;
      }

      id = R.id.targets_title_layout;
      RelativeLayout targetsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetsTitleLayout == null) {
        break missingId;
      }

      id = R.id.targets_top_separator;
      View targetsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (targetsTopSeparator == null) {
        break missingId;
      }

      id = R.id.textview_refund_question;
      GalmeLorCustomTextView textviewRefundQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textviewRefundQuestion == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      GalmeLorCustomTextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.to;
      GalmeLorCustomTextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.to_image;
      ImageView toImage = ViewBindings.findChildViewById(rootView, id);
      if (toImage == null) {
        break missingId;
      }

      id = R.id.to_title;
      GalmeLorCustomTextView toTitle = ViewBindings.findChildViewById(rootView, id);
      if (toTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Last lookup. Reaching the next statement means every id above was found with a compatible
      // class.
      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout and passes the views in constructor order. This cast is
      // the only check on the root's class, and it happens after all lookups, so a wrong root
      // class shows up only as a ClassCastException here.
      return new FragmentSettingsPrinterDetailsTmBinding((RelativeLayout) rootView,
          advanceTopSeparator, buttonCancelDelete, buttonConfirmDelete, buttonPrinterDelete,
          buttonPrinterDeleteImage, buttonPrinterDeleteLayout, buttonPrinterDeleteSeparator,
          buttonPrinterSearch, checkboxAllRooms, checkboxAllTargets, checkboxAlways,
          checkboxAutoDelivery, checkboxBarcode, checkboxCashierName, checkboxDisableTaxId,
          checkboxDiscountLine, checkboxFoodAlert, checkboxGetPrinterInfo,
          checkboxGetPrinterResponse, checkboxHotelReceipt, checkboxIngredientNewLine,
          checkboxKitchenGroupItem, checkboxLineBetween, checkboxModeBar, checkboxModeBar2,
          checkboxModeColdKitchen, checkboxModeConfectionery, checkboxModeDelivery,
          checkboxModeDrawer, checkboxModeFiscal, checkboxModeHotKitchen, checkboxModeIceCreamStand,
          checkboxModeInvoice, checkboxModeKitchen2, checkboxModeLargeFont, checkboxModePaymax,
          checkboxModePizza, checkboxModeReceipt, checkboxModeRefund, checkboxModeShortReceiptNo,
          checkboxModeSound, checkboxModeStock, checkboxModeTrial, checkboxNoteOnReceipt,
          checkboxPrintCashReportEntry, checkboxPrintCompleted, checkboxPrintDepositConfirmation,
          checkboxPrintDirectbistro, checkboxPrintKekemeke, checkboxPrintLogo,
          checkboxPrintModifyStatuses, checkboxPrintNonFiscalOldFormat, checkboxPrintPoints,
          checkboxPrintReports, checkboxPrintTax, checkboxPrintTip, checkboxPrinterName,
          checkboxUnavailableForNotifications, checkboxesItemPlacesSeparator,
          checkboxesOnlineDeliveriesSeparator, checkboxesPrinterOptionsSeparator,
          checkboxesSeparator, confirmBlock, customReportLabel, datesLayout, from, fromImage,
          fromTitle, mainInfoSeparator, modeBlock, modeEnableCheckbox, modeItemPlacesBlock,
          modeItemPlacesEnableCheckbox, modeItemPlacesTitle, modeItemPlacesTitleLayout,
          modeOnlineDeliveriesBlock, modeOnlineDeliveriesEnableCheckbox, modeOnlineDeliveriesTitle,
          modeOnlineDeliveriesTitleLayout, modePrinterOptionsBlock, modePrinterOptionsEnableCheckbox,
          modePrinterOptionsTitle, modePrinterOptionsTitleLayout, modeTitle, modeTitleLayout,
          moreBelowOptionsSeparator, moreOptions, moreOptionsLayout, moreOptionsTopSeparator,
          periodicReportContainer, placeEnableCheckbox, placeTitle, placeTitleLayout,
          placesLayoutSeparator, placesListLayout, printerCommandCancel, printerCommandCancelImage,
          printerCommandCancelLayout, printerCommandCancelSeparator, printerCommandReportCustom,
          printerCommandReportDaily, printerCommandReportDailyData,
          printerCommandReportDailyDataLayout, printerCommandReportDailyDataSeparator,
          printerCommandReportDailyImage, printerCommandReportMonthly,
          printerCommandReportMonthlyImage, printerCommandReportMonthlyLayout,
          printerCommandReportMonthlySeparator, printerCommandSetHeader,
          printerCommandSetHeaderImage, printerCommandSetHeaderLayout,
          printerCommandSetHeaderSeparator, printerCommandSetVat, printerCommandSetVatImage,
          printerCommandSetVatLayout, printerCommandSetVatSeparator, printerCommandStatus,
          printerCommandTest, printerCommandTestImage, printerCommandTestLayout,
          printerCommandTestSeparator, printerDetailsScrollView, printerGeneralInfoContainer,
          printerLoginCashier, printerLoginCashierImage, printerLoginCashierLayout,
          printerLoginCashierSeparator, printerLogoutCashier, printerLogoutCashierImage,
          printerLogoutCashierLayout, printerLogoutCashierSeparator, printerSearchImage,
          printerSearchLayout, printerSearchSeparator, printerStatus, printerStatusStatic,
          printerStatusTopSeparator, protocolSeparator, remove, roomsEnableCheckbox, roomsListLayout,
          roomsTitle, roomsTitleLayout, roomsTopSeparator, searchProgress, settingsReturn,
          spinnerSettingPrinterProtocol, spinnerSettingPrinterProtocolLabel,
          spinnerSettingPrinterResetNumbering, spinnerSettingPrinterResetNumberingLabel,
          spinnerSettingPrinterResetNumberingSeparator, spinnerSettingPrinterStatus,
          statusPrinterContainer, targetsEnableCheckbox, targetsListLayout, targetsTitle,
          targetsTitleLayout, targetsTopSeparator, textviewRefundQuestion, textviewSettingTitle,
          textviewTitle, to, toImage, toTitle, topLayout, viewFlipper);
    }
    // Reached only through a break. getResourceName turns the failed id into its full name in the
    // package:type/entry form, for example ending in id/checkbox_barcode for the traced case.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with the resource name appended by concat. Callers therefore see
    // the specific absent id rather than a later null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
