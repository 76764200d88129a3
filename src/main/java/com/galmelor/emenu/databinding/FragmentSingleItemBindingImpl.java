/*
 * Keeps the single-item views in step with their bound variables by recording pending changes as
 * bits. Each setter stores a value, marks its bit and requests a rebind. executeBindings later
 * takes and clears the bits under the object lock and touches only the views whose inputs changed.
 * The item drives the image, name and description, and the browsing-mode flag drives visibility of
 * the next button and the quantity controls. A full pass also installs click listeners on the add
 * and minus buttons, which route back through _internalCallbackOnClick to whichever view model is
 * set at click time.
 */
package com.galmelor.emenu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.emenu.R;
import com.galmelor.emenu.viewModel.QuantityViewModel;

public class FragmentSingleItemBindingImpl extends FragmentSingleItemBinding implements com.galmelor.emenu.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts. sViewsWithIds maps views that carry only an id to their
     * slots in the bindings array. It starts at 8 because slots 0 to 7 hold the eight tagged views
     * whose tags the constructor clears.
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
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated tree once and fills an array of 17 slots, one for each view
     * reference the base constructor needs.
     */
    public FragmentSingleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes them in the base constructor's parameter order,
     * with 0 observed fields. For example, btnAdd comes from slot 6 and btnMinus from slot 5.
     */
    public FragmentSingleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags used to locate the bound views during mapping. setRootTag then records
        // this binding on the root view.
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
        mCallback1 = new com.galmelor.emenu.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.galmelor.emenu.generated.callback.OnClickListener(this, 1);
        // Must come after the listeners are created, because the full pass it schedules attaches
        // them.
        invalidateAll();
    }

    /**
     * Writes only bit 0x20, replacing any pending bits rather than adding to them. That bit is
     * inside the 0x21, 0x22 and 0x20 masks tested in executeBindings, so every block runs on the
     * next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, including a view-model change that no block in
     * executeBindings reads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id, using the same ids the setters pass to notifyPropertyChanged: 5
     * for item, 4 for browsing mode and 9 for the view model. Returns false for an unknown id. A
     * value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Bit 0x1 falls only in the 0x21 mask. Setting the item therefore refreshes the image,
        // name and description but leaves visibility alone.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsBrowsingMode(@Nullable java.lang.Boolean IsBrowsingMode) {
        // Bit 0x2 falls only in the 0x22 mask. A change toggles btnNext and quantityContainer
        // without re-reading the item.
        this.mIsBrowsingMode = IsBrowsingMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setScreenIndex(@Nullable com.galmelor.emenu.utils.ScreenIndex ScreenIndex) {
        // Stores the value only, with no dirty bit, no notification and no rebind, so no view
        // reacts here.
        this.mScreenIndex = ScreenIndex;
    }
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        // Like setScreenIndex, this only records the field.
        this.mContext = Context;
    }
    @Override
    public void setSingleItemViewModel(@Nullable com.galmelor.emenu.viewModel.SingleItemViewModel SingleItemViewModel) {
        // Bit 0x10 is in none of the masks executeBindings tests, so no view is redrawn. The click
        // handler reads mSingleItemViewModel when a button is pressed, so the new model serves the
        // next click.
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
        // Reads and zeroes the bits in one locked step. A setter that runs during the pass sets a
        // fresh bit and schedules another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImagePath = null;
        java.lang.String itemDescription = null;
        // The variables are copied into locals so the whole pass works from one value each.
        com.galmelor.poslib.helpers.ItemWithSizeObject item = mItem;
        java.lang.String itemName = null;
        java.lang.Boolean isBrowsingMode = mIsBrowsingMode;
        int isBrowsingModeViewGONE = 0;

        // Runs when the item changed or on a full pass. With a null item all three strings stay
        // null and are still pushed to the views below.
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
        // safeUnbox turns a null Boolean into false, so an unset browsing mode leaves the controls
        // VISIBLE. True gives GONE, which also removes their space from the layout.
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
        // Only bit 0x20 reaches this block, and no setter sets it, so listeners are installed on
        // full passes alone, starting with the one scheduled by the constructor.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnAdd.setOnClickListener(mCallback1);
            this.btnMinus.setOnClickListener(mCallback2);
        }
        // Example: setIsBrowsingMode(true) leaves dirtyFlags at 0x82 after the block above. 0x82 &
        // 0x22 is 0x2, so both views become GONE, while 0x82 & 0x21 is 0 and the item views are
        // skipped.
        if ((dirtyFlags & 0x22L) != 0) {

            this.btnNext.setVisibility(isBrowsingModeViewGONE);
            this.quantityContainer.setVisibility(isBrowsingModeViewGONE);
        }
        // The image path and both strings are applied in one pass, so the image, name and
        // description always come from the same item.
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
            // The field is read at click time, so the model set when the button is pressed handles
            // the click. It is used through its QuantityViewModel type, and a null model makes the
            // click do nothing.
            QuantityViewModel singleItemViewModel = mSingleItemViewModel;
            if (singleItemViewModel != null) {
                singleItemViewModel.subtractQuantityItem();
            }
        } else if (sourceId == 2) {
            // Mirrors the minus branch: null-checked, then calls addQuantityItem. Any other source
            // id is ignored.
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
