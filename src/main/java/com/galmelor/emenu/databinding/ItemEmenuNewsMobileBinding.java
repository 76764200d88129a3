/*
 * Declares the typed view fields for the item_emenu_news_mobile layout and static factories that
 * create its binding through the data-binding library. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those call inflateInternal or
 * ViewDataBinding.bind with this layout's id. The class is abstract, so callers receive the
 * concrete binding that the library associates with the layout and reach its views through these
 * final fields.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public abstract class ItemEmenuNewsMobileBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout menuLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final GalmeLorCustomTextView tvName;

    /**
     * The subclass casts and supplies the four views. _localFieldCount tells ViewDataBinding how
     * many observable local fields to track.
     */
    public ItemEmenuNewsMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout menuLayout, ProgressBar progressBar, ShadowLayout shadowLayout,
        GalmeLorCustomTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuLayout = menuLayout;
        this.progressBar = progressBar;
        this.shadowLayout = shadowLayout;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemEmenuNewsMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, so the view is created without a parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmenuNewsMobileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEmenuNewsMobileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is given, the library attaches the inflated tree to
        // root.
        return ViewDataBinding.<ItemEmenuNewsMobileBinding>inflateInternal(inflater, R.layout.item_emenu_news_mobile, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemEmenuNewsMobileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing null and false gives a detached tree with no parent-derived layout params.
        return ViewDataBinding.<ItemEmenuNewsMobileBinding>inflateInternal(inflater, R.layout.item_emenu_news_mobile, null, false, component);
    }

    public static ItemEmenuNewsMobileBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEmenuNewsMobileBinding bind(@NonNull View view, @Nullable Object component) {
        // The explicit layout id decides which binding the library builds for the view.
        return (ItemEmenuNewsMobileBinding)bind(component, view, R.layout.item_emenu_news_mobile);
    }
}
