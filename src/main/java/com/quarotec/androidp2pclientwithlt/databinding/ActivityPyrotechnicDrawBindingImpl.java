/*
 * Connects an inflated layout's views to this binding and keeps its included toolbar binding in
 * step with it. The constructor maps the view tree into a 13-slot array, passes the slots to the
 * superclass, and registers the toolbar binding as a child. All pending-work state is one long,
 * mDirtyFlags, read and written under this object's lock. invalidateAll and the toolbar change
 * callback set bits in it, hasPendingBindings checks it together with the child, and
 * executeBindings clears it and then runs the child's bindings.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityPyrotechnicDrawBindingImpl extends ActivityPyrotechnicDrawBinding  {

    /**
     * Describes where include tags sit in the layout, so that mapBindings can place the included
     * layout's binding, rather than its root view, into the array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 must equal the slot count given to mapBindings. setIncludes states that the view
        // at slot 1 holds one include of toolbar_normal2, whose binding goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_normal2"},
            new int[] {2},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        // Maps each view id to its slot, for example R.id.btn_ok to slot 3, which reaches the
        // superclass as its second Button argument. Slots 0 and 1 have no entry here, so they are
        // found through their binding tags.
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

    public ActivityPyrotechnicDrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled slot array. That array is
        // passed on through this() because the superclass call must come first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPyrotechnicDrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included toolbar binding, with local
        // id 0. Each cast must match the view type in its slot, or construction throws
        // ClassCastException.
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
        // Makes the toolbar binding a child of this one, so its changes are reported to
        // onFieldChange with local id 0.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, and the one on topBar.
        this.mboundView0.setTag(null);
        this.topBar.setTag(null);
        // Stores this binding on the root, so bind() on the same view can find it later.
        setRootTag(root);
        // Runs only after every field is assigned, because it touches idToolbarNormal.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any earlier bits are replaced by 0x2, which is enough
                // to make hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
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
        // The own flags may be zero while the included toolbar still has work, so the child is
        // asked as well.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the included binding so both observe the same lifecycle.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here; both arguments are ignored and the result is always
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the toolbar binding, is observed. Any other id returns false.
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
                    // For example, with flags at 0 after a rebind, a whole-object change gives 0 |
                    // 0x1 = 0x1, so hasPendingBindings becomes true. Any nonzero fieldId returns
                    // false and leaves the flags unchanged.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock before the child runs, so a change that arrives
            // during execution sets a fresh bit and is not lost.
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
