/*
 * Binds the views of the mobile navigation layout to typed fields. inflate builds the tree from
 * R.layout.fragment_emenu_navigation_mobile and passes its root to bind, which looks up nine
 * children by id in a fixed order and stops at the first one that is absent. Every lookup here is
 * required, so each field of a returned instance is non-null, and a missing view ends in a
 * NullPointerException naming its id.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmelor.emenu.R;

public final class FragmentEmenuNavigationMobileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TableLayout TableLayout1;

  @NonNull
  public final FloatingActionButton btnHome;

  @NonNull
  public final FloatingActionButton btnMore;

  @NonNull
  public final ImageView imSwipeCenter;

  @NonNull
  public final ImageView imSwipeLeft;

  @NonNull
  public final ImageView imSwipeRight;

  /**
   * Refers to the same ConstraintLayout as rootView; bind fills it from the root instead of from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FragmentContainerView navHostMobile;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final RelativeLayout swModeChanger;

  /**
   * Stores the arguments without checks; only bind makes sure none of them is null.
   */
  public FragmentEmenuNavigationMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout TableLayout1, @NonNull FloatingActionButton btnHome,
      @NonNull FloatingActionButton btnMore, @NonNull ImageView imSwipeCenter,
      @NonNull ImageView imSwipeLeft, @NonNull ImageView imSwipeRight,
      @NonNull ConstraintLayout main, @NonNull FragmentContainerView navHostMobile,
      @NonNull SeekBar seekBar1, @NonNull RelativeLayout swModeChanger) {
    this.rootView = rootView;
    this.TableLayout1 = TableLayout1;
    this.btnHome = btnHome;
    this.btnMore = btnMore;
    this.imSwipeCenter = imSwipeCenter;
    this.imSwipeLeft = imSwipeLeft;
    this.imSwipeRight = imSwipeRight;
    this.main = main;
    this.navHostMobile = navHostMobile;
    this.seekBar1 = seekBar1;
    this.swModeChanger = swModeChanger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuNavigationMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root stays detached, and the caller adds getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuNavigationMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_navigation_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuNavigationMobileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      // Each id is written before its lookup, so a break leaves id pointing at the view that was
      // not found, and the first missing view in this order is the one reported.
      id = R.id.TableLayout1;
      TableLayout TableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_home;
      FloatingActionButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_more;
      FloatingActionButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.im_swipe_center;
      ImageView imSwipeCenter = ViewBindings.findChildViewById(rootView, id);
      if (imSwipeCenter == null) {
        break missingId;
      }

      id = R.id.im_swipe_left;
      ImageView imSwipeLeft = ViewBindings.findChildViewById(rootView, id);
      if (imSwipeLeft == null) {
        break missingId;
      }

      id = R.id.im_swipe_right;
      ImageView imSwipeRight = ViewBindings.findChildViewById(rootView, id);
      if (imSwipeRight == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, in the middle of the sequence; a root
      // that is not a ConstraintLayout fails with ClassCastException after the earlier lookups
      // have already passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nav_host_mobile;
      FragmentContainerView navHostMobile = ViewBindings.findChildViewById(rootView, id);
      if (navHostMobile == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.sw_mode_changer;
      RelativeLayout swModeChanger = ViewBindings.findChildViewById(rootView, id);
      if (swModeChanger == null) {
        break missingId;
      }

      return new FragmentEmenuNavigationMobileBinding((ConstraintLayout) rootView, TableLayout1,
          btnHome, btnMore, imSwipeCenter, imSwipeLeft, imSwipeRight, main, navHostMobile, seekBar1,
          swModeChanger);
    }
    // Only reached through a break; getResourceName gives a name such as
    // com.galmelor.emenu:id/btn_home for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
