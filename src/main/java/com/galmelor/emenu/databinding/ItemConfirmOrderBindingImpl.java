/*
 * Concrete binding for item_confirm_order. It maps the root and thirteen views that have ids into
 * one array, hands them to the base constructor, and keeps a dirty-flag word guarded by
 * synchronized(this). invalidateAll sets a flag and requests a rebind, and hasPendingBindings
 * reports whether any flag is set. executeBindings only clears the flags and writes no view
 * values, and setData stores the CartStatus without touching the flags.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.model.CartStatus;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public class ItemConfirmOrderBindingImpl extends ItemConfirmOrderBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slot 0 belongs to the root, so the
        // ids fill slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_corners, 1);
        sViewsWithIds.put(R.id.rl_name_product, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.constraintLayout9, 4);
        sViewsWithIds.put(R.id.btn_minus, 5);
        sViewsWithIds.put(R.id.tv_number_of_product, 6);
        sViewsWithIds.put(R.id.btn_add, 7);
        sViewsWithIds.put(R.id.tv_name_product, 8);
        sViewsWithIds.put(R.id.linearLayoutCompat2, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tv_price_discount, 11);
        sViewsWithIds.put(R.id.cart_item_remove, 12);
        sViewsWithIds.put(R.id.item_view_holder, 13);
    }
    /**
     * The root LinearLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final LinearLayout mboundView0;

    public ItemConfirmOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: slot 0 for the root plus the 13 views registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ItemConfirmOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange never reacting. Each cast picks its slot
        // from sViewsWithIds; for example, btn_add was put at 7, so bindings[7] becomes btnAdd.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[5]
            , (ImageView) bindings[12]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayout) bindings[13]
            , (ConstraintLayout) bindings[3]
            , (LinearLayoutCompat) bindings[9]
            , (RelativeLayout) bindings[2]
            , (View) bindings[1]
            , (GalmeLorCustomTextView) bindings[8]
            , (GalmeLorCustomTextView) bindings[6]
            , (GalmeLorCustomTextView) bindings[10]
            , (GalmeLorCustomTextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag first, then setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with a single set bit and schedules a first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is routed to setData. Any other id leaves state alone and returns
        // false. For id 3, a value that is not a CartStatus throws ClassCastException.
        if (3 == variableId) {
            setData((CartStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable CartStatus Data) {
        // Only stores the reference. The flags and views are untouched, but getData returns the
        // new value at once.
        this.mData = Data;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets every flag, so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
