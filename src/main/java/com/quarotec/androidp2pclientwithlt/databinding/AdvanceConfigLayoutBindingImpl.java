/*
 * Concrete binding for advance_config_layout that finds all 35 listed child views in one pass and
 * hands them to the abstract parent's constructor. A static table maps each view id to a slot in
 * an Object array. mapBindings walks the inflated tree and fills slot 0 with the root
 * ConstraintLayout and slots 1 to 35 with the matching views. Nothing is bound or observed, so the
 * rebind cycle only moves a dirty flag: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;

@SuppressWarnings({"unchecked","deprecation"})
public class AdvanceConfigLayoutBindingImpl extends AdvanceConfigLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. The highest slot, 35, plus
        // the root at slot 0, gives the size 36 passed to mapBindings. A new view needs a unique
        // slot here, a larger size below and a cast at the right argument position in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_senior_ptz, 1);
        sViewsWithIds.put(R.id.ptz_senior_control, 2);
        sViewsWithIds.put(R.id.ll_tracking, 3);
        sViewsWithIds.put(R.id.tracking_circle, 4);
        sViewsWithIds.put(R.id.iv_wiper, 5);
        sViewsWithIds.put(R.id.iv_dfog, 6);
        sViewsWithIds.put(R.id.tracking_ll_scale, 7);
        sViewsWithIds.put(R.id.tracking_iv_scale_in, 8);
        sViewsWithIds.put(R.id.tracking_iv_scale_out, 9);
        sViewsWithIds.put(R.id.tracking_et_preset, 10);
        sViewsWithIds.put(R.id.tracking_btn_preset_add, 11);
        sViewsWithIds.put(R.id.tracking_btn_preset_call, 12);
        sViewsWithIds.put(R.id.tracking_btn_preset_del, 13);
        sViewsWithIds.put(R.id.tracking_btn_open, 14);
        sViewsWithIds.put(R.id.tracking_btn_close, 15);
        sViewsWithIds.put(R.id.ll_cruise, 16);
        sViewsWithIds.put(R.id.cruise_circle, 17);
        sViewsWithIds.put(R.id.cruise_ll_scale, 18);
        sViewsWithIds.put(R.id.cruise_iv_scale_in, 19);
        sViewsWithIds.put(R.id.cruise_iv_scale_out, 20);
        sViewsWithIds.put(R.id.cruise_et_preset, 21);
        sViewsWithIds.put(R.id.cruise_btn_preset_add, 22);
        sViewsWithIds.put(R.id.cruise_btn_preset_call, 23);
        sViewsWithIds.put(R.id.cruise_btn_preset_del, 24);
        sViewsWithIds.put(R.id.cruise_btn_open, 25);
        sViewsWithIds.put(R.id.cruise_btn_close, 26);
        sViewsWithIds.put(R.id.ll_scanning, 27);
        sViewsWithIds.put(R.id.scans_area_circle, 28);
        sViewsWithIds.put(R.id.scans_area_ll_scale, 29);
        sViewsWithIds.put(R.id.scans_area_iv_scale_in, 30);
        sViewsWithIds.put(R.id.scans_area_iv_scale_out, 31);
        sViewsWithIds.put(R.id.scan_area_btn_left, 32);
        sViewsWithIds.put(R.id.scan_area_btn_right, 33);
        sViewsWithIds.put(R.id.scan_area_btn_open, 34);
        sViewsWithIds.put(R.id.scan_area_btn_close, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1. Any
    // nonzero value counts as a pending rebind.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdvanceConfigLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private AdvanceConfigLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Arguments follow the
        // parent's field order, not slot order. For example, R.id.cruise_btn_close maps to 26
        // above, so bindings[26] goes first and lands in cruiseBtnClose. ll_senior_ptz at slot 1
        // is the fifteenth argument and lands in llSeniorPtz.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[17]
            , (android.widget.EditText) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.sevenheaven.segmentcontrol.SegmentControl) bindings[2]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so that DataBindingUtil.getBinding on that view
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's monitor, so the UI-thread
        // rebind and calls from other threads agree on its value.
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
        // Returns true for every id and keeps nothing, since this class has no variable fields to
        // store a value in.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered with a local field count of 0, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flags. No view property is set here, so the views keep
            // whatever the calling code assigns them.
            mDirtyFlags = 0;
        }
    }

}
