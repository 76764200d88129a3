/*
 * Concrete binding for item_emenu_background_mobile. It maps the root and five views that have ids
 * into one array, hands the five to the base constructor, and guards a dirty-flag word with
 * synchronized(this). invalidateAll sets a flag and requests a rebind, and executeBindings only
 * clears it, so no view values are written.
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

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public class ItemEmenuBackgroundMobileBindingImpl extends ItemEmenuBackgroundMobileBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the five ids fill slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout, 1);
        sViewsWithIds.put(R.id.card_color, 2);
        sViewsWithIds.put(R.id.menu_layout, 3);
        sViewsWithIds.put(R.id.item_image, 4);
        sViewsWithIds.put(R.id.confirm_button, 5);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemEmenuBackgroundMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: slot 0 for the root plus five views that have ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemEmenuBackgroundMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the slot put in sViewsWithIds; for example, shadow_layout was put at 1,
        // so bindings[1] becomes shadowLayout.
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (GalmeLorCustomTextView) bindings[5]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (ShadowLayout) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root ConstraintLayout's tag, then setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and value and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, matching the local field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags, so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
