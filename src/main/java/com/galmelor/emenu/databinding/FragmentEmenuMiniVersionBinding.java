/*
 * Binds the fragment_emenu_mini_version layout, giving typed access to a table layout, three image
 * views, a seek bar, a relative layout and one text view. The inflate overloads create the tree
 * and hand it to bind. bind checks all seven children in a fixed order and stops at the first
 * missing one with a NullPointerException carrying its resource name. Otherwise it wraps the root,
 * cast to ConstraintLayout, together with the found views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuMiniVersionBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final TableLayout TableLayout1;

  @NonNull
  public final ImageView imSwipeCenter;

  @NonNull
  public final ImageView imSwipeLeft;

  @NonNull
  public final ImageView imSwipeRight;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final RelativeLayout swModeChanger;

  @NonNull
  public final GalmeLorCustomTextView tvExpandMenu;

  public FragmentEmenuMiniVersionBinding(@NonNull ConstraintLayout root,
      @NonNull TableLayout TableLayout1, @NonNull ImageView imSwipeCenter,
      @NonNull ImageView imSwipeLeft, @NonNull ImageView imSwipeRight, @NonNull SeekBar seekBar1,
      @NonNull RelativeLayout swModeChanger, @NonNull GalmeLorCustomTextView tvExpandMenu) {
    this.root = root;
    this.TableLayout1 = TableLayout1;
    this.imSwipeCenter = imSwipeCenter;
    this.imSwipeLeft = imSwipeLeft;
    this.imSwipeRight = imSwipeRight;
    this.seekBar1 = seekBar1;
    this.swModeChanger = swModeChanger;
    this.tvExpandMenu = tvExpandMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEmenuMiniVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuMiniVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the new root, not the parent, comes back for bind.
    // Attaching is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emenu_mini_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuMiniVersionBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the ID of the first missing one is reported.
    int id;
    // Lookup order decides which ID is reported. If im_swipe_left and seekBar1 are both missing,
    // im_swipe_left is named, because its check comes first.
    missingId: {
      id = R.id.TableLayout1;
      TableLayout TableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout1 == null) {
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

      id = R.id.tv_expand_menu;
      GalmeLorCustomTextView tvExpandMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandMenu == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentEmenuMiniVersionBinding((ConstraintLayout) rootView, TableLayout1,
          imSwipeCenter, imSwipeLeft, imSwipeRight, seekBar1, swModeChanger, tvExpandMenu);
    }
    // Resolves the last tried ID to its full resource name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
