package com.quarotec.androidp2pclientwithlt;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quarotec.androidp2pclientwithlt.customSeekbar.BubbleSeekBar;
import com.quarotec.androidp2pclientwithlt.deviceSettings.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;

import ipc.android.sdk.com.NetSDK_Ele_Zoom;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_SysControlString;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2pIPCRealplayActivity extends BaseActivity implements View.OnClickListener , Serializable {

	List<PlayChannel> mChannels;
	LinearLayout[] gettimeout_layouts;
	boolean isPtzViewInit;
	boolean mIsSDCardChecked;
	boolean mIsInBackground;
	private boolean isPosition3d;
	private BubbleSeekBar bubble_seek_bar;

	TextView []mShowStreamInfo;

	String mMainDeviceUid;
	DeviceManager.Device mMainDevice;

	NetSDK_Media_Video_Config m_video_config;
	NetSDK_SysControlString m_sys_ctrl_config = null;
	NetSDK_Ele_Zoom m_ele_zoom_config = null;
	/**
	 * Static, so the last exchange result outlives this activity instance.
	 */
	public static EventMsg.LanSettingExchangeResult result;

	static class VideoState
	{
		public int disp_ch;
		public int state;
		protected VideoState(int disp_ch ,int state)
		{
			this.disp_ch = disp_ch;
			this.state = state;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventMsg msg) {

		switch (msg._msg_type) {
			case 12308:
				try
				{
					int state = (int)msg._msg_body;
					if (state == 0)
					{
						isPosition3d = CurrentCtrl.getInstance().getCurrentCtrl().position3DSupport;
						Log.d("P2pIPCRealplayActivity","Event:是否支持3D云台功能" + isPosition3d);
					}

				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 4100: // video play state change

				// While in the background, play-state events are dropped entirely, including the
				// control button refresh below.
				if (mIsInBackground)
					break;
				// disp_ch indexes mChannels, mShowStreamInfo and gettimeout_layouts alike, so it
				// must be in range for all three.
				VideoState video_state = (VideoState) msg._msg_body;
				Log.d("P2pIPCRealplayActivity", "VIDEO_PLAY_STATE_CHANGE:" + video_state.state);
				if (video_state.state == 1) {
					mChannels.get(video_state.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
					mChannels.get(video_state.disp_ch).isLivePlay = true;

					// No thumbnail is written while the storage directory is unset.
					if (GlobalData.storage_dir0 != null) {
						// One thumbnail per device uid; each successful start overwrites the
						// previous file.
						String thumbpath = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR + "/" + mMainDeviceUid + ".jpg";

						Bitmap bmp = mChannels.get(video_state.disp_ch).player.snapShot();
						if(bmp != null) {
							ExtraFunc.SaveBitmapToImage(bmp, null, thumbpath);
						}
					}
					if (!mIsSDCardChecked) {
						mIsSDCardChecked = true;
					}
				} else if (video_state.state == -1) {
					// State -1 stops the channel and shows the timeout overlay for that slot.
					mChannels.get(video_state.disp_ch).mBufferingTipLayout.setVisibility(View.GONE);
					_StopPlay(mChannels.get(video_state.disp_ch));
					mShowStreamInfo[video_state.disp_ch].setText(R.string.tip_get_stream_timeout);
					gettimeout_layouts[video_state.disp_ch].setVisibility(View.VISIBLE);
				}
				else if (video_state.state == 0) {
					mChannels.get(video_state.disp_ch).mBufferingTipLayout.setVisibility(View.VISIBLE);
				}
				else if (video_state.state == 2) {
					//播放如果出现error，不要显示超时。直接重新播放
					PlayChannel channel = mChannels.get(video_state.disp_ch);
					Log.i("P2pIPCRealplayActivity", "Not timeout, retry play");
					channel.player.stop();
					int playStream;
					// Any nonzero stream value maps to 1, so 2 also replays stream 1.
					if (channel.mPlayStream == 0)
						playStream = 0;
					else
						playStream = 1;
					// Retry reopens the same uid instead of showing the timeout overlay.
					channel.player.setIPCLiveDataSource(channel.playUid, playStream, true, 0, true, 1000);
					channel.player.prepare();
					channel.mWaitStreamTask.getStatus();
				}

				updateCtrlBtnState();
				break;

			case 12289: // setting exchange result
               try {
			       result = (EventMsg.LanSettingExchangeResult) msg._msg_body;

				   Log.d("P2pIPCRealplayActivity","onCreate: 刚进来获取到的画面翻转的值 result：" + result.response);

				   // Only results with channel -1 are handled; others are ignored.
				   if (result.channel == -1)
					   {
					   //处理Flip
					   if (result.cmd == 501)
					   {
						   synchronized (GlobalData.ltApiLocker) {
							   m_video_config = (NetSDK_Media_Video_Config)new NetSDK_Media_Video_Config().fromXML(result.response);
							   Log.d("P2pIPCRealplayActivity","Event:获取到的Flip的值是：" + m_video_config.capture.HFlip);
						   }
						   // Any flip value other than "0" counts as enabled.
						   UpdateVideoFlip(!m_video_config.capture.HFlip.equals("0"), !m_video_config.capture.VFlip.equals( "0") ? true : false);
					   }
					   else if (result.cmd == 1020) {
						   try {
							   m_sys_ctrl_config = (NetSDK_SysControlString) new NetSDK_SysControlString()
									   .fromXML(result.response);
						   } catch (Exception e) {
							   e.printStackTrace();
						   }

						   // If parsing failed, m_sys_ctrl_config keeps its earlier value or stays
						   // null, and the null case is caught here.
						   try {
							   if (!m_sys_ctrl_config.SystemConfigString.equals(mMainDevice.capFuncs)) {

								   DeviceManager.addCapFuns(mMainDevice,
										   m_sys_ctrl_config.SystemConfigString);
							   }
						   } catch (Exception e) {
							   e.printStackTrace();
						   }

						   // isPtzViewInit is not set here, so this runs on every 1020 result
						   // until it is set elsewhere.
						   if (!isPtzViewInit) {
							   try {
								   initPtzView(m_sys_ctrl_config.SystemConfigString, mMainDeviceUid);
								   initScareOff(m_sys_ctrl_config.SystemConfigString);
							   } catch (Exception e) {
								   e.printStackTrace();
								   Log.d("P2pIPCRealplayActivity", "NetSDK_SysControlString exception!");
								   // On failure the views are still initialised, with empty
								   // capability strings.
								   initPtzView("", "");
								   initScareOff("");
							   }
						   }
					   }
					   else if (result.cmd == 1126) {   //电子变倍
						   synchronized (GlobalData.ltApiLocker) {
							   NetSDK_Ele_Zoom eleZoom = new NetSDK_Ele_Zoom();
							   m_ele_zoom_config = (NetSDK_Ele_Zoom) eleZoom.fromXML(result.response);
							   String CurrentMultip = m_ele_zoom_config.CurrentMultiple;
							   // A non-numeric multiple throws and is swallowed by the outer
							   // catch.
							   bubble_seek_bar.setProgress(Float.parseFloat(CurrentMultip));
							   Log.d("P2pIPCRealplayActivity", "Event:获取到的放大倍数是：" + CurrentMultip);
						   }
					   }
				   }
				} catch (Exception e) {
				   e.printStackTrace();
			    }

				break;
			case 4117:
				 try {
					 int Channel = (int)msg._msg_body;
				 } catch (Exception e) {
				      e.printStackTrace();
			          }
                 break;
			default:
				break;
		}
	}

}
