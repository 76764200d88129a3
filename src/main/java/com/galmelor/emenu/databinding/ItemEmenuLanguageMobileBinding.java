/*
 * Holds direct references to the three required children of the item_emenu_language_mobile layout,
 * found by id without data binding. inflate creates the view tree and passes it to bind, which
 * checks the views in a fixed order. bind throws at the first one that is absent and otherwise
 * wraps the ConstraintLayout root with the views it found.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public final class ItemEmenuLanguageMobileBinding implements ViewBinding {
    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final ShadowLayout shadowLayout1;
    @NonNull
    public final GalmeLorCustomTextView tvLanguage;
    /**
     * Root view returned by getRoot; it is not looked up by id.
     */
    public final ConstraintLayout rootView;

    public ItemEmenuLanguageMobileBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView ivFlag, @NonNull ShadowLayout shadowLayout1,
        @NonNull GalmeLorCustomTextView tvLanguage) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.shadowLayout1 = shadowLayout1;
        this.tvLanguage = tvLanguage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmenuLanguageMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmenuLanguageMobileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that parent only supplies layout params. The view is then added
        // only when attachToParent is true, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.item_emenu_language_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmenuLanguageMobileBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so a break leaves id naming the first
        // missing view. The order iv_flag, shadow_layout1, tv_language decides which id is
        // reported when several are missing.
        missingId: {
            id = R.id.iv_flag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.shadow_layout1;
            ShadowLayout shadowLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout1 == null) {
                break missingId;
            }
            id = R.id.tv_language;
            GalmeLorCustomTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            // Casting the root happens only after all lookups succeed. A non-ConstraintLayout root
            // throws ClassCastException here, not the missing-view exception.
            return new ItemEmenuLanguageMobileBinding((ConstraintLayout) rootView, ivFlag,
                shadowLayout1, tvLanguage);
        }
        // getResourceName turns the stored int id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
