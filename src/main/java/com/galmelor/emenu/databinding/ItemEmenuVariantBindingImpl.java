/*
 * Concrete binding for item_emenu_variant that only finds the views and casts them into the
 * parent's fields. With no bound variable, its dirty-flag cycle has nothing to write:
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only clears the flags.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public class ItemEmenuVariantBindingImpl extends ItemEmenuVariantBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five ids fill slots 1 to 5; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_choose, 1);
        sViewsWithIds.put(R.id.tv_name_variant, 2);
        sViewsWithIds.put(R.id.prices, 3);
        sViewsWithIds.put(R.id.tv_price_variant, 4);
        sViewsWithIds.put(R.id.tv_price_discount, 5);
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public ItemEmenuVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemEmenuVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order; for example, slot 3 is prices and
        // slot 5 is tvPriceDiscount.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (LinearLayoutCompat) bindings[3]
            , (GalmeLorCustomTextView) bindings[2]
            , (GalmeLorCustomTextView) bindings[5]
            , (GalmeLorCustomTextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first pass runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass; after it, hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
