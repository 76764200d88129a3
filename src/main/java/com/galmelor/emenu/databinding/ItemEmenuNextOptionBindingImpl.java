/*
 * Concrete binding for item_emenu_next_option that places the inflated view tree into the base
 * class's fields and pushes the item's name into the name text view. Dirty-flag bits record what
 * must be rebound: setting the item data sets 0x1, invalidateAll sets 0x2, and each asks for a
 * rebind. executeBindings later copies and clears the flags under the lock and writes the text
 * only if either bit was set. Only tvItemName is bound; the other views are just located by id.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuNextOptionBindingImpl extends ItemEmenuNextOptionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 (root) and slot 1 (name view) have
        // no entry here, and their tags are cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout, 2);
        sViewsWithIds.put(R.id.menu_layout, 3);
        sViewsWithIds.put(R.id.img_item, 4);
        sViewsWithIds.put(R.id.tv_mealSize, 5);
        sViewsWithIds.put(R.id.tv_item_price, 6);
        sViewsWithIds.put(R.id.btn_choose, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEmenuNextOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the name view, and the six id-mapped views numbered 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemEmenuNextOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[1]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[6]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate these two bound views during mapping.
        this.mboundView0.setTag(null);
        this.tvItemName.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass sets the name text even if no item was ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because executeBindings reacts to either
                // bit.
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
        // 6 is the id of the itemsData variable
        if (6 == variableId) {
            setItemsData((com.galmelor.poslib.helpers.ItemWithSizeObject) variable);
        }
        else {
            // Any other id is reported as not handled, since this layout exposes only the item
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemsData(@Nullable com.galmelor.poslib.helpers.ItemWithSizeObject ItemsData) {
        this.mItemsData = ItemsData;
        synchronized(this) {
            // The item bit is set before notifying and requesting a rebind, so the pending pass
            // sees it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding for variable id 6.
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
            // Copying and resetting under the lock means a set that arrives during binding marks
            // the flags again and gets its own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.helpers.ItemWithSizeObject itemsData = mItemsData;
        java.lang.String itemsDataName = null;

        // 0x3 covers both the item bit and the invalidate bit; for example, after invalidateAll
        // with no item, flags are 0x2, so the name view receives null text.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name stays null and null is written to the text view.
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
