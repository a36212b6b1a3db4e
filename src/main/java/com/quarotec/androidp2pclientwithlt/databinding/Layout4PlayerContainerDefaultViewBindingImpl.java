/*
 * Concrete binding for the four-slot default layout. A static table gives each slot's container
 * and status view a fixed index in a 9-entry array. mapBindings fills that array from the view
 * tree, and the constructor hands the entries to the parent in its parameter order. The layout has
 * no variables, so binding only sets and clears a dirty flag through invalidateAll and
 * executeBindings.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.R;

public class Layout4PlayerContainerDefaultViewBindingImpl extends Layout4PlayerContainerDefaultViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot k uses index 2k+1 for its container and 2k+2 for its status text. For example, slot
        // 3 maps player3 to 7 and tvStatus3 to 8. Index 0 is the root.
        sViewsWithIds.put(R.id.player0, 1);
        sViewsWithIds.put(R.id.tvStatus0, 2);
        sViewsWithIds.put(R.id.player1, 3);
        sViewsWithIds.put(R.id.tvStatus1, 4);
        sViewsWithIds.put(R.id.player2, 5);
        sViewsWithIds.put(R.id.tvStatus2, 6);
        sViewsWithIds.put(R.id.player3, 7);
        sViewsWithIds.put(R.id.tvStatus3, 8);
    }

    public Layout4PlayerContainerDefaultViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Layout4PlayerContainerDefaultViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes are interleaved, so the containers read 1, 3, 5 and 7 and the status views read
        // 2, 4, 6 and 8. For example, player2 comes from bindings[5].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the holder's tag before setRootTag records this binding on the root view.
        this.clHolderPlayerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit marks a pending pass. requestRebind then schedules it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so a pass reads as pending until executeBindings first
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a binding pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
