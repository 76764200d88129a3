/*
 * Connects the item_emenu_grid_mobile views to ItemEmenuGridMobileBinding and keeps tvItemName
 * showing the bound CartItem's item name. setItemsData stores the CartItem, raises bit 0x1 and
 * requests a rebind. invalidateAll raises bit 0x2 instead. executeBindings swaps the flags for
 * zero under the lock and, if either bit was set, copies getItemName() into tvItemName. No other
 * view is updated.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuGridMobileBindingImpl extends ItemEmenuGridMobileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 7. Slot 0 is the root layout, and slot 1 is tvItemName, which has no
        // entry here.
        sViewsWithIds.put(R.id.shadow_layout, 2);
        sViewsWithIds.put(R.id.menu_layout, 3);
        sViewsWithIds.put(R.id.img_item, 4);
        sViewsWithIds.put(R.id.view10, 5);
        sViewsWithIds.put(R.id.tv_item_price, 6);
        sViewsWithIds.put(R.id.btn_order, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemEmenuGridMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, tvItemName and the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemEmenuGridMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[1]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The root view from slot 0 is kept as rootLayout in addition to the superclass fields.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the layout tags on the root and tvItemName before setRootTag ties the root to
        // this binding.
        this.tvItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Id 6 matches the id notifyPropertyChanged uses in setItemsData. The value must be a
        // CartItem or the cast throws, and other ids return false.
        if (6 == variableId) {
            setItemsData((com.galmelor.poslib.db.beans.CartItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemsData(@Nullable com.galmelor.poslib.db.beans.CartItem ItemsData) {
        this.mItemsData = ItemsData;
        synchronized(this) {
            // Set under the same lock that executeBindings holds while it reads and clears the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a change made during the update raises a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.db.beans.CartItem itemsData = mItemsData;
        java.lang.String itemsDataItemName = null;

        // Mask 0x3 accepts either a new CartItem (0x1) or a full invalidation (0x2). For a null
        // CartItem the name stays null, and tvItemName is given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemsData != null) {
                    // read itemsData.itemName
                    itemsDataItemName = itemsData.getItemName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemName, itemsDataItemName);
        }
    }
    /**
     * The all-ones start value is replaced with 0x2 by the constructor's invalidateAll call.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemsData
        flag 1 (0x2L): null
    flag mapping end*/
}
