/*
 * Creates the item_vp_1_live_player_layout binding by mapping the layout's views into an array and
 * handing slot 1 to the parent as clRootView. A dirty field starts with all bits set, and
 * invalidateAll sets it to 0x1 and requests a rebind. executeBindings then resets it to zero, and
 * hasPendingBindings just tests it for non-zero.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds item_vp_1_live_player_layout: looks up the views by id; the layout has no
 * variables or expressions.
 */
public class ItemVp1LivePlayerLayoutBindingImpl extends ItemVp1LivePlayerLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; the slot number, not the order of
        // put calls, decides which constructor argument gets the view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.clRootView, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemVp1LivePlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2 is one more than the highest slot: the root is at 0 and clRootView at 1.
        // Adding an id at slot 2 without raising this count leaves no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemVp1LivePlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the view whose id is R.id.clRootView, per the put in the static block.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after the fields are set, so the rebind it schedules sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
