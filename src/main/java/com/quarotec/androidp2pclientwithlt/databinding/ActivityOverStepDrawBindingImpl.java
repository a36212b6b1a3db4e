/*
 * Fills the step-over drawing screen's binding fields from its view tree and keeps the included
 * toolbar binding in sync. The static tables define 15 slots: slot 0 is the root layout, slot 1
 * the top bar hosting the toolbar include in slot 2, and slots 3 to 14 views found by id. After
 * construction, invalidation, pending checks, lifecycle owner and execution all pass through to
 * the toolbar. A toolbar change with field id 0 becomes bit 0x1 in mDirtyFlags.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOverStepDrawBindingImpl extends ActivityOverStepDrawBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, which the constructor passes as topBar, is the parent of the toolbar_normal2
        // include, whose binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_normal2"},
            new int[] {2},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        // Each id's slot must agree with the cast at that index in the constructor; for example
        // btn_ok goes to slot 3, which becomes btnOk.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnDeleteBoundLine, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnChangeDirection, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnAddLine, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rl_draw_rect_area, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.video_player_frag, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.lt_video_player_frag, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.boundaryLineView, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.draw_human_rect_layout, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sb_draw_human_rect, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sb_enable_draw_rect, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAlarmDate, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings fills a 15-element array from the two tables before the private constructor
     * casts it.
     */
    public ActivityOverStepDrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityOverStepDrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the toolbar binding is the only observed field, with
        // local id 0.
        super(bindingComponent, root, 1
            , (com.quarotec.androidp2pclientwithlt.new_module.stepover.BoundaryLineView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[2]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerSetView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.suke.widget.SwitchButton) bindings[12]
            , (com.suke.widget.SwitchButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.quarotec.androidp2pclientwithlt.new_module.textview.LivePlayerView) bindings[8]
            );
        // Makes the toolbar a child binding so that its changes arrive in onFieldChange.
        setContainedBinding(this.idToolbarNormal);
        // The root view in slot 0 has no public field, so it is kept here to clear its tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because it calls into idToolbarNormal.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, the bit mapped to no field, then invalidates the toolbar and
     * schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    /**
     * True while any own flag is set or the toolbar has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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

    /**
     * Only local id 0, the toolbar, is handled; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts: it ORs in 0x1 and returns true to request a rebind, while other
     * field ids return false.
     */
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock, then runs the toolbar's pending bindings; nothing else is
     * computed here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(idToolbarNormal);
    }

    /**
     * Reports success for any variable without storing it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
