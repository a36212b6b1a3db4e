/*
 * Builds the whole PTZ panel in code as a vertical stack of rows and turns touches into calls on
 * one optional listener; the panel itself talks to no device. The direction and lens buttons
 * report press and release. The preset row opens the call, config and delete dialogs, either for a
 * slot or in general. The cruise and scan toggles keep their on state locally, while wiper and
 * defog change state only when the listener's callback reports success. The constructor shows a
 * default layout, and initPtzView can be called again once the device's abilities are known.
 * Preset snapshots are files on disk that the panel decodes into six slots or deletes.
 */
package com.quarotec.androidp2pclientwithlt.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

import java.io.File;

/**
 * The PTZ panel of the live view: direction pad, zoom/focus/iris pairs, 3D positioning, the
 * preset row with its snapshots and the extra switches a device may have (privacy cover, low
 * power, cruise, scan, wiper, defog). Presses go to the OnPTZCtrlListener as actions: 1 up,
 * 2 down, 3 left, 4 right and 0 stop on release, 7 3D positioning, 11/12 zoom in/out,
 * 13/14 focus near/far, 15/16 iris open/close.
 */
public class PTZNewCtrlView extends LinearLayout {

    /**
     * What the panel asks of the player; a player overrides what it supports.
     */
    public interface OnPTZCtrlListener {
        /**
         * param is 5 while a hold button is pressed, and 0 with the stop and 3D actions.
         */
        default void onPTZAction(int action, int param) {
        }

        default void onPresetCallDialogOpen() {
        }

        /**
         * progress is the 1-based preset slot, so the first thumbnail sends 1.
         */
        default void onPresetCallDialogOpen(int progress) {
        }

        default void onPresetCallDialogOpen(int progress, int channel) {
        }

        default void onPresetConfigDialogOpen() {
        }

        default void onPresetConfigDialogOpen(int progress) {
        }

        default void onPresetConfigDialogOpen(int progress, int channel) {
        }

        default void onDeleteConfigDialogOpen() {
        }

        default void onDeleteConfigDialogOpen(int progress) {
        }

        default void onDeleteConfigDialogOpen(int progress, int channel) {
        }

        default void startScan(IPanelCallback callback) {
        }

        default void stopScan(IPanelCallback callback) {
        }

        default void setLeftBround(IPanelCallback callback) {
        }

        default void setRightBround(IPanelCallback callback) {
        }

        default void startXunhang(IPanelCallback callback) {
        }

        default void stopXunhang(IPanelCallback callback) {
        }

        default void snapShot(String path) {
        }

        default void onOpenTracking() {
        }

        default void onCloseTracking() {
        }

        default void onOpenCruise() {
        }

        default void onCloseCruise() {
        }

        default void onSetLeftBorder() {
        }

        default void onSetRightBorder() {
        }

        default void onOpenScanArea() {
        }

        default void onCloseScanArea() {
        }

        default void onOpenGuardsPresetOne() {
        }

        default void onOpenGuardsTracking() {
        }

        default void onOpenGuardsCruise() {
        }

        default void onOpenGuardsScanArea() {
        }

        default void onClearPreset() {
        }

        default void onStopGuards() {
        }

        default void onOpenWiper(IPanelCallback callback) {
        }

        default void onOpenDfog(IPanelCallback callback) {
        }
    }

    /**
     * The number of preset thumbnails; mPresetViews and the index checks in the preview methods
     * depend on it.
     */
    private static final int PRESET_SLOTS = 6;

    /**
     * Public so callers can set icons or text directly; this class only manages their visibility.
     */
    public ImageView iv_keep_out;
    public ImageView iv_low_power;
    public TextView tv_low_power;
    /**
     * These zoom buttons sit in mZoomRow, so hiding zoom hides them too.
     */
    public Button scene1_btn_zoom_in;
    public Button scene1_btn_zoom_out;

    private OnPTZCtrlListener mPtzListener;
    private final ImageView[] mPresetViews = new ImageView[PRESET_SLOTS];
    private LinearLayout mZoomRow, mFocusRow, mIrisRow, mPresetRow, mExtraRow;
    private Button m3dButton, mCruiseButton, mScanButton, mWiperButton, mDfogButton;
    /**
     * Cruise and scan flip on every tap, whatever the device answers; wiper and defog change only
     * through setWiper and setDfog.
     */
    private boolean mCruiseOn, mScanOn, mWiper, mDfog;

    public PTZNewCtrlView(Context context) {
        super(context);
        // Both constructors build the full panel at once, so every view exists before any setter
        // is called.
        init();
    }

    public PTZNewCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setPtzListener(OnPTZCtrlListener listener) {
        mPtzListener = listener;
    }

    public OnPTZCtrlListener getPtzListener() {
        return mPtzListener;
    }

    /**
     * The action is dropped silently while no listener is set.
     */
    private void action(int action, int param) {
        if (mPtzListener != null) {
            mPtzListener.onPTZAction(action, param);
        }
    }

    /**
     * A button that sends its action while held and 0 (stop) on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    private Button holdButton(String text, final int action) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Sent once on press; nothing is repeated while the finger stays down.
                action(action, 5);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancel counts as a release, so a gesture taken over by a parent still sends
                // stop.
                action(0, 0);
            }
            // Returning false lets the button's own touch handling run too, such as its pressed
            // look.
            return false;
        });
        return b;
    }

    private Button button(String text, OnClickListener l) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    private LinearLayout row(View... views) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        for (View v : views) {
            // Zero width with weight 1 splits the row evenly; for example, three views each take a
            // third.
            row.addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Each row is added to the panel as soon as it is made, so the order of the calls sets the
        // order from top to bottom.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Blank views fill the side cells so the up and down arrows sit in the middle third.
        View space1 = new View(getContext()), space2 = new View(getContext());
        row(space1, holdButton("\u25B2", 1), space2);
        // 3D is a plain click, not a hold, so no stop follows it.
        m3dButton = button("3D", v -> action(7, 0));
        row(holdButton("\u25C0", 3), m3dButton, holdButton("\u25B6", 4));
        row(new View(getContext()), holdButton("\u25BC", 2), new View(getContext()));

        scene1_btn_zoom_in = holdButton("+", 11);
        scene1_btn_zoom_out = holdButton("-", 12);
        mZoomRow = row(scene1_btn_zoom_out, scene1_btn_zoom_in);
        mFocusRow = row(holdButton("F-", 13), holdButton("F+", 14));
        mIrisRow = row(holdButton("I+", 15), holdButton("I-", 16));

        mPresetRow = new LinearLayout(getContext());
        mPresetRow.setOrientation(VERTICAL);
        LinearLayout previews = new LinearLayout(getContext());
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PRESET_SLOTS; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xFF444444);
            // Slots are numbered from 1 for the listener, while mPresetViews and
            // setPresetPreviewFile count from 0, so index 0 there is slot 1 here.
            final int progress = i + 1;
            iv.setOnClickListener(v -> {
                if (mPtzListener != null) {
                    mPtzListener.onPresetCallDialogOpen(progress);
                }
            });
            // Each thumbnail is 36 dp high and the slots share the width evenly; the margins are
            // raw pixels.
            LayoutParams lp = new LayoutParams(0, (int) (36 * density), 1f);
            lp.setMargins(2, 2, 2, 2);
            previews.addView(iv, lp);
            mPresetViews[i] = iv;
        }
        mPresetRow.addView(previews);
        LinearLayout presetButtons = new LinearLayout(getContext());
        // These three buttons open the dialogs without a slot number.
        presetButtons.addView(button("\u21B3", v -> {
            if (mPtzListener != null) mPtzListener.onPresetCallDialogOpen();
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        presetButtons.addView(button("\u2691", v -> {
            if (mPtzListener != null) mPtzListener.onPresetConfigDialogOpen();
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        presetButtons.addView(button("\u2715", v -> {
            if (mPtzListener != null) mPtzListener.onDeleteConfigDialogOpen();
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mPresetRow.addView(presetButtons);
        addView(mPresetRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        iv_keep_out = new ImageView(getContext());
        iv_low_power = new ImageView(getContext());
        tv_low_power = new TextView(getContext());
        tv_low_power.setTextColor(Color.DKGRAY);
        // The state flips before the call, so the first tap opens cruise and the next tap closes
        // it.
        mCruiseButton = button("Cruise", v -> {
            mCruiseOn = !mCruiseOn;
            if (mPtzListener != null) {
                if (mCruiseOn) mPtzListener.onOpenCruise(); else mPtzListener.onCloseCruise();
            }
        });
        mScanButton = button("Scan", v -> {
            mScanOn = !mScanOn;
            if (mPtzListener != null) {
                if (mScanOn) mPtzListener.onOpenScanArea(); else mPtzListener.onCloseScanArea();
            }
        });
        mWiperButton = button("Wiper", v -> {
            // The callback may arrive on another thread, so the toggle is posted to the view's
            // thread, and it runs only on success.
            if (mPtzListener != null) mPtzListener.onOpenWiper((success, data) -> {
                if (success) post(() -> setWiper(!mWiper));
            });
        });
        mDfogButton = button("Defog", v -> {
            if (mPtzListener != null) mPtzListener.onOpenDfog((success, data) -> {
                if (success) post(() -> setDfog(!mDfog));
            });
        });
        // The keep-out icon and the low-power views share this row with the switches.
        mExtraRow = row(iv_keep_out, iv_low_power, tv_low_power, mCruiseButton, mScanButton, mWiperButton, mDfogButton);
        // The default layout before the device is known: mode 0, no 3D, zoom, focus, iris and
        // presets shown, wiper and defog shown, and the other extras hidden.
        initPtzView(0, false, true, true, true, true);
    }

    public void initPtzView(int mode, boolean isPosition3d, boolean canZoom, boolean canFocus, boolean canIris, boolean canSeniorSet) {
        // The short form also uses canSeniorSet for canPreset and turns off every extra flag.
        initPtzView(mode, isPosition3d, canZoom, canFocus, canIris, canSeniorSet, canSeniorSet, false, false, false, false, false);
    }

    /**
     * Shows the parts the device supports. mode 1 is the full-screen panel, which leaves out the
     * preset row and the extra switches.
     */
    public void initPtzView(int mode, boolean isPosition3d, boolean canZoom, boolean canFocus, boolean canIris,
                            boolean canSeniorSet, boolean canPreset, boolean canKeepOut, boolean canLowPower,
                            boolean canF18S, boolean canPtzCruise, boolean canPtzAbScan) {
        // 3D becomes invisible rather than gone, so the left and right arrows keep their places.
        m3dButton.setVisibility(isPosition3d ? VISIBLE : INVISIBLE);
        mZoomRow.setVisibility(canZoom ? VISIBLE : GONE);
        mFocusRow.setVisibility(canFocus ? VISIBLE : GONE);
        mIrisRow.setVisibility(canIris ? VISIBLE : GONE);
        boolean full = mode == 1;
        // Presets need both flags and a mode other than 1; for example, mode 1 hides them even
        // when canPreset is true.
        mPresetRow.setVisibility(!full && canSeniorSet && canPreset ? VISIBLE : GONE);
        iv_keep_out.setVisibility(canKeepOut ? VISIBLE : GONE);
        iv_low_power.setVisibility(canLowPower ? VISIBLE : GONE);
        tv_low_power.setVisibility(canLowPower ? VISIBLE : GONE);
        // canF18S shows the cruise button as well.
        mCruiseButton.setVisibility(canPtzCruise || canF18S ? VISIBLE : GONE);
        mScanButton.setVisibility(canPtzAbScan ? VISIBLE : GONE);
        // Wiper and defog are visible from the start and never hidden here, so outside mode 1 this
        // row stays shown even when every flag is false.
        mExtraRow.setVisibility(!full && (canKeepOut || canLowPower || canPtzCruise || canF18S || canPtzAbScan
                || mWiperButton.getVisibility() == VISIBLE || mDfogButton.getVisibility() == VISIBLE) ? VISIBLE : GONE);
    }

    public void setWiper(boolean on) {
        mWiper = on;
        // Only the label and the stored state change; nothing is sent to the listener.
        mWiperButton.setText(on ? "Wiper \u25CF" : "Wiper");
    }

    public void setDfog(boolean on) {
        mDfog = on;
        mDfogButton.setText(on ? "Defog \u25CF" : "Defog");
    }

    /**
     * Shows the snapshot file of a preset slot, when it exists.
     */
    public void setPresetPreviewFile(int index, String path) {
        // index counts from 0. Out-of-range indexes and null paths are ignored, and a path with no
        // file behind it empties the slot.
        if (index < 0 || index >= PRESET_SLOTS || path == null) {
            return;
        }
        File file = new File(path);
        mPresetViews[index].setImageBitmap(file.exists() ? BitmapFactory.decodeFile(path) : null);
    }

    /**
     * Deletes a preset's snapshot file and empties its slot.
     */
    public void delPresetPreviewFile(int index, String path) {
        // The file is deleted even when the index is out of range; only the slot update is
        // guarded.
        clearPreset(path);
        if (index >= 0 && index < PRESET_SLOTS) {
            mPresetViews[index].setImageBitmap(null);
        }
    }

    public void clearPresetPreviews() {
        for (ImageView iv : mPresetViews) {
            // Only the images are cleared; the snapshot files stay on disk.
            iv.setImageBitmap(null);
        }
    }

    /**
     * Deletes a preset snapshot file.
     */
    public void clearPreset(String path) {
        if (path != null) {
            File file = new File(path);
            // If deleting fails, the file is marked for removal when the VM exits instead, and no
            // error is reported.
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }
}
