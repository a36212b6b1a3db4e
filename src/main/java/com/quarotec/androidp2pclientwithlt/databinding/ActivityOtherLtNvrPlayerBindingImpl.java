/*
 * Binds the NVR player screen's view tree into typed fields and keeps five included sub-layouts in
 * step with it. The static tables tell the mapping step which of 40 slots each tagged view,
 * included layout and id-bearing view goes into. The constructor casts those slots into the
 * superclass fields, registers the five included bindings as children and marks everything dirty.
 * After that, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each fan
 * out to the same five children, while onFieldChange turns a child change into a bit in
 * mDirtyFlags.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOtherLtNvrPlayerBindingImpl extends ActivityOtherLtNvrPlayerBinding {

    /**
     * Records which slots host included layouts: the first argument of setIncludes is the parent
     * view's slot, and the arrays give each include's name, the slot its binding occupies and the
     * layout resource it inflates.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 40 to match the slot count passed to mapBindings: slots 0 to 4 are tagged
        // containers, 5 to 9 the included bindings and 10 to 39 views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        // Slot 1 hosts two includes, the PTZ control layout in slot 5 and the preset point layout
        // in slot 6; the three arrays are parallel and must stay the same length.
        sIncludes.setIncludes(1, 
            new String[] {"ptz_ctrl_layout_lt_nvr", "pre_point_layout_lt_nvr"},
            new int[] {5, 6},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.ptz_ctrl_layout_lt_nvr,
                com.quarotec.androidp2pclientwithlt.R.layout.pre_point_layout_lt_nvr});
        // Each remaining parent hosts one include: slot 2 holds vertical talk in slot 7, slot 3
        // holds landscape talk in slot 8, and slot 4 holds landscape zoom in slot 9.
        sIncludes.setIncludes(2, 
            new String[] {"talk_vertical_screen"},
            new int[] {7},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.talk_vertical_screen});
        sIncludes.setIncludes(3, 
            new String[] {"talk_landscape_screen"},
            new int[] {8},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.talk_landscape_screen});
        sIncludes.setIncludes(4, 
            new String[] {"zoom_landscape_screen"},
            new int[] {9},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.zoom_landscape_screen});
        // Maps view ids to slots; each slot must agree with the cast applied at that index in the
        // constructor, so for example btn_snap lands in slot 18, which is cast to ImgButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.main_toolbar, 10);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.main_toolbar_iv_left, 11);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.toolbar_title, 12);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llFullScreen, 13);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.vpLivePlayerContainer, 14);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.viewPager2, 15);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.line_wave_animation, 16);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llFuctionCtrl, 17);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_snap, 18);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_record, 19);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_audio, 20);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_stream_switch, 21);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_full_screen, 22);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_flip, 23);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_talk, 24);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.ptzAllFunction, 25);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.ptzTabBar, 26);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tabItem1, 27);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tabItem2, 28);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.nvrAllDev, 29);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.iv_switch_up_down, 30);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.bottom_navigation_bar, 31);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_drive_away, 32);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnDeloyAlarm, 33);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.llTalkVertical, 34);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btnTalkVertical, 35);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.tvTalkContent, 36);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_playback, 37);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.btn_settings, 38);
        sViewsWithIds.put(com.quarotec.androidp2pclientwithlt.R.id.fullPpanControlView, 39);
    }

    /**
     * mapBindings walks the tree under root once and fills a 40-element array from the two static
     * tables; that array then feeds the private constructor.
     */
    public ActivityOtherLtNvrPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityOtherLtNvrPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one per included binding, matching ids 0 to 4 in
        // onFieldChange; argument order follows the superclass constructor, so each bindings index
        // decides which field receives which view.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[31]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[20]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[33]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[32]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[23]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[22]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[37]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[19]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[38]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[18]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[21]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[24]
            , (android.widget.ImageView) bindings[35]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[39]
            , (android.widget.ImageView) bindings[30]
            , (com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[34]
            , (com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding) bindings[7]
            , (com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.LinearLayout) bindings[29]
            , (com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutLtNvrBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutLtNvrBinding) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabItem) bindings[27]
            , (com.google.android.material.tabs.TabItem) bindings[28]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (android.widget.TextView) bindings[36]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Registers each included binding as a child, so that changes inside it reach
        // onFieldChange here.
        setContainedBinding(this.llTalkLandscapeScreen);
        setContainedBinding(this.llTalkVerticalScreen);
        setContainedBinding(this.llZoomLandscapeScreen);
        setContainedBinding(this.prePointLayout);
        setContainedBinding(this.ptzCtrlLayout);
        // Clears the tags on the tagged container views once mapping has read them.
        this.rlTalkLandscape.setTag(null);
        this.rlTalkVertical.setTag(null);
        this.rlZoomLandscape.setTag(null);
        this.rootView.setTag(null);
        this.vpPtzTabs.setTag(null);
        // Ties root to this binding so a later lookup from the root view finds this instance.
        setRootTag(root);
        // Runs last because invalidateAll touches all five child fields, which must already be
        // set.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 5 (0x20), the bit mapped to no child, instead of OR-ing into
     * them, then invalidates each child and schedules a rebind; the nonzero value keeps
     * hasPendingBindings true until executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        ptzCtrlLayout.invalidateAll();
        prePointLayout.invalidateAll();
        llTalkVerticalScreen.invalidateAll();
        llTalkLandscapeScreen.invalidateAll();
        llZoomLandscapeScreen.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding's own flags are nonzero or any of the five children reports pending
     * work; the children are checked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ptzCtrlLayout.hasPendingBindings()) {
            return true;
        }
        if (prePointLayout.hasPendingBindings()) {
            return true;
        }
        if (llTalkVerticalScreen.hasPendingBindings()) {
            return true;
        }
        if (llTalkLandscapeScreen.hasPendingBindings()) {
            return true;
        }
        if (llZoomLandscapeScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to every included binding after the base class stores it, so all five
     * observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ptzCtrlLayout.setLifecycleOwner(lifecycleOwner);
        prePointLayout.setLifecycleOwner(lifecycleOwner);
        llTalkVerticalScreen.setLifecycleOwner(lifecycleOwner);
        llTalkLandscapeScreen.setLifecycleOwner(lifecycleOwner);
        llZoomLandscapeScreen.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches on the local id set up by the field count of 5: 0 zoom landscape, 1 preset
     * points, 2 vertical talk, 3 landscape talk, 4 PTZ control. Any other id returns false and
     * sets no bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlZoomLandscapeScreen((com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding) object, fieldId);
            case 1 :
                return onChangePrePointLayout((com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutLtNvrBinding) object, fieldId);
            case 2 :
                return onChangeLlTalkVerticalScreen((com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding) object, fieldId);
            case 3 :
                return onChangeLlTalkLandscapeScreen((com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding) object, fieldId);
            case 4 :
                return onChangePtzCtrlLayout((com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutLtNvrBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts: it ORs in 0x1 and returns true so a rebind is scheduled, while other
     * field ids return false. On a clean binding, such a change leaves mDirtyFlags at 0x1.
     */
    private boolean onChangeLlZoomLandscapeScreen(com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding LlZoomLandscapeScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the preset point child, using bit 0x2.
     */
    private boolean onChangePrePointLayout(com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutLtNvrBinding PrePointLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Vertical talk child, bit 0x4.
     */
    private boolean onChangeLlTalkVerticalScreen(com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding LlTalkVerticalScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Landscape talk child, bit 0x8.
     */
    private boolean onChangeLlTalkLandscapeScreen(com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding LlTalkLandscapeScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * PTZ control child, bit 0x10; once all five children have changed, the flags read 0x1F.
     */
    private boolean onChangePtzCtrlLayout(com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutLtNvrBinding PtzCtrlLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before the flush, so a change that arrives meanwhile sets a
     * fresh bit. The flags are not read, and the only work is running each child's pending
     * bindings in a fixed order.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(ptzCtrlLayout);
        executeBindingsOn(prePointLayout);
        executeBindingsOn(llTalkVerticalScreen);
        executeBindingsOn(llTalkLandscapeScreen);
        executeBindingsOn(llZoomLandscapeScreen);
    }

    /**
     * Accepts any variable id and value, stores nothing and reports success.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llZoomLandscapeScreen
        flag 1 (0x2L): prePointLayout
        flag 2 (0x4L): llTalkVerticalScreen
        flag 3 (0x8L): llTalkLandscapeScreen
        flag 4 (0x10L): ptzCtrlLayout
        flag 5 (0x20L): null
    flag mapping end*/
}
