/*
 * Shows one Attach passed in the intent, then lets the user share it or go back. initMyTitle
 * stores the attach extra in a field and may change the title, and the share button hands that
 * file's local path to the system share sheet. showAttach picks a viewer from the path's
 * extension: audio and video play in the layout's VideoView, images load with Glide, office and
 * PDF files open in another app, and anything else reveals a can't-show message. The shared
 * MediaPlayerManager player is paused, offered the back press, and released as the activity pauses
 * and ends.
 */
package com.privilin.broadcastCollect.attach;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.utils.ExitApplication;
import com.privilin.broadcastCollect.utils.FileUtil;
import com.privilin.broadcastCollect.widget.ControlPanel;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.Locale;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

public class AttachShowActivity extends BaseActivity {

	/**
	 * Filled by initMyTitle during onCreate; the share listener reads it only when clicked.
	 */
	Attach attach;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attach_detail);
		ExitApplication.getInstance().addActivity(this);
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initMyTitle();
		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Share2.Builder builder = new Share2.Builder(AttachShowActivity.this)
						.setContentType("*/*")
						.setShareFileUri(FileUtil.getFileUri(AttachShowActivity.this, new File(attach.getUpLoadFilePath())))
						.setTitle(attach.getFileName());
				//build() 一定要调用
				builder.build().shareBySystem();
			}
		});

		 // The attach extra is read from the intent again here rather than taken from the field;
		 // both come from the same intent.
		 showAttach((Attach) getIntent().getSerializableExtra("attach"));
	}
 /**
  * Sets the title only when comeFromId is 1; the attach field is always read from the intent.
  */
 private  void initMyTitle(){
	 Intent intent = getIntent();
	 if(intent!=null) {
		 // A missing extra defaults to 0, so the layout's own title text stays.
		 int comeFromId = intent.getIntExtra("comeFromId", 0);
		 if (comeFromId == 1
				 ) {
			 TextView mainTitleText = (TextView) findViewById(R.id.main_title);
			 mainTitleText.setText("我的下载");
		 }
		 attach = (Attach) getIntent().getSerializableExtra("attach");
	 }
 }
	/**
	 * Null attachment or path shows nothing, not even the can't-show text.
	 */
	private void showAttach(Attach att){
		// 目前只支持语音 ,视频,图片,word
		if(att==null|| att.getUpLoadFilePath()==null){
			return;
		}
		String filePath=att.getUpLoadFilePath();
		// The suffix is the text after the last dot, for example "clip.MP4" gives "MP4", which the
		// case-insensitive checks below send to showVideo.
		String suffix=getExtensionFromFilename(filePath);

		// Audio extensions go to the same VideoView path as video.
		if(suffix.equalsIgnoreCase("mp3")||suffix.equalsIgnoreCase("wav")||suffix.equalsIgnoreCase("aac")||suffix.equalsIgnoreCase("m4a")||suffix.equalsIgnoreCase("amr"))
		{
			showVideo(filePath);
		}else if(suffix.equalsIgnoreCase("mov")||suffix.equalsIgnoreCase("mp4")||suffix.equalsIgnoreCase("m4v")||suffix.equalsIgnoreCase("flv")
				||suffix.equalsIgnoreCase("3gp")){
			showVideo(filePath);
		}else if(suffix.equalsIgnoreCase("jpg")||suffix.equalsIgnoreCase("jpeg")||suffix.equalsIgnoreCase("png")||suffix.equalsIgnoreCase("bmp")){
			showPic(filePath);
		}else if (suffix.equalsIgnoreCase("doc") || suffix.equalsIgnoreCase("docx")
				|| suffix.equalsIgnoreCase("xls") || suffix.equalsIgnoreCase("xlsx") || suffix.equalsIgnoreCase("pdf")) {
			// If no installed app handles the view intent, startActivity throws
			// ActivityNotFoundException, and the can't-show text appears instead.
			try {
				AttachShowActivity.this.startActivity(getWordFileIntent(filePath));
			} catch (ActivityNotFoundException e) {
				canNotShow();
			}
		}
		else{
			canNotShow();
		}


	}


	/**
	 * Android获取一个用于打开WORD文件的intent
	 */
	public Intent getWordFileIntent(String param) {

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The read and write grants let the receiving app open the content URI built below.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		File file = new File(param);
		// The extension is lowercased before lookup, so "PDF" and "pdf" both resolve; a null
		// result falls back to the Word MIME type.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionFromFilename(param).toLowerCase(Locale.ROOT));
		if (type == null) {
			type = "application/msword";
		}
		if (Build.VERSION.SDK_INT >= 24) {//解决7.0FileUriExposedException文件权限问题
			// The authority must match the FileProvider the app declares; getUriForFile throws
			// IllegalArgumentException for files outside that provider's configured paths.
			Uri contentUri = FileProvider.getUriForFile(this,  "com.privilin.broadcastCollect.fileProvider", file);
			intent.setDataAndType(contentUri, type);
		} else {
			Uri uri = Uri.fromFile(new File(param));
			intent.setDataAndType(uri, type);
		}
		return intent;
	}
	private String getExtensionFromFilename(String filename) {
		// With no dot, lastIndexOf gives -1, so the whole path is returned; for example
		// "/sdcard/a" matches no known suffix and ends in canNotShow.
		return filename.substring(filename.lastIndexOf('.') + 1, filename.length());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses playback whenever the activity leaves the foreground.
		MediaPlayerManager.instance().pause();
	}

	@Override
	public void onBackPressed() {
		// When the player handles the back press itself, the activity stays open.
		if (MediaPlayerManager.instance().backPress()) return;
		super.onBackPressed();
	}


	private void canNotShow(){
		TextView textView=(TextView)findViewById(R.id.cant_show_view);
		textView.setVisibility(View.VISIBLE);
	}
	private void showPic(String picPath){
		ImageView imageView=(ImageView)findViewById(R.id.pic_view);
		imageView.setVisibility(View.VISIBLE);
		// fitCenter scales the image to fit inside the view while keeping its aspect ratio.
		RequestOptions options = new RequestOptions()
				.fitCenter()
				;
		// Glide.with(this) ties the load to this activity's lifecycle.
		Glide.with(this)
				.load(picPath)
				.apply(options)
				.into(imageView);
	}
	private void showVideo(String videoPath){
		VideoView videoPalyer=(VideoView)findViewById(R.id.video_view);

		// The player is made visible, given the path and a ControlPanel, then started at once.
		videoPalyer.setVisibility(View.VISIBLE);

		//设置视频链接
		videoPalyer.setUp(videoPath);

		//设置自定义UI
        videoPalyer.setControlPanel(new ControlPanel(this));
        videoPalyer.start();//立即播放视频
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player and view bound to this activity so playback does not outlive it.
		MediaPlayerManager.instance().releasePlayerAndView(this);
	}
}
