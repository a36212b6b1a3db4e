/*
 * Connects the inflated voice-alarm time screen to one binding object. The public constructor
 * walks the view tree once and fills an 18-slot array, and the private constructor hands each slot
 * to the base class as a typed view field. The included toolbar is a child binding held as local
 * field 0, so its changes mark this binding dirty and every rebind also rebinds it. The layout has
 * no variables or expressions, so a rebind only clears flags and forwards to the toolbar.
 * mDirtyFlags is read and written only under the instance lock.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_voice_alarm_time_set: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityVoiceAlarmTimeSetBindingImpl extends ActivityVoiceAlarmTimeSetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 18 covers the root at 0, the toolbar at 1 and sixteen views with ids at 2
        // through 17, which matches the casts in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Inside the view at slot 0, the include tagged toolbar_normal2 is bound to slot 1 from
        // the toolbar_normal2 layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llCustomTime, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbAllDay, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbCustom, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbDay, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbLight, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbNoDay, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rgTimeSelectType, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvEndTime1, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvEndTime2, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvEndTime3, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvEndTime4, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvStartTime1, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvStartTime2, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvStartTime3, 16);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvStartTime4, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVoiceAlarmTimeSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes the same count and tables as the static block, so the slot numbers line up with
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceAlarmTimeSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the toolbar. The view
        // arguments must follow the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[9]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Registers the toolbar as local field 0, so its change notices reach onFieldChange.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind. The field initializer has already set mDirtyFlags to all ones,
        // and invalidateAll replaces that with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2). The toolbar's own invalidateAll on the next line covers
                // the toolbar.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if either flag is set here or the toolbar still has bindings to
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar registered in the constructor. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding Toolbar, int fieldId) {
        // Only field id 0 from the toolbar sets flag 0 (0x1) and reports the change by returning
        // true. Other ids leave the flags unchanged.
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
            // Flags are cleared under the lock before the work runs, so a change that arrives
            // during the rebind sets them again.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings, which is the only binding work this layout has.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
