/*
 * Concrete binding for item_cloud_display that collects five child views in one walk of the
 * inflated tree and passes them to the parent constructor. The root FrameLayout fills slot 0 of a
 * six-slot array, and the ids in the static table fill slots 1 to 5. With no variables or
 * observables, invalidateAll, executeBindings and hasPendingBindings only set, clear and test one
 * dirty flag.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

@SuppressWarnings({"unchecked","deprecation"})
public class ItemCloudDisplayBindingImpl extends ItemCloudDisplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. The size 6 passed to mapBindings is slot 0
        // for the root plus these five.
        sViewsWithIds.put(R.id.llCloudValidityPeriod, 1);
        sViewsWithIds.put(R.id.tv_cloud_type, 2);
        sViewsWithIds.put(R.id.llCloud, 3);
        sViewsWithIds.put(R.id.tvCloudExpireTime, 4);
        sViewsWithIds.put(R.id.tvCloudWillExpire, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Begins with all bits set. The constructor's invalidateAll reduces it to 0x1, and
    // executeBindings zeroes it.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCloudDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCloudDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's field order, not slot order. For example, llCloud is
        // slot 3 and goes first, while llCloudValidityPeriod is slot 1 and goes second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding returns it for that
        // view.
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
        // Reports every variable id as handled but stores nothing, as the class has no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work in a rebind: no view is updated, so view contents come entirely from
            // the calling code.
            mDirtyFlags = 0;
        }
    }

}
