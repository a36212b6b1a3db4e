/*
 * Concrete binding for activity_group_add_dev. At construction, mapBindings walks the inflated
 * tree once and uses a static table from view id to slot index to fill an array, and each slot is
 * then cast into the matching base-class field. The layout declares no variables or observable
 * fields, so mDirtyFlags only records whether a rebind is pending. invalidateAll sets it to 1 and
 * requests a rebind, executeBindings clears it to 0, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityGroupAddDevBindingImpl extends ActivityGroupAddDevBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts that carry their own bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, and
        // the ids take slots 1 to 12. Adding a view means giving it the next free slot and raising
        // the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.rl_group_manager_remind, 4);
        sViewsWithIds.put(R.id.rl_search_device, 5);
        sViewsWithIds.put(R.id.searchView, 6);
        sViewsWithIds.put(R.id.rl_switch_group, 7);
        sViewsWithIds.put(R.id.customCardTabLayout, 8);
        sViewsWithIds.put(R.id.tvGroupName, 9);
        sViewsWithIds.put(R.id.recyclerGroupManager, 10);
        sViewsWithIds.put(R.id.rl_confirm, 11);
        sViewsWithIds.put(R.id.btnConfirmAdd, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGroupAddDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 13 covers the root at slot 0 plus the 12 ids. btnConfirmAdd sits at slot 12,
        // the highest slot, so any size below 13 would index past the end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGroupAddDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which matches onFieldChange always
        // returning false. Each cast takes the slot that the static table gave to that id, for
        // example customCardTabLayout at slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (com.quarotec.androidp2pclientwithlt.main_fragments.group.SwitchGroupTabsLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.SearchView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root ConstraintLayout. setRootTag then records this binding on the
        // root view so DataBindingUtil can find it again later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the first pending rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing finer is tracked. Field initializers run
                // before the constructor body, so mDirtyFlags starts at all ones (-1) and this
                // call sets it to 1 during construction.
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
        boolean variableSet = true;
            return variableSet;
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
}
