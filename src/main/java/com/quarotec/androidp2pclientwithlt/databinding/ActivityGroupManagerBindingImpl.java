/*
 * Maps the group-manager layout into the superclass fields. sViewsWithIds assigns slots 1 to 8 to
 * the id-tagged views, mapBindings fills a 9-slot array with the root ConstraintLayout in slot 0,
 * and the constructor casts each slot in order. There are no includes, variables or observed
 * fields, so the only state is one dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_group_manager: looks up the views by id; the layout has no variables or
 * expressions.
 */
public class ActivityGroupManagerBindingImpl extends ActivityGroupManagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indices cast in the private constructor; for example,
        // main_toolbar goes to slot 2 and becomes the ConstraintLayout argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnCreateGroup, 1);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.main_toolbar, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.main_toolbar_iv_left, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.recyclerGroupManager, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rl_create_group, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rl_group_manager_remind, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.toolbar_title, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvEdit, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root slot plus the eight id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The casts follow the superclass parameter order, and each must match
        // the view's type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout's marker tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 maps to no variable; it only keeps hasPendingBindings true until the
                // next pass clears it.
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
        // No variables are declared, so every id returns true and nothing is stored.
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
