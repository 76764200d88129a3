/*
 * Concrete binding for a second item_emenu_type arrangement rooted in a ConstraintLayout, whose
 * views include neither shadow layout. Changing the category or invalidating everything sets bits
 * in mDirtyFlags and requests a rebind. executeBindings copies the category name into name when
 * any bit in 0x3 is set.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.poslib.db.beans.Category;

public class ItemEmenuTypeBindingLandImpl extends ItemEmenuTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ids fill slots 2 to 7; slot 0 is the root and slot 1 is name.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundCardMenu, 2);
        sViewsWithIds.put(R.id.relative_name_layout_menu, 3);
        sViewsWithIds.put(R.id.image_src, 4);
        sViewsWithIds.put(R.id.name_menu, 5);
        sViewsWithIds.put(R.id.backgroundCard, 6);
        sViewsWithIds.put(R.id.relative_name_layout, 7);
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public ItemEmenuTypeBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, name and the six mapped ids, two fewer than the 10 in
        // ItemEmenuTypeBindingImpl because there are no shadow ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemEmenuTypeBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example, slot 6 is
        // backgroundCard and slot 2 is backgroundCardMenu. The two shadow arguments are null
        // because this layout has no such views.
        super(bindingComponent, root, 0
            , (CardView) bindings[6]
            , (CardView) bindings[2]
            , (ImageView) bindings[4]
            , (GalmeLorCustomTextView) bindings[1]
            , (GalmeLorCustomTextView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (View) bindings[3]
            , null
            , null
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes name even when no category has been set.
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
            // True while any flag bit remains, meaning between a setter or invalidateAll and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the categoryData variable; the cast throws ClassCastException if the object is
        // not a Category.
        if (1 == variableId) {
            setCategoryData((Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryData(@Nullable Category CategoryData) {
        this.mCategoryData = CategoryData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id that setVariable accepts, so listeners on categoryData
        // learn of the change.
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and then cleared inside the lock, so the checks below use one
            // consistent snapshot.
            mDirtyFlags = 0;
        }
        Category categoryData = mCategoryData;
        String androidxDatabindingViewDataBindingSafeUnboxCategoryDataName = null;

        // For example, flags of 0x2 from invalidateAll give 0x2 & 0x3 = 2, so name is reloaded
        // from the category, or set to null if there is none.
        if ((dirtyFlags & 0x3L) != 0) {
                if (categoryData != null) {
                    androidxDatabindingViewDataBindingSafeUnboxCategoryDataName = categoryData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, androidxDatabindingViewDataBindingSafeUnboxCategoryDataName);
        }
    }
}
