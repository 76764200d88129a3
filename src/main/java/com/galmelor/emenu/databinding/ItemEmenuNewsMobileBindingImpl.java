/*
 * Binds the mobile news item layout's five mapped views. Four go to the ItemEmenuNewsMobileBinding
 * fields, and the root ConstraintLayout is kept in mboundView0. The id table drives mapBindings,
 * and the constructor casts each slot to its widget type. No variables or observable fields are
 * bound. A dirty flag guarded by this instance's monitor is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.ShadowLayout;

public class ItemEmenuNewsMobileBindingImpl extends ItemEmenuNewsMobileBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps four ids to slots 1 to 4. Slot 0 holds the root, which gives the array length of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout, 1);
        sViewsWithIds.put(R.id.menu_layout, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEmenuNewsMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree once. A view missing from the layout leaves a null slot and a null field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemEmenuNewsMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the table above: 2 for menu_layout, 4 for progress_bar, 1 for
        // shadow_layout and 3 for tv_name.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (ShadowLayout) bindings[1]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so the root's binding can be retrieved later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 1 under the lock, then schedules a rebind outside it.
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
        // Any id is accepted and the value is not kept.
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
            // Executing only clears the flag, because this binding has no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
