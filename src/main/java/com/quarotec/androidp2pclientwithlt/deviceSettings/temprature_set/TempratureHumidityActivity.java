/*
 * Screen that edits a device's temperature, humidity and air-quality alarm settings and sends them
 * over P2P. onCreate parses the current controller's alarm from its own XML text. It fills the
 * switches, limit fields and level spinner from that alarm, and hides the sections the intent
 * flags as absent. On save, onClick checks that each limit is present, numeric, within the
 * device's range and in order, writes the values into the alarm, starts a six-second timeout and
 * sends command 833. The EventBus handler waits for the reply to that command, stores the alarm on
 * the controller and closes the screen; if the timeout fires first, a failure dialog is shown
 * instead.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.temprature_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_TemperatureHumilityAlarm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempratureHumidityActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = "TempratureHumidity";
    /**
     * Intent extra keys read in onCreate: a value of 0 for either int flag hides its sections, and
     * the serial id names the device to configure.
     */
    public static final String ARG_TEMP_HUMIDITY = "ARG_TEMP_HUMIDITY";
    public static final String ARG_VOC = "ARG_VOC";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    /**
     * Icon font applied to both toolbar buttons so the icon string resources set on them draw as
     * glyphs.
     */
    Typeface mIconfont;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    /*温度布局*/
    @BindView(R.id.id_temperature_settings_layout)
    LinearLayout id_temperature_settings_layout;
    @BindView(R.id.sb_temp_open)
    SwitchButton sb_temp_open;
    @BindView(R.id.le_temp_upper)
    SjLineEdit le_temp_upper;
    @BindView(R.id.le_temp_lower)
    SjLineEdit le_temp_lower;
    @BindView(R.id.temperature_upper_range)
    TextView temperature_upper_range;
    @BindView(R.id.temperature_lower_range)
    TextView temperature_lower_range;

    /*湿度布局*/
    @BindView(R.id.id_humidity_settings_layout)
    LinearLayout id_humidity_settings_layout;
    @BindView(R.id.sb_humility_open)
    SwitchButton sb_humility_open;
    @BindView(R.id.le_humility_upper)
    SjLineEdit le_humility_upper;
    @BindView(R.id.le_humility_lower)
    SjLineEdit le_humility_lower;
    @BindView(R.id.humility_upper_range)
    TextView humility_upper_range;
    @BindView(R.id.humility_lower_range)
    TextView humility_lower_range;

    /*空气质量布局*/
    @BindView(R.id.id_gas_settings_layout)
    LinearLayout id_gas_settings_layout;
    @BindView(R.id.sb_gas_open)
    SwitchButton sb_gas_open;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.btn_save)
    StateButton btn_save;

    private ArrayAdapter<String> adapter;
    /**
     * The five air-quality labels in level order; spinner position p stands for level p + 1.
     */
    private List<String> list = new ArrayList<>();
    private Spinner voc_spinner;
    /**
     * Stays null when no serial id extra is given; it is passed to P2PSetDevConfig as it is.
     */
    private DeviceManager.Device device;
    private String uid;

    /**
     * Only decides whether the air-quality section is shown; a missing extra reads as 0 and hides
     * it.
     */
    private int voc;
    /**
     * Level from 1 to 5 that is saved; it starts at the device's value and the spinner listener
     * overwrites it.
     */
    public int voc_HeavyPollution;

    /**
     * Started on save and stopped by a matching reply or by onDestroy; if neither happens within
     * the time given, its onTimeOut listener runs.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Flag for the temperature and humidity sections; 0, including a missing extra, hides both.
     */
    private int tempHumidity;

    /**
     * Working alarm settings: filled in onCreate, overwritten by the inputs on save, sent to the
     * device, and handed to the controller on success.
     */
    NetSDK_TemperatureHumilityAlarm mTempHumilityAlarm = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temprature_humidity);
        // Must follow setContentView, because binding looks up the views in the layout just set;
        // until this call the @BindView fields are null.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Paired with unregister in onDestroy; without registration, Event never receives the
        // device's reply and every save ends in a timeout.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.temp_and_humility);

        tempHumidity = getIntent().getIntExtra(ARG_TEMP_HUMIDITY, 0);
        voc =  getIntent().getIntExtra(ARG_VOC, 0);
        uid = getIntent().getStringExtra(ARG_SERIAL_ID);

        // Without a serial id no device lookup happens, and device stays null when the settings
        // are sent.
        if(uid != null){
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }

        if(tempHumidity == 0){
            id_temperature_settings_layout.setVisibility(View.GONE);
            id_humidity_settings_layout.setVisibility(View.GONE);
        }

        if(voc == 0){
            id_gas_settings_layout.setVisibility(View.GONE);
        }

        // The timeout path hides the spinner, restores the button label and shows an error dialog
        // whose button only closes it; the screen stays open so the user can try again.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                btn_save.setText(R.string.save);
                TipDialogs.showNormalInfoDialog(TempratureHumidityActivity.this, getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });

        // Read from the controller's current alarm through an XML round trip; the fields below all
        // take their starting values from this object.
        mTempHumilityAlarm = (NetSDK_TemperatureHumilityAlarm)NetSDK_TemperatureHumilityAlarm.fromXML(CurrentCtrl.getInstance().getCurrentCtrl().mTemperatureHumilityAlarm.toXMLString());

        /*温度*/
        sb_temp_open.setChecked(mTempHumilityAlarm.temp_enable != 0);

        // The phone input type brings up a dial-style keypad, which does not guarantee a number;
        // the text is parsed with Integer.parseInt on save, and bad input is rejected there.
        le_temp_lower.initTextInput(R.string.lower_limit);
        le_temp_lower.getLeftTextView().setTextSize(14);
        le_temp_lower.getInputEdit().setTextSize(14);
        le_temp_lower.getInputEdit().setInputType(InputType.TYPE_CLASS_PHONE);
        le_temp_lower.setContent(String.valueOf(mTempHumilityAlarm.temp_lower_limit));

        le_temp_upper.initTextInput(R.string.upper_limit);
        le_temp_upper.getLeftTextView().setTextSize(14);
        le_temp_upper.getInputEdit().setTextSize(14);
        le_temp_upper.getInputEdit().setInputType(InputType.TYPE_CLASS_PHONE);
        le_temp_upper.setContent(String.valueOf(mTempHumilityAlarm.temp_upper_limit));

        // Both temperature labels show the same allowed range; for example, range_lower -20 and
        // range_upper 60 show "(-20 - 60)". The same bounds, inclusive, are enforced on save.
        temperature_lower_range.setText("(" + mTempHumilityAlarm.temp_range_lower + " - " + mTempHumilityAlarm.temp_range_upper + ")");
        temperature_upper_range.setText("(" + mTempHumilityAlarm.temp_range_lower + " - " + mTempHumilityAlarm.temp_range_upper + ")");

        /*湿度*/
        sb_humility_open.setChecked(mTempHumilityAlarm.humidity_enable != 0);

        le_humility_lower.initTextInput(R.string.lower_limit);
        le_humility_lower.getLeftTextView().setTextSize(14);
        le_humility_lower.getInputEdit().setTextSize(14);
        le_humility_lower.getInputEdit().setInputType(InputType.TYPE_CLASS_PHONE);
        le_humility_lower.setContent(String.valueOf(mTempHumilityAlarm.humidity_lower_limit));

        le_humility_upper.initTextInput(R.string.upper_limit);
        le_humility_upper.getLeftTextView().setTextSize(14);
        le_humility_upper.getInputEdit().setTextSize(14);
        le_humility_upper.getInputEdit().setInputType(InputType.TYPE_CLASS_PHONE);
        le_humility_upper.setContent(String.valueOf(mTempHumilityAlarm.humidity_upper_limit));

        // Humidity labels follow the same pattern, using the humidity range that onClick checks
        // against.
        humility_lower_range.setText("(" + mTempHumilityAlarm.humidity_range_lower + " - " + mTempHumilityAlarm.humidity_range_upper + ")");
        humility_upper_range.setText("(" + mTempHumilityAlarm.humidity_range_lower + " - " + mTempHumilityAlarm.humidity_range_upper + ")");

        /*空气质量*/
        sb_gas_open.setChecked(mTempHumilityAlarm.voc_enable != 0);

        // The order of these labels has to match the position-to-level mapping in the spinner code
        // below.
        list.add(getString(R.string.voc_good));
        list.add(getString(R.string.voc_TracePollution));
        list.add(getString(R.string.voc_LightPollution));
        list.add(getString(R.string.voc_ModeratePollution));
        list.add(getString(R.string.voc_HeavyPollution));

        // The spinner is not a bound field, so it is looked up directly after the layout is set.
        voc_spinner = (Spinner) findViewById(R.id.voc_spinner);
        //适配器
        adapter = new ArrayAdapter<>(TempratureHumidityActivity.this, android.R.layout.simple_spinner_item, list);
        //设置样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        voc_spinner.setAdapter(adapter);

        Log.d(TAG, "onCreate:获取到的空气质量值：" + mTempHumilityAlarm.voc_HeavyPollution);

        voc_HeavyPollution = mTempHumilityAlarm.voc_HeavyPollution;

        // A level outside 1..5 leaves the spinner at position 0. The value saved comes from
        // voc_HeavyPollution, which starts at the device's current level and is updated by the
        // listener below.
        switch (mTempHumilityAlarm.voc_HeavyPollution){
            case 1:
                voc_spinner.setSelection(0);
                break;
            case 2:
                voc_spinner.setSelection(1);
                break;
            case 3:
                voc_spinner.setSelection(2);
                break;
            case 4:
                voc_spinner.setSelection(3);
                break;
            case 5:
                voc_spinner.setSelection(4);
                break;

        }

        // Maps the chosen position to a level by adding one; for example, picking position 3
        // ("moderate") stores level 4. Only positions 0 to 4 exist, because the list holds five
        // labels.
        voc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        voc_HeavyPollution = 1;
                        break;
                    case 1:
                        voc_HeavyPollution = 2;
                        break;
                    case 2:
                        voc_HeavyPollution = 3;
                        break;
                    case 3:
                        voc_HeavyPollution = 4;
                        break;
                    case 4:
                        voc_HeavyPollution = 5;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        main_toolbar_iv_left.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this);
        try{
            timeoutChecker.stop();
            timeoutChecker = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_save:{
            	// The empty checks run in this order: temperature upper, temperature lower,
            	// humidity lower, humidity upper. Only the first empty field shakes, and the save
            	// stops there.
            	if(le_temp_upper.getInputString().length() == 0)
            	{
            		le_temp_upper.shake();
            		return;
            	}
            	
            	if(le_temp_lower.getInputString().length() == 0)
            	{
            		le_temp_lower.shake();
            		return;
            	}
            	
            	if(le_humility_lower.getInputString().length() == 0)
            	{
            		le_humility_lower.shake();
            		return;
            	}
            	
            	if(le_humility_upper.getInputString().length() == 0)
            	{
            		le_humility_upper.shake();
            		return;
            	}
            	
            	// All four limits are definitely assigned by the blocks below, because each catch
            	// returns.
            	int temp_upper, temp_lower, humility_upper, humility_lower;
            	
            	// A non-numeric entry (NumberFormatException) and a value outside the range both
            	// reach the same catch, so both shake the field and show the out-of-range toast.
            	// With range -20 to 60, "75" and "abc" are both rejected, while "60" passes
            	// because the bounds are inclusive.
            	try {
            		temp_upper = Integer.parseInt(le_temp_upper.getInputString());
            		if(temp_upper > mTempHumilityAlarm.temp_range_upper || temp_upper < mTempHumilityAlarm.temp_range_lower)
            		{
            			throw new Exception("out range");
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            		le_temp_upper.shake();
                    ToastUtils.showShort(R.string.tip_out_of_range);
            		return;
            	}
            	
            	try {
            		temp_lower = Integer.parseInt(le_temp_lower.getInputString());
            		if(temp_lower > mTempHumilityAlarm.temp_range_upper || temp_lower < mTempHumilityAlarm.temp_range_lower)
            		{
            			throw new Exception("out range");
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            		le_temp_lower.shake();
                    ToastUtils.showShort(R.string.tip_out_of_range);
            		return;
            	}
            	
            	try {
            		humility_upper = Integer.parseInt(le_humility_upper.getInputString());
            		if(humility_upper > mTempHumilityAlarm.humidity_range_upper || humility_upper < mTempHumilityAlarm.humidity_range_lower)
            		{
            			throw new Exception("out range");
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            		le_humility_upper.shake();
                    ToastUtils.showShort(R.string.tip_out_of_range);
            		return;
            	}
            	
            	try {
            		humility_lower = Integer.parseInt(le_humility_lower.getInputString());
            		if(humility_lower > mTempHumilityAlarm.humidity_range_upper || humility_lower < mTempHumilityAlarm.humidity_range_lower)
            		{
            			throw new Exception("out range");
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            		le_humility_lower.shake();
                    ToastUtils.showShort(R.string.tip_out_of_range);
            		return;
            	}
            	
            	// Equal limits are allowed. For example, upper 30 with lower 35 fails, and the
            	// upper field is shaken.
            	if(temp_upper < temp_lower)
            	{
            		le_temp_upper.shake();
                    ToastUtils.showShort(R.string.tip_limit_check_fail);
            		return;
            	}
            	
            	if(humility_upper < humility_lower)
            	{
            		le_humility_upper.shake();
                    ToastUtils.showShort(R.string.tip_limit_check_fail);
            		return;
            	}

                // Nothing is written to the alarm until every check has passed, so a rejected save
                // leaves it unchanged; each switch is stored as 1 for on and 0 for off.
                mTempHumilityAlarm.temp_enable = sb_temp_open.isChecked() ? 1 : 0;
                mTempHumilityAlarm.temp_upper_limit = temp_upper;
                mTempHumilityAlarm.temp_lower_limit = temp_lower;

                mTempHumilityAlarm.humidity_enable = sb_humility_open.isChecked() ? 1 : 0;
                mTempHumilityAlarm.humidity_upper_limit = humility_upper;
                mTempHumilityAlarm.humidity_lower_limit = humility_lower;

                mTempHumilityAlarm.voc_enable = sb_gas_open.isChecked() ? 1 : 0;
                mTempHumilityAlarm.voc_HeavyPollution = voc_HeavyPollution;

                mTempHumilityAlarm.addHead(false);

                // The six-second timeout starts before the request goes out, so the reply
                // handler's stop call always finds a running checker. The reply's cmd must match
                // the 833 sent here, or Event ignores it.
                timeoutChecker.start(TimeUnit.SECONDS.toMillis(6));
                wait_spin_view.show();

                /*P2P发送*/
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 833, mTempHumilityAlarm.toXMLString());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg){
        switch (msg._msg_type){
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:/*P2P设备设置应答返回*/
                try {
                    // A reply to any other command returns early and leaves the spinner and
                    // timeout running. A body of another type makes the cast throw; the catch
                    // prints the error and the screen stays open.
                    if(((EventMsg.LanSettingExchangeResult)msg._msg_body).cmd != 833) return;
                    wait_spin_view.hide();
                    timeoutChecker.stop();
                    btn_save.setText(R.string.save);

                    Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

                    // Replaces the controller's stored alarm with the one just sent, so a later
                    // read of the controller sees the saved limits.
                    CurrentCtrl.getInstance().getCurrentCtrl().mTemperatureHumilityAlarm = mTempHumilityAlarm;
                    /*修改成功，退出*/
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                default:
                    break;
        }
    }
}
