/*
 * Links the views of the region-draw layout to this binding and forwards binding work to the
 * included toolbar. Construction maps the tree into 13 slots using two static tables: one for view
 * ids and one for include positions. It then hands the slots to the superclass and marks
 * everything dirty. After that, the dirty-flag long controls rebinds. It is guarded by the
 * object's monitor and is shared by the invalidate, change, pending-check and execute methods. The
 * child toolbar binding is invalidated, checked, given the lifecycle owner and executed together
 * with this one.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityRegionDrawBindingImpl extends ActivityRegionDrawBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 sets the array size. The view at slot 1 contains a single include of
        // toolbar_normal2, and the included binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_normal2"},
            new int[] {2},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        // Ids map to slots 3 through 12, and each slot appears once. mapBindings fills the slots
        // for ids missing from this table, 0 and 1, from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_ok, 3);
        sViewsWithIds.put(R.id.tip_draw_lines, 4);
        sViewsWithIds.put(R.id.btn_clear_lines, 5);
        sViewsWithIds.put(R.id.rl_draw_rect_area, 6);
        sViewsWithIds.put(R.id.video_player_frag, 7);
        sViewsWithIds.put(R.id.lt_video_player_frag, 8);
        sViewsWithIds.put(R.id.drawAreaView0, 9);
        sViewsWithIds.put(R.id.draw_human_rect_layout, 10);
        sViewsWithIds.put(R.id.sb_draw_human_rect, 11);
        sViewsWithIds.put(R.id.sb_enable_draw_rect, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRegionDrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A delegating constructor, so that the array from mapBindings can feed both the
        // superclass call and mboundView0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityRegionDrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, the toolbar binding at local id 0. Slot 1 becomes topBar
        // and slot 2 becomes idToolbarNormal.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (com.quarotec.androidp2pclientwithlt.new_module.PDAreaView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[2]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtLivePlayerSetView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.suke.widget.SwitchButton) bindings[11]
            , (com.suke.widget.SwitchButton) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.quarotec.androidp2pclientwithlt.new_module.textview.LivePlayerView) bindings[7]
            );
        // This must come before invalidateAll, so that the child is already registered when it is
        // invalidated.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the lookup tags from the root container and topBar once they are no longer
        // needed.
        this.mboundView0.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all flag. Setting it alone is enough to make
                // hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        // Also marks the child dirty, so the next executeBindings pass has toolbar work to run.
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
        // True if the toolbar still has work, even when this binding's own flags are zero.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding holds no variables. The id and value are not examined, and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Callbacks for any local id other than 0 fall through and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        // field id 0 means every field changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Only a whole-object change, fieldId 0, sets bit 0x1 and reports true.
                    // Changes to specific fields of the toolbar are ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset first, under the lock, then the child's pending bindings are run outside it.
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
