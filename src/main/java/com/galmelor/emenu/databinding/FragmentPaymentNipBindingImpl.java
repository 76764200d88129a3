/*
 * Concrete binding for one variant of fragment_payment_nip, which holds view references and a
 * stored view model but writes nothing to its views. The static table sViewsWithIds gives each
 * id'd view a slot in the array that mapBindings fills. The three-argument constructor reads those
 * slots back by index to fill the inherited fields, with slot 0 holding the root. mDirtyFlags
 * tracks pending work: the constructor's invalidateAll sets it nonzero and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is still nonzero.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.viewModel.NipPaymentViewModel;

public class FragmentPaymentNipBindingImpl extends FragmentPaymentNipBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nineteen ids fill slots 1 through 19; slot 0 is the root, which gives the array size of
        // 20 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_background, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_title_nip, 3);
        sViewsWithIds.put(R.id.find_nip, 4);
        sViewsWithIds.put(R.id.card_add_button, 5);
        sViewsWithIds.put(R.id.card_add_button_inside, 6);
        sViewsWithIds.put(R.id.tv_nip_add, 7);
        sViewsWithIds.put(R.id.tv_nip_insert, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.card_nip_info, 10);
        sViewsWithIds.put(R.id.tv_status, 11);
        sViewsWithIds.put(R.id.tv_name, 12);
        sViewsWithIds.put(R.id.img_delete, 13);
        sViewsWithIds.put(R.id.tv_street, 14);
        sViewsWithIds.put(R.id.tv_city, 15);
        sViewsWithIds.put(R.id.tv_pos_code, 16);
        sViewsWithIds.put(R.id.relativeLayout10, 17);
        sViewsWithIds.put(R.id.btn_add_nip, 18);
        sViewsWithIds.put(R.id.btn_back, 19);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The -1 start value lasts only until the constructor's invalidateAll call replaces it with
     * 0x2.
     */
    public long mDirtyFlags = -1;

    public FragmentPaymentNipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns a 20-element array indexed by the
        // slots in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FragmentPaymentNipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table: btn_add_nip was given slot 18, so bindings[18] becomes
        // btnAddNip, and img_delete at slot 13 becomes imgDelete.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[15]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[12]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[16]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[11]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[14]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view, so the
        // tag slot holds the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending, so hasPendingBindings returns true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view model's, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 10 is the binding id of the "viewmodel" variable
        if (10 == variableId) {
            setViewmodel((NipPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable NipPaymentViewModel Viewmodel) {
        // Stores the reference only, without setting a dirty flag or requesting a rebind, and
        // executeBindings never reads it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable is registered and no change
        // can ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every pending flag at once, so hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
}
