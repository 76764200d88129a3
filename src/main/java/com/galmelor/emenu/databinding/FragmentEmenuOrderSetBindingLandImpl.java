/*
 * Binds the order-set screen layout that has guideline views to an ItemWithSizeObject kept in
 * mItem. The constructor collects views into 33 slots via mapBindings, passes them to the
 * superclass, binds the three includes and invalidates everything. setItem sets dirty bit 0 and
 * requests a rebind. executeBindings snapshots and clears the bits under a lock, then pushes the
 * item's image path to two image views and its description to the ingredients text. The lock on
 * this guards mDirtyFlags only; mItem is written outside it.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;

public class FragmentEmenuOrderSetBindingLandImpl extends FragmentEmenuOrderSetBinding {

    /**
     * Null: included layouts are not described to mapBindings, and slots 6 to 8 are instead bound
     * through each include's own bind method.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives mapBindings the slot for each view id. For example, guideline maps to 9 and
     * guideline_screen to 12, and the constructor reads those two slots as the Guideline
     * arguments.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quantity_container_layout, 6);
        sViewsWithIds.put(R.id.dialog_confirm_include, 7);
        sViewsWithIds.put(R.id.dialog_info_include, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.view9, 10);
        sViewsWithIds.put(R.id.view6, 11);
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
        sViewsWithIds.put(R.id.tv_personalize, 22);
        sViewsWithIds.put(R.id.tv_name_item, 23);
        sViewsWithIds.put(R.id.tv_price, 24);
        sViewsWithIds.put(R.id.tv_price_discount, 25);
        sViewsWithIds.put(R.id.imageView3, 26);
        sViewsWithIds.put(R.id.tvReadMore, 27);
        sViewsWithIds.put(R.id.btn_next, 28);
        sViewsWithIds.put(R.id.btn_back, 29);
        sViewsWithIds.put(R.id.step_items, 30);
        sViewsWithIds.put(R.id.fragment_order_set_section, 31);
        sViewsWithIds.put(R.id.image_preview, 32);
    }

    public FragmentEmenuOrderSetBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 33 allows slots 0 to 32, and image_preview uses 32, the highest mapped slot.
        // Slots 0 to 5 are absent from the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public FragmentEmenuOrderSetBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // bindings[29] (btn_back) comes before bindings[28] (btn_next), and the final two View
        // arguments are slot 11 then slot 10. The LinearLayoutCompat parameter and the second
        // ConstraintLayout parameter get null because nothing in the map feeds them.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , bindings[7] != null ? com.galmelor.emenu.databinding.DialogConfirmOrderBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , bindings[8] != null ? com.galmelor.emenu.databinding.DialogInfoOrderBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) null
            , (android.widget.RelativeLayout) bindings[21]
            , bindings[6] != null ? com.galmelor.emenu.databinding.QuantityContainerBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (com.galmelor.emenu.views.ShadowLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[16]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[19]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[23]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[22]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[24]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[25]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[27]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            );
        // These six fields have their tags reset once mapBindings has finished locating views from
        // the array.
        this.backgroundLayout.setTag(null);
        this.dialogConfirm.setTag(null);
        this.dialogInfo.setTag(null);
        this.imgPreview.setTag(null);
        this.itemImage.setTag(null);
        this.tvIngredients.setTag(null);
        // Registers this binding on the root view before any rebind is scheduled.
        setRootTag(root);
        // Called after every field is assigned, so the first pass can touch all the views. It
        // replaces the initializer's all-ones mask with just bit 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough to force a full pass, because executeBindings tests
                // against 0x3, which covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit remains set, whether from setItem (0x1) or from invalidateAll
            // (0x2).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is handled. Any other id leaves the binding untouched and reports false to the
        // caller.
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
        // The item is stored first and the bit set second, so a rebind triggered by the bit sees
        // the new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the change notification for id 5 before scheduling the rebind through the
        // superclass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this callback never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock, so bits set by a concurrent
        // setItem survive to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        java.lang.String itemDescription = null;
        // A single read of mItem keeps this whole pass working on one item.
        com.galmelor.poslib.helpers.ItemWithSizeObject item = mItem;
        java.lang.String javaLangStringItemDescription = null;

        // Example: after invalidateAll only, the flags are 0x2, and 0x2 & 0x3 = 2, so the item is
        // read. If the item is null, itemImagePath and itemDescription both remain null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item.description
                    itemDescription = item.getDescription();
                }
            javaLangStringItemDescription = (itemDescription);
        }
        // Checks the same 0x3 mask again, so the writes happen exactly when the reads above ran.
        if ((dirtyFlags & 0x3L) != 0) {

            // Both image views receive the same path, keeping the preview and the item image in
            // step.
            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.imgPreview, itemImagePath);
            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.itemImage, itemImagePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIngredients, javaLangStringItemDescription);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
