/*
 * Connects the views of the fragment_emenu_more_screen layout to typed final fields, so fragment
 * code can reach them without looking each one up again. The inflate overloads inflate the layout,
 * attach it to a parent only when asked, and pass the new root to bind. bind looks up every
 * required child by id in a fixed order and builds the binding only when all of them are found.
 * The first missing view stops binding with an exception that names its id. After construction
 * nothing changes: each field is final, and getRoot returns the ConstraintLayout root.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.emenu.views.WebViewOptional;

public final class FragmentEmenuMoreScreenBinding implements ViewBinding {
  /**
   * bind rejects a null result for each of these fields, so the NonNull annotations hold for
   * instances that bind creates. The public constructor checks nothing, so a direct caller must
   * supply non-null views itself.
   */
  @NonNull
  public final RecyclerView backgroundItems;
  
  @NonNull
  public final FloatingActionButton btnFull;
  
  @NonNull
  public final RecyclerView gamesItems;
  
  @NonNull
  public final Guideline guideline;
  
  @NonNull
  public final Guideline guidelineScreen;
  
  @NonNull
  public final ImageView imgAbout;
  
  @NonNull
  public final ImageView imgBackground;
  
  @NonNull
  public final ImageView imgGame;
  
  @NonNull
  public final ImageView imgNews;
  
  @NonNull
  public final NestedScrollView nestedScrollView;
  
  @NonNull
  public final RecyclerView newsItems;
  
  @NonNull
  public final ProgressBar progressBar;
  
  @NonNull
  public final RelativeLayout relativeAboutLayout;
  
  @NonNull
  public final RelativeLayout relativeBackgroundLayout;
  
  @NonNull
  public final RelativeLayout relativeGameLayout;
  
  @NonNull
  public final RelativeLayout relativeNewsLayout;
  
  @NonNull
  public final ShadowLayout shadowLayoutAbout;
  
  @NonNull
  public final ShadowLayout shadowLayoutBackground;
  
  @NonNull
  public final ShadowLayout shadowLayoutGame;
  
  @NonNull
  public final ShadowLayout shadowLayoutNews;
  
  @NonNull
  public final GalmeLorCustomTextView tvAbout;
  
  @NonNull
  public final GalmeLorCustomTextView tvBackground;
  
  @NonNull
  public final GalmeLorCustomTextView tvBackgroundName;
  
  @NonNull
  public final GalmeLorCustomTextView tvGame;
  
  @NonNull
  public final GalmeLorCustomTextView tvGameName;
  
  @NonNull
  public final GalmeLorCustomTextView tvNews;
  
  @NonNull
  public final GalmeLorCustomTextView tvNewsName;
  
  /**
   * Typed as plain View, so any kind of widget carrying the view id satisfies bind.
   */
  @NonNull
  public final View view;
  
  @NonNull
  public final WebViewOptional webView;
  
  /**
   * Stores each argument as given, with no checks. The argument order must match the call in bind.
   * Several parameters share a type: three RecyclerViews, four ImageViews, four RelativeLayouts,
   * four ShadowLayouts and seven GalmeLorCustomTextViews. Swapping two of them still compiles and
   * silently binds the wrong view.
   */
  public FragmentEmenuMoreScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView backgroundItems, @NonNull FloatingActionButton btnFull,
      @NonNull RecyclerView gamesItems, @NonNull Guideline guideline,
      @NonNull Guideline guidelineScreen, @NonNull ImageView imgAbout,
      @NonNull ImageView imgBackground, @NonNull ImageView imgGame, @NonNull ImageView imgNews,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView newsItems,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeAboutLayout,
      @NonNull RelativeLayout relativeBackgroundLayout, @NonNull RelativeLayout relativeGameLayout,
      @NonNull RelativeLayout relativeNewsLayout, @NonNull ShadowLayout shadowLayoutAbout,
      @NonNull ShadowLayout shadowLayoutBackground, @NonNull ShadowLayout shadowLayoutGame,
      @NonNull ShadowLayout shadowLayoutNews, @NonNull GalmeLorCustomTextView tvAbout,
      @NonNull GalmeLorCustomTextView tvBackground, @NonNull GalmeLorCustomTextView tvBackgroundName,
      @NonNull GalmeLorCustomTextView tvGame, @NonNull GalmeLorCustomTextView tvGameName,
      @NonNull GalmeLorCustomTextView tvNews, @NonNull GalmeLorCustomTextView tvNewsName,
      @NonNull View view, @NonNull WebViewOptional webView) {
    // rootLayout is declared further down, and Java allows that, so assigning it here is legal.
    this.rootLayout = rootView;
    this.backgroundItems = backgroundItems;
    this.btnFull = btnFull;
    this.gamesItems = gamesItems;
    this.guideline = guideline;
    this.guidelineScreen = guidelineScreen;
    this.imgAbout = imgAbout;
    this.imgBackground = imgBackground;
    this.imgGame = imgGame;
    this.imgNews = imgNews;
    this.nestedScrollView = nestedScrollView;
    this.newsItems = newsItems;
    this.progressBar = progressBar;
    this.relativeAboutLayout = relativeAboutLayout;
    this.relativeBackgroundLayout = relativeBackgroundLayout;
    this.relativeGameLayout = relativeGameLayout;
    this.relativeNewsLayout = relativeNewsLayout;
    this.shadowLayoutAbout = shadowLayoutAbout;
    this.shadowLayoutBackground = shadowLayoutBackground;
    this.shadowLayoutGame = shadowLayoutGame;
    this.shadowLayoutNews = shadowLayoutNews;
    this.tvAbout = tvAbout;
    this.tvBackground = tvBackground;
    this.tvBackgroundName = tvBackgroundName;
    this.tvGame = tvGame;
    this.tvGameName = tvGameName;
    this.tvNews = tvNews;
    this.tvNewsName = tvNewsName;
    this.view = view;
    this.webView = webView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The same object bind received as rootView, after its cast to ConstraintLayout.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Inflates with no parent and without attaching. With no parent, LayoutInflater does not build
   * layout params for the root's layout_ attributes, so the caller must supply them if it adds the
   * view somewhere later.
   */
  @NonNull
  public static FragmentEmenuMoreScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuMoreScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater itself never attaches the view. parent is still given so
    // the root's layout params are generated for that parent type.
    View root = inflater.inflate(R.layout.fragment_emenu_more_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the newly inflated root whether or not it was attached.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain all 29 required ids beneath it. The final
   * cast throws ClassCastException if the root is any other type.
   */
  @NonNull
  public static FragmentEmenuMoreScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break to this label skips the constructor call and continues after the block. There, id
    // still holds the id of the lookup that failed. The label and the later String share a name,
    // but Java keeps labels and variables in separate namespaces.
    missingId: {
      // The lookup order decides which id is reported. If btn_full and tv_about are both missing,
      // only btn_full is named, because it is checked first.
      id = R.id.background_items;
      // The generic result is cast to the declared variable type. A view with this id but a
      // different class throws ClassCastException here instead of producing null.
      RecyclerView backgroundItems = ViewBindings.findChildViewById(rootView, id);
      if (backgroundItems == null) {
        break missingId;
      }

      id = R.id.btn_full;
      FloatingActionButton btnFull = ViewBindings.findChildViewById(rootView, id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.games_items;
      RecyclerView gamesItems = ViewBindings.findChildViewById(rootView, id);
      if (gamesItems == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_screen;
      Guideline guidelineScreen = ViewBindings.findChildViewById(rootView, id);
      if (guidelineScreen == null) {
        break missingId;
      }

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

      id = R.id.img_news;
      ImageView imgNews = ViewBindings.findChildViewById(rootView, id);
      if (imgNews == null) {
        break missingId;
      }

      // This id and progressBar use camelCase resource names, unlike the snake_case ids around
      // them. The R.id names must match the layout exactly.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.news_items;
      RecyclerView newsItems = ViewBindings.findChildViewById(rootView, id);
      if (newsItems == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relative_about_layout;
      RelativeLayout relativeAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeAboutLayout == null) {
        break missingId;
      }

      id = R.id.relative_background_layout;
      RelativeLayout relativeBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.relative_game_layout;
      RelativeLayout relativeGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeGameLayout == null) {
        break missingId;
      }

      id = R.id.relative_news_layout;
      RelativeLayout relativeNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeNewsLayout == null) {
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

      id = R.id.shadow_layout_news;
      ShadowLayout shadowLayoutNews = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutNews == null) {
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

      id = R.id.tv_background_name;
      GalmeLorCustomTextView tvBackgroundName = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundName == null) {
        break missingId;
      }

      id = R.id.tv_game;
      GalmeLorCustomTextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      GalmeLorCustomTextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_news;
      GalmeLorCustomTextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_news_name;
      GalmeLorCustomTextView tvNewsName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsName == null) {
        break missingId;
      }

      id = R.id.view;
      // Only presence is checked for this id, since View accepts any widget type.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, every earlier lookup has succeeded too.
      id = R.id.web_view;
      WebViewOptional webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null views. The parameter order of this call
      // must match the constructor.
      return new FragmentEmenuMoreScreenBinding((ConstraintLayout) rootView, backgroundItems,
          btnFull, gamesItems, guideline, guidelineScreen, imgAbout, imgBackground, imgGame,
          imgNews, nestedScrollView, newsItems, progressBar, relativeAboutLayout,
          relativeBackgroundLayout, relativeGameLayout, relativeNewsLayout, shadowLayoutAbout,
          shadowLayoutBackground, shadowLayoutGame, shadowLayoutNews, tvAbout, tvBackground,
          tvBackgroundName, tvGame, tvGameName, tvNews, tvNewsName, view, webView);
    }
    // getResourceName gives the package:type/entry form of the failing id. A missing web_view
    // therefore yields a message ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by an exception, not a null return, so callers of bind or inflate never
    // get a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
