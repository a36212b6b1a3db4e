/*
 * Connects the activity_net_set view tree to typed fields: a static table gives each view id a
 * slot in the array that mapBindings fills, the private constructor passes those slots to the base
 * class, and the included toolbar stays a nested binding. The only state is mDirtyFlags, guarded
 * by this object's lock. Bit 0x1 marks a toolbar change and bit 0x2 a full refresh, and
 * executeBindings clears both before it runs the toolbar's pending bindings.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_net_set: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityNetSetBindingImpl extends ActivityNetSetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: 0 is the root LinearLayout, 1 is the included toolbar binding, and 2 to
        // 16 are the views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The include sits inside the view in slot 0, and its binding, built from layout
        // toolbar_normal2, goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        // A slot number here must match the argument position where the private constructor casts
        // that slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.et_mtu_value, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDns1, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDns2, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llGateway, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llIpAddress, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llIpConfigMode, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llMask, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvDns1, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvDns2, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvGateway, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvIpAddress, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvIpConfigMode, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvMask, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.wait_spin_view, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNetSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityNetSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0, which onFieldChange treats as the included
        // toolbar.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView) bindings[16]
            );
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here and then replaced by setRootTag, which stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the first dirty state. The field initializer has already run, so the flags go from
        // all ones to 0x2 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is replaced by 0x2;
                // executeBindings does the same work for either bit.
                mDirtyFlags = 0x2L;
        }
        // The nested toolbar is marked dirty as well, so its own pending check also turns true.
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when no flags of its own are set, pending work in the toolbar counts as pending
        // here.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and nothing is stored, since there are no variables to hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; any other id returns false and sets no
        // flag.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        // Only field id 0 counts. It turns flags 0x0 into 0x1 and returns true, so a rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the toolbar runs, so a change reported during that run
            // sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
