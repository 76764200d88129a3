/*
 * Connects the views of a layout to the ItemEmenuGameMobileBinding fields and pushes no data into
 * them, so only the rebind bookkeeping is kept here. The constructor fills a four-slot array with
 * the root and three id-marked children, passes them to the superclass, then marks the binding
 * dirty. executeBindings only clears that mark.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuGameMobileBindingImpl extends ItemEmenuGameMobileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is left for the root, which the
        // constructor casts to ShadowLayout.
        sViewsWithIds.put(R.id.relative_image_view, 1);
        sViewsWithIds.put(R.id.itemImage, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
    }

    public ItemEmenuGameMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemEmenuGameMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[0]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[3]
            );
        // Clears the tag the layout put on the root before setRootTag attaches this binding to
        // that view.
        this.shadowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. While it is set, hasPendingBindings reports true, until
                // executeBindings zeroes it.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call narrows it to 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
