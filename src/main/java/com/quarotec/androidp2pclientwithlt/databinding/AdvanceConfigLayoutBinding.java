/*
 * Exposes the 35 child views of the advance_config_layout layout as public final fields, so
 * callers reach the pan-control circles, segment control, preset fields and buttons without
 * findViewById lookups. The class is abstract: its static inflate and bind factories hand the
 * layout id to the ViewDataBinding base, which builds the concrete subclass that fills these
 * fields. Each factory without a component argument fetches DataBindingUtil.getDefaultComponent()
 * and forwards to its deprecated twin. Every path therefore meets at inflateInternal or the base
 * bind. The fields are assigned once in the constructor, so a binding stays tied to the one view
 * tree it was built over.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.PanControlView;
import com.sevenheaven.segmentcontrol.SegmentControl;

@SuppressWarnings("unchecked")
public abstract class AdvanceConfigLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView cruiseBtnClose;
    @NonNull
    public final TextView cruiseBtnOpen;
    @NonNull
    public final TextView cruiseBtnPresetAdd;
    @NonNull
    public final TextView cruiseBtnPresetCall;
    @NonNull
    public final TextView cruiseBtnPresetDel;
    @NonNull
    public final PanControlView cruiseCircle;
    @NonNull
    public final EditText cruiseEtPreset;
    @NonNull
    public final ImageView cruiseIvScaleIn;
    @NonNull
    public final ImageView cruiseIvScaleOut;
    @NonNull
    public final LinearLayout cruiseLlScale;
    @NonNull
    public final ImageView ivDfog;
    @NonNull
    public final ImageView ivWiper;
    @NonNull
    public final LinearLayout llCruise;
    @NonNull
    public final LinearLayout llScanning;
    @NonNull
    public final LinearLayout llSeniorPtz;
    @NonNull
    public final LinearLayout llTracking;
    @NonNull
    public final SegmentControl ptzSeniorControl;
    @NonNull
    public final TextView scanAreaBtnClose;
    @NonNull
    public final TextView scanAreaBtnLeft;
    @NonNull
    public final TextView scanAreaBtnOpen;
    @NonNull
    public final TextView scanAreaBtnRight;
    @NonNull
    public final PanControlView scansAreaCircle;
    @NonNull
    public final ImageView scansAreaIvScaleIn;
    @NonNull
    public final ImageView scansAreaIvScaleOut;
    @NonNull
    public final LinearLayout scansAreaLlScale;
    @NonNull
    public final TextView trackingBtnClose;
    @NonNull
    public final TextView trackingBtnOpen;
    @NonNull
    public final TextView trackingBtnPresetAdd;
    @NonNull
    public final TextView trackingBtnPresetCall;
    @NonNull
    public final TextView trackingBtnPresetDel;
    @NonNull
    public final PanControlView trackingCircle;
    @NonNull
    public final EditText trackingEtPreset;
    @NonNull
    public final ImageView trackingIvScaleIn;
    @NonNull
    public final ImageView trackingIvScaleOut;
    @NonNull
    public final LinearLayout trackingLlScale;

    /**
     * Takes the views in the order the fields are declared, which is alphabetical by field name
     * and not layout order. A subclass must pass them in exactly this order: many arguments share
     * a type, so a swap still compiles but wires the wrong view to a field. _localFieldCount tells
     * the base how many observable fields it must track for change listeners.
     */
    protected AdvanceConfigLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cruiseBtnClose, TextView cruiseBtnOpen, TextView cruiseBtnPresetAdd,
            TextView cruiseBtnPresetCall, TextView cruiseBtnPresetDel, PanControlView cruiseCircle,
            EditText cruiseEtPreset, ImageView cruiseIvScaleIn, ImageView cruiseIvScaleOut,
            LinearLayout cruiseLlScale, ImageView ivDfog, ImageView ivWiper, LinearLayout llCruise,
            LinearLayout llScanning, LinearLayout llSeniorPtz, LinearLayout llTracking,
            SegmentControl ptzSeniorControl, TextView scanAreaBtnClose, TextView scanAreaBtnLeft,
            TextView scanAreaBtnOpen, TextView scanAreaBtnRight, PanControlView scansAreaCircle,
            ImageView scansAreaIvScaleIn, ImageView scansAreaIvScaleOut, LinearLayout scansAreaLlScale,
            TextView trackingBtnClose, TextView trackingBtnOpen, TextView trackingBtnPresetAdd,
            TextView trackingBtnPresetCall, TextView trackingBtnPresetDel, PanControlView trackingCircle,
            EditText trackingEtPreset, ImageView trackingIvScaleIn, ImageView trackingIvScaleOut,
            LinearLayout trackingLlScale) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cruiseBtnClose = cruiseBtnClose;
        this.cruiseBtnOpen = cruiseBtnOpen;
        this.cruiseBtnPresetAdd = cruiseBtnPresetAdd;
        this.cruiseBtnPresetCall = cruiseBtnPresetCall;
        this.cruiseBtnPresetDel = cruiseBtnPresetDel;
        this.cruiseCircle = cruiseCircle;
        this.cruiseEtPreset = cruiseEtPreset;
        this.cruiseIvScaleIn = cruiseIvScaleIn;
        this.cruiseIvScaleOut = cruiseIvScaleOut;
        this.cruiseLlScale = cruiseLlScale;
        this.ivDfog = ivDfog;
        this.ivWiper = ivWiper;
        this.llCruise = llCruise;
        this.llScanning = llScanning;
        this.llSeniorPtz = llSeniorPtz;
        this.llTracking = llTracking;
        this.ptzSeniorControl = ptzSeniorControl;
        this.scanAreaBtnClose = scanAreaBtnClose;
        this.scanAreaBtnLeft = scanAreaBtnLeft;
        this.scanAreaBtnOpen = scanAreaBtnOpen;
        this.scanAreaBtnRight = scanAreaBtnRight;
        this.scansAreaCircle = scansAreaCircle;
        this.scansAreaIvScaleIn = scansAreaIvScaleIn;
        this.scansAreaIvScaleOut = scansAreaIvScaleOut;
        this.scansAreaLlScale = scansAreaLlScale;
        this.trackingBtnClose = trackingBtnClose;
        this.trackingBtnOpen = trackingBtnOpen;
        this.trackingBtnPresetAdd = trackingBtnPresetAdd;
        this.trackingBtnPresetCall = trackingBtnPresetCall;
        this.trackingBtnPresetDel = trackingBtnPresetDel;
        this.trackingCircle = trackingCircle;
        this.trackingEtPreset = trackingEtPreset;
        this.trackingIvScaleIn = trackingIvScaleIn;
        this.trackingIvScaleOut = trackingIvScaleOut;
        this.trackingLlScale = trackingLlScale;
    }

    /**
     * Inflates advance_config_layout into a new binding. When attachToRoot is true the tree is
     * added to root. When root is null, no parent layout params are applied. Uses the default
     * component, which stays null unless the app has set one with
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static AdvanceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All parented inflation ends here. inflateInternal inflates the layout by its id and returns
     * the binding the base creates for it, typed as this class.
     */
    @Deprecated
    @NonNull
    public static AdvanceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdvanceConfigLayoutBinding>inflateInternal(inflater, R.layout.advance_config_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, like inflate(inflater, null, false). The caller must add the
     * returned getRoot() to a container itself.
     */
    @NonNull
    public static AdvanceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdvanceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the parented form with root fixed to null and attachToRoot to false.
        return ViewDataBinding.<AdvanceConfigLayoutBinding>inflateInternal(inflater, R.layout.advance_config_layout, null, false, component);
    }

    /**
     * Builds a binding over a view tree already inflated from advance_config_layout instead of
     * inflating a new one. The view must be the root of that layout.
     */
    public static AdvanceConfigLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdvanceConfigLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the base can match the view to this layout. The cast is needed
        // because the base returns a plain ViewDataBinding.
        return (AdvanceConfigLayoutBinding)bind(component, view, R.layout.advance_config_layout);
    }
}
