/*
 * Concrete binding for activity_custom_alarm_voice that maps its 22 objects once, then only
 * forwards rebinds to the included toolbar. The static tables place each object in the array from
 * ViewDataBinding.mapBindings: slot 0 is the root LinearLayout, slot 1 the toolbar_normal2
 * binding, and slots 2 to 21 the id views. The private constructor casts each slot into the
 * base-class field. mDirtyFlags, guarded by synchronized(this), is set by invalidateAll and by
 * toolbar changes, read by hasPendingBindings, and cleared by executeBindings before it rebinds
 * the toolbar.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_custom_alarm_voice: looks up the views by id and the included toolbar; the layout has no
 * variables or expressions.
 */
public class ActivityCustomAlarmVoiceBindingImpl extends ActivityCustomAlarmVoiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 22 slots means one root, one toolbar and 20 id views; this number must equal the count
        // given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The include belongs to the root at index 0 and places the toolbar_normal2 binding in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal2"},
            new int[] {1},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.toolbar_normal2});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here are the indexes the private constructor reads, so adding or moving a
        // view changes both lists. For example, R.id.spinnerVoiceList lands in slot 18 and becomes
        // the Spinner field.
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnListen, 2);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnListen1, 3);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnUpload, 4);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnUpload1, 5);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.clRecordVoice, 6);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.clText2Voice, 7);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.etInputVoiceText, 8);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.id_rooms_list_container, 9);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.ivTalk, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.linearTimer, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llLayoutRecordVoice, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llLayoutText2Voice, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llReset, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llReset1, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llShowInputText, 16);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.rbBoyVoice, 17);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.spinnerVoiceList, 18);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.timer, 19);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.viewBottomLineRecord, 20);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.viewBottomLineText2Voice, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCustomAlarmVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The view tree under root is walked once here; the resulting array is consumed by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityCustomAlarmVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 counts the observed local fields, only the toolbar, which is local field 0 in
        // onFieldChange. bindings[1] appears at the toolbar's argument position rather than in
        // slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (io.github.krtkush.lineartimer.LinearTimerView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.Chronometer) bindings[19]
            , (com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) bindings[1]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            );
        // Registers this binding as the toolbar's container, so a rebind here reaches the
        // toolbar's bindings.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag the root view held for mapping, before setRootTag reuses it.
        this.mboundView0.setTag(null);
        // Saves this binding in the root view's tag, so a later DataBindingUtil.getBinding or bind
        // on this view returns the same instance.
        setRootTag(root);
        // Narrows the all-ones starting flags to 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for no variable; it only records that a full rebind is due.
                mDirtyFlags = 0x2L;
        }
        // The included toolbar is invalidated along with this binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own bits set, the answer depends on whether the toolbar still has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar shares this binding's lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing, since this binding has no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the toolbar, is the only observed one; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2Binding Toolbar, int fieldId) {
        // Only the whole-object change id 0 sets bit 0x1 and returns true. A change to one
        // property returns false and schedules nothing.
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
            // Clearing the flags under the lock before rebinding lets changes that arrive during
            // the toolbar rebind set them again.
            mDirtyFlags = 0;
        }
        // Rebinding the toolbar is the whole of the work, because this layout binds no view
        // properties.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
