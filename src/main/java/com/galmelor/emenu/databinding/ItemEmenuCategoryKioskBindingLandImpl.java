/*
 * Kiosk category card binding built exactly like ItemEmenuCategoryKioskBindingImpl: nine view
 * slots, the Category name shown in tvItemName, and no other bound value. The constructor maps
 * views, assigns the parent's fields, clears tags and calls invalidateAll, which schedules the
 * first write. setItemsData and executeBindings share mDirtyFlags, always guarded by
 * synchronized(this), to decide whether the name must be written again.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuCategoryKioskBindingLandImpl extends ItemEmenuCategoryKioskBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 8 come from these IDs. Slots 0 and 1, the root and tvItemName, are found
        // through binding tags, giving the nine slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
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

    public ItemEmenuCategoryKioskBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemEmenuCategoryKioskBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume each slot holds the view type declared for it; a layout whose views
        // differ fails here with ClassCastException.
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
        this.tvItemName.setTag(null);
        setRootTag(root);
        // Ends construction with flag 0x2 set and a rebind requested, so tvItemName is filled even
        // before any Category is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit 0x2, so
                // hasPendingBindings stays true until executeBindings clears it.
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
        // Returns true only for the id announced in setItemsData; other ids are reported as
        // unhandled and leave the binding untouched.
        if (6 == variableId) {
            setItemsData((com.galmelor.poslib.db.beans.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemsData(@Nullable com.galmelor.poslib.db.beans.Category ItemsData) {
        this.mItemsData = ItemsData;
        synchronized(this) {
            // Setting the 0x1 bit records that the Category changed. The rebind request then makes
            // executeBindings read its name, or write null when the Category is null.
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
            // Taking and resetting the flags atomically keeps a setter on another thread from
            // being dropped: its bit lands after the reset and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.db.beans.Category itemsData = mItemsData;
        java.lang.String itemsDataName = null;

        // Mask 0x3 combines bit 0x1 (Category set) and bit 0x2 (full invalidate), so either one
        // causes the name to be read and written.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemsData
        flag 1 (0x2L): null
    flag mapping end*/
}
