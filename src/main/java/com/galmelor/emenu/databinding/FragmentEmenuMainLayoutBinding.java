/*
 * Binds the fragment_emenu_main_layout layout, exposing its arrow buttons, two recycler views,
 * header, return controls, text views and two nested progress bindings as typed fields. inflate
 * always routes through bind, which looks up each child by ID in a fixed order. A missing required
 * view aborts with a NullPointerException naming its ID. The two guidelines, view2, view4 and the
 * two include targets may be absent and then end up as null fields. Included views are not exposed
 * raw; each found one is wrapped through ViewIndeterminateProgressBinding.bind. The root is stored
 * twice, as root and as mainLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuMainLayoutBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final FloatingActionButton arrowLeft;

  @NonNull
  public final FloatingActionButton arrowRight;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RecyclerView categoriesOrItems;

  @NonNull
  public final RecyclerView categoriesRecycler;

  @NonNull
  public final GalmeLorCustomTextView description;

  @NonNull
  public final LinearLayout emenuHeader;

  /**
   * Holds whatever the lookup found, so it is null when no view with ID guideline exists under the
   * root. Callers must check it before use, as with guidelineScreen.
   */
  @Nullable
  public final Guideline guideline;

  @Nullable
  public final Guideline guidelineScreen;

  @NonNull
  public final FloatingActionButton imgScroll;

  /**
   * Binding for the view with ID include, or null when that view is absent.
   * ViewIndeterminateProgressBinding.bind is called only on a view that was found.
   */
  @Nullable
  public final ViewIndeterminateProgressBinding include;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final GalmeLorCustomTextView localizationName;

  /**
   * Same object as root. bind assigns the cast root view here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView returnArrow;

  @NonNull
  public final LinearLayout returnContainer;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentPosition;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentTable;

  /**
   * Plain View references that may be null, like the guidelines. No typed access is offered for
   * them.
   */
  @Nullable
  public final View view2;

  @Nullable
  public final View view4;

  /**
   * Second nested progress binding, for ID view_indeterminate_progress. It is set independently of
   * include and is null when its view is absent.
   */
  @Nullable
  public final ViewIndeterminateProgressBinding viewIndeterminateProgress;

  public FragmentEmenuMainLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull FloatingActionButton arrowLeft, @NonNull FloatingActionButton arrowRight,
      @NonNull ImageView backgroundImage, @NonNull RecyclerView categoriesOrItems,
      @NonNull RecyclerView categoriesRecycler, @NonNull GalmeLorCustomTextView description,
      @NonNull LinearLayout emenuHeader, @Nullable Guideline guideline,
      @Nullable Guideline guidelineScreen, @NonNull FloatingActionButton imgScroll,
      @Nullable ViewIndeterminateProgressBinding include, @NonNull RelativeLayout layout,
      @NonNull GalmeLorCustomTextView localizationName, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView returnArrow, @NonNull LinearLayout returnContainer,
      @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull GalmeLorCustomTextView tvCurrentPosition,
      @NonNull GalmeLorCustomTextView tvCurrentTable, @Nullable View view2, @Nullable View view4,
      @Nullable ViewIndeterminateProgressBinding viewIndeterminateProgress) {
    this.root = root;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.backgroundImage = backgroundImage;
    this.categoriesOrItems = categoriesOrItems;
    this.categoriesRecycler = categoriesRecycler;
    this.description = description;
    this.emenuHeader = emenuHeader;
    this.guideline = guideline;
    this.guidelineScreen = guidelineScreen;
    this.imgScroll = imgScroll;
    this.include = include;
    this.layout = layout;
    this.localizationName = localizationName;
    this.mainLayout = mainLayout;
    this.returnArrow = returnArrow;
    this.returnContainer = returnContainer;
    this.settingsReturn = settingsReturn;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvCurrentTable = tvCurrentTable;
    this.view2 = view2;
    this.view4 = view4;
    this.viewIndeterminateProgress = viewIndeterminateProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEmenuMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the new root rather than the parent.
    // attachToParent true then adds it by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuMainLayoutBinding bind(@NonNull View rootView) {
    // Every required view must be present; optional ones (guidelines, includes, spacers) may be null.
    int id;
    // Required and optional lookups share id. Optional ones overwrite it but never break, and each
    // later required lookup resets id before it can fail, so the message names the right view.
    // With guideline and img_scroll both missing, the error names img_scroll, since a missing
    // guideline is accepted.
    missingId: {
      id = R.id.arrow_left;
      FloatingActionButton arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      FloatingActionButton arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.categories_or_items;
      RecyclerView categoriesOrItems = ViewBindings.findChildViewById(rootView, id);
      if (categoriesOrItems == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.description;
      GalmeLorCustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emenu_header;
      LinearLayout emenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (emenuHeader == null) {
        break missingId;
      }

      // Guidelines are optional: there is no null check, and a missing one simply becomes a null
      // field.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_screen;
      Guideline guidelineScreen = ViewBindings.findChildViewById(rootView, id);

      id = R.id.img_scroll;
      FloatingActionButton imgScroll = ViewBindings.findChildViewById(rootView, id);
      if (imgScroll == null) {
        break missingId;
      }

      id = R.id.include;
      // The include target is fetched as a plain View, then wrapped in its own binding only when
      // found.
      View include = ViewBindings.findChildViewById(rootView, id);
      ViewIndeterminateProgressBinding includeBinding;
      if (include != null) {
        includeBinding = ViewIndeterminateProgressBinding.bind(include);
      } else {
        includeBinding = null;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.localization_name;
      GalmeLorCustomTextView localizationName = ViewBindings.findChildViewById(rootView, id);
      if (localizationName == null) {
        break missingId;
      }

      // The root itself is used rather than a lookup, so mainLayout gets no ID check. The cast is
      // the same one repeated in the constructor call below.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.return_arrow;
      ImageView returnArrow = ViewBindings.findChildViewById(rootView, id);
      if (returnArrow == null) {
        break missingId;
      }

      id = R.id.return_container;
      LinearLayout returnContainer = ViewBindings.findChildViewById(rootView, id);
      if (returnContainer == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      GalmeLorCustomTextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_current_table;
      GalmeLorCustomTextView tvCurrentTable = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTable == null) {
        break missingId;
      }

      // view2 and view4 are optional like the guidelines: they are stored as found, with no break
      // on null.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);

      // Second include target, handled the same way as include above.
      id = R.id.view_indeterminate_progress;
      View viewIndeterminateProgress = ViewBindings.findChildViewById(rootView, id);
      ViewIndeterminateProgressBinding viewIndeterminateProgressBinding;
      if (viewIndeterminateProgress != null) {
        viewIndeterminateProgressBinding = ViewIndeterminateProgressBinding.bind(viewIndeterminateProgress);
      } else {
        viewIndeterminateProgressBinding = null;
      }

      // Reached only when all 15 required lookups succeed. The six optional results are passed on
      // as found, null or not, and rootView is passed twice, as root and as mainLayout.
      return new FragmentEmenuMainLayoutBinding((ConstraintLayout) rootView, arrowLeft, arrowRight,
          backgroundImage, categoriesOrItems, categoriesRecycler, description, emenuHeader,
          guideline, guidelineScreen, imgScroll, includeBinding, layout, localizationName,
          mainLayout, returnArrow, returnContainer, settingsReturn, tvCurrentPosition,
          tvCurrentTable, view2, view4, viewIndeterminateProgressBinding);
    }
    // Only required views reach here. Their full resource name, in package:id/entry form, goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
