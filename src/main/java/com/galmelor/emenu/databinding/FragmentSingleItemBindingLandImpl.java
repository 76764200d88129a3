/*
 * Binds the same fragment_single_item views as FragmentSingleItemBindingImpl, with the same bit
 * scheme for pending changes. Setters store a value, mark a bit and request a rebind.
 * executeBindings snapshots and clears those bits under the lock, then refreshes only the affected
 * views: browsing mode first sets visibility of the next button and quantity container, then the
 * item fills the image, name and description. Full passes attach the add and minus click
 * listeners, whose clicks come back through _internalCallbackOnClick to the view model held at
 * that moment.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.viewModel.QuantityViewModel;

public class FragmentSingleItemBindingLandImpl extends FragmentSingleItemBinding implements com.galmelor.emenu.generated.callback.OnClickListener.Listener {

    /**
     * No sub-layouts are included. Id-only views occupy slots 8 to 16 of the bindings array, after
     * the eight tagged views at slots 0 to 7.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView5, 8);
        sViewsWithIds.put(R.id.menu_layout, 9);
        sViewsWithIds.put(R.id.linear, 10);
        sViewsWithIds.put(R.id.price_and_discount_layout, 11);
        sViewsWithIds.put(R.id.tv_item_price, 12);
        sViewsWithIds.put(R.id.tv_item_price_with_discount, 13);
        sViewsWithIds.put(R.id.tv_number_of_product, 14);
        sViewsWithIds.put(R.id.relativeLayout10, 15);
        sViewsWithIds.put(R.id.btn_back, 16);
    }
    // listeners
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback4;

    /**
     * Builds the 17-slot view array in a single tree walk before delegating to the three-argument
     * constructor.
     */
    public FragmentSingleItemBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is fixed by the base constructor's parameters. For example, slot 7 is btnNext and
     * slot 4 is quantityContainer, the two views browsing mode hides.
     */
    public FragmentSingleItemBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[7]
            , (com.galmelor.emenu.views.ShadowLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[3]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[12]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[13]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[14]
            );
        // Frees the tags of the eight tagged views once mapping is done, then stores this binding
        // on the root view.
        this.backgroundLayout.setTag(null);
        this.btnAdd.setTag(null);
        this.btnMinus.setTag(null);
        this.btnNext.setTag(null);
        this.imgItem.setTag(null);
        this.quantityContainer.setTag(null);
        this.tvItemDesc.setTag(null);
        this.tvItemName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.galmelor.emenu.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.galmelor.emenu.generated.callback.OnClickListener(this, 1);
        // Runs last so the listeners already exist when the first full pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the bits with 0x20 alone. Since 0x20 is inside every mask executeBindings
        // checks, the next pass redraws everything and reattaches listeners.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, even bit 0x10, which no block consumes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids match those given to notifyPropertyChanged by the setters. Ids 8 and 2
        // reach setters that store without notifying. Unknown ids return false, and mistyped
        // values throw ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((com.galmelor.poslib.helpers.ItemWithSizeObject) variable);
        }
        else if (4 == variableId) {
            setIsBrowsingMode((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setScreenIndex((com.galmelor.emenu.utils.ScreenIndex) variable);
        }
        else if (2 == variableId) {
            setContext((android.content.Context) variable);
        }
        else if (9 == variableId) {
            setSingleItemViewModel((com.galmelor.emenu.viewModel.SingleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galmelor.poslib.helpers.ItemWithSizeObject Item) {
        // Marks bit 0x1, which is only inside 0x21, so only the image and two text views are
        // refreshed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsBrowsingMode(@Nullable java.lang.Boolean IsBrowsingMode) {
        // Marks bit 0x2, which is only inside 0x22, so only visibility is recomputed.
        this.mIsBrowsingMode = IsBrowsingMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setScreenIndex(@Nullable com.galmelor.emenu.utils.ScreenIndex ScreenIndex) {
        // Assignment only; no bit is marked and no rebind is requested.
        this.mScreenIndex = ScreenIndex;
    }
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        // Same as setScreenIndex: nothing in executeBindings reads this field.
        this.mContext = Context;
    }
    @Override
    public void setSingleItemViewModel(@Nullable com.galmelor.emenu.viewModel.SingleItemViewModel SingleItemViewModel) {
        // No mask in executeBindings includes 0x10, so no view changes. The click handler picks up
        // the new model on the next press.
        this.mSingleItemViewModel = SingleItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits together means a setter racing with the pass leaves its own
        // bit behind and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        // Fields are copied into locals so the pass uses a single value for each variable.
        java.lang.Boolean isBrowsingMode = mIsBrowsingMode;
        com.galmelor.poslib.helpers.ItemWithSizeObject item = mItem;
        int isBrowsingModeViewGONE = 0;
        java.lang.String itemDescription = null;
        java.lang.String itemName = null;

        // A null Boolean unboxes to false, giving VISIBLE. Example: a full pass with no browsing
        // mode set has 0x20 & 0x22 nonzero and shows both controls.
        if ((dirtyFlags & 0x22L) != 0) {



                // read safeUnbox(isBrowsingMode)
                isBrowsingMode = androidx.databinding.ViewDataBinding.safeUnbox(isBrowsingMode);
            if((dirtyFlags & 0x22L) != 0) {
                if(isBrowsingMode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read safeUnbox(isBrowsingMode) ? View.GONE : View.VISIBLE
                isBrowsingModeViewGONE = ((isBrowsingMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null item leaves all three strings null, and they are still applied to the views
        // further down.
        if ((dirtyFlags & 0x21L) != 0) {



                if (item != null) {
                    // read item.imagePath
                    itemImagePath = item.getImagePath();
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.name
                    itemName = item.getName();
                }
        }
        // Reached only on a full pass, because no setter marks 0x20.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnAdd.setOnClickListener(mCallback3);
            this.btnMinus.setOnClickListener(mCallback4);
        }
        // btnNext and quantityContainer always share one visibility value, GONE when browsing and
        // VISIBLE otherwise.
        if ((dirtyFlags & 0x22L) != 0) {

            this.btnNext.setVisibility(isBrowsingModeViewGONE);
            this.quantityContainer.setVisibility(isBrowsingModeViewGONE);
        }
        // Example: setItem alone leaves 0x1, and 0x1 & 0x21 is nonzero, so these three views
        // update while 0x1 & 0x22 is 0 and visibility is left alone.
        if ((dirtyFlags & 0x21L) != 0) {

            com.galmelor.emenu.utils.bindings.BindingAdapterKt.setImageUrl(this.imgItem, itemImagePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemDesc, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemName, itemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // source 1 is the minus button, source 2 the add button
        if (sourceId == 1) {
            // Reads the current field, so a view model set after binding still receives the click.
            // A null model turns the click into a no-op.
            QuantityViewModel singleItemViewModel = mSingleItemViewModel;
            if (singleItemViewModel != null) {
                singleItemViewModel.subtractQuantityItem();
            }
        } else if (sourceId == 2) {
            // Add branch: same null check, then addQuantityItem. Source ids other than 1 and 2
            // fall through and are ignored.
            QuantityViewModel singleItemViewModel = mSingleItemViewModel;
            if (singleItemViewModel != null) {
                singleItemViewModel.addQuantityItem();
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isBrowsingMode
        flag 4 (0x10L): singleItemViewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): isBrowsingMode false
        flag 7 (0x80L): isBrowsingMode true
    flag mapping end*/
}
