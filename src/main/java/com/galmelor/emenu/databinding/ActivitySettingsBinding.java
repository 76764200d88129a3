/*
 * Holds typed references to the views of the R.layout.activity_settings screen, so callers can
 * reach its buttons, spinners, images and containers without their own lookups. Either inflate
 * overload builds the view tree from that layout and passes its top view to bind. bind looks up
 * every required id beneath that view and throws on the first one that is absent. Otherwise it
 * passes all the found views to the constructor, which only stores them. A built instance
 * therefore has every public field set once, each pointing into the single tree whose top view
 * getRoot returns.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

/**
 * Implements ViewBinding so code written against that library interface can fetch the top view
 * through getRoot. The class is final and every field is public final, so an instance cannot be
 * subclassed and its references cannot be reassigned after construction.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it receives to ConstraintLayout, so the
   * outermost element of the layout must be a ConstraintLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * LinearLayoutCompat found under id advanced. It is first in the lookup order in bind, so a
   * layout lacking it is reported before any other missing view.
   */
  @NonNull
  public final LinearLayoutCompat advanced;

  /**
   * Field names are the layout ids in camel case, so blik_payment becomes blikPayment. Renaming an
   * id in the layout changes both the R constant that bind reads and the name of this field.
   */
  @NonNull
  public final ImageView blikPayment;

  @NonNull
  public final RelativeLayout blikPaymentContainer;

  /**
   * One of five ImageViews named blue, green, pink, red and yellow. Each is a separate required
   * lookup, so the layout must keep all five or bind throws.
   */
  @NonNull
  public final ImageView blue;

  /**
   * The Button fields from buttonAdmin to buttonUpdate are assigned from an unchecked generic
   * lookup in bind. The element carrying each id must be a Button or a subclass, or bind fails
   * with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final Button buttonAdmin;

  @NonNull
  public final Button buttonAdvanced;

  @NonNull
  public final Button buttonCategory;

  @NonNull
  public final Button buttonCloseDay;

  @NonNull
  public final Button buttonInfo;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final ImageView callWaiter;

  @NonNull
  public final RelativeLayout callWaiterContainer;

  /**
   * CardView comes from androidx.cardview, so the layout element must be that class and not some
   * other card type.
   */
  @NonNull
  public final CardView cardListCategory;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView cashPayment;

  @NonNull
  public final RelativeLayout cashPaymentContainer;

  /**
   * RecyclerView held as a plain reference; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView categoryList;

  /**
   * Typed as the platform LinearLayout, while the linear containers further down use
   * LinearLayoutCompat. The layout element must match this exact type family for the cast in bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout colorContainer;

  /**
   * FrameLayout stored as found; the binding places no fragment or child view into it.
   */
  @NonNull
  public final FrameLayout fragmentDeviceInfo;

  @NonNull
  public final FrameLayout fragmentDeviceSettings;

  @NonNull
  public final ImageView green;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing. It is still a required lookup, so
   * deleting it from the layout makes bind throw even though nothing visible changes.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineVertical;

  /**
   * Declared as the platform TextView, so an element of TextView or any subclass of it satisfies
   * the lookup.
   */
  @NonNull
  public final TextView idNumber;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imgEmenuAcceptCash;

  @NonNull
  public final RelativeLayout imgEmenuAcceptCashContainer;

  @NonNull
  public final ImageView imgLocator;

  @NonNull
  public final ImageView imgPager;

  /**
   * The five linearContainer fields are LinearLayoutCompat, so their layout elements must be that
   * appcompat class or a subclass of it.
   */
  @NonNull
  public final LinearLayoutCompat linearContainerBottomLeft;

  @NonNull
  public final LinearLayoutCompat linearContainerBottomRight;

  @NonNull
  public final LinearLayoutCompat linearContainerLeft;

  @NonNull
  public final LinearLayoutCompat linearContainerLeftInside;

  @NonNull
  public final LinearLayoutCompat linearContainerRight;

  @NonNull
  public final RelativeLayout locatorContainer;

  @NonNull
  public final ImageView loyaltyCardAssign;

  @NonNull
  public final RelativeLayout loyaltyCardAssignLayout;

  @NonNull
  public final ImageView loyaltyCardPayment;

  @NonNull
  public final RelativeLayout loyaltyCardPaymentLayout;

  @NonNull
  public final ImageView manuallySelectTable;

  @NonNull
  public final RelativeLayout manuallySelectTableContainer;

  /**
   * Spinner under id order_secondary_number_mod_spinner. Like every Spinner field here, it is
   * stored without an adapter or selection listener.
   */
  @NonNull
  public final Spinner orderSecondaryNumberModSpinner;

  @NonNull
  public final RelativeLayout pagerContainer;

  @NonNull
  public final ImageView paymentPossibility;

  @NonNull
  public final RelativeLayout paymentPossibilityContainer;

  @NonNull
  public final ImageView pink;

  /**
   * Its id is written as progressBar rather than in snake case, so bind reads R.id.progressBar.
   * The field name equals the id unchanged.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView red;

  @NonNull
  public final ImageView showPresentation;

  @NonNull
  public final RelativeLayout showPresentationContainer;

  /**
   * Spinner fields are stored as found; this class sets no adapter, entries or listener on any of
   * them.
   */
  @NonNull
  public final Spinner spinnerChannel;

  @NonNull
  public final Spinner spinnerEmenu;

  /**
   * RelativeLayout holders for the spinners are separate required lookups. A holder and the
   * spinner it is named after must both be present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout spinnerHolderChannel;

  @NonNull
  public final RelativeLayout spinnerHolderMenu;

  @NonNull
  public final RelativeLayout spinnerHolderOne;

  @NonNull
  public final RelativeLayout spinnerHolderOrientation;

  @NonNull
  public final RelativeLayout spinnerHolderPizzaSplit;

  @NonNull
  public final RelativeLayout spinnerHolderSecond;

  @NonNull
  public final RelativeLayout spinnerHolderThird;

  @NonNull
  public final RelativeLayout spinnerHolderType;

  @NonNull
  public final RelativeLayout spinnerOpenOrdersHolder;

  @NonNull
  public final Spinner spinnerOpenOrdersSettingsPrefix;

  @NonNull
  public final RelativeLayout spinnerOpenOrdersSettingsPrefixHolder;

  @NonNull
  public final Spinner spinnerOrientation;

  @NonNull
  public final Spinner spinnerPizzaSplit;

  @NonNull
  public final Spinner spinnerRoom;

  @NonNull
  public final Spinner spinnerTable;

  @NonNull
  public final Spinner spinnerTime;

  @NonNull
  public final Spinner spinnerType;

  /**
   * The tv-prefixed label fields are typed GalmeLorCustomTextView, so each matching layout element
   * must be that class or a subclass of it.
   */
  @NonNull
  public final GalmeLorCustomTextView tvBlikPayment;

  @NonNull
  public final GalmeLorCustomTextView tvColor;

  @NonNull
  public final GalmeLorCustomTextView tvMenu;

  @NonNull
  public final GalmeLorCustomTextView tvOrientationLabel;

  @NonNull
  public final GalmeLorCustomTextView tvPizzaSplit;

  @NonNull
  public final GalmeLorCustomTextView tvPresentation;

  @NonNull
  public final GalmeLorCustomTextView tvRoomNumber;

  /**
   * Declared as Button despite the tv prefix the labels use. The element with id tv_save must be a
   * Button or a subclass of it.
   */
  @NonNull
  public final Button tvSave;

  @NonNull
  public final GalmeLorCustomTextView tvSettings;

  @NonNull
  public final GalmeLorCustomTextView tvSettingsOtherOpenOrders;

  @NonNull
  public final GalmeLorCustomTextView tvTableNumber;

  /**
   * Holds a reference only; the binding writes no text into it.
   */
  @NonNull
  public final TextView version;

  @NonNull
  public final ImageView yellow;

  public ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat advanced, @NonNull ImageView blikPayment,
      @NonNull RelativeLayout blikPaymentContainer, @NonNull ImageView blue,
      @NonNull Button buttonAdmin, @NonNull Button buttonAdvanced, @NonNull Button buttonCategory,
      @NonNull Button buttonCloseDay, @NonNull Button buttonInfo, @NonNull Button buttonLogout,
      @NonNull Button buttonUpdate, @NonNull ImageView callWaiter,
      @NonNull RelativeLayout callWaiterContainer, @NonNull CardView cardListCategory,
      @NonNull CardView cardView2, @NonNull ImageView cashPayment,
      @NonNull RelativeLayout cashPaymentContainer, @NonNull RecyclerView categoryList,
      @NonNull LinearLayout colorContainer, @NonNull FrameLayout fragmentDeviceInfo,
      @NonNull FrameLayout fragmentDeviceSettings, @NonNull ImageView green,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guidelineVertical, @NonNull TextView idNumber,
      @NonNull ImageView imageBackground, @NonNull ImageView imgEmenuAcceptCash,
      @NonNull RelativeLayout imgEmenuAcceptCashContainer, @NonNull ImageView imgLocator,
      @NonNull ImageView imgPager, @NonNull LinearLayoutCompat linearContainerBottomLeft,
      @NonNull LinearLayoutCompat linearContainerBottomRight,
      @NonNull LinearLayoutCompat linearContainerLeft,
      @NonNull LinearLayoutCompat linearContainerLeftInside,
      @NonNull LinearLayoutCompat linearContainerRight, @NonNull RelativeLayout locatorContainer,
      @NonNull ImageView loyaltyCardAssign, @NonNull RelativeLayout loyaltyCardAssignLayout,
      @NonNull ImageView loyaltyCardPayment, @NonNull RelativeLayout loyaltyCardPaymentLayout,
      @NonNull ImageView manuallySelectTable,
      @NonNull RelativeLayout manuallySelectTableContainer,
      @NonNull Spinner orderSecondaryNumberModSpinner, @NonNull RelativeLayout pagerContainer,
      @NonNull ImageView paymentPossibility,
      @NonNull RelativeLayout paymentPossibilityContainer, @NonNull ImageView pink,
      @NonNull ProgressBar progressBar, @NonNull ImageView red, @NonNull ImageView showPresentation,
      @NonNull RelativeLayout showPresentationContainer, @NonNull Spinner spinnerChannel,
      @NonNull Spinner spinnerEmenu, @NonNull RelativeLayout spinnerHolderChannel,
      @NonNull RelativeLayout spinnerHolderMenu, @NonNull RelativeLayout spinnerHolderOne,
      @NonNull RelativeLayout spinnerHolderOrientation,
      @NonNull RelativeLayout spinnerHolderPizzaSplit,
      @NonNull RelativeLayout spinnerHolderSecond, @NonNull RelativeLayout spinnerHolderThird,
      @NonNull RelativeLayout spinnerHolderType, @NonNull RelativeLayout spinnerOpenOrdersHolder,
      @NonNull Spinner spinnerOpenOrdersSettingsPrefix,
      @NonNull RelativeLayout spinnerOpenOrdersSettingsPrefixHolder,
      @NonNull Spinner spinnerOrientation, @NonNull Spinner spinnerPizzaSplit,
      @NonNull Spinner spinnerRoom, @NonNull Spinner spinnerTable, @NonNull Spinner spinnerTime,
      @NonNull Spinner spinnerType, @NonNull GalmeLorCustomTextView tvBlikPayment,
      @NonNull GalmeLorCustomTextView tvColor, @NonNull GalmeLorCustomTextView tvMenu,
      @NonNull GalmeLorCustomTextView tvOrientationLabel,
      @NonNull GalmeLorCustomTextView tvPizzaSplit,
      @NonNull GalmeLorCustomTextView tvPresentation,
      @NonNull GalmeLorCustomTextView tvRoomNumber, @NonNull Button tvSave,
      @NonNull GalmeLorCustomTextView tvSettings,
      @NonNull GalmeLorCustomTextView tvSettingsOtherOpenOrders,
      @NonNull GalmeLorCustomTextView tvTableNumber, @NonNull TextView version,
      @NonNull ImageView yellow) {
    // Each store is independent, so the order of these assignments has no effect. The parameter
    // order, however, must match the argument list in bind exactly.
    this.rootView = rootView;
    this.advanced = advanced;
    this.blikPayment = blikPayment;
    this.blikPaymentContainer = blikPaymentContainer;
    this.blue = blue;
    this.buttonAdmin = buttonAdmin;
    this.buttonAdvanced = buttonAdvanced;
    this.buttonCategory = buttonCategory;
    this.buttonCloseDay = buttonCloseDay;
    this.buttonInfo = buttonInfo;
    this.buttonLogout = buttonLogout;
    this.buttonUpdate = buttonUpdate;
    this.callWaiter = callWaiter;
    this.callWaiterContainer = callWaiterContainer;
    this.cardListCategory = cardListCategory;
    this.cardView2 = cardView2;
    this.cashPayment = cashPayment;
    this.cashPaymentContainer = cashPaymentContainer;
    this.categoryList = categoryList;
    this.colorContainer = colorContainer;
    this.fragmentDeviceInfo = fragmentDeviceInfo;
    this.fragmentDeviceSettings = fragmentDeviceSettings;
    this.green = green;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineVertical = guidelineVertical;
    this.idNumber = idNumber;
    this.imageBackground = imageBackground;
    this.imgEmenuAcceptCash = imgEmenuAcceptCash;
    this.imgEmenuAcceptCashContainer = imgEmenuAcceptCashContainer;
    this.imgLocator = imgLocator;
    this.imgPager = imgPager;
    this.linearContainerBottomLeft = linearContainerBottomLeft;
    this.linearContainerBottomRight = linearContainerBottomRight;
    this.linearContainerLeft = linearContainerLeft;
    this.linearContainerLeftInside = linearContainerLeftInside;
    this.linearContainerRight = linearContainerRight;
    this.locatorContainer = locatorContainer;
    this.loyaltyCardAssign = loyaltyCardAssign;
    this.loyaltyCardAssignLayout = loyaltyCardAssignLayout;
    this.loyaltyCardPayment = loyaltyCardPayment;
    this.loyaltyCardPaymentLayout = loyaltyCardPaymentLayout;
    this.manuallySelectTable = manuallySelectTable;
    this.manuallySelectTableContainer = manuallySelectTableContainer;
    this.orderSecondaryNumberModSpinner = orderSecondaryNumberModSpinner;
    this.pagerContainer = pagerContainer;
    this.paymentPossibility = paymentPossibility;
    this.paymentPossibilityContainer = paymentPossibilityContainer;
    this.pink = pink;
    this.progressBar = progressBar;
    this.red = red;
    this.showPresentation = showPresentation;
    this.showPresentationContainer = showPresentationContainer;
    this.spinnerChannel = spinnerChannel;
    this.spinnerEmenu = spinnerEmenu;
    this.spinnerHolderChannel = spinnerHolderChannel;
    this.spinnerHolderMenu = spinnerHolderMenu;
    this.spinnerHolderOne = spinnerHolderOne;
    this.spinnerHolderOrientation = spinnerHolderOrientation;
    this.spinnerHolderPizzaSplit = spinnerHolderPizzaSplit;
    this.spinnerHolderSecond = spinnerHolderSecond;
    this.spinnerHolderThird = spinnerHolderThird;
    this.spinnerHolderType = spinnerHolderType;
    this.spinnerOpenOrdersHolder = spinnerOpenOrdersHolder;
    this.spinnerOpenOrdersSettingsPrefix = spinnerOpenOrdersSettingsPrefix;
    this.spinnerOpenOrdersSettingsPrefixHolder = spinnerOpenOrdersSettingsPrefixHolder;
    this.spinnerOrientation = spinnerOrientation;
    this.spinnerPizzaSplit = spinnerPizzaSplit;
    this.spinnerRoom = spinnerRoom;
    this.spinnerTable = spinnerTable;
    this.spinnerTime = spinnerTime;
    this.spinnerType = spinnerType;
    this.tvBlikPayment = tvBlikPayment;
    this.tvColor = tvColor;
    this.tvMenu = tvMenu;
    this.tvOrientationLabel = tvOrientationLabel;
    this.tvPizzaSplit = tvPizzaSplit;
    this.tvPresentation = tvPresentation;
    this.tvRoomNumber = tvRoomNumber;
    this.tvSave = tvSave;
    this.tvSettings = tvSettings;
    this.tvSettingsOtherOpenOrders = tvSettingsOtherOpenOrders;
    this.tvTableNumber = tvTableNumber;
    this.version = version;
    this.yellow = yellow;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor. The return type is narrowed from
   * ViewBinding's View, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the top element are not turned into
   * layout params. The resulting view is attached nowhere; the caller must add it or set it as
   * content itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the one combination where a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as the attach flag even when the caller asked to attach. With attachToRoot
    // true, LayoutInflater returns the parent instead of the new view, and bind needs the layout's
    // own top view. Supplying parent here still lets the inflater build layout params suited to
    // that parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps the layout params computed above. The result is the
      // same as inflating with the attach flag set, but the code keeps a reference to the layout's
      // top view.
      parent.addView(root);
    }
    // bind runs after the attach step. If it throws because an id is missing, the view has already
    // been added to parent and the exception propagates to the caller.
    return bind(root);
  }

  /**
   * Builds the binding over a view tree that already exists, such as one inflated from
   * activity_settings elsewhere, without inflating again. Lookups run in the field order below,
   * and the first absent id ends the search. When several ids are missing, only the earliest in
   * that order is reported.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labeled block gives every failed lookup a single exit. break missingId skips the return at
    // the end of the block and falls to the exception below, with id still holding the integer
    // that failed.
    missingId: {
      id = R.id.advanced;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing beneath it has the id. Its generic result is cast unchecked to the
      // declared type. A view of the wrong class therefore fails on this assignment with
      // ClassCastException instead of reaching the null check.
      LinearLayoutCompat advanced = ViewBindings.findChildViewById(rootView, id);
      if (advanced == null) {
        break missingId;
      }

      id = R.id.blik_payment;
      ImageView blikPayment = ViewBindings.findChildViewById(rootView, id);
      if (blikPayment == null) {
        break missingId;
      }

      id = R.id.blik_payment_container;
      RelativeLayout blikPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (blikPaymentContainer == null) {
        break missingId;
      }

      id = R.id.blue;
      ImageView blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.button_admin;
      Button buttonAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdmin == null) {
        break missingId;
      }

      id = R.id.button_advanced;
      Button buttonAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvanced == null) {
        break missingId;
      }

      id = R.id.button_category;
      Button buttonCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategory == null) {
        break missingId;
      }

      id = R.id.button_close_day;
      Button buttonCloseDay = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseDay == null) {
        break missingId;
      }

      id = R.id.button_info;
      Button buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_update;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.call_waiter;
      ImageView callWaiter = ViewBindings.findChildViewById(rootView, id);
      if (callWaiter == null) {
        break missingId;
      }

      id = R.id.call_waiter_container;
      RelativeLayout callWaiterContainer = ViewBindings.findChildViewById(rootView, id);
      if (callWaiterContainer == null) {
        break missingId;
      }

      id = R.id.card_list_category;
      CardView cardListCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardListCategory == null) {
        break missingId;
      }

      // The id is spelled cardView2 in camel case with a digit, so R.id.cardView2 must keep that
      // exact spelling for this lookup to compile.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cash_payment;
      ImageView cashPayment = ViewBindings.findChildViewById(rootView, id);
      if (cashPayment == null) {
        break missingId;
      }

      id = R.id.cash_payment_container;
      RelativeLayout cashPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashPaymentContainer == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // Looked up as the platform LinearLayout. If the layout used LinearLayoutCompat here, the
      // lookup would succeed but the cast would fail.
      id = R.id.color_container;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.fragment_device_info;
      FrameLayout fragmentDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeviceInfo == null) {
        break missingId;
      }

      id = R.id.fragment_device_settings;
      FrameLayout fragmentDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeviceSettings == null) {
        break missingId;
      }

      id = R.id.green;
      ImageView green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      // Guidelines are looked up like any other view. A layout that drops guideline3, guideline4
      // or guideline_vertical fails here even though these elements draw nothing.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.id_number;
      TextView idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.img_emenu_accept_cash;
      ImageView imgEmenuAcceptCash = ViewBindings.findChildViewById(rootView, id);
      if (imgEmenuAcceptCash == null) {
        break missingId;
      }

      id = R.id.img_emenu_accept_cash_container;
      RelativeLayout imgEmenuAcceptCashContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgEmenuAcceptCashContainer == null) {
        break missingId;
      }

      id = R.id.img_locator;
      ImageView imgLocator = ViewBindings.findChildViewById(rootView, id);
      if (imgLocator == null) {
        break missingId;
      }

      id = R.id.img_pager;
      ImageView imgPager = ViewBindings.findChildViewById(rootView, id);
      if (imgPager == null) {
        break missingId;
      }

      // The four bottom, left and right containers follow one another in the lookup order. A
      // missing one is reported before any spinner or label further down.
      id = R.id.linear_container_bottom_left;
      LinearLayoutCompat linearContainerBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerBottomLeft == null) {
        break missingId;
      }

      id = R.id.linear_container_bottom_right;
      LinearLayoutCompat linearContainerBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerBottomRight == null) {
        break missingId;
      }

      id = R.id.linear_container_left;
      LinearLayoutCompat linearContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerLeft == null) {
        break missingId;
      }

      id = R.id.linear_container_left_inside;
      LinearLayoutCompat linearContainerLeftInside = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerLeftInside == null) {
        break missingId;
      }

      id = R.id.linear_container_right;
      LinearLayoutCompat linearContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerRight == null) {
        break missingId;
      }

      id = R.id.locator_container;
      RelativeLayout locatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (locatorContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_card_assign;
      ImageView loyaltyCardAssign = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCardAssign == null) {
        break missingId;
      }

      id = R.id.loyalty_card_assign_layout;
      RelativeLayout loyaltyCardAssignLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCardAssignLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_card_payment;
      ImageView loyaltyCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCardPayment == null) {
        break missingId;
      }

      id = R.id.loyalty_card_payment_layout;
      RelativeLayout loyaltyCardPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCardPaymentLayout == null) {
        break missingId;
      }

      id = R.id.manually_select_table;
      ImageView manuallySelectTable = ViewBindings.findChildViewById(rootView, id);
      if (manuallySelectTable == null) {
        break missingId;
      }

      id = R.id.manually_select_table_container;
      RelativeLayout manuallySelectTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (manuallySelectTableContainer == null) {
        break missingId;
      }

      id = R.id.order_secondary_number_mod_spinner;
      Spinner orderSecondaryNumberModSpinner = ViewBindings.findChildViewById(rootView, id);
      if (orderSecondaryNumberModSpinner == null) {
        break missingId;
      }

      id = R.id.pager_container;
      RelativeLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.payment_possibility;
      ImageView paymentPossibility = ViewBindings.findChildViewById(rootView, id);
      if (paymentPossibility == null) {
        break missingId;
      }

      id = R.id.payment_possibility_container;
      RelativeLayout paymentPossibilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPossibilityContainer == null) {
        break missingId;
      }

      id = R.id.pink;
      ImageView pink = ViewBindings.findChildViewById(rootView, id);
      if (pink == null) {
        break missingId;
      }

      // Reads R.id.progressBar, the one camel-case id beside cardView2. Renaming it in the layout
      // to snake case would change this constant.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.red;
      ImageView red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.show_presentation;
      ImageView showPresentation = ViewBindings.findChildViewById(rootView, id);
      if (showPresentation == null) {
        break missingId;
      }

      id = R.id.show_presentation_container;
      RelativeLayout showPresentationContainer = ViewBindings.findChildViewById(rootView, id);
      if (showPresentationContainer == null) {
        break missingId;
      }

      // Spinner lookups only check for presence and type. Whether a spinner has entries is not
      // examined here.
      id = R.id.spinner_channel;
      Spinner spinnerChannel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerChannel == null) {
        break missingId;
      }

      id = R.id.spinner_emenu;
      Spinner spinnerEmenu = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEmenu == null) {
        break missingId;
      }

      id = R.id.spinner_holder_channel;
      RelativeLayout spinnerHolderChannel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderChannel == null) {
        break missingId;
      }

      id = R.id.spinner_holder_menu;
      RelativeLayout spinnerHolderMenu = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderMenu == null) {
        break missingId;
      }

      id = R.id.spinner_holder_one;
      RelativeLayout spinnerHolderOne = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderOne == null) {
        break missingId;
      }

      id = R.id.spinner_holder_orientation;
      RelativeLayout spinnerHolderOrientation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderOrientation == null) {
        break missingId;
      }

      id = R.id.spinner_holder_pizza_split;
      RelativeLayout spinnerHolderPizzaSplit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderPizzaSplit == null) {
        break missingId;
      }

      id = R.id.spinner_holder_second;
      RelativeLayout spinnerHolderSecond = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderSecond == null) {
        break missingId;
      }

      id = R.id.spinner_holder_third;
      RelativeLayout spinnerHolderThird = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderThird == null) {
        break missingId;
      }

      id = R.id.spinner_holder_type;
      RelativeLayout spinnerHolderType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderType == null) {
        break missingId;
      }

      id = R.id.spinner_open_orders_holder;
      RelativeLayout spinnerOpenOrdersHolder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOpenOrdersHolder == null) {
        break missingId;
      }

      id = R.id.spinner_open_orders_settings_prefix;
      Spinner spinnerOpenOrdersSettingsPrefix = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOpenOrdersSettingsPrefix == null) {
        break missingId;
      }

      id = R.id.spinner_open_orders_settings_prefix_holder;
      RelativeLayout spinnerOpenOrdersSettingsPrefixHolder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOpenOrdersSettingsPrefixHolder == null) {
        break missingId;
      }

      id = R.id.spinner_orientation;
      Spinner spinnerOrientation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOrientation == null) {
        break missingId;
      }

      id = R.id.spinner_pizza_split;
      Spinner spinnerPizzaSplit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPizzaSplit == null) {
        break missingId;
      }

      id = R.id.spinner_room;
      Spinner spinnerRoom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoom == null) {
        break missingId;
      }

      id = R.id.spinner_table;
      Spinner spinnerTable = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTable == null) {
        break missingId;
      }

      id = R.id.spinner_time;
      Spinner spinnerTime = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTime == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      // From here the tv-prefixed labels are cast to GalmeLorCustomTextView. A plain TextView
      // under one of these ids would fail the cast instead of the null check.
      id = R.id.tv_blik_payment;
      GalmeLorCustomTextView tvBlikPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvBlikPayment == null) {
        break missingId;
      }

      id = R.id.tv_color;
      GalmeLorCustomTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      GalmeLorCustomTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_orientation_label;
      GalmeLorCustomTextView tvOrientationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientationLabel == null) {
        break missingId;
      }

      id = R.id.tv_pizza_split;
      GalmeLorCustomTextView tvPizzaSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvPizzaSplit == null) {
        break missingId;
      }

      id = R.id.tv_presentation;
      GalmeLorCustomTextView tvPresentation = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentation == null) {
        break missingId;
      }

      id = R.id.tv_room_number;
      GalmeLorCustomTextView tvRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNumber == null) {
        break missingId;
      }

      // tv_save is cast to Button, so the layout element with this id must be a Button or a
      // subclass, unlike the neighbouring labels.
      id = R.id.tv_save;
      Button tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      GalmeLorCustomTextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_settings_other_open_orders;
      GalmeLorCustomTextView tvSettingsOtherOpenOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsOtherOpenOrders == null) {
        break missingId;
      }

      id = R.id.tv_table_number;
      GalmeLorCustomTextView tvTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNumber == null) {
        break missingId;
      }

      // Bound as a plain TextView, unlike the tv-prefixed labels, which are
      // GalmeLorCustomTextView.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // yellow is the last lookup. Passing its null check means every required id was found, and
      // only then is an instance built.
      id = R.id.yellow;
      ImageView yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the one check on rootView itself. Arguments are positional
      // and many share a type, so swapping two ImageView or Spinner arguments would still compile
      // but wire fields to the wrong views. Keep this list in the constructor's parameter order.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, advanced, blikPayment,
          blikPaymentContainer, blue, buttonAdmin, buttonAdvanced, buttonCategory, buttonCloseDay,
          buttonInfo, buttonLogout, buttonUpdate, callWaiter, callWaiterContainer,
          cardListCategory, cardView2, cashPayment, cashPaymentContainer, categoryList,
          colorContainer, fragmentDeviceInfo, fragmentDeviceSettings, green, guideline3, guideline4,
          guidelineVertical, idNumber, imageBackground, imgEmenuAcceptCash,
          imgEmenuAcceptCashContainer, imgLocator, imgPager, linearContainerBottomLeft,
          linearContainerBottomRight, linearContainerLeft, linearContainerLeftInside,
          linearContainerRight, locatorContainer, loyaltyCardAssign, loyaltyCardAssignLayout,
          loyaltyCardPayment, loyaltyCardPaymentLayout, manuallySelectTable,
          manuallySelectTableContainer, orderSecondaryNumberModSpinner, pagerContainer,
          paymentPossibility, paymentPossibilityContainer, pink, progressBar, red, showPresentation,
          showPresentationContainer, spinnerChannel, spinnerEmenu, spinnerHolderChannel,
          spinnerHolderMenu, spinnerHolderOne, spinnerHolderOrientation, spinnerHolderPizzaSplit,
          spinnerHolderSecond, spinnerHolderThird, spinnerHolderType, spinnerOpenOrdersHolder,
          spinnerOpenOrdersSettingsPrefix, spinnerOpenOrdersSettingsPrefixHolder, spinnerOrientation,
          spinnerPizzaSplit, spinnerRoom, spinnerTable, spinnerTime, spinnerType, tvBlikPayment,
          tvColor, tvMenu, tvOrientationLabel, tvPizzaSplit, tvPresentation, tvRoomNumber, tvSave,
          tvSettings, tvSettingsOtherOpenOrders, tvTableNumber, version, yellow);
    }
    // Reached only through a break. getResourceName turns the stored integer back into a full
    // resource name of the form package:id/entry. For example, if every id through tv_room_number
    // were present but tv_save were absent, id would hold R.id.tv_save and the name would end in
    // id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, such as a message ending in
    // id/tv_save. The failing view can then be identified from the message without mapping the
    // integer id by hand.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
