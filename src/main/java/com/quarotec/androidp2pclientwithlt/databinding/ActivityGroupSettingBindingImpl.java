/*
 * Maps the group-setting layout into the superclass fields. sViewsWithIds gives slots 1 to 8 to
 * the id-tagged views, mapBindings fills a 9-slot array with the root ConstraintLayout in slot 0,
 * and the constructor casts each slot to the type the superclass expects. There are no includes,
 * variables or observed fields, so a single dirty flag is the only state.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_group_setting: looks up the views by id; the layout has no
 * variables or expressions.
 */
public class ActivityGroupSettingBindingImpl extends ActivityGroupSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots must match the casts in the private constructor; for example, recyclerGroupManager
        // goes to slot 6, the RecyclerView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnRemoveCurrentGroup, 1);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnRemoveOtherGroup, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.clGroupName, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAddDevice, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.main_toolbar_iv_left, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.recyclerGroupManager, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvGroupDevCount, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvGroupDevCountRemind, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGroupSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers the root slot plus the eight id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityGroupSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; each cast must match the layout's view type, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout marker tag; setRootTag then stores this binding on the root for
        // later bind calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 maps to no variable; it only keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // No variables are declared, so any id returns true without storing anything.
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
