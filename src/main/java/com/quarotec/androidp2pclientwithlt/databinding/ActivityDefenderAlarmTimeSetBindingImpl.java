/*
 * Turns the inflated alarm-time layout into a binding object. The static tables tell mapBindings
 * which array slot each view goes into, and the constructor casts those slots into the superclass
 * fields. Slot 0 holds the root LinearLayout, slot 1 holds the toolbar binding, and slots 2 to 15
 * hold the views found by id. Invalidation, the lifecycle owner and the pending-binding check are
 * all passed on to the toolbar binding, and a bind pass only clears the flags and runs the
 * toolbar's own pass.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_defender_alarm_time_set: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityDefenderAlarmTimeSetBindingImpl extends ActivityDefenderAlarmTimeSetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 16, the same slot count the public constructor passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The three arrays are read in parallel: the include named toolbar_normal2, found inside
        // the view in slot 0, has its binding placed in slot 1 and is inflated from
        // R.layout.toolbar_normal2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index cast in the private constructor; for example,
        // btnAll goes to slot 2, which becomes the first Button argument.
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnAll, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnClear, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_ok, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnReverse, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llButtons, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llCustomTime, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llDrawTips, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbAllDay, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbCustom, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbDay, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbDisable, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbLight, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rgTimeSelectType, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.timeDrawView, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDefenderAlarmTimeSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDefenderAlarmTimeSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, meaning one observed field with id 0, the toolbar
        // binding handled in onFieldChange. Each cast must match the view type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[14]
            , (com.quarotec.androidp2pclientwithlt.new_module.textview.WeekHourDrawView) bindings[15]
            );
        // Makes this binding the container of the toolbar binding, so rebind requests from the
        // toolbar are routed through this one.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the layout put on the root; setRootTag then stores this binding on
        // the root so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which maps to no variable; it only keeps hasPendingBindings true
                // until the next pass. The toolbar is invalidated directly rather than through
                // flag 0x1.
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding IdToolbarNormal, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true; any other field id is ignored.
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
            // Flags are cleared before the work, so a change that arrives mid-pass sets them again
            // and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, inside this pass.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
