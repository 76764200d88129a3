/*
 * Concrete binding for item_emenu_promotion that finds fifteen id-bearing views plus the root and
 * stores them in the base class. Here setting the item data only stores the reference: it sets no
 * dirty bit, sends no property notification and requests no rebind. executeBindings writes no
 * view, so displayed values are left to code holding the view references. invalidateAll sets bit
 * 0x2 and executeBindings clears it.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class ItemEmenuPromotionBindingImpl extends ItemEmenuPromotionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is the root, which has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.cardView4, 3);
        sViewsWithIds.put(R.id.menu_layout, 4);
        sViewsWithIds.put(R.id.img_item, 5);
        sViewsWithIds.put(R.id.linear, 6);
        sViewsWithIds.put(R.id.tv_item_name, 7);
        sViewsWithIds.put(R.id.tv_item_price, 8);
        sViewsWithIds.put(R.id.tv_item_discount, 9);
        sViewsWithIds.put(R.id.layout_quantity, 10);
        sViewsWithIds.put(R.id.btn_minus, 11);
        sViewsWithIds.put(R.id.tv_number_of_product, 12);
        sViewsWithIds.put(R.id.btn_add, 13);
        sViewsWithIds.put(R.id.layout_choose, 14);
        sViewsWithIds.put(R.id.btn_choose, 15);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEmenuPromotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0 and the ids numbered 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ItemEmenuPromotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots by the id map, not in sequence; for example btnAdd comes from slot 13
        // because R.id.btn_add maps to 13, and btnChoose from slot 15.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[1]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[9]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[7]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[8]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules an initial pass; with no bound views that pass only clears the flags.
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
            // True from construction until the first executeBindings clears the flags.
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
            // Ids other than 6 are refused and the value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemsData(@Nullable com.galmelor.poslib.helpers.ItemWithSizeObject ItemsData) {
        // Only the field changes; pending-binding state is untouched and getItemsData returns this
        // value.
        this.mItemsData = ItemsData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on the item, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
