/*
 * Holds direct references to the views of the item_emenu_language layout, found by id without data
 * binding. inflate builds the view tree and hands it to bind. bind looks up each required child,
 * stops at the first one that is absent and throws an exception naming it; otherwise it returns a
 * binding whose root is the layout's ConstraintLayout. languageMainView and rootView refer to the
 * same object.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemEmenuLanguageBinding implements ViewBinding {
    @NonNull
    public final CardView container;
    @NonNull
    public final CircleImageView ivFlag;
    @NonNull
    public final ConstraintLayout languageMainView;
    @NonNull
    public final ShadowLayout shadowLayout1;
    @NonNull
    public final GalmeLorCustomTextView tvLanguage;
    /**
     * Same object as languageMainView; getRoot returns this one.
     */
    public final ConstraintLayout rootView;

    public ItemEmenuLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView container,
        @NonNull CircleImageView ivFlag, @NonNull ConstraintLayout languageMainView,
        @NonNull ShadowLayout shadowLayout1, @NonNull GalmeLorCustomTextView tvLanguage) {
        this.rootView = rootView;
        this.container = container;
        this.ivFlag = ivFlag;
        this.languageMainView = languageMainView;
        this.shadowLayout1 = shadowLayout1;
        this.tvLanguage = tvLanguage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmenuLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmenuLanguageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so the root still gets layout
        // params generated from parent. If attachToParent is true and parent is null, this fails
        // at addView.
        View root = inflater.inflate(R.layout.item_emenu_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmenuLanguageBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding the id that
        // was not found. Leaving the block without returning is the failure path.
        missingId: {
            id = R.id.container;
            CardView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.iv_flag;
            CircleImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            // The root itself serves as languageMainView. If the root is not a ConstraintLayout,
            // this throws ClassCastException before shadow_layout1 and tv_language are checked.
            ConstraintLayout languageMainView = (ConstraintLayout) rootView;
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

            return new ItemEmenuLanguageBinding((ConstraintLayout) rootView, container, ivFlag,
                languageMainView, shadowLayout1, tvLanguage);
        }
        // Turns the numeric id into its resource name for the message. For example, a layout
        // without tv_language reports that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
