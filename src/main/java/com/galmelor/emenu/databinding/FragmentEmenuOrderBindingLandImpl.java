/*
 * Binds the landscape order screen to an ItemWithSizeObject. It resolves the layout's views into a
 * 33-slot array, hands them to the FragmentEmenuOrderBinding superclass and keeps a bit mask of
 * pending changes. setItem stores the item and sets a dirty bit. executeBindings later copies the
 * item's image path into two image views and its description into a text view. Every method reads
 * and writes mDirtyFlags inside synchronized(this), so a change made on one thread is not lost
 * while another thread binds.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;

public class FragmentEmenuOrderBindingLandImpl extends FragmentEmenuOrderBinding {

    /**
     * No IncludedLayouts table is used; the constructor binds the three included layouts from
     * their own slots instead.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array. Slots 6 to 32 are listed here, while slots
        // 0 to 5 are not in this table and are left for mapBindings to find from the layout
        // itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quantity_container_layout, 6);
        sViewsWithIds.put(R.id.dialog_confirm_include, 7);
        sViewsWithIds.put(R.id.dialog_info_include, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.view9, 10);
        sViewsWithIds.put(R.id.shadow_menu, 11);
        sViewsWithIds.put(R.id.guideline_screen, 12);
        sViewsWithIds.put(R.id.cardView2, 13);
        sViewsWithIds.put(R.id.btn_menu, 14);
        sViewsWithIds.put(R.id.img_game, 15);
        sViewsWithIds.put(R.id.tv_back, 16);
        sViewsWithIds.put(R.id.card_default, 17);
        sViewsWithIds.put(R.id.btn_return_default, 18);
        sViewsWithIds.put(R.id.tv_default, 19);
        sViewsWithIds.put(R.id.shadow_layout, 20);
        sViewsWithIds.put(R.id.menu_layout, 21);
        sViewsWithIds.put(R.id.tv_name_item, 22);
        sViewsWithIds.put(R.id.line_tmp, 23);
        sViewsWithIds.put(R.id.tv_price, 24);
        sViewsWithIds.put(R.id.tv_price_discount, 25);
        sViewsWithIds.put(R.id.imageView3, 26);
        sViewsWithIds.put(R.id.tvReadMore, 27);
        sViewsWithIds.put(R.id.btn_next, 28);
        sViewsWithIds.put(R.id.btn_back, 29);
        sViewsWithIds.put(R.id.step_items, 30);
        sViewsWithIds.put(R.id.fragment_order_section, 31);
        sViewsWithIds.put(R.id.image_preview, 32);
    }

    public FragmentEmenuOrderBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size, one more than the highest slot used in the table (32).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public FragmentEmenuOrderBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 0 local observable fields, which is why onFieldChange never has
        // anything to handle. Two view arguments are passed as null, so those superclass views are
        // null in this layout. Each included layout is bound only when its slot was filled,
        // otherwise null is passed for it.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , bindings[7] != null ? DialogConfirmOrderBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , bindings[8] != null ? DialogInfoOrderBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (bindings[6] != null) ? QuantityContainerBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (com.galmelor.emenu.views.ShadowLayout) bindings[20]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[16]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[19]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[22]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[24]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[25]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[27]
            , (android.view.View) bindings[10]
            );
        this.backgroundLayout.setTag(null);
        this.dialogConfirm.setTag(null);
        this.dialogInfo.setTag(null);
        this.imgPreview.setTag(null);
        this.itemImage.setTag(null);
        this.tvDescriptions.setTag(null);
        setRootTag(root);
        // Schedules a first full binding pass, so the views are populated from mItem, still null
        // here, before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is assigned rather than ORed. executeBindings tests 0x3, so bit 0x2 alone
        // triggers the same full rebind as 0x1, and overwriting a pending 0x1 loses nothing.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ID 5 is the item, the same ID setItem passes to notifyPropertyChanged. Any
        // other ID returns false so the caller knows the value was not consumed. A value of the
        // wrong type fails the cast with ClassCastException.
        if (5 == variableId) {
            setItem((com.galmelor.poslib.helpers.ItemWithSizeObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galmelor.poslib.helpers.ItemWithSizeObject Item) {
        // Only the dirty mask is guarded by the lock, not this field. Null is accepted and leads
        // executeBindings to pass null to every adapter.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are notified before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset under the lock. A setItem that arrives while bindings run
        // sets a fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelor.poslib.helpers.ItemWithSizeObject item = mItem;
        java.lang.String itemImagePath = null;
        java.lang.String itemDescription = null;

        // Mask 0x3 covers both flags. After setItem the mask is 0x1, and 0x1 & 0x3 = 1, so the
        // item is read. After invalidateAll it is 0x2, which is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both values stay null and are still pushed to the views below.
                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same image path feeds both the preview image and the item image.
            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.imgPreview, itemImagePath);
            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.itemImage, itemImagePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescriptions, itemDescription);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
