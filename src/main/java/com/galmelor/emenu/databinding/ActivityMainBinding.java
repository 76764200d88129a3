/*
 * Binds the main screen layout, including two included sub-layouts, into one holder. bind walks
 * the ids in a fixed order and jumps to a shared error path at the first required one not found.
 * guideline_vertical and textView2 are looked up but never checked, so their fields may be null.
 * The included views are wrapped by DialogStatusBinding.bind and DialogPrinterErrorBinding.bind,
 * which run inside this bind. The fields rootView and main refer to the same ConstraintLayout.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutSplash;

  @NonNull
  public final ConstraintLayout dialogInfoFirst;

  /**
   * Holds a nested binding rather than the included view, so the children of that view are reached
   * through it.
   */
  @NonNull
  public final DialogStatusBinding dialogInfoFirstInclude;

  @NonNull
  public final ConstraintLayout dialogPrinterError;

  @NonNull
  public final FragmentContainerView fragmentMainContainer;

  @NonNull
  public final Guideline guidelineHorizontal;

  /**
   * Null when the inflated layout has no guideline_vertical. bind accepts that case, so callers
   * must check before use.
   */
  @Nullable
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imageBackgroundCover;

  @NonNull
  public final DialogPrinterErrorBinding layoutError;

  @NonNull
  public final ImageView logoApp;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final GalmeLorCustomTextView orderHereText;

  @NonNull
  public final GalmeLorCustomTextView orderHereTouchText;

  /**
   * May be null like guidelineVertical, because bind stores whatever the lookup returned.
   */
  @Nullable
  public final GalmeLorCustomTextView textView2;

  @NonNull
  public final View viewBottom;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutSplash,
      @NonNull ConstraintLayout dialogInfoFirst,
      @NonNull DialogStatusBinding dialogInfoFirstInclude,
      @NonNull ConstraintLayout dialogPrinterError,
      @NonNull FragmentContainerView fragmentMainContainer,
      @NonNull Guideline guidelineHorizontal, @Nullable Guideline guidelineVertical,
      @NonNull ImageView imageBackgroundCover, @NonNull DialogPrinterErrorBinding layoutError,
      @NonNull ImageView logoApp, @NonNull ConstraintLayout main,
      @NonNull GalmeLorCustomTextView orderHereText,
      @NonNull GalmeLorCustomTextView orderHereTouchText, @Nullable GalmeLorCustomTextView textView2,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.constraintLayoutSplash = constraintLayoutSplash;
    this.dialogInfoFirst = dialogInfoFirst;
    this.dialogInfoFirstInclude = dialogInfoFirstInclude;
    this.dialogPrinterError = dialogPrinterError;
    this.fragmentMainContainer = fragmentMainContainer;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.imageBackgroundCover = imageBackgroundCover;
    this.layoutError = layoutError;
    this.logoApp = logoApp;
    this.main = main;
    this.orderHereText = orderHereText;
    this.orderHereTouchText = orderHereTouchText;
    this.textView2 = textView2;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is added to the parent
    // below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out and is reported by its id.
    int id;
    // id is reassigned before every lookup, so at any break it names the view that was missing.
    // For example, without logo_app, id equals R.id.logo_app when the error path runs.
    missingId: {
      id = R.id.constraintLayout_splash;
      ConstraintLayout constraintLayoutSplash = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSplash == null) {
        break missingId;
      }

      id = R.id.dialog_info_first;
      ConstraintLayout dialogInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoFirst == null) {
        break missingId;
      }

      id = R.id.dialog_info_first_include;
      // Found as a plain View because its own binding class reads its children. A null here breaks
      // out before DialogStatusBinding.bind is called.
      View dialogInfoFirstInclude = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoFirstInclude == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates from that call, not through this method's
      // missingId path.
      DialogStatusBinding binding_dialogInfoFirstInclude = DialogStatusBinding.bind(dialogInfoFirstInclude);

      id = R.id.dialog_printer_error;
      ConstraintLayout dialogPrinterError = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrinterError == null) {
        break missingId;
      }

      id = R.id.fragment_main_container;
      FragmentContainerView fragmentMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainContainer == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      // No null check follows, so a missing vertical guideline is passed on as null. The next
      // assignment overwrites id, so this id is never the one reported.
      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);

      id = R.id.image_background_cover;
      ImageView imageBackgroundCover = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundCover == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Built the same way as the status include: the view is checked for null first, and only
      // then handed to its own bind.
      DialogPrinterErrorBinding binding_layoutError = DialogPrinterErrorBinding.bind(layoutError);

      id = R.id.logo_app;
      ImageView logoApp = ViewBindings.findChildViewById(rootView, id);
      if (logoApp == null) {
        break missingId;
      }

      // The root is taken by cast, because the lookups here search below the root rather than the
      // root itself.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.order_here_text;
      GalmeLorCustomTextView orderHereText = ViewBindings.findChildViewById(rootView, id);
      if (orderHereText == null) {
        break missingId;
      }

      id = R.id.order_here_touch_text;
      GalmeLorCustomTextView orderHereTouchText = ViewBindings.findChildViewById(rootView, id);
      if (orderHereTouchText == null) {
        break missingId;
      }

      // Optional like guideline_vertical: stored as found, and null when absent.
      id = R.id.textView2;
      GalmeLorCustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a
      // ConstraintLayout. By this point every required view has been found.
      return new ActivityMainBinding((ConstraintLayout) rootView, constraintLayoutSplash,
          dialogInfoFirst, binding_dialogInfoFirstInclude, dialogPrinterError, fragmentMainContainer,
          guidelineHorizontal, guidelineVertical, imageBackgroundCover, binding_layoutError,
          logoApp, main, orderHereText, orderHereTouchText, textView2, viewBottom);
    }
    // Reports the missing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
