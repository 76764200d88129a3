/*
 * Inflates or wraps the fragment_emenu_more_screen_menu_mobile layout and holds typed references
 * to its root ConstraintLayout and twenty-four child views, six each of image, linear layout,
 * shadow layout and text view, one per suffix About, Background, Game, Language, News and Service.
 * Both inflate overloads end in bind, which looks up every child by id and builds the instance
 * only when all are present. Otherwise it throws before any object exists, so a caller either gets
 * a fully populated binding or none at all.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

/**
 * All fields are final and set once in the constructor, so a binding always points at the view
 * tree it was built from; re-inflating the layout needs a new instance.
 */
public final class FragmentEmenuMoreScreenMenuMobileBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind gets it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The six image views; bind looks them up first, in the order About, Background, Game, Language,
   * News, Service.
   */
  @NonNull
  public final ImageView imgAbout;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final ImageView imgLanguage;

  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final ImageView imgService;

  /**
   * The six linear layouts, looked up after the image views in the same suffix order.
   */
  @NonNull
  public final LinearLayout relativeAboutLayout;

  @NonNull
  public final LinearLayout relativeBackgroundLayout;

  @NonNull
  public final LinearLayout relativeGameLayout;

  @NonNull
  public final LinearLayout relativeLanguageLayout;

  @NonNull
  public final LinearLayout relativeNewsLayout;

  @NonNull
  public final LinearLayout relativeServiceLayout;

  /**
   * The six shadow layouts, looked up third; the suffix order is the same as for the groups above.
   */
  @NonNull
  public final ShadowLayout shadowLayoutAbout;

  @NonNull
  public final ShadowLayout shadowLayoutBackground;

  @NonNull
  public final ShadowLayout shadowLayoutGame;

  @NonNull
  public final ShadowLayout shadowLayoutLanguage;

  @NonNull
  public final ShadowLayout shadowLayoutNews;

  @NonNull
  public final ShadowLayout shadowLayoutService;

  /**
   * The six text views, looked up last; a missing tvService is thus detected only after the other
   * twenty-three are found.
   */
  @NonNull
  public final GalmeLorCustomTextView tvAbout;

  @NonNull
  public final GalmeLorCustomTextView tvBackground;

  @NonNull
  public final GalmeLorCustomTextView tvGame;

  @NonNull
  public final GalmeLorCustomTextView tvLanguage;

  @NonNull
  public final GalmeLorCustomTextView tvNews;

  @NonNull
  public final GalmeLorCustomTextView tvService;

  /**
   * Stores the given references unchecked, so callers other than bind must pass views from the
   * same inflated tree themselves.
   */
  public FragmentEmenuMoreScreenMenuMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAbout, @NonNull ImageView imgBackground, @NonNull ImageView imgGame,
      @NonNull ImageView imgLanguage, @NonNull ImageView imgNews, @NonNull ImageView imgService,
      @NonNull LinearLayout relativeAboutLayout, @NonNull LinearLayout relativeBackgroundLayout,
      @NonNull LinearLayout relativeGameLayout, @NonNull LinearLayout relativeLanguageLayout,
      @NonNull LinearLayout relativeNewsLayout, @NonNull LinearLayout relativeServiceLayout,
      @NonNull ShadowLayout shadowLayoutAbout, @NonNull ShadowLayout shadowLayoutBackground,
      @NonNull ShadowLayout shadowLayoutGame, @NonNull ShadowLayout shadowLayoutLanguage,
      @NonNull ShadowLayout shadowLayoutNews, @NonNull ShadowLayout shadowLayoutService,
      @NonNull GalmeLorCustomTextView tvAbout, @NonNull GalmeLorCustomTextView tvBackground,
      @NonNull GalmeLorCustomTextView tvGame, @NonNull GalmeLorCustomTextView tvLanguage,
      @NonNull GalmeLorCustomTextView tvNews, @NonNull GalmeLorCustomTextView tvService) {
    this.rootView = rootView;
    this.imgAbout = imgAbout;
    this.imgBackground = imgBackground;
    this.imgGame = imgGame;
    this.imgLanguage = imgLanguage;
    this.imgNews = imgNews;
    this.imgService = imgService;
    this.relativeAboutLayout = relativeAboutLayout;
    this.relativeBackgroundLayout = relativeBackgroundLayout;
    this.relativeGameLayout = relativeGameLayout;
    this.relativeLanguageLayout = relativeLanguageLayout;
    this.relativeNewsLayout = relativeNewsLayout;
    this.relativeServiceLayout = relativeServiceLayout;
    this.shadowLayoutAbout = shadowLayoutAbout;
    this.shadowLayoutBackground = shadowLayoutBackground;
    this.shadowLayoutGame = shadowLayoutGame;
    this.shadowLayoutLanguage = shadowLayoutLanguage;
    this.shadowLayoutNews = shadowLayoutNews;
    this.shadowLayoutService = shadowLayoutService;
    this.tvAbout = tvAbout;
    this.tvBackground = tvBackground;
    this.tvGame = tvGame;
    this.tvLanguage = tvLanguage;
    this.tvNews = tvNews;
    this.tvService = tvService;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout type, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * a fragment or activity adds it to its hierarchy later.
   */
  @NonNull
  public static FragmentEmenuMoreScreenMenuMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build the root's layout params for that container even when
   * the view is not attached.
   */
  @NonNull
  public static FragmentEmenuMoreScreenMenuMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because LayoutInflater returns the parent itself when
    // attaching, and bind needs the layout's own root to cast and search.
    View root = inflater.inflate(R.layout.fragment_emenu_more_screen_menu_mobile, parent, false);
    // Attaching is done by hand here; with attachToParent true the parent must be non-null, or the
    // addView call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing id throws only once the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * The view passed in must be the layout's root, since it is cast to ConstraintLayout; any other
   * root type throws ClassCastException at the return.
   */
  @NonNull
  public static FragmentEmenuMoreScreenMenuMobileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and ends in the exception below.
    int id;
    // The label lets each failed check skip the constructor call and fall through to the
    // exception; id is declared outside the block so it still holds the last id tried.
    missingId: {
      // Each lookup searches the root's descendants, and the result is cast to the declared type
      // on assignment, so a view of another class under the same id throws ClassCastException, not
      // the missing-view error.
      id = R.id.img_about;
      ImageView imgAbout = ViewBindings.findChildViewById(rootView, id);
      if (imgAbout == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_game;
      ImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.img_language;
      ImageView imgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguage == null) {
        break missingId;
      }

      id = R.id.img_news;
      ImageView imgNews = ViewBindings.findChildViewById(rootView, id);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.img_service;
      ImageView imgService = ViewBindings.findChildViewById(rootView, id);
      if (imgService == null) {
        break missingId;
      }

      id = R.id.relative_about_layout;
      LinearLayout relativeAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeAboutLayout == null) {
        break missingId;
      }

      id = R.id.relative_background_layout;
      LinearLayout relativeBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.relative_game_layout;
      LinearLayout relativeGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeGameLayout == null) {
        break missingId;
      }

      id = R.id.relative_language_layout;
      LinearLayout relativeLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLanguageLayout == null) {
        break missingId;
      }

      id = R.id.relative_news_layout;
      LinearLayout relativeNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeNewsLayout == null) {
        break missingId;
      }

      id = R.id.relative_service_layout;
      LinearLayout relativeServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeServiceLayout == null) {
        break missingId;
      }

      id = R.id.shadow_layout_about;
      ShadowLayout shadowLayoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutAbout == null) {
        break missingId;
      }

      id = R.id.shadow_layout_background;
      ShadowLayout shadowLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutBackground == null) {
        break missingId;
      }

      id = R.id.shadow_layout_game;
      ShadowLayout shadowLayoutGame = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutGame == null) {
        break missingId;
      }

      id = R.id.shadow_layout_language;
      ShadowLayout shadowLayoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutLanguage == null) {
        break missingId;
      }

      id = R.id.shadow_layout_news;
      ShadowLayout shadowLayoutNews = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutNews == null) {
        break missingId;
      }

      id = R.id.shadow_layout_service;
      ShadowLayout shadowLayoutService = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutService == null) {
        break missingId;
      }

      id = R.id.tv_about;
      GalmeLorCustomTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_background;
      GalmeLorCustomTextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tv_game;
      GalmeLorCustomTextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_language;
      GalmeLorCustomTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_news;
      GalmeLorCustomTextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_service;
      GalmeLorCustomTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // This line is reached only after all twenty-four lookups return non-null, which is what
      // allows every field to be marked NonNull.
      return new FragmentEmenuMoreScreenMenuMobileBinding((ConstraintLayout) rootView, imgAbout,
          imgBackground, imgGame, imgLanguage, imgNews, imgService, relativeAboutLayout,
          relativeBackgroundLayout, relativeGameLayout, relativeLanguageLayout, relativeNewsLayout,
          relativeServiceLayout, shadowLayoutAbout, shadowLayoutBackground, shadowLayoutGame,
          shadowLayoutLanguage, shadowLayoutNews, shadowLayoutService, tvAbout, tvBackground,
          tvGame, tvLanguage, tvNews, tvService);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // names the view. If tv_game and tv_news are both absent, only tv_game is reported because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so a missing view fails the same way as dereferencing an
    // absent reference would, and the partly found views are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
