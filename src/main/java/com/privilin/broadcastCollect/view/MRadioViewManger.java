/*
 * Builds audio-player row views and keeps their controls in step with playback run by the
 * RadioManger singleton. Each row from GetRadioView keeps its widgets in a RadioHold. Pressing a
 * row's start button makes that holder curRadioHold and plays its path. RadioManger reports back
 * through musicVU, and every callback touches only curRadioHold, so at most one row shows live
 * progress. Seeking, pausing and resuming go back to RadioManger, whose state callbacks then set
 * the buttons.
 */
package com.privilin.broadcastCollect.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class MRadioViewManger {

	private BaseActivity m_act;
	/**
	 * Last values from updatePreGress, in milliseconds as ShowTime treats them.
	 */
	private int mCurrentPosition,mDuration;
	
	/**
	 * Reply target for FileUtils downloads; only a message whose what is 123 is acted on, by
	 * showing a message through App. Built without a Looper argument, it runs on the thread that
	 * constructs this manager.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 123) {
				App.getInstance().showMsg("下载成功");
			}
		}
	};
	public MRadioViewManger(BaseActivity m_act) {
		this.m_act = m_act;
		// musicVU is declared below, but as an instance field initializer it is already set before
		// this constructor body runs.
		RadioManger.getRadioManger().setMusicReceive(musicVU);
	}
	
	private RadioService.musicViewUpdate musicVU = new RadioService.musicViewUpdate() {
		@Override
		public void updatePreGress(int currentPosition, int duration) {
			mCurrentPosition = currentPosition;
			mDuration = duration;
			StrartbarUpdate();
		}
		@Override
		public void stateChange(int state) {
			// State 1 shows the pause button, 5 shows the play button, and 2 resets the row and
			// shows a message. State 3 rewinds via finishRadio when RadioService.isPrepared and
			// otherwise resets the row. Other values are ignored.
			switch (state) {
			case 3:
				if(RadioService.isPrepared){
					finishRadio();
				}else {
					resetLastRadio();
				}
				break;
			case 1:
				changeRadioMusic();
				break;
			case 5:
				pauseRadio();
				break;
			case 2:
				resetLastRadio();
				m_act.showMsg("音频播放失败");
				
				break;

			}
		}
	};
	
	public void StrartbarUpdate(){
		upDateSeekBar();
	}
	
	private RadioHold curRadioHold;
	/**
	 * Per-row widgets plus the audio path, stored as each button's tag so a click handler can find
	 * its own row.
	 */
	class RadioHold
	{
		String radioPath;
		TextView tv_video_name;
		ImageView radio_start,radio_play,radio_pause;
		ProgressBar progress_bar;
		SeekBar seekBar;
		ImageView tv_share;
		TextView proTxt,allTxt;
		ImageView iv_download;
	}
	
	private void pauseRadio() {
		if (curRadioHold != null) {
			curRadioHold.radio_play.setVisibility(View.VISIBLE);
			curRadioHold.radio_pause.setVisibility(View.GONE);
		}
	}
	
	public void finishRadio(){
		if(curRadioHold != null){
			curRadioHold.radio_play.setVisibility(View.VISIBLE);
			curRadioHold.radio_pause.setVisibility(View.GONE);
			// Rewinding to 0 leaves the finished track ready to replay from the start when play is
			// pressed.
			RadioManger.getRadioManger().seekPlay(m_act, 0);
		}
	}
	
	private void changeRadioMusic() {
		if(curRadioHold != null){
			curRadioHold.radio_start.setVisibility(View.GONE);
			curRadioHold.radio_play.setVisibility(View.GONE);
			curRadioHold.progress_bar.setVisibility(View.GONE);
			curRadioHold.radio_pause.setVisibility(View.VISIBLE);
		}
	}
	
	private void upDateSeekBar(){
		if(curRadioHold != null){
			curRadioHold.proTxt.setText(ShowTime(mCurrentPosition));
			curRadioHold.allTxt.setText(ShowTime(mDuration));
			// Max is set before progress because SeekBar clamps progress to its current max.
			curRadioHold.seekBar.setMax(mDuration);
			curRadioHold.seekBar.setProgress(mCurrentPosition);
		}
	}
	
	
	public View GetRadioView(final String radioPath, final String name, final String content){
		View v_layout = m_act.getLayoutInflater().inflate(R.layout.control_vri_radio, null);
		RadioHold radioHold = new RadioHold();
		radioHold.radioPath = radioPath;
		radioHold.radio_start = (ImageView) v_layout.findViewById(R.id.radio_start);
		radioHold.progress_bar = (ProgressBar) v_layout.findViewById(R.id.progress_bar);
		radioHold.radio_play = (ImageView) v_layout.findViewById(R.id.radio_play);
		radioHold.radio_pause = (ImageView) v_layout.findViewById(R.id.radio_pause);
		radioHold.proTxt = (TextView) v_layout.findViewById(R.id.proTxt);
		radioHold.allTxt = (TextView) v_layout.findViewById(R.id.allTxt);
		radioHold.seekBar = (SeekBar) v_layout.findViewById(R.id.seekBar);
		radioHold.tv_share = (ImageView)v_layout.findViewById(R.id.iv_share);
		radioHold.iv_download = (ImageView) v_layout.findViewById(R.id.iv_download);
		radioHold.tv_video_name = (TextView) v_layout.findViewById(R.id.tv_video_name);
        radioHold.tv_video_name.setText(name);
		radioHold.seekBar.setOnSeekBarChangeListener(new ProcessBarListener());
		radioHold.tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shares a web link to the audio path with the name, description and app logo,
				// offering QQ, WeChat and email.
				UMWeb web = new UMWeb(radioPath);
				web.setTitle(name);
				UMImage image = new UMImage(m_act,R.drawable.ic_log);
				web.setThumb(image);
				web.setDescription(content);

				UMusic uMusic = new UMusic(radioPath);
				uMusic.setTitle(name);
				uMusic.setThumb(new UMImage(m_act, R.drawable.ic_log));
				uMusic.setDescription(content);
				uMusic.setmTargetUrl(radioPath);
				new ShareAction(m_act).setDisplayList( SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.EMAIL)
						.withMedia( web )
						.open();
			}
		});
		radioHold.iv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_act);
				builder.setMessage("是否下载该文档");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												 int which) {
								String savePath = FileUtils
										.getAttachSaveSdcardPath();
								// Downloads radioPath into the SD card attachment folder under
								// name, replying through handler.
								new FileUtils(radioPath, savePath,
										name, handler).downloadFile();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												 int which) {

							}
						});
				builder.create().show();
			}
		});
		radioHold.radio_start.setTag(radioHold);
		radioHold.radio_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting first returns the previously active row to its idle look before
				// curRadioHold is replaced.
				resetLastRadio();
				curRadioHold = (RadioHold) v.getTag();
				setLoading();
				RadioManger.getRadioManger().playRadio(m_act, curRadioHold.radioPath);
			}
		});
		
		radioHold.radio_play.setTag(radioHold);
		radioHold.radio_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Swaps this row's buttons at once instead of waiting for a state callback.
				RadioManger.getRadioManger().continuePlay(m_act);
				RadioHold radioHold = (RadioHold) v.getTag();
				radioHold.radio_play.setVisibility(View.GONE);
				radioHold.radio_pause.setVisibility(View.VISIBLE);
			}
		});
		
		radioHold.radio_pause.setTag(radioHold);
		radioHold.radio_pause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only asks RadioManger to pause; the buttons swap later, when state 5 reaches
				// pauseRadio.
				RadioManger.getRadioManger().pausePlay(m_act);
			}
		});
		return v_layout;
	}
	
	private void setLoading() {
		if(curRadioHold != null){
			curRadioHold.radio_start.setVisibility(View.GONE);
			curRadioHold.progress_bar.setVisibility(View.VISIBLE);
		}
	}
	
	private void resetLastRadio() {
		if(curRadioHold != null){
			curRadioHold.radio_start.setVisibility(View.VISIBLE);
			curRadioHold.progress_bar.setVisibility(View.GONE);
			curRadioHold.radio_play.setVisibility(View.GONE);
			curRadioHold.radio_pause.setVisibility(View.GONE);
			curRadioHold.proTxt.setText(ShowTime(0));
			curRadioHold.allTxt.setText(ShowTime(0));
			curRadioHold.seekBar.setProgress(0);
		}
	}
	
	/**
	 * Converts milliseconds to HH:MM:SS by integer division. 3725000 gives 3725 s, so 5 seconds
	 * and 62 minutes, then 1 hour and 2 minutes: "01:02:05". Hours are not wrapped at 24.
	 */
	public String ShowTime(int time) {
		time /= 1000;
		int seconds= time % 60;
		int minute = time / 60;
		int hour = minute / 60 ;
		minute %= 60;
		return String.format("%02d:%02d:%02d", hour, minute,seconds);
	}
	
	class ProcessBarListener implements SeekBar.OnSeekBarChangeListener {
		
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// fromUser is false for the setProgress calls in upDateSeekBar, so playback updates
			// never trigger a seek back.
			if(fromUser && curRadioHold != null && seekBar == curRadioHold.seekBar){
				RadioManger.getRadioManger().seekPlay(m_act, progress);
			}
		}
	};
}
