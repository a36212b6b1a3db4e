package com.quarotec.androidp2pclientwithlt;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CustomView.MarqueeTextView;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.http.OkHttpUtil;
import com.quarotec.androidp2pclientwithlt.http.response.BaseResponse;
import com.quarotec.androidp2pclientwithlt.utils.DateContrastUtils;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import com.google.gson.Gson;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("FieldCanBeLocal")
public class P2pIPCRealplayActivity extends BaseActivity implements
		View.OnClickListener,  Serializable {
	private boolean isPosition3d;
	private MarqueeTextView tv_due_to;
	private boolean isShowDueTo;
	ZoomableTextureView[] render_views;
	LinearLayout[] buffering_tips;
	List<PlayChannel> mChannels;
	boolean mIsInBackground;
	Handler mHandle;

	Timer mSDCardErrorFlash;
	private static int CHN_NUM = 4;
	int mPlayChNum;
	private int mDispChSel;

	PermissionsUtil permissionsUtil;


	ImgButton btn_scale_fill;
	ImgButton btn_scale_keep_ratio;
	int color_press_bg;
	int color_text;
	int color_text_pressed;
	private boolean isPtz;
	private boolean mScareOffSupport;
	private boolean mScare;

	ImgButton btn_ori_normal;
	ImgButton btn_ori_h_flip;
	ImgButton btn_ori_v_flip;
	ImgButton btn_ori_rotate;
	@BindView(R.id.tv_time_remind)
	TextView tv_time_remind;
	@BindView(R.id.tv_remaining_traffic)
	TextView tv_remaining_traffic;
	@BindView(R.id.tv_flow_remaining)
	TextView tv_flow_remaining;
	@BindView(R.id.ll_flow_remind)
	LinearLayout ll_flow_remind;

	String appKey;
	String secret;
	String time;
	String method;
	private String iccid;
	String sign;

	@BindView(R.id.ptz_ctrl_view)
	PTZNewCtrlView ptz_ctrl_view;
	@BindView(R.id.ptz_ctrl_view_f)
	PTZNewCtrlView ptz_ctrl_view_f;
	@BindView(R.id.center_ptz_area)
	RelativeLayout center_ptz_area;

	@BindView(R.id.tip_traffic_attention_layout)
	RelativeLayout tip_traffic_attention_layout;
	View.OnTouchListener mSlideTouchListener;

	private EffectInVisiableHandler mtimeHandler;
	boolean isPtzViewInit;
	Runnable mRun;



	/**
	 * Appends CHN_NUM new channels without clearing mChannels. onStart and onDestroy rely on
	 * indices 0 to CHN_NUM-1 being these channels.
	 */
	private void resetChanels() {
		for (int i = 0; i < CHN_NUM; i++) {
			PlayChannel channel = new PlayChannel(render_views[i], i,
					buffering_tips[i]);
			render_views[i].setOnTouchListener(mSlideTouchListener);
			channel.player = new LivePlayer(getApplicationContext());

			MyPlayerStateListener listener = new MyPlayerStateListener(
					channel.player, channel);
			channel.mRenderView.setOnZoomableTextureListener(listener);
			// 设置渲染视图。
			channel.player.setTextureView(channel.mRenderView);
			// 设置画面停止绘制后渲染视图显示的画面。
			channel.player
					.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);
			// 设置缓冲帧个数。
			channel.player.setBufferedFrameCount(5);
			// 设置播放器的监听器。
			channel.player.setOnPlayerStateChangedListener(listener);
			// 设置错误监听器。
			channel.player.setOnErrorListener(listener);
			// 设置参数回调监听器。
			channel.player.setOnPreparedListener(listener);

			// 设置视频填充模式为填充
			channel.player
					.setVideoScalingMode(1);

			mChannels.add(channel);
		}
	}

	public void resetTime() {
		// Removing message 1 first keeps a single pending timeout, so each call pushes it 8000 ms
		// from now. onDestroy removes the same message.
		mtimeHandler.removeMessages(1);
		Message message = mtimeHandler.obtainMessage(1);
		mtimeHandler.sendMessageDelayed(message, 8 * 1000);
	}

	private void initScareOff(String mSysControlString) {
		Log.d("P2pIPCRealplayActivity", "initScareOff");
		if (mSysControlString.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)) {
			mScareOffSupport = true;
			mScare = true;
			Log.d("P2pIPCRealplayActivity", "mScareOffSupport = true");
		}else {
			mScareOffSupport = false;
			mScare = false;
		}
	}

	/**
	 * @param szCaps
	 * @param cnxId 新的带云台控制界面
	 */
	private void initPtzView(String szCaps, String cnxId) {
		// Empty caps hide the PTZ area and return without setting isPtzViewInit.
		if (TextUtils.isEmpty(szCaps)) {
			ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
			return;
		}
		// devices shared by others without PTZ support keep the PTZ view unchanged
		DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(cnxId);
		if(device.sharedByOther && !device.isPtzSupport) {
			return;
		}

		boolean HasZoom;
		boolean HasFocus;
		boolean HasIris;
		/**新的网络命令 */
		if (szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ALL_CTRL)) {
			isPtz = true;
			Log.d("P2pIPCRealplayActivity", "FUNCTION_PTZ_CONTROL New IPC ptz. SystemConfigString:"+szCaps);
			szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_2_DIRECTION);//8方向,PTZ
			HasZoom = szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_ZOOM); //ZOOM
			HasFocus = szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_FOCUS);//FOCUS
			HasIris = szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_IRIS);//IRIS

		}
		/**老版本的网络命令,认为8方向,PTZ/ZOOM/FOCUS/IRIS全支持 */
		else if (szCaps.contains(NetSDK_SysControlString.FUNCTION_PTZ_CONTROL)) {
			Log.d("P2pIPCRealplayActivity", "FUNCTION_PTZ_CONTROL Old IPC ptz.");
			HasZoom = true;
			HasFocus = true;
			HasIris = true;
		}else {
			/**不支持ONVIF也不支持old NetCommand */
			isPtz = false;
			Log.d("P2pIPCRealplayActivity", "FUNCTION_PTZ_CONTROL No Ptz support.");
			if(center_ptz_area.getVisibility() == View.VISIBLE) {
				ToggleViewOutBound.resetView(center_ptz_area, View.GONE);
			}
			//获取到SystemConfiString,初始化Preset控件.
			isPtzViewInit = true;

			return;
		}

		if(center_ptz_area.getVisibility() == View.GONE) {
			ToggleViewOutBound.resetView(center_ptz_area, View.VISIBLE);
		}


		// View 0 gets the zoom, focus and iris controls. View 1 gets only the 3D positioning flag.
		ptz_ctrl_view.initPtzView(0, false, HasZoom, HasFocus, HasIris, true);
		Log.d("P2pIPCRealplayActivity", "initPtzView:获取到的isPosition3d:"+isPosition3d);
		ptz_ctrl_view_f.initPtzView(1, isPosition3d, false, false, false, false);

		// Clearing first stops previews from an earlier device from staying in slots that get no
		// file.
		ptz_ctrl_view.clearPresetPreviews();
		// Slot i maps to preset i+1. For example, cnxId "ABC" in slot 0 gives
		// ".../ABC_preset1.jpg".
		for(int i=0;i<5;i++){
			String previewFile = GlobalData.storage_dir0
					+ P2PDefines.APP_THUMB_TMP_DIR
					+ "/"+cnxId+"_preset"+(i+1)+".jpg";
			ptz_ctrl_view.setPresetPreviewFile(i, previewFile);
		}
		isPtzViewInit = true;
	}

	private String getSign(String appKey, String time, String secret, String method, String iccid) {
		// Builds a SHA-1 hex digest of the secret, then each key name followed by its value in
		// alphabetical key order (appKey, iccid, method, t), then the secret again. Changing the
		// order or a key name changes the digest. Example: appKey "k", iccid "i", method "m", t
		// "1" and secret "S" hash "SappKeykiccidimethodmt1S".
		return DigestUtils.shaHex(secret + "appKey" + appKey + "iccid" + iccid + "method" + method + "t" + time + secret);
	}

	private long mCurrentLoadTime;
	boolean firstTimePlay;

	public void requestFlow(final String finalUrl1) {
		mCurrentLoadTime = new Date().getTime();
		String mDate = DateUtils.timeStamp3Date(mCurrentLoadTime, null);
		// The sign uses the same time field that is sent as "t", so the signed value and the
		// posted value always agree.
		sign = getSign(appKey, time, secret, method, iccid);
		OkHttpClient okHttp = OkHttpUtil.getOkHttp();
		FormBody body = new FormBody.Builder().add("appKey", appKey)
				.add("method", method).add("iccid", iccid).add("sign", sign).add("t", time).build();
		okHttp.newCall(new Request.Builder().url(finalUrl1).post(body).build())
				.enqueue(new okhttp3.Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						Log.e("P2pIPCRealplayActivity", "IOException e:"+e.toString());
					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
						if (response.isSuccessful()) {
							String responseBody = response.body().string();
							Log.d("P2pIPCRealplayActivity", "onResponse: ==>"+ responseBody);
							// This callback runs on an OkHttp worker thread, so views are only
							// touched inside runOnUiThread.
							final BaseResponse baseResponse = new Gson().fromJson(responseBody, BaseResponse.class);
							if (baseResponse.getResultCode() == 0) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											String surplusflow = baseResponse.getSurplusflow();
											String time = baseResponse.getExpiryDate();
											/**剩余流量*/
											if (TextUtils.isEmpty(surplusflow)) {
												surplusflow = "0";
											}
											String[] str = surplusflow.split("\\.");
											// Only the integer part counts, so "12.5" becomes 12.
											// A non-numeric value throws and is caught below.
											int SurplusFlow = Integer.valueOf(str[0]);
											/**到期时间*/
											if (TextUtils.isEmpty(time)) {
												tv_due_to.setText("已到期，请充值");
												tv_time_remind.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_due_to.setTextColor(getResources().getColor(R.color.btn_red2_normal));
											}
											if (TextUtils.isEmpty(str[0]) || str[0].equals("0")) {
												tv_flow_remaining.setText("0M");
												tv_flow_remaining.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_remaining_traffic.setTextColor(getResources().getColor(R.color.btn_red2_normal));
											} else {
												tv_flow_remaining.setText(str[0] + "M");
											}
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
											// An empty or null expiry makes parse throw, and the
											// catch below skips the rest, so the red "expired"
											// text set above stays on screen.
											Date date = sdf.parse(time);
											// mDate is parsed with the same pattern, so it must be
											// in yyyy-MM-dd HH:mm:ss form or this block throws and
											// the views keep their state.
											Date date2 = sdf.parse(mDate);
											// A positive day count from load time to expiry means
											// not yet expired. More than 5 days and more than 500
											// M of flow shows black text; anything less shows the
											// red renewal warning. Only these two branches set
											// isShowDueTo.
											if (DateContrastUtils.differentDaysByMillisecond(date2,date) > 0) {
												if (DateContrastUtils.differentDaysByMillisecond(date2, date) > 5 && SurplusFlow > 500) {
													isShowDueTo = true;
													tv_due_to.setText(time);
													tv_time_remind.setTextColor(getResources().getColor(R.color.black));
													tv_due_to.setTextColor(getResources().getColor(R.color.black));
													tv_remaining_traffic.setTextColor(getResources().getColor(R.color.black));
													tv_flow_remaining.setTextColor(getResources().getColor(R.color.black));
												} else {
													isShowDueTo = true;
													tv_due_to.setText(time + "即将到期,请充值！");
													tv_time_remind.setTextColor(getResources().getColor(R.color.btn_red2_normal));
													tv_due_to.setTextColor(getResources().getColor(R.color.btn_red2_normal));
													tv_flow_remaining.setTextColor(getResources().getColor(R.color.btn_red2_normal));
													tv_remaining_traffic.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												}
											} else {
												tv_due_to.setText("已到期,请充值！");
												tv_time_remind.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_due_to.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_flow_remaining.setTextColor(getResources().getColor(R.color.btn_red2_normal));
												tv_remaining_traffic.setTextColor(getResources().getColor(R.color.btn_red2_normal));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							} else {
								String errorMsg = (String) baseResponse.getErrorMessage();
								// Only this exact error message hides the flow panel. Other error
								// codes, non-2xx responses and network failures leave the UI
								// unchanged.
								if ("企业下无此卡".equals(errorMsg)) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ll_flow_remind.setVisibility(View.GONE);
										}
									});
								}
							}

						}
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The panel appears only after a successful response has set isShowDueTo.
		if(isShowDueTo) {
			ToggleViewOutBound.resetView(ll_flow_remind, View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Handler cleanup and player release sit in separate try blocks, so a failure in one
			// still lets the other run.
			mHandle.removeCallbacks(mRun);
			mtimeHandler.removeMessages(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// clearTextureView comes before release. An exception stops the loop, leaving later
			// channels unreleased.
			for (int i = 0; i < CHN_NUM; i++) {
				PlayChannel channel = mChannels.get(i);
				channel.player.clearTextureView();
				channel.player.release();
				channel.mRenderView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.w("P2pIPCRealplayActivity", "onDestroy");
		try {
			mSDCardErrorFlash = null;
			permissionsUtil = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so each start and stop pair stays balanced.
		// EventBus throws if the same subscriber registers twice.
		EventBus.getDefault().register(this);

		mIsInBackground = false;
		Log.d("P2pIPCRealplayActivity", "onStart()");

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			switchScreenOrientation(true);
		} else {
			switchScreenOrientation(false);

		}

		String Internet_Net_Type = XWifiManager.GetNetworkType(this);
		// Any network other than WIFI shows the traffic tip for 4000 ms.
		if (!Internet_Net_Type.equals("WIFI")) {
			tip_traffic_attention_layout.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tip_traffic_attention_layout.setVisibility(View.GONE);
				}
			},4000);
		}
		// Playback restarts on every start unless firstTimePlay is set. Four channels play all of
		// them; otherwise only the selected channel plays.
		if (!firstTimePlay) {
			try {
				if (mPlayChNum == 4) {
					for (int i = 0; i < mPlayChNum; i++) {
						PlayChannel channel = mChannels.get(i);
						_StartPlay(channel);
					}
				} else {
					PlayChannel channel = mChannels.get(mDispChSel);
					_StartPlay(channel);
					System.out.println("djw:mChannels:=====>" + mChannels);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	void stopAll() {
		// Each channel is stopped in its own try, so one failure does not skip the rest.
		for (PlayChannel channel : mChannels) {
			try {
				_StopPlay(channel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
		mIsInBackground = true;
		EventBus.getDefault().unregister(this);

		// Players are stopped before super.onStop, while the activity is still marked as in the
		// background.
		stopAll();
		super.onStop();

	}

	private void UpdatePlayScaleMode(int scalemode) {
		btn_scale_fill.setColors(color_press_bg, color_text);
		btn_scale_keep_ratio.setColors(color_press_bg, color_text);
		//scalemode 0:keep ratio; 1: fill
		if (0 == scalemode) {
			btn_scale_keep_ratio.setColors(color_press_bg, color_text_pressed);
			mChannels.get(mDispChSel).player
					.setVideoScalingMode(2);
		} else {
			btn_scale_fill.setColors(color_press_bg, color_text_pressed);
			mChannels.get(mDispChSel).player
					.setVideoScalingMode(1);
		}
	}

	private void UpdateVideoFlip(boolean isHflip, boolean isVflip) {
		btn_ori_normal.setColors(color_press_bg, color_text);
		btn_ori_h_flip.setColors(color_press_bg, color_text);
		btn_ori_v_flip.setColors(color_press_bg, color_text);
		btn_ori_rotate.setColors(color_press_bg, color_text);
		// Flipping both axes is shown as the rotate button.
		if(isHflip && isVflip) {
			btn_ori_rotate.setColors(color_press_bg, color_text_pressed);
		}else if (isHflip && !isVflip) {//只做水平翻转
			btn_ori_h_flip.setColors(color_press_bg, color_text_pressed);
		} else if (!isHflip && isVflip){
			btn_ori_v_flip.setColors(color_press_bg, color_text_pressed);
		}else {
			btn_ori_normal.setColors(color_press_bg, color_text_pressed);
		}

	}

}
