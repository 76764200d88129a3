/*
 * Binds the ingredient item layout's nine mapped views to the fields of
 * ItemEmenuIngredientsBinding, and binds no variables or observable fields. The static id table
 * tells mapBindings which array slot each found view goes into. The second constructor then casts
 * those slots and passes them up to the base class in the order it expects. One long of dirty
 * flags, guarded by this instance's monitor, tracks whether a rebind is pending: invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public class ItemEmenuIngredientsBindingImpl extends ItemEmenuIngredientsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot in the bindings array that receives the view with that id. Slot 0
        // is not listed and is read as the ConstraintLayout in the constructor below, so slots 0
        // to 8 give the length of 9 used by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_group, 1);
        sViewsWithIds.put(R.id.lr_ingredients_count, 2);
        sViewsWithIds.put(R.id.textView17, 3);
        sViewsWithIds.put(R.id.text_view_desc, 4);
        sViewsWithIds.put(R.id.tv_max, 5);
        sViewsWithIds.put(R.id.item_view_holder, 6);
        sViewsWithIds.put(R.id.view5, 7);
        sViewsWithIds.put(R.id.view6, 8);
    }

    public ItemEmenuIngredientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the view tree once to fill a 9-slot array. A view that the layout lacks leaves its
        // slot null, and the matching field ends up null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemEmenuIngredientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor exactly. Swapping two slots of the same
        // widget type would compile but wire the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (GalmeLorCustomTextView) bindings[3]
            , (GalmeLorCustomTextView) bindings[4]
            , (GalmeLorCustomTextView) bindings[1]
            , (GalmeLorCustomTextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mainContainer.setTag(null);
        // Stores this binding on the root view so that later lookups of the root's binding return
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses. The initial all-ones value also counts as
            // pending until the first executeBindings.
            mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, so a caller setting a variable always sees
        // success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing bindings only clears the pending
            // state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
