/*
 * Binds the live player screen layout by locating 66 views and included layouts in the inflated
 * tree, handing them to the superclass fields and keeping six included sub-bindings in step with
 * this one. Construction runs mapBindings with the two static tables, links each included binding,
 * clears the scan tags and calls invalidateAll for a first pass. Each included binding is watched
 * through a local field id from 0 to 5. A whole-object change on one of them sets its bit in
 * mDirtyFlags, and executeBindings clears the bits and then runs the included bindings in a fixed
 * order. Lifecycle owner and invalidation are forwarded to all six includes.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotec.androidp2pclientwithlt.BR;
import com.quarotec.androidp2pclientwithlt.R;

/**
 * 播放界面数据绑定
 */
public class ActivityLivePlayerBindingImpl extends ActivityLivePlayerBinding  {

    /**
     * Tells mapBindings which included layouts sit under which parent slot, for a binding array of
     * 66 slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // The size 66 must equal the slot count passed to mapBindings in the public constructor;
        // valid slots run from 0 to 65.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(66);
        // Parent slot 1 holds three includes. The names, slot indices 5, 6, 7 and layout ids line
        // up by position, so ptz_ctrl_layout lands in slot 5 and advance_config_layout in slot 7.
        sIncludes.setIncludes(1, new String[] {"ptz_ctrl_layout", "pre_point_layout", "advance_config_layout"}, new int[] {5, 6, 7}, new int[] {R.layout.ptz_ctrl_layout, R.layout.pre_point_layout, R.layout.advance_config_layout});
        // Parent slots 2, 3 and 4 each hold one include, which lands in slot 8, 9 or 10
        // respectively.
        sIncludes.setIncludes(2, new String[] {"talk_vertical_screen"}, new int[] {8}, new int[] {R.layout.talk_vertical_screen});
        sIncludes.setIncludes(3, new String[] {"talk_landscape_screen"}, new int[] {9}, new int[] {R.layout.talk_landscape_screen});
        sIncludes.setIncludes(4, new String[] {"zoom_landscape_screen"}, new int[] {10}, new int[] {R.layout.zoom_landscape_screen});
    }
    /**
     * Maps view ids to slot indices 11 to 65 so that mapBindings stores each view it finds by id;
     * slots 0 to 10 are not in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id must appear once, since a second put with the same id would replace the earlier
        // slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 11);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 12);
        sViewsWithIds.put(R.id.toolbar_title, 13);
        sViewsWithIds.put(R.id.llFullScreen, 14);
        sViewsWithIds.put(R.id.vpLivePlayerContainer, 15);
        sViewsWithIds.put(R.id.vpLivePlayer, 16);
        sViewsWithIds.put(R.id.ll_show_ele_zoom, 17);
        sViewsWithIds.put(R.id.tv_show_ele_zoom, 18);
        sViewsWithIds.put(R.id.ll_bubble_seekbar, 19);
        sViewsWithIds.put(R.id.bubble_seek_bar, 20);
        sViewsWithIds.put(R.id.line_wave_animation, 21);
        sViewsWithIds.put(R.id.llFuctionCtrl, 22);
        sViewsWithIds.put(R.id.btn_snap, 23);
        sViewsWithIds.put(R.id.btn_record, 24);
        sViewsWithIds.put(R.id.btn_audio, 25);
        sViewsWithIds.put(R.id.btn_stream_switch, 26);
        sViewsWithIds.put(R.id.btn_full_screen, 27);
        sViewsWithIds.put(R.id.btn_flip, 28);
        sViewsWithIds.put(R.id.btn_talk, 29);
        sViewsWithIds.put(R.id.llAds, 30);
        sViewsWithIds.put(R.id.flFlow, 31);
        sViewsWithIds.put(R.id.viewPagerFlow, 32);
        sViewsWithIds.put(R.id.indicatorLayoutFlow, 33);
        sViewsWithIds.put(R.id.flCloud, 34);
        sViewsWithIds.put(R.id.viewPagerCloud, 35);
        sViewsWithIds.put(R.id.indicatorLayoutCloud, 36);
        sViewsWithIds.put(R.id.clPrintLog, 37);
        sViewsWithIds.put(R.id.llEmptyCopy, 38);
        sViewsWithIds.put(R.id.btnEmptyContent, 39);
        sViewsWithIds.put(R.id.btnCopyContent, 40);
        sViewsWithIds.put(R.id.tvEmptyLog, 41);
        sViewsWithIds.put(R.id.tvPrintLog, 42);
        sViewsWithIds.put(R.id.ptzAllFunction, 43);
        sViewsWithIds.put(R.id.tvAddPrePoint, 44);
        sViewsWithIds.put(R.id.ptzTabBar, 45);
        sViewsWithIds.put(R.id.tabItem1, 46);
        sViewsWithIds.put(R.id.tabItem2, 47);
        sViewsWithIds.put(R.id.llLowPower, 48);
        sViewsWithIds.put(R.id.ivLowPower, 49);
        sViewsWithIds.put(R.id.tvLowPower, 50);
        sViewsWithIds.put(R.id.llLenCover, 51);
        sViewsWithIds.put(R.id.ivLenCover, 52);
        sViewsWithIds.put(R.id.tvLenCover, 53);
        sViewsWithIds.put(R.id.nvrAllDev, 54);
        sViewsWithIds.put(R.id.iv_switch_up_down, 55);
        sViewsWithIds.put(R.id.bottom_navigation_bar, 56);
        sViewsWithIds.put(R.id.btn_drive_away, 57);
        sViewsWithIds.put(R.id.btn_msg, 58);
        sViewsWithIds.put(R.id.btnDeloyAlarm, 59);
        sViewsWithIds.put(R.id.llTalkVertical, 60);
        sViewsWithIds.put(R.id.btnTalkVertical, 61);
        sViewsWithIds.put(R.id.tvTalkContent, 62);
        sViewsWithIds.put(R.id.btn_playback, 63);
        sViewsWithIds.put(R.id.btn_settings, 64);
        // Slot 65 is the highest index, which keeps every entry inside the 66-slot array.
        sViewsWithIds.put(R.id.fullPpanControlView, 65);
    }

    /**
     * mapBindings walks root once and returns an array of 66 entries, each holding the view or
     * included binding for that slot, which the private constructor then unpacks.
     */
    public ActivityLivePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and passes one entry per superclass field.
     */
    private ActivityLivePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, matching ids 0 to 5 in onFieldChange. Each
        // later argument casts one slot, and the order must match the superclass constructor's
        // parameters; a wrong index would bind the wrong view or throw ClassCastException. For
        // example, bindings[7] is the advance_config_layout include placed in slot 7 above.
        super(bindingComponent, root, 6
            , (com.quarotec.androidp2pclientwithlt.databinding.AdvanceConfigLayoutBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[56]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[25]
            , (android.widget.Button) bindings[40]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[59]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[57]
            , (android.widget.Button) bindings[39]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[28]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[27]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[58]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[63]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[24]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[64]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[23]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[26]
            , (com.quarotec.androidp2pclientwithlt.ext.ImgButton) bindings[29]
            , (android.widget.ImageView) bindings[61]
            , (com.quarotec.androidp2pclientwithlt.customView.customSeekbar.BubbleSeekBar) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[31]
            , (com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView) bindings[65]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[55]
            , (com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView) bindings[21]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[60]
            , (com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding) bindings[8]
            , (com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[54]
            , (com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutBinding) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabItem) bindings[46]
            , (com.google.android.material.tabs.TabItem) bindings[47]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[62]
            , (androidx.viewpager2.widget.ViewPager2) bindings[35]
            , (androidx.viewpager2.widget.ViewPager2) bindings[32]
            , (androidx.viewpager2.widget.ViewPager2) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Registers each included binding as contained by this one, so their rebind requests are
        // handled through this binding.
        setContainedBinding(this.advanceConfigLayout);
        setContainedBinding(this.llTalkLandscapeScreen);
        setContainedBinding(this.llTalkVerticalScreen);
        setContainedBinding(this.llZoomLandscapeScreen);
        setContainedBinding(this.prePointLayout);
        setContainedBinding(this.ptzCtrlLayout);
        // Clears the tags on the tagged parent views and the root view once mapBindings has used
        // them to locate their slots.
        this.rlTalkLandscape.setTag(null);
        this.rlTalkVertical.setTag(null);
        this.rlZoomLandscape.setTag(null);
        this.rootView.setTag(null);
        this.vpPtzTabs.setTag(null);
        // Attaches this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first binding pass. It must come after the super call, because
        // invalidateAll calls into every include field.
        invalidateAll();
    }

    /**
     * Resets the flags to bit 6 alone, dropping any per-include bits. It then invalidates every
     * include before requesting a rebind, so the next pass covers all of them.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the onChange handlers also update under the same
        // monitor.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        ptzCtrlLayout.invalidateAll();
        prePointLayout.invalidateAll();
        advanceConfigLayout.invalidateAll();
        llTalkVerticalScreen.invalidateAll();
        llTalkLandscapeScreen.invalidateAll();
        llZoomLandscapeScreen.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true when this binding has any dirty bit or any include has pending work. The checks
     * stop at the first true, so later includes are not asked.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that writers use, so a bit set by a handler is not
        // missed.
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
     * Ignores both arguments and reports every variable as set; this binding holds no variables of
     * its own.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwards the owner to all six includes, so anything they observe follows the same lifecycle
     * as this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass call comes first, so this binding has the owner before its includes
        // receive it.
        super.setLifecycleOwner(lifecycleOwner);
        ptzCtrlLayout.setLifecycleOwner(lifecycleOwner);
        prePointLayout.setLifecycleOwner(lifecycleOwner);
        advanceConfigLayout.setLifecycleOwner(lifecycleOwner);
        llTalkVerticalScreen.setLifecycleOwner(lifecycleOwner);
        llTalkLandscapeScreen.setLifecycleOwner(lifecycleOwner);
        llZoomLandscapeScreen.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change on local field id 0 to 5 to the handler for the matching include. The ids
     * follow the flag mapping below; for example, id 3 reaches onChangeAdvanceConfigLayout, which
     * sets 0x8. Any other id returns false, meaning no rebind is needed.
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
     * Only a whole-object change (BR._all) sets bit 0 (0x1) and returns true. Any other field id
     * is ignored and returns false.
     */
    private boolean onChangeLlZoomLandscapeScreen(com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBinding LlZoomLandscapeScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the zoom handler, setting bit 1 (0x2) for the pre-point include.
     */
    private boolean onChangePrePointLayout(com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBinding PrePointLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 2 (0x4) for the vertical talk include.
     */
    private boolean onChangeLlTalkVerticalScreen(com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBinding LlTalkVerticalScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 3 (0x8) for the advance config include.
     */
    private boolean onChangeAdvanceConfigLayout(com.quarotec.androidp2pclientwithlt.databinding.AdvanceConfigLayoutBinding AdvanceConfigLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 4 (0x10) for the landscape talk include.
     */
    private boolean onChangeLlTalkLandscapeScreen(com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBinding LlTalkLandscapeScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 5 (0x20) for the PTZ control include.
     */
    private boolean onChangePtzCtrlLayout(com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutBinding PtzCtrlLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // The OR keeps bits already set by other includes. For example, 0x8 from the
                    // advance config include plus this 0x20 gives 0x28.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * This binding sets no values on its own views and only drives the six includes. They run in
     * the order PTZ control, pre-point, advance config, talk vertical, talk landscape and zoom
     * landscape.
     */
    @Override
    protected void executeBindings() {
        // The flags are cleared before the includes run, so a change reported while they execute
        // sets a fresh bit and leads to another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs an include's pending bindings right away rather than waiting for
        // its own scheduled pass.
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
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
