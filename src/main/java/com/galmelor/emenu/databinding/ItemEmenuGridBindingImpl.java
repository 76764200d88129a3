/*
 * Fills ItemEmenuGridBinding's view fields from the item_emenu_grid layout and shows the bound
 * item's name in tvItemName. setItemsData stores the object, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the
 * object's lock. If either bit was set, it reads getName() and hands the result to the text view.
 * The remaining views are referenced but never written here.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuGridBindingImpl extends ItemEmenuGridBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 8 of the bindings array. Slot 0 is the root, and slot 1 holds
        // tvItemName, which has no entry in this table.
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

    public ItemEmenuGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemEmenuGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Slot 0, the root view, is kept as rootLayout alongside the superclass fields.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both views carry tags from the layout. Clearing them comes before setRootTag links the
        // root to this binding.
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
        // Id 6 is the property id that setItemsData announces. A value of the wrong type fails the
        // cast with ClassCastException, and any other id returns false.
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
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 6 hear of the change at once, but the text view waits for
        // executeBindings.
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
            // Copying and zeroing the flags in one locked step means a setItemsData call during
            // the view update sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.helpers.ItemWithSizeObject itemsData = mItemsData;
        java.lang.String itemsDataName = null;

        // Mask 0x3 covers both bits, so either a new item (0x1) or a full invalidation (0x2) makes
        // the name get re-read. With a null item the name stays null, and tvItemName is set from
        // null.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemsData
        flag 1 (0x2L): null
    flag mapping end*/
}
