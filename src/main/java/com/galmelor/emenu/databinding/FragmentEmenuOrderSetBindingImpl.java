/*
 * Connects the order-set screen layout to an ItemWithSizeObject held in mItem. The constructor has
 * mapBindings collect the layout's views into a 30-slot array, hands each slot to the superclass,
 * binds the three included layouts, and then marks every binding dirty. setItem stores the item,
 * sets dirty bit 0 and asks for a rebind. executeBindings then reads the item's image path and
 * description and writes them to the preview image, the item image and the ingredients text. The
 * bit mask in mDirtyFlags is shared between these methods and is guarded by synchronizing on this.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;

public class FragmentEmenuOrderSetBindingImpl extends FragmentEmenuOrderSetBinding {

    /**
     * Null, so mapBindings gets no included-layout metadata; the includes at slots 6, 7 and 8 are
     * bound by hand in the constructor instead.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. For example, btn_back
     * maps to 28, and the constructor reads bindings[28] as the first Button argument.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quantity_container_layout, 6);
        sViewsWithIds.put(R.id.dialog_confirm_include, 7);
        sViewsWithIds.put(R.id.dialog_info_include, 8);
        sViewsWithIds.put(R.id.cardView2, 9);
        sViewsWithIds.put(R.id.btn_menu, 10);
        sViewsWithIds.put(R.id.img_game, 11);
        sViewsWithIds.put(R.id.tv_back, 12);
        sViewsWithIds.put(R.id.card_default, 13);
        sViewsWithIds.put(R.id.btn_return_default, 14);
        sViewsWithIds.put(R.id.tv_default, 15);
        sViewsWithIds.put(R.id.shadow_layout, 16);
        sViewsWithIds.put(R.id.menu_layout, 17);
        sViewsWithIds.put(R.id.tv_name_item, 18);
        sViewsWithIds.put(R.id.line_price, 19);
        sViewsWithIds.put(R.id.tv_price, 20);
        sViewsWithIds.put(R.id.tv_price_discount, 21);
        sViewsWithIds.put(R.id.imageView3, 22);
        sViewsWithIds.put(R.id.tvReadMore, 23);
        sViewsWithIds.put(R.id.step_items, 24);
        sViewsWithIds.put(R.id.fragment_order_set_section, 25);
        sViewsWithIds.put(R.id.relativeLayout10, 26);
        sViewsWithIds.put(R.id.btn_next, 27);
        sViewsWithIds.put(R.id.btn_back, 28);
        sViewsWithIds.put(R.id.image_preview, 29);
    }

    public FragmentEmenuOrderSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 30 gives slots 0 to 29, so the highest mapped slot, 29 for
        // image_preview, just fits. Slots 0 to 5 have no entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public FragmentEmenuOrderSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects. The includes at slots 6 to 8 are
        // wrapped by their own bind methods only when the slot is non-null, and yield null
        // otherwise. Five superclass parameters get a literal null because no slot is mapped for
        // them here: the two Guideline slots, one text view slot and the last two View slots.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[27]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , bindings[7] != null ? com.galmelor.emenu.databinding.DialogConfirmOrderBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , bindings[8] != null ? com.galmelor.emenu.databinding.DialogInfoOrderBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.fragment.app.FragmentContainerView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , bindings[6] != null ? com.galmelor.emenu.databinding.QuantityContainerBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[12]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[15]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[18]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) null
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[20]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[21]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[23]
            , (android.view.View) null
            , (android.view.View) null
            );
        // Clears the tags of these six views once mapBindings has used the array to find them.
        this.backgroundLayout.setTag(null);
        this.dialogConfirm.setTag(null);
        this.dialogInfo.setTag(null);
        this.imgPreview.setTag(null);
        this.itemImage.setTag(null);
        this.tvIngredients.setTag(null);
        // Links this binding to the root view before the first bind is requested.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first executeBindings pass can
        // reach all the views it writes. It also replaces the all-ones value that the field
        // initializer gave mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, which the flag mapping below labels null. The 0x3 mask in
                // executeBindings includes this bit, so a full rebind happens even if no item was
                // ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. Both a new item (0x1) and a full invalidate (0x2)
            // qualify.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one this binding accepts. For any other id the method returns
        // false and changes nothing.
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
        // mItem is assigned before the dirty bit is set, so the pass that the bit triggers reads
        // the new item. Only the flag update is done under the lock.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners using the same id 5 that setVariable accepts, then schedules the
        // rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step. A setItem call that arrives during
        // the pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        java.lang.String itemDescription = null;
        // Reads mItem once, so both reads and all three writes in this pass use the same item.
        com.galmelor.poslib.helpers.ItemWithSizeObject item = mItem;
        java.lang.String javaLangStringItemDescription = null;

        // Worked example: after only setItem, the flags are 0x1, and 0x1 & 0x3 = 1, so the item is
        // read. With a null item, both strings stay null and null is what reaches the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item.description
                    itemDescription = item.getDescription();
                }
            javaLangStringItemDescription = (itemDescription);
        }
        // Uses the same mask as the read step, so the views are written only in a pass where the
        // values were just read.
        if ((dirtyFlags & 0x3L) != 0) {

            // The same image path goes to both the preview and the item image, so the two always
            // show the same source.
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
