/*
 * Concrete binding for the four-slot player layout. A static table assigns each child view id a
 * fixed index in a 33-entry array. mapBindings fills that array from the view tree, and the
 * private constructor passes the entries to the abstract parent in its parameter order. Index 0 is
 * the root container, and indexes 1 to 32 form four groups of eight, one group per slot. The
 * layout has no variables or observed fields, so binding work comes down to one dirty flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.R;

public class Layout4PlayerContainerCurrentViewBindingImpl extends Layout4PlayerContainerCurrentViewBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot k (0 to 3) uses indexes 8k+1 through 8k+8. For example, slot 2 starts at 17 with
        // clPlayer2 and ends at 24 with pdLiveDataLoading22. Index 0 is not listed, because the
        // constructor reads the root from it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clPlayer0, 1);
        sViewsWithIds.put(R.id.playerContainer0, 2);
        sViewsWithIds.put(R.id.viewSelect0, 3);
        sViewsWithIds.put(R.id.recordIndicator0, 4);
        sViewsWithIds.put(R.id.tvVideoMask0, 5);
        sViewsWithIds.put(R.id.tvLiveViewNoVideo00, 6);
        sViewsWithIds.put(R.id.ImageViewLt00, 7);
        sViewsWithIds.put(R.id.pdLiveDataLoading00, 8);
        sViewsWithIds.put(R.id.clPlayer1, 9);
        sViewsWithIds.put(R.id.playerContainer1, 10);
        sViewsWithIds.put(R.id.viewSelect1, 11);
        sViewsWithIds.put(R.id.recordIndicator1, 12);
        sViewsWithIds.put(R.id.tvVideoMask1, 13);
        sViewsWithIds.put(R.id.tvLiveViewNoVideo11, 14);
        sViewsWithIds.put(R.id.ImageViewLt11, 15);
        sViewsWithIds.put(R.id.pdLiveDataLoading11, 16);
        sViewsWithIds.put(R.id.clPlayer2, 17);
        sViewsWithIds.put(R.id.playerContainer2, 18);
        sViewsWithIds.put(R.id.viewSelect2, 19);
        sViewsWithIds.put(R.id.recordIndicator2, 20);
        sViewsWithIds.put(R.id.tvVideoMask2, 21);
        sViewsWithIds.put(R.id.tvLiveViewNoVideo22, 22);
        sViewsWithIds.put(R.id.ImageViewLt22, 23);
        sViewsWithIds.put(R.id.pdLiveDataLoading22, 24);
        sViewsWithIds.put(R.id.clPlayer3, 25);
        sViewsWithIds.put(R.id.playerContainer3, 26);
        sViewsWithIds.put(R.id.viewSelect3, 27);
        sViewsWithIds.put(R.id.recordIndicator3, 28);
        sViewsWithIds.put(R.id.tvVideoMask3, 29);
        sViewsWithIds.put(R.id.tvLiveViewNoVideo33, 30);
        sViewsWithIds.put(R.id.ImageViewLt33, 31);
        sViewsWithIds.put(R.id.pdLiveDataLoading33, 32);
    }

    public Layout4PlayerContainerCurrentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array length: the root at index 0 plus the 32 ids in the table. It has to grow
        // whenever a new index is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the table. For example, the first ImageView argument reads
     * bindings[7], which the table assigns to ImageViewLt00, and the clPlayerContainer argument
     * reads bindings[0].
     */
    private Layout4PlayerContainerCurrentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[32]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout) bindings[2]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout) bindings[10]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout) bindings[18]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout) bindings[26]
            , (com.quarotec.androidp2pclientwithlt.ext.RecordIndicator) bindings[4]
            , (com.quarotec.androidp2pclientwithlt.ext.RecordIndicator) bindings[12]
            , (com.quarotec.androidp2pclientwithlt.ext.RecordIndicator) bindings[20]
            , (com.quarotec.androidp2pclientwithlt.ext.RecordIndicator) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[27]
            );
        // Clears the tag on the root container. setRootTag then records this binding on the root
        // view, so a later bind on that view can find the existing binding.
        this.clPlayerContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists here. Writing under the lock keeps this write
                // consistent with hasPendingBindings and executeBindings, which also synchronize
                // on this.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is pending. The field starts as all ones, so this
            // returns true until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only clears the flag and leaves
            // the views as they were inflated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
