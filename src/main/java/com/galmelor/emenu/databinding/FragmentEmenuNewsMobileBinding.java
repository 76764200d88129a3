/*
 * Binds the mobile news layout: inflate builds the tree from R.layout.fragment_emenu_news_mobile,
 * and bind looks up the news list and the title by id. Both are required, so a returned instance
 * holds two non-null views, and a missing one raises a NullPointerException that names it.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuNewsMobileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentEmenuNewsMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNewsList, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.rvNewsList = rvNewsList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuNewsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuNewsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; otherwise parent only supplies layout
    // params and the root stays unattached.
    View root = inflater.inflate(R.layout.fragment_emenu_news_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuNewsMobileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      // rv_news_list is checked first, so if both views are missing, the exception names it rather
      // than tv_title.
      id = R.id.rv_news_list;
      RecyclerView rvNewsList = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a root of another type throws
      // ClassCastException here.
      return new FragmentEmenuNewsMobileBinding((ConstraintLayout) rootView, rvNewsList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
