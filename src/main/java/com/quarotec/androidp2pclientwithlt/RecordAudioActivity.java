/*
 * Records a short MP3 voice clip with a press-and-hold microphone button and, once the user
 * confirms, passes a file path to the current device control for upload. A long press configures
 * the shared RecordManager and starts both the recorder and a chronometer. Lifting the finger, or
 * the chronometer reaching 8 seconds, stops both and opens a confirm dialog. The isUP flag lets
 * only one of those two stop paths act per press. doStop resets the isStart/isPause pair that
 * doPlay reads to choose between start, pause and resume.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.permission.AndPermission;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.util.Locale;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;

/**
 * Receives clicks from the toolbar back button through onClick; the spinner callbacks have empty
 * bodies.
 */
public class RecordAudioActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final String TAG = RecordAudioActivity.class.getSimpleName();

    @BindView(R.id.btRecord)
    Button btRecord;
    @BindView(R.id.btStop)
    Button btStop;
    private Chronometer timer;

    @BindView (R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView (R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView (R.id.toolbar_title)
    TextView toolbar_title;

    @BindView (R.id.ivMic)
    Button ivMic;
    @BindView (R.id.line_wave_animation)
    LineWaveVoiceView line_wave_animation;

    Typeface mIconfont;

    /**
     * isStart is true while the recorder runs and isPause while it is paused; doPlay reads both to
     * pick the RecordManager call, and doStop clears both.
     */
    private boolean isStart = false;
    private boolean isPause = false;

    /**
     * Instance returned by getInstance; initRecord sets its folder and format, and initRecordEvent
     * attaches listeners that refer to this activity.
     */
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * True from the long press that started recording until one stop path (finger lift or 8-second
     * limit) has run, so the other path does not stop again or open a second dialog.
     */
    private boolean isUP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio);
        ButterKnife.bind(this);
        initAudioView();
        // Requests storage and microphone permissions at run time; no callbacks are attached, so
        // the result is not checked here.
        AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).start();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops anything left recording and resets the flags before listeners are attached again,
        // so each return to this screen starts from a stopped recorder.
        doStop();
        initRecordEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops recording when the screen is no longer visible, so a clip is not left running in
        // the background.
        doStop();
    }

    private void initAudioView(){
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The icon font lets the back button's text string render as a glyph.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText("自定义语音");
        main_toolbar_iv_left.setOnClickListener(this);
        line_wave_animation.setText(getString(R.string.talking)); //将波浪动画的提示修改一下

        timer = findViewById(R.id.timer);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer chronometer) {
                // In the default minutes:seconds text, such as 00:08, element 1 after splitting on
                // the colon is the seconds field, here 8.
                int time =  Integer.parseInt(chronometer.getText().toString().split(":")[1]);
                Log.d(TAG, "onLongClick:时间：" + time);
                // At 8 seconds or more the recording ends the same way a finger lift would end it;
                // clearing isUP afterwards makes the later lift do nothing.
                if (time >= 8) {
                    //如果倒计时到了最大时间则自动停止录音
                    ToastUtils.showShort("录音时间不能超过8S");
                    line_wave_animation.stopRecord();
                    timer.stop();
                    doStop();
                    showRecordAudioDialog();
                    isUP = false;
                }
            }
        });

        ivMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap too short to count as a long press lands here, so only a warning is shown
                // and nothing is recorded.
                Toast.makeText(RecordAudioActivity.this, "按的时间太短了!", Toast.LENGTH_SHORT).show();
            }
        });
//长按开始录音，手指抬起停止录音
        ivMic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                line_wave_animation.startRecord();
                Toast.makeText(RecordAudioActivity.this, "开始录音!", Toast.LENGTH_SHORT).show();

                // Runs on every long press and re-initialises the recorder and its output folder
                // before the format settings below are applied.
                initRecord();
                recordManager.changeFormat(RecordConfig.RecordFormat.MP3); // 录制 mp3 格式音频
                // These settings are applied after initRecord and before doPlay, so each recording
                // uses MP3 at 16000 Hz with 8-bit PCM.
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000)); // 录制的采样率
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
                // Setting the base to the current time makes the chronometer count from 00:00 for
                // this press.
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();
                doPlay(); //开始录音
                // Arms the ACTION_UP branch of the touch listener so that lifting the finger ends
                // this recording.
                isUP = true;
                return true;
            }
        });
        ivMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The false return leaves the event unconsumed, so the view can still detect taps
                // and long presses; this listener acts only on the lift.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isUP) {
                        //手指抬起后停止录音
                        line_wave_animation.stopRecord();
                        timer.stop();
                        timer.setBase(SystemClock.elapsedRealtime());
                        doStop();
                        showRecordAudioDialog();
                        isUP = false;
                    }
                }
                return false;

            }
        });

    }


    //录制音频
    private void showRecordAudioDialog(){
        // Only the OK button gets a listener here; it uploads the file and closes the screen.
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_set_record_audio), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            // Uses a fixed file name inside the Record folder under the same
                            // external storage root that initRecord points the recorder at.
                            String recordAudioFilePath = String.format(Locale.getDefault(), "%s/Record/record_2022-01-01-01-01.mp3", Environment.getExternalStorageDirectory().getAbsolutePath());
                            Log.d(TAG, "onClick:获取到的声音路径是:" + recordAudioFilePath);
                            // If the upload call throws, the exception is printed and the screen
                            // stays open without the success toast.
                            CurrentCtrl.getInstance().getCurrentCtrl().P2PUploadMp3File(recordAudioFilePath);
                            ToastUtils.showShort("设置成功！");
                            RecordAudioActivity.this.finish();
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                }, getString(R.string.cancel));
    }

    private void initRecord(){

        recordManager.init(P2PApplication.getInstance(), false); //第二参数：是否开启日志
        // Recordings go to a Record folder under the external storage root.
        String rootPath = String.format(Locale.getDefault(),"%s/Record/",Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(rootPath);

        initRecordEvent();
    }

    /**
     * Attaches a result listener that toasts the finished file's path, and an empty FFT listener;
     * it is called from both onResume and initRecord so that the listeners refer to this activity.
     */
    private void initRecordEvent(){
        // 录音结果监听
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                Toast toast = Toast.makeText(RecordAudioActivity.this, "录音文件： " + result.getAbsolutePath(), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        // fftdata
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });

    }


    /**
     * The binding's touch listeners send every touch on btRecord and btStop here and return true,
     * which consumes the touch; the body does nothing with it.
     */
    @OnTouch({R.id.btRecord, R.id.btStop})
    public void onViewClicked(View view) {
    }

    /**
     * Stops the recorder, sets the button label back to start and clears both flags, so the next
     * doPlay calls start rather than resume.
     */
    private void doStop(){
        recordManager.stop();
        btRecord.setText("开始");
        isPause=false;
        isStart=false;
    }

    /**
     * Acts as a toggle: while recording it pauses; otherwise it resumes if paused, or else starts.
     * After doStop both flags are false, so a long press always reaches start.
     */
    private void doPlay(){
        if (isStart) {
            recordManager.pause();
            btRecord.setText("开始");
            isPause=true;
            isStart=false;
        } else {
            if (isPause) {
                recordManager.resume();
            }else{
                recordManager.start();
            }
            btRecord.setText("暂停");
            isStart=true;
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button is the only view registered with this listener, and it closes
        // the screen.
        if(v.getId() == R.id.main_toolbar_iv_left)
        {
            RecordAudioActivity.this.finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
