/*
 * Binds the item_emenu_add layout by finding two image buttons, an image view and three custom
 * text views under a ConstraintLayout root, and holding them in final fields. Both inflate
 * overloads inflate the layout and pass it to bind. bind returns a binding only when all six
 * lookups succeed and otherwise throws, naming the first view it could not find.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ItemEmenuAddBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnAdd;
    @NonNull
    public final ImageButton btnMinus;
    @NonNull
    public final ImageView imgIngredient;
    @NonNull
    public final GalmeLorCustomTextView tvNameProduct;
    @NonNull
    public final GalmeLorCustomTextView tvNumberOfProduct;
    @NonNull
    public final GalmeLorCustomTextView tvPriceAdd;
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so a root of any other
     * class fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    public ItemEmenuAddBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageButton btnAdd,
                                @NonNull ImageButton btnMinus,
                                @NonNull ImageView imgIngredient,
                                @NonNull GalmeLorCustomTextView tvNameProduct,
                                @NonNull GalmeLorCustomTextView tvNumberOfProduct,
                                @NonNull GalmeLorCustomTextView tvPriceAdd) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnMinus = btnMinus;
        this.imgIngredient = imgIngredient;
        this.tvNameProduct = tvNameProduct;
        this.tvNumberOfProduct = tvNumberOfProduct;
        this.tvPriceAdd = tvPriceAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup overwrites id before searching, so a break leaves id set to the view that was
     * not found. For example, if the two buttons are found but img_ingredient is not, the message
     * names img_ingredient and the three text views are never searched.
     */
    @NonNull
    public static ItemEmenuAddBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // This block always ends in a return or a break, so the throw below runs only when a view
        // is missing.
        missingId:
        {
            id = R.id.btn_add;
            ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_minus;
            ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.img_ingredient;
            ImageView imgIngredient = ViewBindings.findChildViewById(rootView, id);
            if (imgIngredient == null) {
                break missingId;
            }

            id = R.id.tv_name_product;
            GalmeLorCustomTextView tvNameProduct = ViewBindings.findChildViewById(rootView, id);
            if (tvNameProduct == null) {
                break missingId;
            }

            id = R.id.tv_number_of_product;
            GalmeLorCustomTextView tvNumberOfProduct = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberOfProduct == null) {
                break missingId;
            }

            id = R.id.tv_price_add;
            GalmeLorCustomTextView tvPriceAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceAdd == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null, which keeps the @NonNull
            // promise on each field.
            return new ItemEmenuAddBinding((ConstraintLayout) rootView, btnAdd, btnMinus,
                    imgIngredient, tvNameProduct, tvNumberOfProduct, tvPriceAdd);
        }
        // getResourceName turns the int id into its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEmenuAddBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmenuAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and the view
        // is attached by hand afterwards. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_emenu_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
