/*
 * Holds typed references to the views of the fragment_payment_cash_or_card layout so callers can
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called directly on a view that was inflated elsewhere. bind finds each child by resource id,
 * requires most of them to exist, and passes them to the constructor, whose public final fields
 * then expose them. getRoot returns the ConstraintLayout the binding was made from.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentPaymentCashOrCardBinding implements ViewBinding {
  /**
   * This is the object bind received, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardAnimation;

  @NonNull
  public final GalmeLorCustomTextView clientNumber;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  /**
   * bind fetches this without a null check, so it is null whenever the bound layout has no
   * img_printer view. Callers must test it before use.
   */
  @Nullable
  public final ImageView imgPrinter;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageView7;

  /**
   * Optional in the same way as imgPrinter: it is null when no linearLayout6 view exists under the
   * root.
   */
  @Nullable
  public final LinearLayout linearLayout6;

  /**
   * Also optional: it is null when the layout has no linearLayout7 view.
   */
  @Nullable
  public final LinearLayout linearLayout7;

  @NonNull
  public final RecyclerView recCashCard;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout toPay;

  @NonNull
  public final GalmeLorCustomTextView tvAllPrice;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentTable;

  @NonNull
  public final GalmeLorCustomTextView tvDesc;

  @NonNull
  public final GalmeLorCustomTextView tvOrder;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final GalmeLorCustomTextView tvPrinter;

  @NonNull
  public final GalmeLorCustomTextView tvService;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  @NonNull
  public final GalmeLorCustomTextView tvTogether;

  /**
   * Only stores the references and checks nothing, so the non-null promises on the fields hold for
   * instances built by bind. Arguments are not in field order (imgPrinter follows imageView7), so
   * match them by name when adding a view.
   */
  public FragmentPaymentCashOrCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardAnimation, @NonNull GalmeLorCustomTextView clientNumber,
      @NonNull ConstraintLayout constraintLayout11, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageView imageBackground,
      @NonNull ImageView imageView7, @Nullable ImageView imgPrinter,
      @Nullable LinearLayout linearLayout6, @Nullable LinearLayout linearLayout7,
      @NonNull RecyclerView recCashCard, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout toPay, @NonNull GalmeLorCustomTextView tvAllPrice,
      @NonNull GalmeLorCustomTextView tvCurrentTable, @NonNull GalmeLorCustomTextView tvDesc,
      @NonNull GalmeLorCustomTextView tvOrder, @NonNull GalmeLorCustomTextView tvPrice,
      @NonNull GalmeLorCustomTextView tvPrinter, @NonNull GalmeLorCustomTextView tvService,
      @NonNull GalmeLorCustomTextView tvTitle, @NonNull GalmeLorCustomTextView tvTogether) {
    this.rootView = rootView;
    this.cardAnimation = cardAnimation;
    this.clientNumber = clientNumber;
    this.constraintLayout11 = constraintLayout11;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imageBackground = imageBackground;
    this.imageView7 = imageView7;
    this.imgPrinter = imgPrinter;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.recCashCard = recCashCard;
    this.relativeLayout = relativeLayout;
    this.toPay = toPay;
    this.tvAllPrice = tvAllPrice;
    this.tvCurrentTable = tvCurrentTable;
    this.tvDesc = tvDesc;
    this.tvOrder = tvOrder;
    this.tvPrice = tvPrice;
    this.tvPrinter = tvPrinter;
    this.tvService = tvService;
    this.tvTitle = tvTitle;
    this.tvTogether = tvTogether;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCashOrCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCashOrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below. This keeps root as
    // the inflated layout instead of the parent the inflater would return on attach, while a
    // non-null parent still supplies layout params for root.
    View root = inflater.inflate(R.layout.fragment_payment_cash_or_card, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and leaves the labeled block at the first required view
   * that is missing, so the error names only the earliest absent id. For example, if tv_order and
   * tv_title are both absent, every lookup through tv_desc succeeds, tvOrder is null, the block
   * exits with id equal to R.id.tv_order, and tv_title is never checked. Each result is cast to
   * its declared type, so a view of the wrong type under a listed id throws ClassCastException.
   */
  @NonNull
  public static FragmentPaymentCashOrCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.card_animation;
      CardView cardAnimation = ViewBindings.findChildViewById(rootView, id);
      if (cardAnimation == null) {
        break missingId;
      }

      id = R.id.client_number;
      GalmeLorCustomTextView clientNumber = ViewBindings.findChildViewById(rootView, id);
      if (clientNumber == null) {
        break missingId;
      }

      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      // The next three lookups have no null check, so a missing view leaves a null field instead
      // of an exception. id is still reassigned, but the rec_cash_card lookup overwrites it before
      // any break can read it.
      id = R.id.img_printer;
      ImageView imgPrinter = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rec_cash_card;
      RecyclerView recCashCard = ViewBindings.findChildViewById(rootView, id);
      if (recCashCard == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.to_pay;
      LinearLayout toPay = ViewBindings.findChildViewById(rootView, id);
      if (toPay == null) {
        break missingId;
      }

      id = R.id.tv_all_price;
      GalmeLorCustomTextView tvAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPrice == null) {
        break missingId;
      }

      id = R.id.tv_current_table;
      GalmeLorCustomTextView tvCurrentTable = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTable == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      GalmeLorCustomTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_order;
      GalmeLorCustomTextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_price;
      GalmeLorCustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_printer;
      GalmeLorCustomTextView tvPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinter == null) {
        break missingId;
      }

      id = R.id.tv_service;
      GalmeLorCustomTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_together;
      GalmeLorCustomTextView tvTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvTogether == null) {
        break missingId;
      }

      // Reached only when every checked lookup succeeded. The cast throws ClassCastException
      // unless rootView itself is a ConstraintLayout, such as the root of this layout.
      return new FragmentPaymentCashOrCardBinding((ConstraintLayout) rootView, cardAnimation,
          clientNumber, constraintLayout11, guideline1, guideline2, imageBackground, imageView7,
          imgPrinter, linearLayout6, linearLayout7, recCashCard, relativeLayout, toPay, tvAllPrice,
          tvCurrentTable, tvDesc, tvOrder, tvPrice, tvPrinter, tvService, tvTitle, tvTogether);
    }
    // Reached only through a break, so id is the id of the view that failed its check.
    // getResourceName turns it into a package:type/entry name, for example one ending in id/to_pay
    // when toPay was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's name makes a layout mismatch show at bind time rather than
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
