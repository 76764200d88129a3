/*
 * Concrete binding that maps the item_emenu_type views into slots and then shows the category's
 * name in the name text view. Setting the category or invalidating ORs a bit into mDirtyFlags
 * under the object lock and asks for a rebind. executeBindings later takes a snapshot of the
 * flags, clears them, and writes the text only when either bit is set. The other views are exposed
 * but never written here.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.db.beans.Category;

public class ItemEmenuTypeBindingImpl extends ItemEmenuTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is the root, and slot 1, which is
        // not listed, holds name.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout_menu, 2);
        sViewsWithIds.put(R.id.backgroundCardMenu, 3);
        sViewsWithIds.put(R.id.relative_name_layout_menu, 4);
        sViewsWithIds.put(R.id.image_src, 5);
        sViewsWithIds.put(R.id.name_menu, 6);
        sViewsWithIds.put(R.id.shadow_layout, 7);
        sViewsWithIds.put(R.id.backgroundCard, 8);
        sViewsWithIds.put(R.id.relative_name_layout, 9);
    }
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x2 before
     * any binding pass.
     */
    public long mDirtyFlags = -1L;

    public ItemEmenuTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root, name and the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemEmenuTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[8]
            , (CardView) bindings[3]
            , (ImageView) bindings[5]
            , (GalmeLorCustomTextView) bindings[1]
            , (GalmeLorCustomTextView) bindings[6]
            , (RelativeLayout) bindings[9]
            , (View) bindings[4]
            , (ShadowLayout) bindings[7]
            , (ShadowLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Makes the first pass write name even if setCategoryData is never called; in that case
        // the category is null and setText gets null.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and changes nothing.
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
        // Stores the value, sets bit 0x1, notifies listeners of property 1 and schedules a rebind;
        // a null category is allowed.
        this.mCategoryData = CategoryData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are read and cleared under the lock, a setter that runs during
            // this pass sets a fresh bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Category categoryData = mCategoryData;
        String androidxDatabindingViewDataBindingSafeUnboxCategoryDataName = null;

        // Mask 0x3 matches either the setter bit 0x1 or the invalidateAll bit 0x2. For example,
        // after only setCategoryData the flags are 0x1, and 0x1 & 0x3 = 1, so the text is
        // rewritten; flags of 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no category the name stays null, and null is passed to setText.
                if (categoryData != null) {
                    androidxDatabindingViewDataBindingSafeUnboxCategoryDataName = categoryData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, androidxDatabindingViewDataBindingSafeUnboxCategoryDataName);
        }
    }
}
