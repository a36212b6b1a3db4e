/*
 * Builds the concrete binding for pre_point_layout. A static table maps each view id to a slot,
 * the public constructor has mapBindings walk the inflated tree and fill a 42-slot array from that
 * table, and the private constructor casts each slot into the typed fields of
 * PrePointLayoutBinding. The root ConstraintLayout occupies slot 0. Because the layout binds no
 * variables, the dirty-flag state only records whether a rebind was requested, and executeBindings
 * only clears it.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.R;

public class PrePointLayoutBindingImpl extends PrePointLayoutBinding {

    /**
     * sIncludes is null because this layout has no included layouts needing their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root. Each of the 41 ids needs a unique slot,
        // and the private constructor reads the same numbers back. For example,
        // R.id.af_five_preset_layout goes to slot 21, which becomes the first constructor
        // argument, afFivePresetLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preset_layout, 1);
        sViewsWithIds.put(R.id.btn_preset0, 2);
        sViewsWithIds.put(R.id.btn_preset1, 3);
        sViewsWithIds.put(R.id.btn_preset2, 4);
        sViewsWithIds.put(R.id.btn_preset3, 5);
        sViewsWithIds.put(R.id.btn_preset4, 6);
        sViewsWithIds.put(R.id.btn_preset5, 7);
        sViewsWithIds.put(R.id.btn_preset_set, 8);
        sViewsWithIds.put(R.id.btn_preset_del, 9);
        sViewsWithIds.put(R.id.af_four_preset_layout, 10);
        sViewsWithIds.put(R.id.tv_add_preset, 11);
        sViewsWithIds.put(R.id.tv_call_preset, 12);
        sViewsWithIds.put(R.id.tv_del_preset, 13);
        sViewsWithIds.put(R.id.ptz_et_preset, 14);
        sViewsWithIds.put(R.id.btn_preset_zero, 15);
        sViewsWithIds.put(R.id.btn_preset_one, 16);
        sViewsWithIds.put(R.id.btn_preset_two, 17);
        sViewsWithIds.put(R.id.btn_preset_three, 18);
        sViewsWithIds.put(R.id.btn_preset_four, 19);
        sViewsWithIds.put(R.id.btn_preset_five, 20);
        sViewsWithIds.put(R.id.af_five_preset_layout, 21);
        sViewsWithIds.put(R.id.ll_af5_set, 22);
        sViewsWithIds.put(R.id.tv_af5_set, 23);
        sViewsWithIds.put(R.id.tv_af5_curise_set, 24);
        sViewsWithIds.put(R.id.tv_af5_scan_set, 25);
        sViewsWithIds.put(R.id.ll_peizhi, 26);
        sViewsWithIds.put(R.id.tv_set_kanshouwei, 27);
        sViewsWithIds.put(R.id.tv_set_del_kanshouwei, 28);
        sViewsWithIds.put(R.id.tv_set_del_point, 29);
        sViewsWithIds.put(R.id.tv_set_finish, 30);
        sViewsWithIds.put(R.id.ll_xunhang, 31);
        sViewsWithIds.put(R.id.tv_start_xunhang, 32);
        sViewsWithIds.put(R.id.tv_stop_xunhang, 33);
        sViewsWithIds.put(R.id.barrier, 34);
        sViewsWithIds.put(R.id.gridViewPrePoint, 35);
        sViewsWithIds.put(R.id.ll_saomiao, 36);
        sViewsWithIds.put(R.id.tv_set_left_bround, 37);
        sViewsWithIds.put(R.id.tv_set_right_bround, 38);
        sViewsWithIds.put(R.id.tv_start_scan, 39);
        sViewsWithIds.put(R.id.tv_stop_scan, 40);
        sViewsWithIds.put(R.id.directionView, 41);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 42 is one root slot plus the 41 mapped ids in slots 1 to 41; any slot number of 42 or more
     * would fall outside the array.
     */
    public PrePointLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real view class in the layout, or construction throws
     * ClassCastException. Arguments follow the parent constructor's order, not slot order; for
     * example, the third argument, barrier, comes from slot 34. The 0 local field count means no
     * observable objects are tracked.
     */
    private PrePointLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[34]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (deadline.statebutton.StateButton) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[20]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[19]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[16]
            , (deadline.statebutton.StateButton) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[18]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[17]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[33]
            );
        // The layout root must be a ConstraintLayout for this cast to succeed.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on root so it can be
        // found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so hasPendingBindings reports true until the
        // first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this lock here, in hasPendingBindings and in
        // executeBindings, so callers on different threads see a consistent value.
        synchronized(this) {
                // Bit 0 is the only flag in the mapping below, so assigning it rather than ORing
                // it in loses nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the all-ones initial value that stands
        // until the constructor's invalidateAll replaces it with 0x1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so the value is ignored and true comes back for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression depends on the flags, so clearing them is the whole rebind, after which
        // hasPendingBindings returns false.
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
