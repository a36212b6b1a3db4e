/*
 * Turns the live player screen's inflated view tree into typed references and keeps six included
 * layout bindings in step with it. The constructor walks the root into a 70-slot array using two
 * static tables, passes the slots to the parent constructor, and registers each included binding
 * as contained. Per-child dirty bits in mDirtyFlags are set by the onChange handlers, checked by
 * hasPendingBindings and cleared by executeBindings, which then runs each child's pending work.
 * invalidateAll, setLifecycleOwner, hasPendingBindings and executeBindings all reach the same six
 * children, so a new include must be added to each of them.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.BR;
import com.quarotec.androidp2pclientwithlt.R;

/**
 * Holds no data variables of its own. Its only work is to locate views and pass invalidation,
 * lifecycle and execution on to the included bindings.
 */
public class ActivityLtNvrLivePlayerBindingImpl extends ActivityLtNvrLivePlayerBinding  {

    /**
     * Maps each container view to the layouts included inside it and to the slots those bindings
     * occupy. Slot 1 holds three includes (slots 5, 6 and 7), and slots 2, 3 and 4 hold one each
     * (slots 8, 9 and 10).
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 70 is the total slot count, covering slots 0 through 69, and it must equal the size
        // passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(70);
        sIncludes.setIncludes(1, 
            new String[] {"ptz_ctrl_layout", "pre_point_layout", "advance_config_layout"},
            new int[] {5, 6, 7},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.ptz_ctrl_layout,
                com.quarotec.androidp2pclientwithlt.R.layout.pre_point_layout,
                com.quarotec.androidp2pclientwithlt.R.layout.advance_config_layout});
        sIncludes.setIncludes(2, 
            new String[] {"talk_vertical_screen"},
            new int[] {8},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.talk_vertical_screen});
        sIncludes.setIncludes(3, 
            new String[] {"talk_landscape_screen"},
            new int[] {9},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.talk_landscape_screen});
        sIncludes.setIncludes(4, 
            new String[] {"zoom_landscape_screen"},
            new int[] {10},
            new int[] {com.quarotec.androidp2pclientwithlt.R.layout.zoom_landscape_screen});
        // Views found by resource id get slots 11 to 69. Slots 0 to 4 have no entry here because
        // those views are not located by id, and slots 5 to 10 belong to the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 11);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 12);
        sViewsWithIds.put(R.id.toolbar_title, 13);
        sViewsWithIds.put(R.id.llFullScreen, 14);
        sViewsWithIds.put(R.id.viewPager2, 15);
        sViewsWithIds.put(R.id.line_wave_animation, 16);
        sViewsWithIds.put(R.id.llFuctionCtrl, 17);
        sViewsWithIds.put(R.id.btn_snap, 18);
        sViewsWithIds.put(R.id.btn_record, 19);
        sViewsWithIds.put(R.id.btn_audio, 20);
        sViewsWithIds.put(R.id.btn_stream_switch, 21);
        sViewsWithIds.put(R.id.btn_full_screen, 22);
        sViewsWithIds.put(R.id.btn_flip, 23);
        sViewsWithIds.put(R.id.btn_talk, 24);
        sViewsWithIds.put(R.id.llAds, 25);
        sViewsWithIds.put(R.id.ll_flow_remind, 26);
        sViewsWithIds.put(R.id.llDueAndFlow, 27);
        sViewsWithIds.put(R.id.ll_remain_due_to, 28);
        sViewsWithIds.put(R.id.ll_flow, 29);
        sViewsWithIds.put(R.id.tv_remaining_traffic, 30);
        sViewsWithIds.put(R.id.tv_flow_remaining, 31);
        sViewsWithIds.put(R.id.ll_due_to, 32);
        sViewsWithIds.put(R.id.tv_time_remind, 33);
        sViewsWithIds.put(R.id.tv_due_to, 34);
        sViewsWithIds.put(R.id.ll_flow_will_expire_remind, 35);
        sViewsWithIds.put(R.id.tv_flow_will_expire, 36);
        sViewsWithIds.put(R.id.tvTopUp, 37);
        sViewsWithIds.put(R.id.ll_cloud_remind, 38);
        sViewsWithIds.put(R.id.iv_11, 39);
        sViewsWithIds.put(R.id.ll_cloud_type, 40);
        sViewsWithIds.put(R.id.tv_cloud_type, 41);
        sViewsWithIds.put(R.id.ll_cloud_expire, 42);
        sViewsWithIds.put(R.id.tv_cloud_expire_time, 43);
        sViewsWithIds.put(R.id.ll_remind, 44);
        sViewsWithIds.put(R.id.tv_cloud_will_expire, 45);
        sViewsWithIds.put(R.id.tv_go_buy, 46);
        sViewsWithIds.put(R.id.ptzAllFunction, 47);
        sViewsWithIds.put(R.id.tvAddPrePoint, 48);
        sViewsWithIds.put(R.id.ptzTabBar, 49);
        sViewsWithIds.put(R.id.tabItem1, 50);
        sViewsWithIds.put(R.id.tabItem2, 51);
        sViewsWithIds.put(R.id.llLowPower, 52);
        sViewsWithIds.put(R.id.ivLowPower, 53);
        sViewsWithIds.put(R.id.tvLowPower, 54);
        sViewsWithIds.put(R.id.llLenCover, 55);
        sViewsWithIds.put(R.id.ivLenCover, 56);
        sViewsWithIds.put(R.id.tvLenCover, 57);
        sViewsWithIds.put(R.id.nvrAllDev, 58);
        sViewsWithIds.put(R.id.iv_switch_up_down, 59);
        sViewsWithIds.put(R.id.bottom_navigation_bar, 60);
        sViewsWithIds.put(R.id.btn_drive_away, 61);
        sViewsWithIds.put(R.id.btn_msg, 62);
        sViewsWithIds.put(R.id.btnDeloyAlarm, 63);
        sViewsWithIds.put(R.id.llTalkVertical, 64);
        sViewsWithIds.put(R.id.btnTalkVertical, 65);
        sViewsWithIds.put(R.id.tvTalkContent, 66);
        sViewsWithIds.put(R.id.btn_playback, 67);
        sViewsWithIds.put(R.id.btn_settings, 68);
        sViewsWithIds.put(R.id.fullPpanControlView, 69);
    }

    public ActivityLtNvrLivePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[70] by walking root, placing each view at the slot named in
        // sIncludes or sViewsWithIds. Every index read in the private constructor must therefore
        // stay within 0 to 69.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    private ActivityLtNvrLivePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, one per included binding, matching flags 0
        // to 5 and the six cases in onFieldChange. The casts pick slots by index, so this argument
        // order and the slot numbers in the static tables must change together; a slot holding the
        // wrong type fails with ClassCastException when the binding is created.
        super(bindingComponent, root, 6
            , (com.quarotec.androidp2pclientwithlt.databinding.AdvanceConfigLayoutBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[60]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[20]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[63]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[61]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[23]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[22]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[62]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[67]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[19]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[68]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[18]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[21]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[24]
            , (android.widget.ImageView) bindings[65]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[69]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[59]
            , (com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView) bindings[16]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[44]
            , (com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[64]
            , (com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding) bindings[8]
            , (com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[58]
            , (com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutBinding) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabItem) bindings[50]
            , (com.google.android.material.tabs.TabItem) bindings[51]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (android.widget.TextView) bindings[48]
            , (com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView) bindings[43]
            , (com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (com.quarotec.androidp2pclientwithlt.customView.MarqueeTextView) bindings[36]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Registering each included binding as contained makes it report to this binding, so a
        // rebind request from a child is routed through here rather than handled by the child
        // alone.
        setContainedBinding(this.advanceConfigLayout);
        setContainedBinding(this.llTalkLandscapeScreen);
        setContainedBinding(this.llTalkVerticalScreen);
        setContainedBinding(this.llZoomLandscapeScreen);
        setContainedBinding(this.prePointLayout);
        setContainedBinding(this.ptzCtrlLayout);
        // Clears the tags on the five views at slots 0 to 4, which mapBindings used to find them
        // since they have no id entry. Afterwards those tags are free for other use.
        this.rlTalkLandscape.setTag(null);
        this.rlTalkVertical.setTag(null);
        this.rlZoomLandscape.setTag(null);
        this.rootView.setTag(null);
        this.vpPtzTabs.setTag(null);
        // Stores this binding on root, so a later lookup or bind on the same view returns this
        // instance.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that with
        // 0x40 so the first pass starts from one known bit.
        invalidateAll();
    }

    /**
     * 0x40 is flag 6, which belongs to no child. Setting it alone marks this binding dirty without
     * claiming that any child changed, while each child is invalidated on its own. The write is
     * locked because every other writer of mDirtyFlags also holds the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        ptzCtrlLayout.invalidateAll();
        prePointLayout.invalidateAll();
        advanceConfigLayout.invalidateAll();
        llTalkVerticalScreen.invalidateAll();
        llTalkLandscapeScreen.invalidateAll();
        llZoomLandscapeScreen.invalidateAll();
        // Schedules executeBindings instead of running it now; the flags stay set until that pass
        // clears them.
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's own flags are nonzero or any child still has work,
     * and false only when all seven checks are clear. Example: after onChangePrePointLayout sets
     * 0x2, this returns true until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        // Only the flag read is locked. The child checks run outside the block, so this binding's
        // monitor is not held while calling into children.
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
        if (advanceConfigLayout.hasPendingBindings()) {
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
     * Keeps no variable: for every variableId it stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the same owner to each included binding so that LiveData observed inside them follows
     * one lifecycle. A child left out here would keep its previous owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ptzCtrlLayout.setLifecycleOwner(lifecycleOwner);
        prePointLayout.setLifecycleOwner(lifecycleOwner);
        advanceConfigLayout.setLifecycleOwner(lifecycleOwner);
        llTalkVerticalScreen.setLifecycleOwner(lifecycleOwner);
        llTalkLandscapeScreen.setLifecycleOwner(lifecycleOwner);
        llZoomLandscapeScreen.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects one of the six observed children, 0 to 5, in the order of the flag
     * mapping at the end of the class; for example, 0 is the zoom landscape child and 5 is the PTZ
     * control child. Any other id returns false, which tells the caller no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlZoomLandscapeScreen((com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding) object, fieldId);
            case 1 :
                return onChangePrePointLayout((com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding) object, fieldId);
            case 2 :
                return onChangeLlTalkVerticalScreen((com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding) object, fieldId);
            case 3 :
                return onChangeAdvanceConfigLayout((com.quarotec.androidp2pclientwithlt.databinding.AdvanceConfigLayoutBinding) object, fieldId);
            case 4 :
                return onChangeLlTalkLandscapeScreen((com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding) object, fieldId);
            case 5 :
                return onChangePtzCtrlLayout((com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the child dirty. A change to a single property
     * returns false and leaves the flags unchanged. Example: with flags at 0, a BR._all change
     * here sets them to 0x1.
     */
    private boolean onChangeLlZoomLandscapeScreen(com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding LlZoomLandscapeScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x2. For example, flags of 0x1 become 0x3 when this child reports
     * BR._all.
     */
    private boolean onChangePrePointLayout(com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding PrePointLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 only on a BR._all change; other field ids return false.
     */
    private boolean onChangeLlTalkVerticalScreen(com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding LlTalkVerticalScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 only on a BR._all change; other field ids return false.
     */
    private boolean onChangeAdvanceConfigLayout(com.quarotec.androidp2pclientwithlt.databinding.AdvanceConfigLayoutBinding AdvanceConfigLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 only on a BR._all change; other field ids return false.
     */
    private boolean onChangeLlTalkLandscapeScreen(com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding LlTalkLandscapeScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20 only on a BR._all change; other field ids return false.
     */
    private boolean onChangePtzCtrlLayout(com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutBinding PtzCtrlLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every flag before doing the work, so a child change that arrives while the children
     * run sets a fresh bit and leads to another pass instead of being wiped. No flag is read here
     * because this binding has no expressions of its own; each child simply runs its own pending
     * bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(ptzCtrlLayout);
        executeBindingsOn(prePointLayout);
        executeBindingsOn(advanceConfigLayout);
        executeBindingsOn(llTalkVerticalScreen);
        executeBindingsOn(llTalkLandscapeScreen);
        executeBindingsOn(llZoomLandscapeScreen);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llZoomLandscapeScreen
        flag 1 (0x2L): prePointLayout
        flag 2 (0x4L): llTalkVerticalScreen
        flag 3 (0x8L): advanceConfigLayout
        flag 4 (0x10L): llTalkLandscapeScreen
        flag 5 (0x20L): ptzCtrlLayout
        flag 6 (0x40L): null
    flag mapping end*/
}
