/*
 * Maps the inflated activity_pyrotechnic_set tree onto the fields of the abstract binding. Two
 * static tables give the root, the included toolbar and each view with an id its own slot in a
 * 29-entry array. mapBindings fills that array, and the private constructor casts each slot into
 * the matching superclass parameter. The layout has no variables or expressions, so the dirty
 * flags track only two things: a change reported by the toolbar binding, and a full invalidation.
 * executeBindings clears those flags and then runs the toolbar's pending bindings, while
 * invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the toolbar as well.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_pyrotechnic_set: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityPyrotechnicSetBindingImpl extends ActivityPyrotechnicSetBinding {

    /**
     * Slot 0, the root, includes toolbar_normal2, whose binding goes into slot 1. The size 29
     * counts the root, the toolbar and the 27 id views in slots 2 through 28.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id to its slot in the bindings array. These slot numbers must match the indexes
     * cast in the private constructor. Adding a view means giving it a new slot and raising 29 in
     * both sIncludes and mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioFileSet, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioInterval, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioTimeSet, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAudioTimes, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llAutoZoom, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDefenceTime, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDrawRectSet, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llHumanAutoZoom, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llRedBlueLightSet, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llRedBlueTimeSet, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llWarningPushSet, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.mdSenseSeekBar, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.mdSenseSeekBarSmoke, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableAudioSet, 16);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sbEnableRedBlueLight, 17);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.sb_enable_region_invade, 18);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.scrollContainer, 19);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioIntervalChoice, 20);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioTimeChoice, 21);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvAudioTimesChoice, 22);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvDefenceTimeChoice, 23);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvPushTimeChoice, 24);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvRedBlueTimeChoice, 25);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSensitivitySeekBarValue, 26);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvSensitivitySeekBarValueSmoke, 27);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.wait_spin_view, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root view's tree and uses the two tables to place each view, and the
     * toolbar binding, into a 29-element array. The count must equal the sIncludes size.
     */
    public ActivityPyrotechnicSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 holds the toolbar binding and slots 2 to 28 hold the views, in the order the
     * superclass constructor expects. The count of 1 reserves local field 0 for observing the
     * toolbar.
     */
    private ActivityPyrotechnicSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.xw.repo.BubbleSeekBar) bindings[14]
            , (com.xw.repo.BubbleSeekBar) bindings[15]
            , (com.suke.widget.SwitchButton) bindings[16]
            , (com.suke.widget.SwitchButton) bindings[17]
            , (com.suke.widget.SwitchButton) bindings[18]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView) bindings[28]
            );
        // Registers the toolbar binding as a child of this one, so that rebinding runs through
        // this parent.
        setContainedBinding(this.idToolbarNormal);
        // Slot 0 is the root view. The cast fails at runtime if the layout's root stops being a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding placed on the root view so it could find the view while
        // mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind(view) on the same root can find
        // it.
        setRootTag(root);
        // Comes last, so that the first rebind is scheduled only once every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR. Per the flag mapping, it leaves only flag 1 (full
        // invalidation) set and drops flag 0, because a full rebind already covers the toolbar.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so both bindings refresh in the next pass.
        idToolbarNormal.invalidateAll();
        // Schedules a rebind instead of running one immediately, so several invalidations in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty flag set or the toolbar has work of
        // its own. The flags are read under the same lock that writes them.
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
        // The toolbar receives the same lifecycle owner, so any lifecycle-aware values inside the
        // include follow this activity's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variableId is reported as handled and the
        // value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding, the only one counted in the constructor. Any other
        // id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        // Data binding uses fieldId 0 to mean that the whole object changed. In that case flag 0
        // is set and true is returned, which makes the base class request a rebind. Any other
        // fieldId is ignored.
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
            // Flags are reset under the lock before the work starts, so a change that arrives
            // during execution sets new flags and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in the same pass. This binding has no expressions of
        // its own.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
