/*
 * Maps the inflated activity_step_over_set2 tree onto the abstract binding's fields. Static tables
 * give the root, the included toolbar and 33 views with ids each a slot in a 35-entry array.
 * mapBindings fills that array, and the private constructor hands the slots to the superclass in
 * parameter order rather than slot order. The layout declares no variables, so a single dirty-flag
 * word records only a toolbar change (flag 0) or a full invalidation (flag 1). executeBindings
 * clears those flags and runs the toolbar's pending bindings, while invalidateAll,
 * hasPendingBindings and setLifecycleOwner each cover the toolbar as well.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_step_over_set2: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityStepOverSet2BindingImpl extends ActivityStepOverSet2Binding {

    /**
     * Slot 0, the root, includes toolbar_normal2 in slot 1. The size 35 counts the root, the
     * toolbar and 33 id views in slots 2 through 34.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot. A slot number here must equal the index cast for the
     * same view in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This 35 must equal the count passed to mapBindings. Otherwise the array and the tables
        // disagree in size.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetBicycle, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetCar, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetHuman, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetMoto, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.humanSetScooter, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioFileSet, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioInterval, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioTimeSet, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioTimes, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDefenceTime, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDrawRectSet, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llRedBlueLightSet, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llRedBlueTimeSet, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llWarningPushSet, 16);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.mdSenseSeekBar, 17);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbBicycle, 18);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbCar, 19);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableAudioSet, 20);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableHumanAutoZoom, 21);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableRedBlueLight, 22);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sb_enable_region_invade, 23);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbHuman, 24);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbMoto, 25);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbScooter, 26);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.scrollContainer, 27);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioIntervalChoice, 28);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioTimeChoice, 29);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioTimesChoice, 30);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvDefenceTimeChoice, 31);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvPushTimeChoice, 32);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvRedBlueTimeChoice, 33);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.wait_spin_view, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the root view's tree once and places each mapped view, and the toolbar binding, into a
     * 35-element array.
     */
    public ActivityStepOverSet2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The toolbar binding comes from slot 1 but is passed seventh, after slots 3 to 7, because the
     * superclass parameters are in name order. The local field count of 1 is for observing the
     * toolbar.
     */
    private ActivityStepOverSet2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.xw.repo.BubbleSeekBar) bindings[17]
            , (com.suke.widget.SwitchButton) bindings[18]
            , (com.suke.widget.SwitchButton) bindings[19]
            , (com.suke.widget.SwitchButton) bindings[20]
            , (com.suke.widget.SwitchButton) bindings[21]
            , (com.suke.widget.SwitchButton) bindings[22]
            , (com.suke.widget.SwitchButton) bindings[23]
            , (com.suke.widget.SwitchButton) bindings[24]
            , (com.suke.widget.SwitchButton) bindings[25]
            , (com.suke.widget.SwitchButton) bindings[26]
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView) bindings[34]
            );
        // Makes this binding the container of the toolbar binding, so the toolbar rebinds as part
        // of this binding's passes.
        setContainedBinding(this.idToolbarNormal);
        // Slot 0 is the layout root. The cast breaks if that root is changed to another view type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that data binding used to find the root view during mapping.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so that bind(root) can later return it.
        setRootTag(root);
        // Invalidating at the end, once every field exists, schedules the first pass with the
        // toolbar already in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 on its own. This also clears flag 0, since a full rebind already
                // includes the toolbar.
                mDirtyFlags = 0x2L;
        }
        // Marks the toolbar dirty as well, so it refreshes in the same upcoming pass.
        idToolbarNormal.invalidateAll();
        // Schedules the pass for later, so repeated invalidations merge into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's own flags are set, or otherwise if the toolbar still has
        // work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner as this binding.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so any id is reported as handled and the value is
        // dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed. Every other id yields false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        // fieldId 0 is data binding's code for a change to the whole object. It sets flag 0 and
        // returns true, which triggers a rebind. Other field ids do nothing.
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
        // Clearing the flags under the lock before running means that a change arriving mid-pass
        // sets fresh flags for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings are all the work there is, since this layout has no
        // expressions.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
