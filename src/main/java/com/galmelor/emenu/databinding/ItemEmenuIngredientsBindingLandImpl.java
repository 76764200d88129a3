/*
 * Landscape binding for the ingredient item: it maps only slots 0 to 6 of its layout and passes
 * null for the two plain View fields of ItemEmenuIngredientsBinding. Otherwise it behaves like the
 * portrait binding: the id table drives mapBindings, the constructor casts slots into the base
 * class, and a monitor-guarded dirty flag drives invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public class ItemEmenuIngredientsBindingLandImpl extends ItemEmenuIngredientsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // view5 and view6 are not in this table. That is why mapBindings gets a length of 7 and
        // the constructor has no slots 7 and 8 to read.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_group, 1);
        sViewsWithIds.put(R.id.lr_ingredients_count, 2);
        sViewsWithIds.put(R.id.textView17, 3);
        sViewsWithIds.put(R.id.text_view_desc, 4);
        sViewsWithIds.put(R.id.tv_max, 5);
        sViewsWithIds.put(R.id.item_view_holder, 6);
    }

    public ItemEmenuIngredientsBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 7-slot array; slot 0 is cast to the ConstraintLayout container below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemEmenuIngredientsBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two trailing nulls fill the base class's View fields. Any shared code that reads
        // them through ItemEmenuIngredientsBinding must check for null when this landscape binding
        // is the instance.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (GalmeLorCustomTextView) bindings[3]
            , (GalmeLorCustomTextView) bindings[4]
            , (GalmeLorCustomTextView) bindings[1]
            , (GalmeLorCustomTextView) bindings[5]
            , null
            , null
            );
        this.mainContainer.setTag(null);
        // Registers this binding on the root view, so a later lookup of the root's binding finds
        // this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks bit 1 as dirty before scheduling, so hasPendingBindings reports true until
            // executeBindings runs.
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
        // Accepts every variable id without storing the value.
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
            // Clearing under the same lock as invalidateAll stops a concurrent invalidate from
            // being half-observed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
