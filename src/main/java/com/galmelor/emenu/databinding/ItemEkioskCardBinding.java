/*
 * Binds the item_ekiosk_card layout by finding two image buttons, an inner ConstraintLayout and
 * four custom text views under a ConstraintLayout root, and holding them in final fields. Both
 * inflate overloads inflate the layout and pass the result to bind. bind returns a binding only
 * when all seven lookups succeed and otherwise throws, naming the first view it could not find.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ItemEkioskCardBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnAdd;
    @NonNull
    public final ImageButton btnMinus;
    /**
     * A ConstraintLayout found by id below the root, separate from rootView.
     */
    @NonNull
    public final ConstraintLayout constraintLayout9;
    @NonNull
    public final GalmeLorCustomTextView tvName;
    @NonNull
    public final GalmeLorCustomTextView tvNumberOfProduct;
    @NonNull
    public final GalmeLorCustomTextView tvPrice;
    @NonNull
    public final GalmeLorCustomTextView tvSplitted;
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so a root that is not a
     * ConstraintLayout fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    public ItemEkioskCardBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageButton btnAdd,
                                  @NonNull ImageButton btnMinus,
                                  @NonNull ConstraintLayout constraintLayout9,
                                  @NonNull GalmeLorCustomTextView tvName,
                                  @NonNull GalmeLorCustomTextView tvNumberOfProduct,
                                  @NonNull GalmeLorCustomTextView tvPrice,
                                  @NonNull GalmeLorCustomTextView tvSplitted) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnMinus = btnMinus;
        this.constraintLayout9 = constraintLayout9;
        this.tvName = tvName;
        this.tvNumberOfProduct = tvNumberOfProduct;
        this.tvPrice = tvPrice;
        this.tvSplitted = tvSplitted;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup overwrites id before searching, so a break out of the labeled block leaves id
     * set to the view that was not found. For example, if btn_add and btn_minus are found but
     * constraintLayout9 is not, the message names constraintLayout9 and the four text views are
     * never searched.
     */
    @NonNull
    public static ItemEkioskCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Leaving this block normally is impossible because it ends in a return. Only a break
        // reaches the throw below it.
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

            id = R.id.constraintLayout9;
            ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout9 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            GalmeLorCustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_number_of_product;
            GalmeLorCustomTextView tvNumberOfProduct = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberOfProduct == null) {
                break missingId;
            }

            id = R.id.tv_price;
            GalmeLorCustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_splitted;
            GalmeLorCustomTextView tvSplitted = ViewBindings.findChildViewById(rootView, id);
            if (tvSplitted == null) {
                break missingId;
            }

            // Reached only after every lookup returned non-null, which keeps the @NonNull promise
            // on each field.
            return new ItemEkioskCardBinding((ConstraintLayout) rootView, btnAdd, btnMinus,
                    constraintLayout9, tvName, tvNumberOfProduct, tvPrice, tvSplitted);
        }
        // getResourceName turns the int id into its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemEkioskCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEkioskCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and the view
        // is attached by hand afterwards. parent must therefore be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_ekiosk_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
