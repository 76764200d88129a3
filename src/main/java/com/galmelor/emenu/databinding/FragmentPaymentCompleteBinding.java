/*
 * Holds typed references to the views of the fragment_payment_complete layout. The inflate methods
 * create the view hierarchy and hand it to bind, which finds all twelve child views by id, fails
 * if any is missing, and builds an instance whose public final fields expose them alongside the
 * root that getRoot returns. No view is optional here, so every field is non-null once bind
 * returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public final class FragmentPaymentCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout navigateGameLayout;

  @NonNull
  public final RelativeLayout navigateNewsLayout;

  @NonNull
  public final ShadowLayout shadowLayoutGame;

  @NonNull
  public final ShadowLayout shadowLayoutNews;

  @NonNull
  public final GalmeLorCustomTextView tvGame;

  @NonNull
  public final GalmeLorCustomTextView tvMeantime;

  @NonNull
  public final GalmeLorCustomTextView tvNews;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  /**
   * Stores the twelve children and the root without checking them; bind is the path that
   * guarantees they exist.
   */
  public FragmentPaymentCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imgGame, @NonNull ImageView imgNews,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout navigateGameLayout,
      @NonNull RelativeLayout navigateNewsLayout, @NonNull ShadowLayout shadowLayoutGame,
      @NonNull ShadowLayout shadowLayoutNews, @NonNull GalmeLorCustomTextView tvGame,
      @NonNull GalmeLorCustomTextView tvMeantime, @NonNull GalmeLorCustomTextView tvNews,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imgGame = imgGame;
    this.imgNews = imgNews;
    this.linearLayout = linearLayout;
    this.navigateGameLayout = navigateGameLayout;
    this.navigateNewsLayout = navigateNewsLayout;
    this.shadowLayoutGame = shadowLayoutGame;
    this.shadowLayoutNews = shadowLayoutNews;
    this.tvGame = tvGame;
    this.tvMeantime = tvMeantime;
    this.tvNews = tvNews;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, which is the topmost view of this layout.
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view. Attaching, if
    // requested, is done below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twelve views in the order they are declared and leaves the labeled block on the
   * first null one, so id then holds that view's id. For example, if shadow_layout_game is absent,
   * the six lookups before it succeed, the seventh returns null, and the exception names
   * shadow_layout_game even if later views are missing too. A view under a listed id but of
   * another type fails with ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentPaymentCompleteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_game;
      ImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.img_news;
      ImageView imgNews = ViewBindings.findChildViewById(rootView, id);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.navigate_game_layout;
      RelativeLayout navigateGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateGameLayout == null) {
        break missingId;
      }

      id = R.id.navigate_news_layout;
      RelativeLayout navigateNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateNewsLayout == null) {
        break missingId;
      }

      id = R.id.shadow_layout_game;
      ShadowLayout shadowLayoutGame = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutGame == null) {
        break missingId;
      }

      id = R.id.shadow_layout_news;
      ShadowLayout shadowLayoutNews = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutNews == null) {
        break missingId;
      }

      id = R.id.tv_game;
      GalmeLorCustomTextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_meantime;
      GalmeLorCustomTextView tvMeantime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeantime == null) {
        break missingId;
      }

      id = R.id.tv_news;
      GalmeLorCustomTextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all twelve views were found. rootView must itself be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new FragmentPaymentCompleteBinding((ConstraintLayout) rootView, imageView, imgGame,
          imgNews, linearLayout, navigateGameLayout, navigateNewsLayout, shadowLayoutGame,
          shadowLayoutNews, tvGame, tvMeantime, tvNews, tvTitle);
    }
    // getResourceName turns the failed id into a package:type/entry string, for example one ending
    // in id/tv_news, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
