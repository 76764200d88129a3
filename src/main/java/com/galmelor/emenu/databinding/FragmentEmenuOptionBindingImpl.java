/*
 * Fills in the option binding by locating the layout's three views, tracking a pending-rebind
 * bitmask and writing name into the size text view when bindings run. setName sets bit 0x1 and
 * invalidateAll sets bit 0x2, and both request a rebind. executeBindings clears the mask under the
 * object's lock, then writes name if either bit was set.
 */
package com.galmelor.emenu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public class FragmentEmenuOptionBindingImpl extends FragmentEmenuOptionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slot 2 is found by id. Slots 0 and 1 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.option_items, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentEmenuOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds three slots: 0 the root ConstraintLayout, 1 the text view and 2 the
        // RecyclerView, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentEmenuOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.galmelor.emenu.views.GalmeLorCustomTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags of the two views not located by id: the root and the text view bound to
        // name.
        this.rootLayout.setTag(null);
        this.tvSizePizza.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set so the first pass writes name even if setName was never called, in
        // which case the value written is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. That does no harm, because
                // 0x2 alone passes the 0x3 test in executeBindings.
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
        // Only id 7 is handled, the same id setName reports through notifyPropertyChanged. Any
        // other id returns false.
        if (7 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Taking and zeroing the flags under the lock means a setName that arrives while
            // bindings run sets a fresh bit and requests another pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        String name = mName;
        // Mask 0x3 covers both bits. After setName("L") the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the text becomes L. With flags at 0 nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizePizza, name);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): null
    flag mapping end*/
}
