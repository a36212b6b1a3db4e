/*
 * Asks the device once for the alarm sound files it stores and lists each one as a row, with a
 * check mark beside the file the alarm uses now. The screen closes with the path the user picks.
 * onCreate builds the search request and shows the spinner. The reply is moved onto the UI thread,
 * where the spinner is hidden and a parsed AudioFileResponse goes to loadFiles; any other reply
 * shows a timeout toast. loadFiles rebuilds the rows and mPaths together, so a row's position
 * matches its path's index in mPaths, and onRootClick reads that index back.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.audio_file_set;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.TranscodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警音频文件: lists the alarm sound files kept on the device (record search 1021 for the OEMMP3
 * media type) and returns the one the user picks, as the smart-alarm screens expect: result code
 * 1 with its path in FILE_NAME. ARG_SELECT_AUDIO_FILE is the file the alarm uses now.
 */
public class IPCAudioFilesManageActivity extends SettingBaseActivity implements SettingsItem.OnRootClickListener {
    private static final String TAG = "IPCAudioFilesManage";
    public static final String ARG_SELECT_AUDIO_FILE_INTENT_KEY = "ARG_SELECT_AUDIO_FILE";
    private static final String intent_key_device = "device";
    private static final int CMD_SEARCH_FILES = 1021;

    private CommonDevice mCommonDevice;
    /**
     * Null when the caller passed no current file; path.equals(null) is false, so then no row gets
     * the check mark.
     */
    private String mSelectedPath;
    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    /**
     * Runs parallel to the rows in container: entry k is the path of the k-th file row.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.files);
        findViewById(R.id.btn_save).setVisibility(View.GONE);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);

        mSelectedPath = getIntent().getStringExtra(ARG_SELECT_AUDIO_FILE_INTENT_KEY);
        // The device comes in as a Serializable extra under "device". Without it the screen closes
        // before any request is sent.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        if (mCommonDevice == null) {
            finish();
            return;
        }
        // One request for Page "0"; no further pages are asked for.
        String body = "<REQUEST_PARAM SearchMode=\"0\" RecordMode=\"SCHEDULE\" MediaType=\"OEMMP3\" StreamIndex=\"0\" Page=\"0\"/>";
        String xml = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", CMD_SEARCH_FILES, body);
        wait_spin_view.show();
        // The reply callback touches views, so its body is posted to the UI thread with
        // runOnUiThread.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "audio_query", new PanelDevice(mCommonDevice.getIotId()),
                xml.getBytes(), CMD_SEARCH_FILES, (success, result) -> runOnUiThread(() -> {
                    wait_spin_view.hide();
                    // A reply is used only when it reports success and was parsed as an
                    // AudioFileResponse. Otherwise the spinner is still hidden, and the toast is
                    // skipped if the screen is already closing.
                    if (success && result instanceof AudioFileResponse) {
                        loadFiles((AudioFileResponse) result);
                    } else if (!isFinishing()) {
                        Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void loadFiles(AudioFileResponse response) {
        // Both the rows and the paths are cleared first, so a second call rebuilds the list
        // instead of appending to it.
        container.removeAllViews();
        mPaths.clear();
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> files;
        try {
            // A missing level anywhere in this chain throws a NullPointerException, which is
            // caught; the screen then stays with an empty list and no rows.
            files = response.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        } catch (NullPointerException e) {
            return;
        }
        if (files == null) {
            return;
        }
        for (AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO file : files) {
            String path = file.getFilePath();
            // Entries with no path are skipped before they take an index, so mPaths has no gaps.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // The unicode description is decoded if present. Otherwise the last path segment is
            // used: "/mnt/sd/bell.mp3" gives "bell.mp3", and a path with no '/' gives the whole
            // path, since lastIndexOf returns -1 and -1 + 1 = 0.
            String name = TextUtils.isEmpty(file.getUnicodeDesc()) ? path.substring(path.lastIndexOf('/') + 1)
                    : TranscodeUtils.parseUnicodeToStr(file.getUnicodeDesc());
            // mPaths.size() is read before the add below, so it equals the index this row's path
            // will get.
            SettingsItem item = new SettingsItem(this)
                    .initMine(R.drawable.empty, name, path.equals(mSelectedPath) ? "\u2713" : "", false)
                    .setLeftIconSize(0, 0)
                    .setRootPaddingTopBottom(12, 12)
                    .setOnRootClickListener(this, mPaths.size());
            mPaths.add(path);
            container.addView(item);
        }
    }

    @Override
    public void onRootClick(View view) {
        Intent data = new Intent();
        // The row's tag is read as the index into mPaths that loadFiles registered for it.
        data.putExtra("FILE_NAME", mPaths.get((int) view.getTag()));
        setResult(1, data);
        finish();
    }
}
