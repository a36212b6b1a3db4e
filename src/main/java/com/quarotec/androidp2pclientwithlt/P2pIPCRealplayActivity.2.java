package com.quarotec.androidp2pclientwithlt;

import android.Manifest;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CW.MyAliIntercom;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.greenrobot.eventbus.EventBus;

/**
 * ipc 实时监控
 */

public class P2pIPCRealplayActivity extends BaseActivity implements
		View.OnClickListener,Serializable {

	@BindView(R.id.top_bar)
	LinearLayout top_bar;

	@BindView(R.id.id_realplay_ctrl)
	LinearLayout realplay_ctrl;

	@BindView(R.id.ptz_layout_fullscreen)
	LinearLayout ptz_layout_fullscreen;

	@BindView(R.id.ll_talk_fullscreen)
	RelativeLayout ll_talk_fullscreen;

	@BindView(R.id.ll_3d_fullscreen)
	RelativeLayout ll_3d_fullscreen;

	@BindView(R.id.line_wave_animation)
	LineWaveVoiceView line_wave_animation;
	LanSettingCtrl mCtrl;
	NetSDK_SysControlString m_sys_ctrl_config;
	NetSDK_Media_Video_Config m_video_config;

	private final int MOBILE_QUERY = 1;
	static int DEFAULT_SPLIT_NUM = 1;
	private static int CHN_NUM = 4;
	private int mPlayIPCChannelStart = 0;
	private boolean isPosition3d, isSupportEleZoom;
	private LinearLayout ll_bubble_seekbar;

	ZoomableTextureView []  render_views = new ZoomableTextureView[CHN_NUM];

	RelativeLayout []     render_layout = new RelativeLayout[CHN_NUM];
	LinearLayout []       buffering_tips = new LinearLayout[CHN_NUM];
	LinearLayout []       gettimeout_layouts = new LinearLayout[CHN_NUM];

	TextView []           mShowStreamInfo = new TextView[CHN_NUM];
	LinearLayout []       mShowSpeedLayouts = new LinearLayout[CHN_NUM];
	TextView []           mShowSpeedTvList = new TextView[CHN_NUM];
	RecordIndicator []    mRecIndicators = new RecordIndicator[CHN_NUM];

	List<PlayChannel>  mChannels = new ArrayList<PlayChannel>();

	boolean  isInFullScreen = false;
	/*******************************
	 *         标题栏
	 *******************************/
	String   mTitle = "";
	boolean  mIsInBackground = true;
	Handler  mHandle = new Handler();
	boolean mIsSDCardChecked = false;
	Timer    mSDCardErrorFlash = null;
	int      mFlashWarnColor = 0;

	String mMainDeviceUid = "";

	/**
	 * Used as a divisor for paging, so it must stay at least 1.
	 */
	int mPlayChNum = DEFAULT_SPLIT_NUM;  ////当前分屏模式
	private int mDispChSel = 0;

	PermissionsUtil permissionsUtil = null;
	int color_press_bg = Color.parseColor("#33efefef");
	int color_text = Color.parseColor("#ffffff");
	int color_text_pressed = Color.parseColor("#2498bb");

	private boolean mScareOffSupport = false;
	private boolean mScare = false;

	private int mIPCTotalChannelNum = 1;  /////整机通道数目

	String appKey = "YOUR_APP_KEY";
	String secret = "YOUR_APP_SECRET";
	String content = "testMessage";
	String time = System.currentTimeMillis() / 1000 + "";
	String method = "fc.function.card.info";
	private String iccid = "";
	String sign = "";
	String requestFlowUrl = "http://api.quectel.com/openapi/router";


	private int isSelectDev = 0;
	private int fourSelectOne = 0;
	private boolean isShowFull = false;
	private boolean isFourScreen = false;

	/**
	 * Swipe threshold of 80dp converted to pixels, for example 240 px at density 3.
	 */
	int swipe_distance = DensityUtils.dp2px(P2PApplication.getInstance(), 80);
	boolean isShowEleZoom = false;
	boolean swipeBegin = false;
	PointF lastClickPoint = new PointF();
	/// 单指滑动切换分屏；全屏显示控制栏时按下则下发3D定位坐标
	View.OnTouchListener mSlideTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			ZoomableTextureView render_view = (ZoomableTextureView) view;
			boolean isRight = true;
			// A zoomed view (scale not 1) keeps its own pan handling, so no swipe or 3D point is
			// taken from it.
			if(mIPCTotalChannelNum < 1 || render_view.getScale() != 1)
				return false;

			// Multi-finger gestures belong to the view's pinch zoom and are not treated as swipes.
			if(event.getPointerCount() != 1)
				return false;

			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:  //第一个数据按下
					isShowEleZoom = true;
					swipeBegin = true;
					lastClickPoint.set(event.getRawX(), event.getRawY());
					if (isInFullScreen && isShowFull){
						DisplayMetrics dm = new DisplayMetrics();
						DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
						int screenWidth = displayMetrics.widthPixels;
						int screenHeight = displayMetrics.heightPixels;
						Log.d("P2pIPCRealplayActivity", "onTouch屏幕分辨率X:" + screenWidth + "; Y:" + screenHeight);
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的X1:" + event.getX() + "; Y1:" + event.getY());
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的X2:" + event.getRawX() + "; Y2:" + event.getRawY());
						// 触摸点换算为屏幕百分比坐标
						float positionX = (event.getX() / screenWidth) * 100;
						float positionY = (event.getY() / screenHeight) * 100;
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的坐标X:" + positionX + "; Y:" + positionY);
						int x_pos = (int) Math.floor(positionX);
						int y_pos = (int) Math.floor(positionY);
						Log.d("P2pIPCRealplayActivity", "onTouch:触摸的坐标取整X:" + x_pos + "; Y:" + y_pos);
						// The 3D point is only sent when the device reports 3D positioning
						// support.
						if (isPosition3d)
							mCtrl.P2PSystemControl(1128,new NetSDK_positioning_3d(x_pos,y_pos).toXmlString());
					}
					// The zoom bubble seekbar is only offered in single-screen mode and only when
					// electronic zoom is supported.
					if (!isFourScreen) { //4分屏不显示
						if (isSupportEleZoom){
							Log.d("P2pIPCRealplayActivity", "onTouch:是否支持放大1；");
							resetTime();
							ToggleViewOutBound.resetView(ll_bubble_seekbar, View.VISIBLE);
							ToggleViewOutBound.showVisible(400,ll_bubble_seekbar,null);
						}else {
							Log.d("P2pIPCRealplayActivity", "onTouch:是否支持放大2；");
							ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
						}
					}else {
						ToggleViewOutBound.resetView(ll_bubble_seekbar, View.INVISIBLE);
						ToggleViewOutBound.hideInVisible(400,ll_bubble_seekbar,null);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					float distance = Math.abs(event.getRawX() - lastClickPoint.x);
					float sign = event.getRawY() - lastClickPoint.x ;
					if(sign > 0) {
						isRight = true;
					}
					else {
						isRight = false;
					}

					// A value above 1.0 means the finger has travelled more than swipe_distance
					// horizontally.
					float percent = (float)distance / (float)swipe_distance;

					if(percent <= 1.0f)
					{
						break;
					}

					// groups is the number of pages, rounded up: 9 channels at 4 per page give 3.
					// curr is the page holding mPlayIPCChannelStart.
					int groups = (mIPCTotalChannelNum + mPlayChNum -1) / mPlayChNum;
					int curr = mPlayIPCChannelStart / mPlayChNum;

					// Paging wraps around. Going right from the first page lands on the last
					// page's start, and going left from the last page lands on 0.
					if(isRight)
					{
						int start = 0;
						if((curr - 1) >= 0)
						{
							start = mPlayIPCChannelStart - mPlayChNum;
						}
						else
						{
							start = (groups - 1) * mPlayChNum;
						}
					}
					else
					{
						int start = 0;
						if((curr + 1) <= (groups -1))
						{
							start = mPlayIPCChannelStart + mPlayChNum;
						}
						else
						{
							start = 0;
						}
					}

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// swipeBegin is only set on ACTION_DOWN, so an UP or CANCEL without a
					// preceding DOWN never switches screens.
					if(swipeBegin) {
						swipeBegin = false;
						int distance2 = (int) Math.abs(event.getRawX() - lastClickPoint.x);
						float _sign = event.getRawX() - lastClickPoint.x;

						if(_sign > 0) {
							isRight = true;
						}
						else {
							isRight = false;
						}

						// Switches only past swipe_distance; a positive horizontal travel counts
						// as a swipe to the right.
						if(distance2 > swipe_distance)	{
							SwitchPlayNextScreen(isRight);
						}
					}
					break;
				default:
					break;
			}

			// Always returns false so the ZoomableTextureView still receives every event for its
			// own zoom handling.
			return false;
		}
	};

	boolean isPtzViewInit = false;
	boolean firstTimePlay = true;
	/**
	 * Polls every 2 s until the config channel is authed. After that it re-requests whichever of
	 * the two configs is still null every 3 s, and stops rescheduling once both are present.
	 */
	Runnable mRun = new Runnable() {
		@Override
		public void run() {
			// Starts true; any config still missing clears it and keeps the polling alive.
			boolean sysCtrlInited = true;
			///权限校验完毕后 才可以获取命令
			if (mCtrl.isCfgChnAuthed) {
				if (m_video_config == null) {
					mCtrl.P2PGetDevConfig(501, null);
					sysCtrlInited = false;
				}

				if (m_sys_ctrl_config == null) {
					mCtrl.P2PSystemControl(1020, null);
					sysCtrlInited = false;
				}

				if (sysCtrlInited) {
					return;
				}
				mHandle.postDelayed(this, 3000);
			} else {
				mHandle.postDelayed(this, 2000);
			}
		}
	};

	Runnable mRun1 = new Runnable() {
		@Override
		public void run() {
			mCtrl.P2PSystemControl(1126, null);
		}
	};
	boolean onViewAnimate = false;

	boolean isFullScreenCtrlShow = false;

	long talkLastPressTime = 0L;
	View.OnTouchListener ThreeDtouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Touching the 3D overlay leaves 3D mode and brings back the full-screen
					// control bars.
					isShowFull = false;
					ToggleViewOutBound.resetView(ll_3d_fullscreen, View.GONE);
					ToggleViewOutBound.showFromTop(400,top_bar,null);
					ToggleViewOutBound.showFromRight(400,ll_talk_fullscreen,null);
					ToggleViewOutBound.showVisible(400,ptz_layout_fullscreen,null);
					ToggleViewOutBound.showFromBottom(400,realplay_ctrl,new ToggleViewOutBound.ToggleProgress(){
						@Override
						public void onToggleStart() {
							// onViewAnimate stays true while the bottom control bar is animating
							// in.
							onViewAnimate = true;
						}

						@Override
						public void onToggleEnd() {
							onViewAnimate = false;
						}
					});
					break;
			}
			return false;
		}
	};


	/// 按住说话，松开结束对讲
	View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & event.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					// mDispChSel must be a valid index into mChannels.
					final PlayChannel chn = mChannels.get(mDispChSel);
					Log.e("P2pIPCRealplayActivity", "chn ："+chn.toString());
					if(!chn.isLivePlay) {
						Log.d("P2pIPCRealplayActivity", "play not start.");
						break;
					}
					String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
					// When the permission is missing, this press only requests it and the grant
					// callback starts nothing, so talking needs a second press.
					if (!permissionsUtil.hasPermissions(permissions)) {
						permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
							@Override
							public void onPermissionsAllGranted() {
							}

							@Override
							public void onPermissionsRefused() {
								TipDialogs.showNormalInfoDialog(P2pIPCRealplayActivity.this,
										getString(R.string.tip),
										getString(R.string.tip_record_permission_refuse));
							}
						}, permissions);
					} else {
						for (int i=0; i<CHN_NUM; i++) {//先关闭所有通道声音
							if (i == 0) continue;
							try {
								mChannels.get(i).isAudioPlay = false;
								mChannels.get(i).player.setVolume(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The displayed channel's playback stays muted while talking; it is
						// restored on release.
						chn.player.setVolume(0);
						Log.d("P2pIPCRealplayActivity", "当前播放器静音.");
						// The intercom handle is created and started once per channel (mono 8 kHz
						// G.711A). Later presses only unmute it.
						if (chn.mTalkHandle == null){
							line_wave_animation.setText(getString(R.string.wait_talk));
							chn.mTalkHandle = new MyAliIntercom(P2pIPCRealplayActivity.this, chn.playUid, AudioParams.AUDIOPARAM_MONO_8K_G711A);
							chn.mTalkHandle.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {
								@Override
								public void onTalkReady() {
									Log.d("P2pIPCRealplayActivity","可以开始说话了");
									line_wave_animation.setText(getString(R.string.talking));
									Toast.makeText(P2pIPCRealplayActivity.this, R.string.can_start_talk, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onError(LiveIntercomException e) {
									Log.d("P2pIPCRealplayActivity", "code:" + e.getCode() + " msg:" + e.getMessage());
									// Only error code 2 restarts the intercom; other errors are
									// just logged.
									if (e.getCode() == 2) {
										try {
											Log.i("P2pIPCRealplayActivity", "startAliIntercomAgain" );
											chn.mTalkHandle.startAliIntercomAgain();
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									}
								}

								@Override
								public void onRecordStart() {
									Log.d("P2pIPCRealplayActivity", "录音机已启动");
								}

								@Override
								public void onRecordEnd() {
									Log.d("P2pIPCRealplayActivity", "录音机结束");
								}

								@Override
								public void onRecordBufferReceived(byte[] pcmData, int offset, int dataSize) {
									// An amplitude is posted on EventBus as message 4117 for every
									// recorded buffer.
									int calculateAmplitude = ExtraFunc.calculateAmplitude(pcmData, dataSize);
									EventBus.getDefault().post(EventMsg.NewMsg(4117,
											calculateAmplitude));
								}
							});

							chn.mTalkHandle.start();
						}
						////打开对讲
						chn.mTalkHandle.setMute(false);
						chn.mIsTalkOpen = true;
						line_wave_animation.setVisibility(View.VISIBLE);
						line_wave_animation.startRecord();
						updateCtrlBtnState();
						talkLastPressTime = System.currentTimeMillis();
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					final PlayChannel chn = mChannels.get(mDispChSel);
					// Release mutes the intercom rather than stopping it, so the same handle is
					// reused on the next press.
					if (chn.mTalkHandle != null) {
						chn.mTalkHandle.setMute(true);
						chn.mIsTalkOpen = false;
						chn.isAudioPlay = true;
						// Playback volume comes back 1000 ms after release.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								chn.player.setVolume(1.0F);
							}
						}, 1000);
						Log.d("P2pIPCRealplayActivity", "当前播放器恢复音量.");
						line_wave_animation.stopRecord();
						line_wave_animation.setVisibility(View.GONE);

						updateCtrlBtnState();
						// A press shorter than 600 ms shows a reminder to hold the button while
						// talking.
						if ((System.currentTimeMillis() - talkLastPressTime) < 600) {
							Toast.makeText(P2pIPCRealplayActivity.this, R.string.press_and_talk, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			return false;

		}
	};
}
