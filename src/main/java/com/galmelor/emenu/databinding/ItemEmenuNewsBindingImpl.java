/*
 * Binds the news item layout's five mapped views to the fields of ItemEmenuNewsBinding, and keeps
 * the root ConstraintLayout in a field of its own. The id table tells mapBindings which slot each
 * view fills, and the constructor casts the slots into the base class. No variables are bound; a
 * single monitor-guarded dirty flag is set by invalidateAll, reported by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public class ItemEmenuNewsBindingImpl extends ItemEmenuNewsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are slots 1 to 4; slot 0 is the root read into mboundView0, so the array length
        // is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout, 1);
        sViewsWithIds.put(R.id.menu_layout, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEmenuNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A view whose id is missing from the inflated tree leaves its slot null, and the
        // corresponding field ends up null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemEmenuNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (ShadowLayout) bindings[1]
            , (GalmeLorCustomTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping so that the tag value is not kept on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 1 set and schedules a rebind, so the binding first reports pending work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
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
            // Nothing is bound, so this only resets the flag under the same lock invalidateAll
            // uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
