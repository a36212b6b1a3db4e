/*
 * Turns one layout's view tree into typed fields once, at construction, and then only keeps
 * dirty-flag state for the included toolbar. The public constructor calls mapBindings, which walks
 * the tree from root and fills a 59-slot array using the two tables built in the static block. The
 * private constructor casts each slot into the parent's fields, registers the toolbar as a child
 * binding and schedules the first bind. After that, mDirtyFlags is the only mutable state, and
 * every access shown holds the instance lock. invalidateAll and onFieldChange set bits,
 * hasPendingBindings tests them, and executeBindings clears them and hands the work to the
 * toolbar.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_humandetect_set2: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityHumandetectSet2BindingImpl extends ActivityHumandetectSet2Binding {

    /**
     * Describes the layouts pulled in by include tags: for each parent slot, the include's tag
     * name, the slot its binding fills and its layout resource.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the array slot where mapBindings stores that view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count 59 sizes the bindings array. Slot 0 is the root, slot 1 the toolbar include,
        // and slots 2 to 58 the 57 id-mapped views. The constructor passes the same 59 to
        // mapBindings, so both numbers must change together when a view is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(59);
        // Within the root view at slot 0, the include tagged toolbar_normal2 gets its own binding
        // object, stored at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the private constructor casts. If the two
        // disagree, a field gets the wrong view or a ClassCastException is thrown.
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.bycycleSeekbar, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.carSeekbar, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.gastankSeekbar, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetBicycle, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetCar, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetGastank, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetHuman, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetMoto, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetNonMotionFilter, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetScooter, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioFileSet, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioInterval, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioTimeSet, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioTimes, 16);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAutoZoom, 17);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llBycycleSensitivity, 18);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llCarSensitivity, 19);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDefenceTime, 20);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDrawRectSet, 21);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llGastankSensitivity, 22);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llHumanAutoZoom, 23);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llMotoSensitivity, 24);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llOldSensitivity, 25);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llRedBlueLightSet, 26);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llRedBlueTimeSet, 27);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llScooterSensitivity, 28);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llWarningPushSet, 29);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.mdSenseSeekBar, 30);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.motoSeekbar, 31);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbBicycle, 32);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbCar, 33);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableAudioSet, 34);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableAutoZoom, 35);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableHumanAutoZoom, 36);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableRedBlueLight, 37);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sb_enable_region_invade, 38);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbGastank, 39);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbHuman, 40);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbMoto, 41);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbNonMotionFilter, 42);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbScooter, 43);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.scooterSeekbar, 44);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.scrollContainer, 45);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioIntervalChoice, 46);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioTimeChoice, 47);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioTimesChoice, 48);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvDefenceTimeChoice, 49);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvPushTimeChoice, 50);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvRedBlueTimeChoice, 51);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSeekbarBycycle, 52);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSeekbarCar, 53);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSeekbarGastank, 54);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSeekbarMoto, 55);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSeekbarScooter, 56);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSensitivitySeekBarValue, 57);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.wait_spin_view, 58);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Used for inflating or attaching: collects every view first, then delegates to the private
     * constructor with the filled array.
     */
    public ActivityHumandetectSet2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * The steps after super run in a fixed order: register the child, fix up the root, tag it,
     * then invalidate.
     */
    private ActivityHumandetectSet2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; that one field is the toolbar binding,
        // handled as localFieldId 0 in onFieldChange. Arguments follow the parent constructor's
        // parameter order, not slot order, so the toolbar from slot 1 is the twelfth view
        // argument, after humanSetScooter from slot 12.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.xw.repo.BubbleSeekBar) bindings[3]
            , (com.xw.repo.BubbleSeekBar) bindings[4]
            , (com.xw.repo.BubbleSeekBar) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (com.xw.repo.BubbleSeekBar) bindings[30]
            , (com.xw.repo.BubbleSeekBar) bindings[31]
            , (com.suke.widget.SwitchButton) bindings[32]
            , (com.suke.widget.SwitchButton) bindings[33]
            , (com.suke.widget.SwitchButton) bindings[34]
            , (com.suke.widget.SwitchButton) bindings[35]
            , (com.suke.widget.SwitchButton) bindings[36]
            , (com.suke.widget.SwitchButton) bindings[37]
            , (com.suke.widget.SwitchButton) bindings[38]
            , (com.suke.widget.SwitchButton) bindings[39]
            , (com.suke.widget.SwitchButton) bindings[40]
            , (com.suke.widget.SwitchButton) bindings[41]
            , (com.suke.widget.SwitchButton) bindings[42]
            , (com.suke.widget.SwitchButton) bindings[43]
            , (com.xw.repo.BubbleSeekBar) bindings[44]
            , (android.widget.ScrollView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView) bindings[58]
            );
        // Makes the toolbar a child of this binding, so its rebind requests go through this
        // binding and run inside its executeBindings.
        setContainedBinding(this.idToolbarNormal);
        // Slot 0 holds the layout's root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the root carried so mapBindings could find it; once it is stored
        // in a field the tag is no longer needed.
        this.mboundView0.setTag(null);
        // Tags root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // Comes last, after the fields and the child are set up, because it touches
        // idToolbarNormal and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 1 (0x2) means rebind everything. Plain assignment replaces any earlier toolbar bit,
        // which the full rebind already covers.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so its own views are redone in the same pass.
        idToolbarNormal.invalidateAll();
        // Schedules executeBindings for a later frame instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, for example the 0x2 left by the constructor until the
        // first bind runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the toolbar counts too, so callers see the state of the whole tree.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the toolbar's observers follow this screen's lifecycle.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed field: the toolbar binding, counted by the 1 passed
        // to super.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        // Unhandled ids return false, so the base class does not request a rebind for them.
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        // Only field id 0 of the toolbar sets bit 0x1. For example, after construction and one
        // such change the flags are 0x2 | 0x1 = 0x3 until executeBindings clears them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change that arrives during the bind sets a
            // new bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // There are no expressions to evaluate, so the only work is running the toolbar's pending
        // bindings.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
