/*
 * Binds the welcome screen layout: two CardViews, two Buttons, two Spinners inside a set of
 * layouts, a RecyclerView, images, text views and guidelines. inflate always ends in bind, which
 * looks up every child by id in field order. bind returns a binding only if all 21 required views
 * exist, and it leaves any of the 11 optional ones null when they are absent. The constructor just
 * stores references, so bind is the one place where presence is checked. A binding belongs to one
 * inflated tree; binding a new tree means calling bind again.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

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

public final class FragmentEmenuWelcomeScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView atLocation;

  @NonNull
  public final Button btnBrowsing;

  @NonNull
  public final Button btnContinue;

  /**
   * One of eight place/take guidelines that bind fetches without a null check; each may be null,
   * so test it before reading positions from it.
   */
  @Nullable
  public final Guideline guidelineBottomPlace;

  @Nullable
  public final Guideline guidelineBottomTake;

  /**
   * Unlike guidelineVertical, this guideline is checked in bind, so a layout without it cannot be
   * bound at all.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @Nullable
  public final Guideline guidelineLeftPlace;

  @Nullable
  public final Guideline guidelineLeftTake;

  @Nullable
  public final Guideline guidelineRightPlace;

  @Nullable
  public final Guideline guidelineRightTake;

  @Nullable
  public final Guideline guidelineTopPlace;

  @Nullable
  public final Guideline guidelineTopTake;

  /**
   * Looked up without a check, so it can be null even though guidelineHorizontal is always
   * present.
   */
  @Nullable
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imageBackground;

  /**
   * Optional image that bind stores as returned, including null, so any use must test it first.
   */
  @Nullable
  public final ImageView imagePizzatopia;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgBrowsing;

  @NonNull
  public final LinearLayoutCompat lineRoom;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView rvLanguageList;

  @NonNull
  public final RelativeLayout spinnerHolderOne;

  @NonNull
  public final RelativeLayout spinnerHolderSecond;

  @NonNull
  public final Spinner spinnerRoom;

  @NonNull
  public final Spinner spinnerTable;

  @NonNull
  public final CardView takeaway;

  @NonNull
  public final GalmeLorCustomTextView tvAtLoaction;

  @NonNull
  public final GalmeLorCustomTextView tvEat;

  @NonNull
  public final GalmeLorCustomTextView tvSeat;

  @NonNull
  public final GalmeLorCustomTextView tvSeatNumber;

  @NonNull
  public final GalmeLorCustomTextView tvTakeaway;

  /**
   * The last optional view; bind leaves it null when the tree has no view_bottom.
   */
  @Nullable
  public final View viewBottom;

  public FragmentEmenuWelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView atLocation, @NonNull Button btnBrowsing, @NonNull Button btnContinue,
      @Nullable Guideline guidelineBottomPlace, @Nullable Guideline guidelineBottomTake,
      @NonNull Guideline guidelineHorizontal, @Nullable Guideline guidelineLeftPlace,
      @Nullable Guideline guidelineLeftTake, @Nullable Guideline guidelineRightPlace,
      @Nullable Guideline guidelineRightTake, @Nullable Guideline guidelineTopPlace,
      @Nullable Guideline guidelineTopTake, @Nullable Guideline guidelineVertical,
      @NonNull ImageView imageBackground, @Nullable ImageView imagePizzatopia,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imgBrowsing,
      @NonNull LinearLayoutCompat lineRoom, @NonNull ImageView logo,
      @NonNull RecyclerView rvLanguageList, @NonNull RelativeLayout spinnerHolderOne,
      @NonNull RelativeLayout spinnerHolderSecond, @NonNull Spinner spinnerRoom,
      @NonNull Spinner spinnerTable, @NonNull CardView takeaway,
      @NonNull GalmeLorCustomTextView tvAtLoaction, @NonNull GalmeLorCustomTextView tvEat,
      @NonNull GalmeLorCustomTextView tvSeat, @NonNull GalmeLorCustomTextView tvSeatNumber,
      @NonNull GalmeLorCustomTextView tvTakeaway, @Nullable View viewBottom) {
    this.rootView = rootView;
    this.atLocation = atLocation;
    this.btnBrowsing = btnBrowsing;
    this.btnContinue = btnContinue;
    this.guidelineBottomPlace = guidelineBottomPlace;
    this.guidelineBottomTake = guidelineBottomTake;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineLeftPlace = guidelineLeftPlace;
    this.guidelineLeftTake = guidelineLeftTake;
    this.guidelineRightPlace = guidelineRightPlace;
    this.guidelineRightTake = guidelineRightTake;
    this.guidelineTopPlace = guidelineTopPlace;
    this.guidelineTopTake = guidelineTopTake;
    this.guidelineVertical = guidelineVertical;
    this.imageBackground = imageBackground;
    this.imagePizzatopia = imagePizzatopia;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imgBrowsing = imgBrowsing;
    this.lineRoom = lineRoom;
    this.logo = logo;
    this.rvLanguageList = rvLanguageList;
    this.spinnerHolderOne = spinnerHolderOne;
    this.spinnerHolderSecond = spinnerHolderSecond;
    this.spinnerRoom = spinnerRoom;
    this.spinnerTable = spinnerTable;
    this.takeaway = takeaway;
    this.tvAtLoaction = tvAtLoaction;
    this.tvEat = tvEat;
    this.tvSeat = tvSeat;
    this.tvSeatNumber = tvSeatNumber;
    this.tvTakeaway = tvTakeaway;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received; every other field was found beneath this view.
    return rootView;
  }

  @NonNull
  public static FragmentEmenuWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params; pass the real parent through
    // the three-argument overload when there is one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens below, so bind always sees the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_emenu_welcome_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails before any binding
      // exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuWelcomeScreenBinding bind(@NonNull View rootView) {
    // Required views break out with the id of the first missing one; optional views may be null.
    int id;
    missingId: {
      // Lookups run in field order, and that order fixes which id the exception names. If both
      // at_location and logo are absent, bind stops at at_location and never reaches logo.
      id = R.id.at_location;
      CardView atLocation = ViewBindings.findChildViewById(rootView, id);
      if (atLocation == null) {
        break missingId;
      }

      id = R.id.btn_browsing;
      Button btnBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowsing == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Optional lookups pass their id inline and leave the id variable alone, so a missing
      // optional view never changes which id a later failure reports.
      Guideline guidelineBottomPlace = ViewBindings.findChildViewById(rootView, R.id.guideline_bottom_place);

      Guideline guidelineBottomTake = ViewBindings.findChildViewById(rootView, R.id.guideline_bottom_take);

      // Required even though it sits among optional guidelines; if it is absent, bind aborts
      // before any of the later lookups run.
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      Guideline guidelineLeftPlace = ViewBindings.findChildViewById(rootView, R.id.guideline_left_place);

      Guideline guidelineLeftTake = ViewBindings.findChildViewById(rootView, R.id.guideline_left_take);

      Guideline guidelineRightPlace = ViewBindings.findChildViewById(rootView, R.id.guideline_right_place);

      Guideline guidelineRightTake = ViewBindings.findChildViewById(rootView, R.id.guideline_right_take);

      Guideline guidelineTopPlace = ViewBindings.findChildViewById(rootView, R.id.guideline_top_place);

      Guideline guidelineTopTake = ViewBindings.findChildViewById(rootView, R.id.guideline_top_take);

      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, R.id.guideline_vertical);

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // Between required image lookups, this optional one can be null without stopping the chain.
      ImageView imagePizzatopia = ViewBindings.findChildViewById(rootView, R.id.image_pizzatopia);

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.img_browsing;
      ImageView imgBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (imgBrowsing == null) {
        break missingId;
      }

      id = R.id.line_room;
      LinearLayoutCompat lineRoom = ViewBindings.findChildViewById(rootView, id);
      if (lineRoom == null) {
        break missingId;
      }

      // Required like its neighbours; a missing logo is reported only if every required view
      // before it was found.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rv_language_list;
      RecyclerView rvLanguageList = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageList == null) {
        break missingId;
      }

      id = R.id.spinner_holder_one;
      RelativeLayout spinnerHolderOne = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderOne == null) {
        break missingId;
      }

      id = R.id.spinner_holder_second;
      RelativeLayout spinnerHolderSecond = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHolderSecond == null) {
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

      id = R.id.takeaway;
      CardView takeaway = ViewBindings.findChildViewById(rootView, id);
      if (takeaway == null) {
        break missingId;
      }

      id = R.id.tv_at_loaction;
      GalmeLorCustomTextView tvAtLoaction = ViewBindings.findChildViewById(rootView, id);
      if (tvAtLoaction == null) {
        break missingId;
      }

      id = R.id.tv_eat;
      GalmeLorCustomTextView tvEat = ViewBindings.findChildViewById(rootView, id);
      if (tvEat == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      GalmeLorCustomTextView tvSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tv_seat_number;
      GalmeLorCustomTextView tvSeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatNumber == null) {
        break missingId;
      }

      id = R.id.tv_takeaway;
      GalmeLorCustomTextView tvTakeaway = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeaway == null) {
        break missingId;
      }

      // The final lookup is optional, so once tv_takeaway is found, bind can no longer fail except
      // at the root cast below.
      View viewBottom = ViewBindings.findChildViewById(rootView, R.id.view_bottom);

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as nine Guidelines, six ImageViews and five custom text views, so a swapped
      // pair would still compile and bind the wrong view to a field.
      return new FragmentEmenuWelcomeScreenBinding((ConstraintLayout) rootView, atLocation,
          btnBrowsing, btnContinue, guidelineBottomPlace, guidelineBottomTake, guidelineHorizontal,
          guidelineLeftPlace, guidelineLeftTake, guidelineRightPlace, guidelineRightTake,
          guidelineTopPlace, guidelineTopTake, guidelineVertical, imageBackground, imagePizzatopia,
          imageView5, imageView6, imgBrowsing, lineRoom, logo, rvLanguageList, spinnerHolderOne,
          spinnerHolderSecond, spinnerRoom, spinnerTable, takeaway, tvAtLoaction, tvEat, tvSeat,
          tvSeatNumber, tvTakeaway, viewBottom);
    }
    // id holds the last required id tried, which is the one that came back null; getResourceName
    // expands it to package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
