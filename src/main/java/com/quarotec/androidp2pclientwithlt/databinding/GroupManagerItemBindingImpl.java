/*
 * Concrete binding for group_manager_item. It looks up four child views by id in one tree walk and
 * passes them to the parent constructor. The root ConstraintLayout takes slot 0 of a five-slot
 * array, and the ids in the static table take slots 1 to 4. No variables or observables exist, so
 * the rebind cycle only sets and clears mDirtyFlags.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

@SuppressWarnings({"unchecked","deprecation"})
public class GroupManagerItemBindingImpl extends GroupManagerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array. The size 5 passed to mapBindings is
        // the root slot plus these four.
        sViewsWithIds.put(R.id.itemTvGroupManager, 1);
        sViewsWithIds.put(R.id.tvGroupDevCountRemind, 2);
        sViewsWithIds.put(R.id.itemTvDevCount, 3);
        sViewsWithIds.put(R.id.ivGroupManager, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // All bits are set at creation, and invalidateAll in the constructor narrows them to 0x1.
    // Nonzero means a rebind is pending.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GroupManagerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupManagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's field order. bindings[3] comes from
        // R.id.itemTvDevCount and goes first into itemTvDevCount, while slot 1,
        // itemTvGroupManager, goes second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value, since there is no field to hold one.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind: no view properties are set here.
            mDirtyFlags = 0;
        }
    }

}
