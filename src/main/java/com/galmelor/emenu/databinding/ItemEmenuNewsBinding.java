/*
 * Declares the typed view fields for the item_emenu_news layout and the static factories that
 * create its binding through the data-binding library. Each inflate or bind overload that has no
 * component argument forwards to a deprecated one, supplying DataBindingUtil's default component.
 * The deprecated overloads call inflateInternal or ViewDataBinding.bind with this layout's id. The
 * class is abstract, so the object returned is the concrete binding the library maps to this
 * layout.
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

public abstract class ItemEmenuNewsBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout menuLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final GalmeLorCustomTextView tvName;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable local fields the
     * binding tracks. The view arguments arrive already cast by the subclass.
     */
    public ItemEmenuNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout menuLayout, ProgressBar progressBar, ShadowLayout shadowLayout,
        GalmeLorCustomTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuLayout = menuLayout;
        this.progressBar = progressBar;
        this.shadowLayout = shadowLayout;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemEmenuNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains through the two-argument overload, so inflation has no parent and never attaches.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEmenuNewsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEmenuNewsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes root and attachToRoot through, so with true the library adds the inflated tree to
        // root.
        return ViewDataBinding.<ItemEmenuNewsBinding>inflateInternal(inflater, R.layout.item_emenu_news, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemEmenuNewsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing a null root and false means the returned tree is detached, and its root has no
        // layout params from a parent.
        return ViewDataBinding.<ItemEmenuNewsBinding>inflateInternal(inflater, R.layout.item_emenu_news, null, false, component);
    }

    public static ItemEmenuNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEmenuNewsBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id explicitly, so the library resolves the binding for item_emenu_news
        // instead of working it out from the view.
        return (ItemEmenuNewsBinding)bind(component, view, R.layout.item_emenu_news);
    }
}
