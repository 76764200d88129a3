/*
 * Binds the item_category layout by finding one checkbox and two custom text views under a
 * ConstraintLayout root and keeping them in final fields. Both inflate overloads end in bind,
 * which either returns a complete binding or throws, naming the first view it could not find.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkCategory;
    @NonNull
    public final GalmeLorCustomTextView tvNameCategory;
    @NonNull
    public final GalmeLorCustomTextView tvNameTitle;
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so a root of any other
     * class fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    public ItemCategoryBinding(@NonNull ConstraintLayout rootView,
                                @NonNull CheckBox checkCategory,
                                @NonNull GalmeLorCustomTextView tvNameCategory,
                                @NonNull GalmeLorCustomTextView tvNameTitle) {
        this.rootView = rootView;
        this.checkCategory = checkCategory;
        this.tvNameCategory = tvNameCategory;
        this.tvNameTitle = tvNameTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the views in field order. The first null lookup breaks out of the labeled block
     * with id still holding that view's id. For example, if check_category is found but
     * tv_name_category is not, the message names tv_name_category and tv_name_title is never
     * searched.
     */
    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        missingId:
        {
            id = R.id.check_category;
            CheckBox checkCategory = ViewBindings.findChildViewById(rootView, id);
            if (checkCategory == null) {
                break missingId;
            }

            id = R.id.tv_name_category;
            GalmeLorCustomTextView tvNameCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvNameCategory == null) {
                break missingId;
            }

            id = R.id.tv_name_title;
            GalmeLorCustomTextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }

            return new ItemCategoryBinding((ConstraintLayout) rootView, checkCategory,
                    tvNameCategory, tvNameTitle);
        }
        // getResourceName turns the int id into its full package:id/entry name, so the message
        // says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and the view
        // is attached by hand afterwards. parent must therefore be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
