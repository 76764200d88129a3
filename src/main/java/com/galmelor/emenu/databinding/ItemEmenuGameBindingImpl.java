/*
 * Concrete game item binding that only maps views. The shadow layout is the root and occupies slot
 * 0 of a five-slot array, and slots 1 to 4 are found through sViewsWithIds. With no variables, the
 * dirty flag only lets invalidateAll and executeBindings follow the library's rebind cycle, and
 * executeBindings just clears it.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuGameBindingImpl extends ItemEmenuGameBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_image_view, 1);
        sViewsWithIds.put(R.id.itemImage, 2);
        sViewsWithIds.put(R.id.view10, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    public ItemEmenuGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemEmenuGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[0]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[4]
            , (android.view.View) bindings[3]
            );
        // The root's binding tag is cleared once mapping is done, and setRootTag then records this
        // binding on the root view.
        this.shadowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; hasPendingBindings reports true until executeBindings
                // resets it to 0.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flags is the whole pass, so
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
