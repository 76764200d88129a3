/*
 * Holds typed references to every view in the fragment_payment_nip layout plus a bindable
 * NipPaymentViewModel slot, and supplies the static entry points that create such a binding. The
 * short inflate and bind overloads pass DataBindingUtil's default component to the deprecated
 * overloads. Those hand the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * which return a concrete subclass, so callers only deal with this abstract type. Subclasses fill
 * every view field once through the constructor and store the view model through setViewmodel.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.viewModel.NipPaymentViewModel;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public abstract class FragmentPaymentNipBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddNip;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ShadowLayout cardAddButton;

  @NonNull
  public final CardView cardAddButtonInside;

  @NonNull
  public final CardView cardNipInfo;

  @NonNull
  public final TextView findNip;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout relativeLayout10;

  @NonNull
  public final GalmeLorCustomTextView tvCity;

  @NonNull
  public final GalmeLorCustomTextView tvName;

  @NonNull
  public final GalmeLorCustomTextView tvNipAdd;

  @NonNull
  public final EditText tvNipInsert;

  @NonNull
  public final GalmeLorCustomTextView tvPosCode;

  @NonNull
  public final GalmeLorCustomTextView tvStatus;

  @NonNull
  public final GalmeLorCustomTextView tvStreet;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  @NonNull
  public final GalmeLorCustomTextView tvTitleNip;

  /**
   * Written only by subclasses' setViewmodel and read back by getViewmodel, so it is null until a
   * view model has been set.
   */
  @Bindable
  protected NipPaymentViewModel mViewmodel;

  public FragmentPaymentNipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddNip, Button btnBack, ShadowLayout cardAddButton, CardView cardAddButtonInside,
      CardView cardNipInfo, TextView findNip, ImageView imageBackground, ImageView imgDelete,
      ProgressBar progressBar, ConstraintLayout relativeLayout10, GalmeLorCustomTextView tvCity,
      GalmeLorCustomTextView tvName, GalmeLorCustomTextView tvNipAdd, EditText tvNipInsert,
      GalmeLorCustomTextView tvPosCode, GalmeLorCustomTextView tvStatus,
      GalmeLorCustomTextView tvStreet, GalmeLorCustomTextView tvTitle,
      GalmeLorCustomTextView tvTitleNip) {
    // The local field count tells the superclass how many observable fields to track; both
    // subclasses in this package pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddNip = btnAddNip;
    this.btnBack = btnBack;
    this.cardAddButton = cardAddButton;
    this.cardAddButtonInside = cardAddButtonInside;
    this.cardNipInfo = cardNipInfo;
    this.findNip = findNip;
    this.imageBackground = imageBackground;
    this.imgDelete = imgDelete;
    this.progressBar = progressBar;
    this.relativeLayout10 = relativeLayout10;
    this.tvCity = tvCity;
    this.tvName = tvName;
    this.tvNipAdd = tvNipAdd;
    this.tvNipInsert = tvNipInsert;
    this.tvPosCode = tvPosCode;
    this.tvStatus = tvStatus;
    this.tvStreet = tvStreet;
    this.tvTitle = tvTitle;
    this.tvTitleNip = tvTitleNip;
  }

  /**
   * Each subclass implements this by storing the argument in mViewmodel; null is accepted and
   * clears the slot.
   */
  public abstract void setViewmodel(@Nullable NipPaymentViewModel viewmodel);

  @Nullable
  public NipPaymentViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentPaymentNipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component so callers need not pass one; attachToRoot decides
    // whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaymentNipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is not placed in any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view tree already inflated from fragment_payment_nip, for example one set by a
   * fragment's own inflation.
   */
  public static FragmentPaymentNipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentNipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every binding these factories return comes from
    // fragment_payment_nip.
    return ViewDataBinding.<FragmentPaymentNipBinding>inflateInternal(inflater, R.layout.fragment_payment_nip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentNipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<FragmentPaymentNipBinding>inflateInternal(inflater, R.layout.fragment_payment_nip, null, false, component);
  }

  @Deprecated
  public static FragmentPaymentNipBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns the base binding type, so the result is cast to this class.
    return (FragmentPaymentNipBinding)bind(component, view, R.layout.fragment_payment_nip);
  }
}
