/*
 * Fills in the order binding by mapping 31 view slots from the inflated hierarchy, passing them to
 * the parent constructor, and keeping a two-bit dirty mask for the one bindable item. setItem sets
 * bit 0x1 and invalidateAll sets bit 0x2. Either bit makes executeBindings read the item's image
 * path and description and write them to the preview image, the item image and the description
 * text. The flags are read and cleared under the object's lock before any view is touched, so a
 * change that arrives mid-pass is kept for the next pass.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.poslib.helpers.ItemWithSizeObject;

public class FragmentEmenuOrderBindingImpl extends FragmentEmenuOrderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 30 are found by view id. Slots 0 to 5 are absent from this table, and they
        // are exactly the views whose tags are cleared after construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quantity_container_layout, 6);
        sViewsWithIds.put(R.id.dialog_confirm_include, 7);
        sViewsWithIds.put(R.id.dialog_info_include, 8);
        sViewsWithIds.put(R.id.card_default, 9);
        sViewsWithIds.put(R.id.btn_return_default, 10);
        sViewsWithIds.put(R.id.tv_default, 11);
        sViewsWithIds.put(R.id.cardView2, 12);
        sViewsWithIds.put(R.id.btn_menu, 13);
        sViewsWithIds.put(R.id.img_game, 14);
        sViewsWithIds.put(R.id.tv_back, 15);
        sViewsWithIds.put(R.id.shadow_layout, 16);
        sViewsWithIds.put(R.id.menu_layout, 17);
        sViewsWithIds.put(R.id.tv_name_item, 18);
        sViewsWithIds.put(R.id.line_price, 19);
        sViewsWithIds.put(R.id.tv_price, 20);
        sViewsWithIds.put(R.id.tv_price_discount, 21);
        sViewsWithIds.put(R.id.imageView3, 22);
        sViewsWithIds.put(R.id.tvReadMore, 23);
        sViewsWithIds.put(R.id.step_items, 24);
        sViewsWithIds.put(R.id.fragment_order_section, 25);
        sViewsWithIds.put(R.id.shadow_menu, 26);
        sViewsWithIds.put(R.id.relativeLayout10, 27);
        sViewsWithIds.put(R.id.btn_next, 28);
        sViewsWithIds.put(R.id.btn_back, 29);
        sViewsWithIds.put(R.id.image_preview, 30);
    }

    public FragmentEmenuOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array length: one more than the highest index in use, which is 30 for
        // image_preview.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public FragmentEmenuOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks its slot by index. For example, btnBack reads slot 29 (btn_back in
        // the id table) and btnNext reads slot 28 (btn_next). Slots 7, 8 and 6 are turned into
        // nested bindings through their own bind only when the slot is non-null; otherwise null is
        // passed. The two guidelines, lineTmp and view9 get a literal null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , bindings[7] != null ? com.galmelor.emenu.databinding.DialogConfirmOrderBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , bindings[8] != null ? com.galmelor.emenu.databinding.DialogInfoOrderBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.fragment.app.FragmentContainerView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) null
            , (android.widget.RelativeLayout) bindings[17]
            , bindings[6] != null ? com.galmelor.emenu.databinding.QuantityContainerBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[16]
            , (android.view.View) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[15]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[11]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[18]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[20]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[21]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[23]
            , (android.view.View) null
            );
        // Clears the tags of slots 0 to 5 once the array is built: the root, itemImage,
        // tvDescriptions, the two dialog containers and imgPreview.
        this.backgroundLayout.setTag(null);
        this.dialogConfirm.setTag(null);
        this.dialogInfo.setTag(null);
        this.imgPreview.setTag(null);
        this.itemImage.setTag(null);
        this.tvDescriptions.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set so the first pass writes the views even with no item. With item null,
        // both image calls get a null path and the description gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. The 0x3 test in
                // executeBindings still passes on 0x2 alone.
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
        // Id 5 is the id setItem reports through notifyPropertyChanged. A value of another type
        // under that id fails the cast with ClassCastException, and any other id returns false.
        if (5 == variableId) {
            setItem((com.galmelor.poslib.helpers.ItemWithSizeObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ItemWithSizeObject Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Asks the base class to schedule executeBindings instead of running it here, so the views
        // stay unchanged until that pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers no local observable fields (count 0), so
        // there is no field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        com.galmelor.poslib.helpers.ItemWithSizeObject item = mItem;
        java.lang.String itemDescription = null;

        // The getters are called only when a bit is set and the item is non-null. Otherwise both
        // values stay null and are still written below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        // Both image views get the same path. For example, an item with imagePath "a.png" and
        // description "Large" sets imgPreview and itemImage from "a.png" and sets tvDescriptions
        // to "Large". With flags at 0, none of the three views is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.imgPreview, itemImagePath);
            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.itemImage, itemImagePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescriptions, itemDescription);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
