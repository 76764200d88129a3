/*
 * Concrete binding for another variant of fragment_payment_nip, built and run exactly like
 * FragmentPaymentNipBindingImpl except for how its views are numbered in the slot table.
 * mapBindings fills a 20-element array from sViewsWithIds, and the three-argument constructor
 * casts each slot into the matching inherited field. The root ConstraintLayout sits in slot 0.
 * Dirty tracking is a single long: invalidateAll sets 0x2 and requests a rebind, executeBindings
 * resets it to 0 without touching any view, and hasPendingBindings checks for nonzero.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.viewModel.NipPaymentViewModel;

public class FragmentPaymentNipBindingLandImpl extends FragmentPaymentNipBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // In this table img_delete takes slot 11, ahead of tv_status at 12 and tv_name at 13, so
        // the constructor's indices differ from the other implementation for those three views.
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
        sViewsWithIds.put(R.id.img_delete, 11);
        sViewsWithIds.put(R.id.tv_status, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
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
     * Replaced by 0x2 when the constructor calls invalidateAll, so -1 is never seen after
     * construction.
     */
    public long mDirtyFlags = -1;

    public FragmentPaymentNipBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus the nineteen ids in sViewsWithIds; a smaller count would leave
        // no room for slot 19, btn_back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FragmentPaymentNipBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index to field, traced through this table: bindings[11] is img_delete, giving imgDelete;
        // bindings[13] is tv_name, giving tvName; bindings[12] is tv_status, giving tvStatus.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[15]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[13]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[16]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[12]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[14]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag before setRootTag leaves the root's tag free for this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero, so a binding created by the constructor reports pending work until its
                // first executeBindings call.
                mDirtyFlags = 0x2L;
        }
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
        // Only the view model id is accepted; any other id leaves state unchanged and returns
        // false.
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
        // Nothing is marked dirty here, so setting a view model does not schedule executeBindings.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is no observable to report changes, so a rebind is never
        // requested this way.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the only work done, which ends the pending state that
            // invalidateAll started.
            mDirtyFlags = 0;
        }
    }
}
