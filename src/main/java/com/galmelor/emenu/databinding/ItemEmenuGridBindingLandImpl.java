/*
 * A second implementation of ItemEmenuGridBinding whose code matches ItemEmenuGridBindingImpl line
 * for line: the same id table, the same nine-slot view array and the same single binding of the
 * item's name into tvItemName. setItemsData and invalidateAll each raise a dirty bit and request a
 * rebind. executeBindings drains those bits under the lock and, when any is set, copies getName()
 * from the current ItemWithSizeObject into the text view. The root ConstraintLayout is exposed as
 * rootLayout.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuGridBindingLandImpl extends ItemEmenuGridBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its index in the array mapBindings returns. Index 0 is the root and
        // index 1 is tvItemName; neither has an entry here.
        sViewsWithIds.put(R.id.shadow_layout, 2);
        sViewsWithIds.put(R.id.main_background, 3);
        sViewsWithIds.put(R.id.menu_layout, 4);
        sViewsWithIds.put(R.id.img_item, 5);
        sViewsWithIds.put(R.id.view10, 6);
        sViewsWithIds.put(R.id.tv_item_price, 7);
        sViewsWithIds.put(R.id.add_to_cart, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemEmenuGridBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, tvItemName, and the seven views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemEmenuGridBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[1]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Drops the layout-supplied tags on the two views this class touches directly, before
        // setRootTag attaches the binding to the root.
        this.tvItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for invalidate everything. executeBindings treats it like a
                // changed item and refreshes the name.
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
        // Only variable id 6 is recognised, and it must be an ItemWithSizeObject or the cast
        // throws. Other ids leave the state unchanged and return false.
        if (6 == variableId) {
            setItemsData((com.galmelor.poslib.helpers.ItemWithSizeObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemsData(@Nullable com.galmelor.poslib.helpers.ItemWithSizeObject ItemsData) {
        this.mItemsData = ItemsData;
        synchronized(this) {
            // Set under the lock so it cannot interleave with executeBindings zeroing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Scheduling goes through super.requestRebind, so the text view updates later, not inside
        // this call.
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
            // Snapshot then reset. A bit raised after this point belongs to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.helpers.ItemWithSizeObject itemsData = mItemsData;
        java.lang.String itemsDataName = null;

        // Example: after setItemsData(item) the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // item.getName() is read. If item is null, itemsDataName stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemsData != null) {
                    // read itemsData.name
                    itemsDataName = itemsData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemName, itemsDataName);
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
