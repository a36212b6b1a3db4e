/*
 * Creates the concrete binding for pre_point_layout_lt_nvr. It maps nine view ids to slots 1
 * through 9, and mapBindings fills a ten-slot array from the inflated tree with the root
 * ConstraintLayout in slot 0. Each slot is then cast into the parent's fields. invalidateAll sets
 * a single dirty bit and schedules a rebind, and executeBindings only clears that bit because no
 * variables are bound.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.R;

public class PrePointLayoutLtNvrBindingImpl extends PrePointLayoutLtNvrBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers match the first nine slots that PrePointLayoutBindingImpl uses for
        // the same ids, but each table only has to agree with its own constructor.
        sViewsWithIds.put(R.id.preset_layout, 1);
        sViewsWithIds.put(R.id.btn_preset0, 2);
        sViewsWithIds.put(R.id.btn_preset1, 3);
        sViewsWithIds.put(R.id.btn_preset2, 4);
        sViewsWithIds.put(R.id.btn_preset3, 5);
        sViewsWithIds.put(R.id.btn_preset4, 6);
        sViewsWithIds.put(R.id.btn_preset5, 7);
        sViewsWithIds.put(R.id.btn_preset_set, 8);
        sViewsWithIds.put(R.id.btn_preset_del, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PrePointLayoutLtNvrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers the root in slot 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the parent constructor, so btnPresetDel takes slot 9 and btnPresetSet
     * takes slot 8, the reverse of their slot order.
     */
    private PrePointLayoutLtNvrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (deadline.statebutton.StateButton) bindings[9]
            , (deadline.statebutton.StateButton) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set and a rebind queued, so hasPendingBindings is true until
        // executeBindings clears it.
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
        // The id and value are ignored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expression reading any variable, clearing the flags is all the rebind does.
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
