/*
 * Concrete kiosk category card binding that copies the Category name into tvItemName. Construction
 * maps the inflated views into a nine-slot array and fills the parent's fields from it. It then
 * invalidates everything, so the first pass writes the text. Later, setItemsData marks a dirty bit
 * and requests a rebind, and executeBindings takes the bits under the object lock before touching
 * the view.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuCategoryKioskBindingImpl extends ItemEmenuCategoryKioskBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slot 0 (root) and slot 1 (tvItemName) have
        // no entry here because they are located by their binding tags, which is why mapBindings
        // is asked for 9 slots.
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

    public ItemEmenuCategoryKioskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemEmenuCategoryKioskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags on the two tagged views once they are mapped; setRootTag then
        // stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.tvItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the initial all-ones value. Because 0x2 lies inside the
                // 0x3 mask, the next executeBindings rewrites tvItemName from mItemsData even if
                // no Category was ever set, so the name may be null.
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
        // Accepts only the id that setItemsData also passes to notifyPropertyChanged; any other id
        // returns false and changes nothing. A value of the wrong type fails with
        // ClassCastException.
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
            // For example, setting a Category sets bit 0x1; executeBindings then finds 0x1 & 0x3
            // nonzero, reads getName() and writes it to tvItemName.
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
            // Copying and zeroing the flags inside the lock means bits set by a concurrent setter
            // land after the reset and trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.db.beans.Category itemsData = mItemsData;
        java.lang.String itemsDataName = null;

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
