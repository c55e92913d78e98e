/*
 * Shows one manuscript's detail page, opened either for review (type 1) or for browsing the
 * library (type 2). After storage permission is granted, it loads the manuscript by id and renders
 * its metadata, HTML body and attachments. It builds a bottom action bar whose buttons depend on
 * the entry mode and on per-button permission checks. Most actions post a form request and open
 * dialogs that are built lazily and cached. Added attachments go from source picker to activity
 * result, then upload, then the main-thread handler, then registration of the full id list, then a
 * local list merge.
 */
package com.privilin.broadcastCollect.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.AttachmenDownLoadAdapter;
import com.privilin.broadcastCollect.alilivepush.Mlog;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.ManuBackBean;
import com.privilin.broadcastCollect.bean.ProjectColumnBean;
import com.privilin.broadcastCollect.bean.WCMChannel;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.OssInfo;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.PlanPublish;
import com.privilin.broadcastCollect.manager.AppEventObserveManager;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.menuscript.entry.SetBackModel;
import com.privilin.broadcastCollect.menuscript.ui.AudioListActivity;
import com.privilin.broadcastCollect.menuscript.ui.PhotoVideoSelectActivity;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ManuscriptJson;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.utils.FileSizeUtil;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OSUtils;
import com.privilin.broadcastCollect.utils.OssPutFileUtil;
import com.privilin.broadcastCollect.utils.ScreenUtil;
import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;
import com.privilin.broadcastCollect.view.ActionItem;
import com.privilin.broadcastCollect.view.TitlePopup;
import com.privilin.broadcastCollect.xxj.util.SharedPreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 高库稿件详情(包括审稿详情)
 *
 */
public class GaokuDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code for the editor screen; onActivityResult reloads the manuscript when it returns
	 * RESULT_OK. It does not overlap the attachment codes 1001 to 1006.
	 */
	private static final int EDIT = 3;

	/**
	 * 详情点击传参 1为审核界面进入 2为从高库列表点击进入
	 */
	public static final String DETAIL_FROM_TYPE="GaokuDetailActivityType";
	/**
	 * Entry mode for review: shows the check tab bar, the pass button in the title, and fetches
	 * the send-back detail.
	 */
	public static final int DETAIL_CHECK=1;
	/**
	 * Entry mode for library browsing, and the default when the intent carries no mode extra.
	 */
	public static final int DETAIL_LOOK=2;

	/**
	 * Read once in onCreate, then used for the title, the tab bar, whether the send-back detail is
	 * fetched, and whether the edit shortcut can appear.
	 */
	private int detailType ;

	TextView title,content,tv_bank_edit ;

	LinearLayout ll_attachs ;
	TextView tv_commit_save ;

	/** 自定义弹出框 */
	private TitlePopup titlePopup;
	ListView lv_attach ;
	WebView webContent ;

	private TextView tvAddAttachment;
	private View windowImg;
	private Animation popupIn;
	private Animation popupOut;

	/**
	 * Library-mode action buttons. Each is assigned only when its permission check passes, so any
	 * of them except tab_lh_cld may stay null.
	 */
	private TextView tab_rb_report, tab_ldsh, tab_rb_cld, tab_rb_zdbc, tab_xiazai, tab_jl_zdbc, tab_shoucang, tab_shanchu, tab_fb_cld, tab_lh_cld, tab_lh_cld2;

	/**
	 * Buttons in insertion order; when there are more than four, the first three stay on the bar
	 * and the rest go into the popup.
	 */
	List<TextView> btnList = new ArrayList<>();
	/**
	 * Maps a button label to its drawable id. The popup reads the icon from here, and
	 * popupItemClick dispatches on that drawable, so two buttons with the same label would share
	 * one entry.
	 */
	Map<String, Object> btnMap = new HashMap<>();

	/**
	 * Null until the load request in setTask succeeds; report, record, submit and download all
	 * read it and assume the load has finished.
	 */
	private Manuscript m_Manuscript;

	/**
	 * Task passed in the "task" extra. It may be null, in which case nothing is loaded. In
	 * draft-link mode initView overwrites its ids from the loaded manuscript.
	 */
	private ManuscriptTask manuscriptTask;

	/**
	 * Target file of the latest camera or video capture; onActivityResult 1002/1003 rescans it
	 * after the capture app returns.
	 */
	File file ;
	/**
	 * Uri handed to the capture app: a FileProvider content Uri on API 24+, a file Uri below.
	 */
	Uri photoUri;
	AttachmenDownLoadAdapter showattachmenAdapter ;
	private LoadDialog manuLoadDialog;

	/**
	 * Upload settings from compressSendPhotoFoross; sendFile passes its data to the OSS uploader
	 * only when putAttachTypeOss is set.
	 */
	private OssInfo ossInfo;

	//部门栏目
	BankColumnDatas bankColumnDatas ;

	//打回节点
	List<SetBackModel> setBackList ;

	/**
	 * Rebuilt on every getPointMessageDialog call because its text and confirm action differ per
	 * call. The other dialog fields are built once and reused.
	 */
	private Dialog pointMessageDialog;

	/**
	 * Built from bankColumnDatas on first show; later fetches do not change its spinner items.
	 */
	private Dialog columnDialog;

	private Dialog queryDialog ;

	private Dialog backDialog ;

	/**
	 * Built on first publish from that call's channel list; later calls reuse the same items.
	 */
	private Dialog channelDialog ;

	private Dialog downLoadDialog ;

	private Dialog assessmentlDialog ;

	/**
	 * 点击的id,用于判断点击的是指定播出或者加入串联单
	 * */
	private int clickedID ;
	/**
	 * Source picker for a new attachment; built once, resized to the full screen on each show.
	 */
	private Dialog selectAttachDialog;

	TextView tv_to_attach_view ;

	/**
	 * When equal to "draft_link_sign", setTask loads by storyId and initView copies the loaded
	 * manuscript's fields back into manuscriptTask.
	 */
	public  String draft_link = "";
	/**
	 * Request code for the startup storage request; onRequestPermissionsResult acts only on this
	 * code.
	 */
	private final int REQ_PERSSION = 1;

	/**
	 * Taken from the "CLD" extra; the value 1000 hides the bottom tab menu in initView.
	 */
	private int CLD = 0;

	/**
	 * HTML body last shown in the WebView; submitManuScript sends it as the content field.
	 */
	String contenthtmlString = "";

	/**
	 * Same list instance the attachment adapter displays, so it is changed in place and never
	 * reassigned; add and delete keep it in the same order as the manuscript's own attachment
	 * list.
	 */
	private List<Attach> mAttachList = new ArrayList<>();
	/**
	 * Attachments just uploaded or picked and waiting for registration. It is cleared before each
	 * new batch and merged into the shown list only after the server accepts.
	 */
	private List<Attach> mNewAttachs = new ArrayList<>();

	//云采编质量考评相关
	private String quality ;
	/**
	 * Set only by the assessment dialog; while null, submitManuScript leaves the field out. Once
	 * set, the values stay for later submits in this activity.
	 */
	private String evaluationCount ;
	private String plusCount ;
	private String dubDuration ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaoku_detil_new);

		Intent intent = getIntent();
		CLD = intent.getIntExtra("CLD",0);
		// A missing extra falls back to DETAIL_LOOK, so a plain launch opens in library mode.
		detailType = intent.getIntExtra(GaokuDetailActivity.DETAIL_FROM_TYPE, DETAIL_LOOK);
		draft_link=intent.getStringExtra("draft_link");


		manuscriptTask = (ManuscriptTask) intent.getSerializableExtra("task");
		webContent = (WebView) this.findViewById(R.id.webContent);
		// Returning true after loading the url keeps link clicks inside webContent instead of
		// handing them to another app.
		webContent.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		lv_attach = (ListView) this.findViewById(R.id.lv_attach);

		// In library mode the title depends on the task: a non-blank album name selects the
		// album-library title, otherwise the plain library title.
		if(2 == detailType){
			if(manuscriptTask!=null){
				String albumName = manuscriptTask.getAlbumName();
				if(albumName != null && albumName.trim().length() > 0){
					initTitle("专题库");
				}else{
					initTitle("稿库");
				}
			}
		}



		/**
		 * 更多关于审稿的操作
		 * */
		tv_commit_save = (TextView) this.findViewById(R.id.tv_commit_save);
		// In review mode the title-bar button becomes the pass action, which does the same thing
		// as the tab_pass tab.
		if(1 == detailType){

			initTitle("审稿");

			tv_commit_save.setText("通过");

			tv_commit_save.setVisibility(View.VISIBLE);
			tv_commit_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					/**
					 * 角色类型为4时显示考评dialog
					 */
					if("4".equals(getUser_2().getRoleType())){
						// Role type "4" first fills in a quality assessment, which then submits.
						// Other roles get a plain confirm dialog that submits directly.
						getAssessmentlView().show(); 
					}else{
						getQueryView().show(); 
					}

				}
			});

		}

		tv_bank_edit = (TextView) this.findViewById(R.id.tv_bank_edit);
		// Opens the editor with the current manuscript and task; EDIT in onActivityResult reloads
		// the page when it returns.
		tv_bank_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GaokuDetailActivity.this,ManuscriptCreateNewActivity.class);
				intent.putExtra("m_Manuscript",m_Manuscript);
				intent.putExtra("task", manuscriptTask);
				intent.putExtra("from","shengaobianji");
				startActivityForResult(intent,EDIT);
			}
		});

		// Must run before any load because initView notifies showattachmenAdapter.
		initListView();

		manuLoadDialog = new LoadDialog(this);
		// Not cancelable, so the user cannot dismiss it while a submit or upload is still running.
		manuLoadDialog.setCancelable(false);

		// The send-back detail is fetched only for a task opened in review mode. Both branches
		// then go through the permission check, which is what starts the load.
		if(manuscriptTask != null){
			//获取打回详情
			if(DETAIL_LOOK!=detailType) {
				getSendBackDetailInfo();
			}
			getPerssion();
		}else {
			getPerssion();
		}

		// Built after the permission request is issued; button setup does not depend on the loaded
		// manuscript.
		initBtns();

		tvAddAttachment = (TextView) this.findViewById(R.id.tv_add_attachment);
		tvAddAttachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAttachment();
			}
		});
		

	}

	/**
	 * Shares mAttachList with the adapter and routes its per-row delete clicks to
	 * mOnItemDeleteClickListener.
	 */
	private void initListView(){
		showattachmenAdapter = new AttachmenDownLoadAdapter(this,mAttachList);
		showattachmenAdapter.setOnDeleteClickListener(mOnItemDeleteClickListener);
		lv_attach.setAdapter(showattachmenAdapter);
	}


	/**
	 * On API 23+ it loads at once only if WRITE_EXTERNAL_STORAGE is already granted; otherwise it
	 * asks, and onRequestPermissionsResult loads or finishes. Older versions grant at install, so
	 * it loads directly.
	 */
	private void getPerssion(){
		if (Build.VERSION.SDK_INT >= 23) {
			// 检查权限是否有存储权限
			if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
				loadDate();
			}else{
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQ_PERSSION);
			}
		}else{
			loadDate();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case REQ_PERSSION:
				// A denial shows a message and closes the page. An empty result array, as from a
				// cancelled request, does nothing, and the page stays unloaded.
				if(grantResults.length >= 1){
					boolean res = grantResults[0] ==PackageManager.PERMISSION_GRANTED;
					if(!res){
						App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
						this.finish();
					}else{
						loadDate();
					}
				}
		}
	}

	/**
	 * Posts the user and story ids, sending the token both as a header and as a form field. On
	 * success with non-empty text it shows the return-back opinion in tv_detil_111, with the text
	 * coloured through HTML. Failure is silent.
	 */
	private void getSendBackDetailInfo() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("accessToken", getUserToken());

		Map<String,String> params = new HashMap<>();
		params.put("accessToken",getUserToken());
		params.put("userId",getUser_2().getId());
		params.put("storyId",manuscriptTask.getEmpTaskId()) ;

		//查询打回详情
		OKNetRequestUtil.postFormRequest(UrlConfig.queryLeaderSendBackDetailInfo(), params, headers, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				ManuBackDetail manuBackDetail = (ManuBackDetail) JSONUtils.fromJson(result, ManuBackDetail.class);
				if(manuBackDetail.isSuccess()){
					TextView tv_detil_111 = (TextView)findViewById(R.id.tv_detil_111);
					String text =manuBackDetail.getResult().getReturnBackInfo();
					if(!TextUtils.isEmpty(text)){
						tv_detil_111.setVisibility(View.VISIBLE);
						tv_detil_111.setText(Html.fromHtml("打回意见:<font color='#f89357'>"+manuBackDetail.getResult().getReturnBackInfo()+"</font>"));
					}
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
			}
		});
	}


	/**
	 * Does nothing without a task. It is also the reload path after editing.
	 */
	private void loadDate(){
		if(manuscriptTask != null){
			setTask(manuscriptTask);
		}
	}

	/**
	 * Review mode uses a fixed set: edit, pass and back come first, and dynamic and operation
	 * record go into the popup because initPopWindow starts at index 3.
	 */
	private void initBtns(){
		if(DETAIL_LOOK == detailType ){
			initBottomBtn();
		}else if(DETAIL_CHECK ==detailType ){
			findViewById(R.id.tabCheck).setVisibility(View.VISIBLE);
			findViewById(R.id.tabLook).setVisibility(View.GONE);

			TextView tab_edit = (TextView) this.findViewById(R.id.tab_edit);
			tab_edit.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_edit, R.drawable.bianji);

			btnList.add(tab_edit);
			btnMap.put(tab_edit.getText().toString(), R.drawable.bianji);
			TextView tab_pass = (TextView) this.findViewById(R.id.tab_pass);
			tab_pass.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_pass, R.drawable.tongguo);

			btnList.add(tab_pass);
			btnMap.put(tab_pass.getText().toString(), R.drawable.tongguo);
			TextView tab_back = (TextView) this.findViewById(R.id.tab_back);
			tab_back.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_back, R.drawable.dahui);

			btnList.add(tab_back);
			btnMap.put(tab_back.getText().toString(), R.drawable.dahui);

			tab_lh_cld2 = (TextView) this.findViewById(R.id.tab_lh_cld2);
			tab_lh_cld2.setOnClickListener(this);

			MainActivity.setTextDrawable(this, tab_lh_cld2, R.drawable.dongtai_hui_bottom_tab);

			btnList.add(tab_lh_cld2);

			btnMap.put(tab_lh_cld2.getText().toString(), R.drawable.dongtai_hui_bottom_tab);

			TextView tab_czjl = (TextView) this.findViewById(R.id.tab_czjl);
			tab_czjl.setOnClickListener(this);
			btnList.add(tab_czjl);
			btnMap.put(tab_czjl.getText().toString(), R.drawable.caozuojilu);

			
			MainActivity.setTextDrawable(this, (TextView) this.findViewById(R.id.tab_rb_more_shengao), R.drawable.gengduo);
			this.findViewById(R.id.tab_rb_more_shengao).setOnClickListener(this);
			initPopWindow();
		}
	}

	/**
	 * 底部按钮
	 *
	 * */
	public void initBottomBtn() {

		// Each optional button is added only when getBtnPermisson accepts its code, so btnList
		// holds just the permitted ones, in this order.
		if(getBtnPermisson(20)){
			tab_rb_report = (TextView) this.findViewById(R.id.tab_rb_report);
			tab_rb_report.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_rb_report, R.drawable.baoti);

			btnList.add(tab_rb_report);
			btnMap.put(tab_rb_report.getText().toString(), R.drawable.baoti);
		}


		if(getBtnPermisson(21)){
			tab_ldsh = (TextView) this.findViewById(R.id.tab_ldsh);
			tab_ldsh.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_ldsh, R.drawable.ic_tijiaoshenhe);

			btnList.add(tab_ldsh);
			btnMap.put(tab_ldsh.getText().toString(), R.drawable.ic_tijiaoshenhe);
		}


		if(getBtnPermisson(22)){
			tab_rb_cld = (TextView) this.findViewById(R.id.tab_rb_cld);
			tab_rb_cld.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_rb_cld, R.drawable.jiaruchuanliandan);

			btnList.add(tab_rb_cld);
			btnMap.put(tab_rb_cld.getText().toString() , R.drawable.jiaruchuanliandan);
		}


		if(getBtnPermisson(23)){
			tab_rb_zdbc = (TextView) this.findViewById(R.id.tab_rb_zdbc);
			tab_rb_zdbc.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_rb_zdbc, R.drawable.zhidingbochu);

			btnList.add(tab_rb_zdbc);
			btnMap.put(tab_rb_zdbc.getText().toString(), R.drawable.zhidingbochu);
		}



		if(getBtnPermisson(24)){
			tab_xiazai = (TextView) this.findViewById(R.id.tab_xiazai);
			tab_xiazai.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_xiazai, R.drawable.xiazai_grey);

			btnList.add(tab_xiazai);
			btnMap.put(tab_xiazai.getText().toString(), R.drawable.xiazai_grey);
		}


		if(getBtnPermisson(25)){
			tab_jl_zdbc = (TextView) this.findViewById(R.id.tab_jl_zdbc);
			tab_jl_zdbc.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_jl_zdbc, R.drawable.jilu_bottom_tab);

			btnList.add(tab_jl_zdbc);
			btnMap.put(tab_jl_zdbc.getText().toString(), R.drawable.jilu_bottom_tab);
		}



		if(getBtnPermisson(26)) {
			tab_shoucang = (TextView) this.findViewById(R.id.tab_shoucang);
			tab_shoucang.setOnClickListener(this);

			// The initial icon reflects the stored favourite state. btnMap records whichever icon
			// was chosen, so a popup click toggles from that state.
			if(collectstate()){
				MainActivity.setTextDrawable(this, tab_shoucang, R.drawable.yishoucang);
				btnList.add(tab_shoucang);
				btnMap.put(tab_shoucang.getText().toString(), R.drawable.yishoucang);
			}else{
				MainActivity.setTextDrawable(this, tab_shoucang, R.drawable.shoucang_bottom_tab);
				btnList.add(tab_shoucang);
				btnMap.put(tab_shoucang.getText().toString(), R.drawable.shoucang_bottom_tab);
			}
		}

		if(getBtnPermisson(27)){
			tab_shanchu = (TextView) this.findViewById(R.id.tab_shanchu);
			tab_shanchu.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_shanchu, R.drawable.btdshanchu);

			btnList.add(tab_shanchu);
			btnMap.put(tab_shanchu.getText().toString(), R.drawable.btdshanchu);
		}


		if(getBtnPermisson(28)){
			tab_fb_cld = (TextView) this.findViewById(R.id.tab_fb_cld);
			tab_fb_cld.setOnClickListener(this);
			MainActivity.setTextDrawable(this, tab_fb_cld, R.drawable.fabu_hui_bottom_tab);

			btnList.add(tab_fb_cld);
			btnMap.put(tab_fb_cld.getText().toString(), R.drawable.fabu_hui_bottom_tab);
		}



		// The dynamic button is added without a permission check and always last, so btnList is
		// never empty here.
		tab_lh_cld = (TextView) this.findViewById(R.id.tab_lh_cld);
		tab_lh_cld.setOnClickListener(this);
		MainActivity.setTextDrawable(this, tab_lh_cld, R.drawable.dongtai_hui_bottom_tab);

		btnList.add(tab_lh_cld);

		btnMap.put(tab_lh_cld.getText().toString(), R.drawable.dongtai_hui_bottom_tab);


		// Example: with five permitted buttons plus dynamic, btnList has six; indices 0 to 2
		// become visible and the popup gets indices 3 to 5. With four or fewer, all are shown and
		// titlePopup stays null.
		if(btnList.size() <=4){
			for(TextView btn:btnList){
				btn.setVisibility(View.VISIBLE);
			}
		}else{
			btnList.get(0).setVisibility(View.VISIBLE);
			btnList.get(1).setVisibility(View.VISIBLE);
			btnList.get(2).setVisibility(View.VISIBLE);
			initMoreBtn();
		}
	}


	/**
	 * Shows the more tab and creates the popup from btnList; it must run after btnList is
	 * complete.
	 */
	public void initMoreBtn() {
		findViewById(R.id.tab_rb_more).setVisibility(View.VISIBLE);
		findViewById(R.id.tab_rb_more).setOnClickListener(this);
		MainActivity.setTextDrawable(this,(TextView) this.findViewById(R.id.tab_rb_more),R.drawable.gengduo);
		initPopWindow() ;
	}


	/**
	 * windowImg is a dimming overlay that fades in with showPop and fades out when the popup
	 * closes. The fill-after flags keep each animation's end state, and the out animation hides
	 * the overlay when it ends.
	 */
	public void initPopWindow() {

		windowImg = findViewById(R.id.windowImg);
		titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(popupItemClick);

		//从第四个按钮起放入更多弹出框
		for (int i = 3; i < btnList.size(); i++) {
			// The icon comes from btnMap by label, so each overflow item carries its drawable id,
			// which later selects its action.
			titlePopup.addAction(new ActionItem(GaokuDetailActivity.this, btnList.get(i).getText().toString(), (Integer) btnMap.get(btnList.get(i).getText().toString())));
		}

		titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				windowImg.startAnimation(popupOut);
				popupOut.start();
			}
		});

		popupIn = AnimationUtils.loadAnimation(GaokuDetailActivity.this, R.anim.popup_in);
		popupIn.setFillAfter(true);
		popupOut = AnimationUtils.loadAnimation(GaokuDetailActivity.this, R.anim.popup_out);
		popupOut.setFillAfter(true);
		popupOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				windowImg.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 定义popupWindow的监听事件
	 * */
	private TitlePopup.OnItemOnClickListener popupItemClick = new TitlePopup.OnItemOnClickListener() {

		// Dispatch uses the item's drawable id, not its position, so changing a button's icon in
		// btnMap also changes which case handles it.
		@Override
		public void onItemClick(ActionItem item, int position) {
			switch(item.getDrawableId()){
				case R.drawable.btdshanchu:
					getPointMessageDialog("确定删除吗?",R.id.tab_shanchu).show();
					break;
				case R.drawable.shoucang_bottom_tab:
					// The popup icon is flipped before gkshoucang flips the stored state, so both
					// stay in step from the state read when the bar was built.
					titlePopup.getAction(position).setDrawableId(R.drawable.yishoucang);
					titlePopup.populateActions();
					gkshoucang();
					break;
				case R.drawable.yishoucang:
					titlePopup.getAction(position).setDrawableId(R.drawable.shoucang_bottom_tab);
					titlePopup.populateActions();
					gkshoucang();
					break;
				case R.drawable.jilu:
					record();
					break;
				case R.drawable.fabu_hui:
				case R.drawable.fabu_hui_bottom_tab:
					publishToWcm();
					break;
				case R.drawable.dongtai_hui_bottom_tab:
					Intent intenti = new Intent(GaokuDetailActivity.this, WebviewActivity.class);
					intenti.putExtra("id", manuscriptTask.getEmpTaskId());
					intenti.putExtra("name","文稿动态");
					// The random a parameter makes each opened URL differ.
					intenti.putExtra("url", UrlConfig.wengaodongtai+"url="+UrlConfig.BASE+"&id="+manuscriptTask.getEmpTaskId()+"&a="+Math.random());
					startActivity(intenti);
					break;
				case R.drawable.caozuojilu:
					record();
					break;
				case R.drawable.zhidingbochu:
					// setDepData shows the column dialog at once only if columns were fetched
					// earlier; the new request calls it again on success.
					getQueryProjectColumnDatas();
					clickedID = R.id.tab_rb_zdbc ;
					setDepData();

					break;
				case R.drawable.jilu_bottom_tab:
					record();
					break;
				case R.drawable.tijiao:
				case R.drawable.ic_tijiaoshenhe:
					getPointMessageDialog("是否提交领导审核？",R.id.tab_ldsh).show();
					break;
				case R.drawable.xiazai:
				case R.drawable.xiazai_grey:
					if(hadDownLoadAttachment()){
						getDownLoadView().show();
					}else{
						showMsg("无可下载附件");
					}
					break;
			}
		}
	};

	/**
	 * False until the upload-info response reports type "oss", and nothing in this file clears it.
	 * An upload started before that response arrives takes the plain HTTP path.
	 */
	private boolean putAttachTypeOss = false ;

	@Override
	public void onClick(View clickView) {
		// Bottom-bar clicks are dispatched by view id; the popup items go through popupItemClick
		// instead.
		int id =clickView.getId();
		switch (id) {

			case R.id.tab_rb_report:   //报题
				// Ignored until the manuscript has loaded. It copies the title and HTML body into
				// a new Topic for the topic creation screen.
				if(null != m_Manuscript){
					Topic topic= new Topic();
					topic.setTitle(m_Manuscript.getTitle());
					topic.setContent(m_Manuscript.getHtmlContent());
					Intent inttBack = new Intent(GaokuDetailActivity.this, TopicCreateActivity.class);
					inttBack.putExtra("gaokudetil",topic);
					startActivity(inttBack);
				}
				break;

			case R.id.tab_edit: //编辑
				Intent intent = new Intent(this,ManuscriptCreateNewActivity.class);
				intent.putExtra("m_Manuscript",m_Manuscript);
				intent.putExtra("task",manuscriptTask);
				intent.putExtra("from","shengaobianji");
				startActivityForResult(intent, EDIT);
				break;
			case R.id.tab_ldsh://领导审核
				getPointMessageDialog("是否提交领导审核？",R.id.tab_ldsh).show();
				break;
			case R.id.tab_fb_cld:
				publishToWcm();
				break;
			case R.id.tab_rb_zdbc://指定播出
			case R.id.tab_rb_cld:
				getQueryProjectColumnDatas();
				// clickedID tells the column dialog's OK button whether to appoint a broadcast
				// column or add to the running order.
				clickedID = id ;
				setDepData();
				break;
			case R.id.tab_rb_more: {
				showPop(clickView);
			}
				break;
			case R.id.tab_rb_more_shengao: {
				showPop(clickView);
			}
				break;
			case R.id.tab_pass:
				//角色类型为4时显示考评dialog
				if("4".equals(getUser_2().getRoleType())){
					getAssessmentlView().show();
				}else{
					getQueryView().show();
				}
				break;
			case R.id.tab_jl_zdbc:
			case R.id.tab_czjl:
				record();
				break;
			case R.id.tab_back:
				// The first tap fetches the send-back nodes and opens the dialog from the
				// response. Later taps reuse the cached list and dialog.
				if(setBackList == null || setBackList.size() == 0){
					getSetBackCheckNodes() ;
				}else{
					getBackView().show();
				}
				break;
			case R.id.tab_shanchu:
				getPointMessageDialog("确定删除吗?",R.id.tab_shanchu).show();
				break;
			case R.id.tab_xiazai:
				if(hadDownLoadAttachment()){
					getDownLoadView().show();
				}else{
					showMsg("无可下载附件");
				}

				break;
			case R.id.tab_shoucang:
				gkshoucang();
				break;
			case R.id.tab_lh_cld://文稿动态
				Intent intenti = new Intent(GaokuDetailActivity.this, WebviewActivity.class);
				intenti.putExtra("id", manuscriptTask.getEmpTaskId());
				intenti.putExtra("name","文稿动态");
				intenti.putExtra("url", UrlConfig.wengaodongtai+"url="+UrlConfig.BASE+"&id="+manuscriptTask.getEmpTaskId()+"&a="+Math.random());
				startActivity(intenti);
				break;
		}
	}

	/**
	 * Fetches the columns of the user's department. On success it stores them and shows the column
	 * dialog through setDepData.
	 */
	private void getQueryProjectColumnDatas(){
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());

		Map<String,String> params = new HashMap<>();
		params.put("accessToken",getUserToken());
		params.put("departmentId",getUser_2().getDepartmentId());

		OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentColumns(), params ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				bankColumnDatas = JSONUtils.fromJson(result,BankColumnDatas.class);
				if(bankColumnDatas.isSuccess()){
					setDepData();
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {

			}
		});
	}

	/**
	 * 删除
	 * */
	private void deleteGaokuDetil() {
		// Sends a DELETE with the story id appended to the URL. Here success is error code "0",
		// unlike the "200" checked by the other calls. The library observer is notified before the
		// page closes.
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken()) ;
		OKNetRequestUtil.deleteFormRequest(UrlConfig.newsStorydelete() + manuscriptTask.getEmpTaskId(), null ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String s) throws Exception {
				System.out.println("-----------------deleteGaokuDetil:" + s);
				JSONObject jsonObject = JSONObject.parseObject(s);
				// Assumes the response has an error object with a string code; a missing one makes
				// the casts or the equals call throw inside the callback.
				Map<String, Object> errorMap = (Map<String, Object>) jsonObject.get("error");
				String code = (String) errorMap.get("code");
				if(code.equals("0")) {
					showMsg("删除成功");
					AppEventObserveManager.getInstance().notifyIManuscriptLibrary(true);

					finish();
				}else{
					showMsg("删除失败");
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("删除失败");
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Mlog.d("upload==","GaokuDetailActivity--onActivityResult--requestCode = --resultCode = "+resultCode);
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
			case 1001:
			case 1006:
				// 1001 is the photo and video picker and 1006 is the audio list. Mark 1 returns a
				// list under "attachs", and mark 2 returns one item under "attach". Both replace
				// mNewAttachs and register at once, without uploading.
				int mark = data.getIntExtra("mark",0);
				switch (mark){
					case 1:
						//选取的多个附件
						List<Attach> attaches = (List<Attach>) data.getSerializableExtra("attachs");
						mNewAttachs.clear();
						mNewAttachs.addAll(attaches);
						addAttachMentForService();
						break;
					case 2:
						Attach attach = (Attach) data.getSerializableExtra("attach");
						mNewAttachs.clear();
						mNewAttachs.add(attach);
						addAttachMentForService();
						break;
				}
				break;
			case 1002:
				//拍照
				System.out.println("==="+photoStr);
				// Capture results carry no data for these flows; the path comes from photoStr and
				// file, which were set before launching the capture.
				refreshAlbum(file,photoUri);
				sendFile(photoStr);
				break;
			case 1003:
				//拍摄视频
				System.out.println("==="+photoStr);
				refreshAlbum(file,photoUri);
				sendFile(photoStr);
				break;
			case 1004:
				//录音文件
				try {
					// The system recorder returns a content Uri. It is resolved to a file path,
					// copied to mVoicePath, and uploaded from there.
					Uri uri = data.getData();
					String source = getAudioFilePathFromUri(uri);
					System.out.println("====voicepath:"+source);
					saveVoiceToSD(source);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1005:
				int mark5 = data.getIntExtra("mark",0);
				switch (mark5){
					case 1:
						//直接录音
						final Attach recordAttach = (Attach) data.getSerializableExtra("recordAttach");
						// Mark 1 returns an already-uploaded recording to register. Mark 2 returns
						// a local path to upload first; a null or empty path is skipped.
						mNewAttachs.clear();
						mNewAttachs.add(recordAttach);
						addAttachMentForService();
						break;
					case 2:
						//录音文件
						String sendPath = data.getStringExtra("sendPath");
						if (sendPath!=null&&!sendPath.equals("")) {
							sendFile(sendPath);
						}
						break;
				}
				break;
			case EDIT:
				// After editing, the whole page is refetched so the shown fields match the saved
				// version.
				loadDate();
				break;
		}
	}


	/***
	 * 质量考评dialog
	 * @return
	 */
	private final String[] QUALITY_STATE = new String[]{null,"2","1","0"} ;
	/**
	 * Spinner position maps to the server value, and index 0 is the prompt entry, hence null.
	 * Example: the third quality item at position 2 gives quality "1", and coefficient "0.8" at
	 * position 3 gives evaluationCount "8".
	 */
	private final String[] EVALUATION_STATE = new String[]{null,"10","9","8","7","6","5","4","3","2","1"} ;
	/**
	 * Built once. OK requires both spinners off their prompt row, stores the four values in
	 * fields, and then submits the manuscript with them.
	 */
	private Dialog getAssessmentlView() {
		if(assessmentlDialog == null){
			assessmentlDialog = new Dialog(this, R.style.blend_theme_dialog);
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_assessment, null);
			final Spinner zlkp_ = (Spinner)root.findViewById(R.id.zlkp);
			final Spinner zlxs_ =  (Spinner)root.findViewById(R.id.zlxs);
			final EditText lysc_ = (EditText)root.findViewById(R.id.lysc);
			final EditText jfxm_ = (EditText)root.findViewById(R.id.jfxm);


			/**
			 * 质量考评数据
			 */
			List<String> list = new ArrayList<>();
			list.add("质量考评");
			list.add("优秀");
			list.add("优良");
			list.add("合格");
			ArrayAdapter<String> DaDapter = new ArrayAdapter<String>(this,
					R.layout.item_spinnern, list);

			DaDapter.setDropDownViewResource(R.layout.item_spinnern_); 	//设置下拉列表的风格
			zlkp_.setAdapter(DaDapter);


			/**
			 * 质量系数数据
			 */
			List<String> listxs = new ArrayList<>();
			listxs.add("质量系数");
			// The ten coefficients follow the prompt row from 1.0 down to 0.1, so spinner position
			// n matches EVALUATION_STATE[n].
			String[]dataxs = new String[]{"1.0","0.9","0.8","0.7","0.6","0.5","0.4","0.3","0.2","0.1"};
			for(int i = 0 ;i<10;i++){
				listxs.add(dataxs[i]);
			}
			ArrayAdapter<String> DaDapterxs = new ArrayAdapter<String>(this,
					R.layout.item_spinnern, listxs);

			DaDapterxs.setDropDownViewResource(R.layout.item_spinnern_); 	//设置下拉列表的风格
			zlxs_.setAdapter(DaDapterxs);




			root.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					assessmentlDialog.dismiss();
				}
			});
			root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					/**
					 * 质量考评值
					 */
					int zlkpValue = zlkp_.getSelectedItemPosition() ;
					if(zlkpValue == 0){
						showMsg("请选择质量考评");
						return ;
					}
					int zlxsValue= zlxs_.getSelectedItemPosition();
					if(zlxsValue == 0){
						showMsg("请选择质量系数");
						return ;
					}

					quality = QUALITY_STATE[zlkpValue] ;
					evaluationCount = EVALUATION_STATE[zlxsValue] ;
					// Both text fields are taken as typed; an empty box gives an empty string,
					// which is not null, so it is still sent.
					plusCount = jfxm_.getText().toString() ;
					dubDuration = lysc_.getText().toString() ;

					submitManuScript() ;
					assessmentlDialog.dismiss();
				}
			});
			assessmentlDialog.setContentView(root);
		}
		return assessmentlDialog;
	}


	/**
	 * Fetches the publishing channels. Error code "200" opens the channel picker, and any other
	 * code shows the server message.
	 */
	private void publishToWcm() {
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());
		OKNetRequestUtil.postFormRequest(UrlConfig.channelWcmQuery() , null ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				ChannelWCMList channelWCMList = JSONUtils.fromJson(result , ChannelWCMList.class);
				if(channelWCMList.getError().getCode().equals("200")){
					getChannelView(channelWCMList.getResult()).show();
				}else{
					showMsg(channelWCMList.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络加载失败");
			}
		});
	}


	/**
	 * Needs both the task id and the loaded manuscript's story type. The token goes in the query
	 * string, and a random a parameter makes each URL unique.
	 */
	private void record(){
        Intent intent = new Intent(GaokuDetailActivity.this, WebviewActivity.class);
        intent.putExtra("name","操作记录");
        intent.putExtra("url", UrlConfig.gaoku_detail_caozuojilu + "url="+ UrlConfig.BASE +"&id=" + manuscriptTask.getEmpTaskId() + "&token=" + getUserToken() + "&storyType=" + m_Manuscript.getStoryType()+"&a="+ Math.random());
        startActivity(intent);
        
    }


	/**
	 * One-entry list reused by gkshoucang to store the saved record under the story's own key.
	 */
	private List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

	//判断是收藏还是取消收藏
	public boolean collectstate(){

		// The "id" key holds the list of favourite ids, each a map with an "id" entry; a match
		// means the story is already a favourite.
		List<Map<String,String>> datas = SharedPreferencesUtils.getInfo(GaokuDetailActivity.this, "id");

		// A task without an id counts as not a favourite.
		if (manuscriptTask.getEmpTaskId()==null) {
			return false;
		}

		for(int j=0; j<datas.size(); j++){
			if (manuscriptTask.getEmpTaskId().equals(datas.get(j).get("id"))) {
				return true ;
			}
		}

		return false ;

	}


	//收藏or取消
	public void gkshoucang(){

		// Favourites use two stores: an index list under "id" and a per-story record keyed by the
		// story id. Removal clears both and returns; adding writes the record first and then
		// appends to the index.
		List<Map<String, String>> datas = SharedPreferencesUtils.getInfo(GaokuDetailActivity.this, "id");

		for(int i = 0; i < datas.size(); i++) {
			if (manuscriptTask.getEmpTaskId().equals(datas.get(i).get("id"))) {
				datas.remove(i);
				SharedPreferencesUtils.saveInfo(GaokuDetailActivity.this, "id", datas);
				SharedPreferencesUtils.deleteItem(GaokuDetailActivity.this, manuscriptTask.getEmpTaskId());

				// tab_shoucang is the bottom-bar view, updated here whether the toggle came from
				// the bar or from the popup.
				MainActivity.setTextDrawable(this, tab_shoucang, R.drawable.shoucang_bottom_tab);
				showMsg("取消收藏");
				return;
			}
		}

		String from = "稿库";
		String albumName = manuscriptTask.getAlbumName();
		// The stored source label follows the same rule as the title: a non-blank album name marks
		// it as coming from the album library.
		if(albumName != null && albumName.trim().length() > 0){
			from = "专题库";
		}

		HashMap<String, String> data = manuscriptTask.changeToSaveInfor();
		data.put("id", manuscriptTask.getEmpTaskId());
		data.put("time", manuscriptTask.getCreateDate());
		data.put("from", from);

		this.datas.clear();
		this.datas.add(data);

		SharedPreferencesUtils.saveInfo(GaokuDetailActivity.this, manuscriptTask.getEmpTaskId(), this.datas);

		Map<String,String> idDatas = new HashMap<String, String>();
		idDatas.put("id",manuscriptTask.getEmpTaskId()) ;

		datas.add(idDatas) ;
		SharedPreferencesUtils.saveInfo(GaokuDetailActivity.this, "id", datas);


		showMsg("收藏成功");
		MainActivity.setTextDrawable(this, tab_shoucang, R.drawable.yishoucang);

	}

	private Dialog getPointMessageDialog(String title,final int btnID){
		// A fresh dialog on every call; btnID picks the confirm action. tab_shanchu deletes,
		// tab_ldsh submits to leader review and stays, and the literal 1 passed by
		// submitManuScript submits and then closes.
		pointMessageDialog = new Dialog(this, R.style.blend_theme_dialog);
		View root = LayoutInflater.from(this).inflate(R.layout.dialog_point_message, null);

		TextView tv_content = (TextView) root.findViewById(R.id.tv_content);
		tv_content.setText(title);

		TextView submit_check_sure_tv = (TextView) root.findViewById(R.id.submit_check_sure_tv);
		TextView submit_check_cancel_tv = (TextView) root.findViewById(R.id.submit_check_cancel_tv);
		submit_check_sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pointMessageDialog.dismiss();
				if(btnID == R.id.tab_shanchu){
					deleteGaokuDetil();
				}
				if(btnID == R.id.tab_ldsh){
					sendSureCheck(0);
				}
				if(btnID == 1){
					sendSureCheck(1);
				}
			}
		});
		submit_check_cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pointMessageDialog.dismiss();
			}
		});
		pointMessageDialog.setContentView(root);
		return pointMessageDialog ;
	}

	/**
	 * 是否有下载的附件
	 * */
	private boolean hadDownLoadAttachment() {
		// True only when the manuscript has loaded and holds at least one attachment.
		if(null != m_Manuscript){
			if(null != m_Manuscript.getAttach() && m_Manuscript.getAttach().size()>0){
				return true ;
			}else{
				return false ;
			}
		}
		return false;
	}

	/**
	 * fromSubmit is 1 only on the path after a successful manuscript submit; then a successful
	 * leader submission also returns RESULT_OK and closes the page.
	 */
	protected void sendSureCheck(final int fromSubmit) {
		manuLoadDialog.setMessage("提交中...");
		manuLoadDialog.show();
		Map<String,String> headers = new HashMap<>() ;
		headers.put("accessToken",getUserToken()) ;

		Map<String,String> params = new HashMap<>() ;
		params.put("accessToken",getUserToken()) ;
		params.put("storyId",manuscriptTask.getEmpTaskId()) ;
		params.put("storyType",manuscriptTask.getStoryType()) ;
		OKNetRequestUtil.postFormRequest(UrlConfig.sendStoryToLeaderCheck(), params ,headers, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				manuLoadDialog.dismiss();
				GetDataResJson getDataResJson = JSONUtils.fromJson(result,GetDataResJson.class);
				if(getDataResJson.isSuccess()){
					showMsg("提交成功");
					if(fromSubmit==1){
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}

				}else{
					showMsg("提交失败");
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				manuLoadDialog.dismiss();
				showMsg("网络请求失败");
			}
		});
	}



	/**
	 * 附件下载dialog
	 * @return
	 */
	private Dialog getDownLoadView() {
		// Built once with the manuscript's attachment list at that moment, in download-only mode
		// so items download instead of playing.
		if(downLoadDialog == null){
			downLoadDialog = new Dialog(this, R.style.blend_theme_dialog);
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);

			ListView downLoadView = (ListView) root.findViewById(R.id.downLoadView);
			AttachmenDownLoadAdapter adapter = new AttachmenDownLoadAdapter(this,m_Manuscript.getAttach());
			downLoadView.setAdapter(adapter);
			adapter.setM_Manuscript(m_Manuscript);
			adapter.setDownLoadAttachNotPlay(true);
			downLoadDialog.setContentView(root);
		}
		return downLoadDialog;
	}

	private void setDepData() {
		// Does nothing until the department columns have arrived.
		if(bankColumnDatas!=null){
			getColumnView().show(); 
		}
	}




	/**
	 *  显示发布频道dialog
	 *  */
	private Dialog getChannelView(List<WCMChannel> channelWCMList) {
		// Spinner items come from the channels passed on the first call only. OK publishes the
		// selected channel, guarded against the -1 position of an empty spinner.
		if(channelDialog == null)
		{
			channelDialog = new Dialog(this, R.style.blend_theme_dialog);
			final List<WCMChannel> channelList = channelWCMList;
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_spinner, null);
			final Spinner department = (Spinner)root.findViewById(R.id.department);

			List<String> channenames = new ArrayList<>();
			for(WCMChannel a:channelList){
				channenames.add(a.getCHANNELNAME()) ;
			}
			ArrayAdapter<String> DanDapter = new ArrayAdapter<String>(this,
					R.layout.item_spinnern, channenames);

			DanDapter.setDropDownViewResource(R.layout.item_spinnern_); 	//设置下拉列表的风格
			department.setAdapter(DanDapter);

			root.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					channelDialog.dismiss() ;
				}
			});
			root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int depCode = department.getSelectedItemPosition() ;

					if(depCode>= 0 && channelList!=null){
						publishWcm(channelList.get(depCode)) ;
					}

					channelDialog.dismiss();

				}
			});
			channelDialog.setContentView(root);
		}
		return channelDialog ;
	}

	/**
	 * 显示审核dialog
	 * */
	private Dialog getQueryView() {
		// Plain confirm used by roles other than "4"; OK submits without assessment values unless
		// they were set earlier.
		if(queryDialog == null){
			queryDialog = new Dialog(this, R.style.blend_theme_dialog);
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_query, null);

			root.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					queryDialog.dismiss() ;
				}
			});
			root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					submitManuScript() ;

					queryDialog.dismiss();

				}
			});
			queryDialog.setContentView(root);
		}
		return queryDialog ;
	}

	/**
	 *  编辑--提交文稿
	 * */
	private void submitManuScript() {
		// Resubmits the manuscript with optionType "1", the current HTML body, and its category or
		// album.
		manuLoadDialog.setMessage("文稿提交中...");
		manuLoadDialog.show();
		Map<String,String> headers = new HashMap<>() ;
		headers.put("accessToken",getUserToken()) ;

		Map<String,String> params = new HashMap<>() ;
		params.put("accessToken",getUserToken()) ;
		params.put("id",manuscriptTask.getEmpTaskId()) ;
		params.put("topicId",manuscriptTask.getTopicId()) ;
		params.put("title",manuscriptTask.getTitle()) ;
		params.put("content",contenthtmlString) ;

		params.put("optionType","1") ;
		params.put("storyKind", m_Manuscript.getStoryKindId()) ;
		params.put("storyId",m_Manuscript.getManuId()) ;


		// A non-blank category id wins; the album id is sent only when there is no category.
		if(m_Manuscript.getTypeId()!=null && m_Manuscript.getTypeId().trim().length()>0){
			params.put("categoryId", m_Manuscript.getTypeId()) ;
		}else{
			if(m_Manuscript.getAlbumId() != null && m_Manuscript.getAlbumId().trim().length()>0){
				params.put("albumId", m_Manuscript.getAlbumId()) ;
			}
		}

		if(quality!=null){
			params.put("quality",quality);
		}
		if(evaluationCount!=null){
			params.put("evaluationCount",evaluationCount);
		}
		if(plusCount!=null){
			params.put("plusCount",plusCount);
		}
		if(dubDuration!=null){
			params.put("dubDuration",dubDuration);
		}
		//有附件时传送附件id参数
		List<Attach> attachMentMap = m_Manuscript.getAttach();
		// Joins attachment ids with commas: ids a1 and a2 give "a1,a2". An empty list gives an
		// empty string, and then attachId is not sent.
		StringBuffer attidsb=new StringBuffer();
		boolean first = true ;
		for(Attach map:attachMentMap){
			if(first){
				first = false ;
			}else{
				attidsb.append(",");
			}
			attidsb.append(map.getAttachId());

		}
		String attachIds = new String(attidsb);
		if (!attachIds.equals("")) {
			params.put("attachId",attachIds);
		}
		OKNetRequestUtil.postFormRequest(UrlConfig.manuScriptCreate(), params ,headers, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				GetDataResJson resultJson = JSONUtils.fromJson(result,GetDataResJson.class);
				manuLoadDialog.dismiss();
				if(resultJson.getError().getCode().equals("200")){
					showMsg("文稿提交成功");


					// At the third-review flow state, roles "4" and "5" are asked whether to pass
					// on to leader review, and other roles stay on the page. At any other state
					// the page closes with RESULT_OK.
					if(manuscriptTask.getFlowStateDes().equals("文稿三审")){
						if(getUser_2().getRoleType().equals("4") || getUser_2().getRoleType().equals("5")
								){
							getPointMessageDialog("是否提交领导审核？", 1).show() ;
						}
					}else{
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						GaokuDetailActivity.this.finish();
					}


				}else if(resultJson.getError().getCode().equals("401")){
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				}else{
					showMsg(resultJson.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				manuLoadDialog.dismiss();
				showMsg("网络请求失败");
			}

		});

	}


	/**
	 * 退回
	 * */
	private Dialog getBackView() {
		// Spinner rows read "name:executor" in the order the nodes arrived; OK sends the opinion
		// text with the selected node's state.
		if(backDialog == null){
			backDialog = new Dialog(this, R.style.blend_theme_dialog);
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_check_back, null);

			final Spinner department = (Spinner)root.findViewById(R.id.department);
			final EditText inputOpinion = (EditText)root.findViewById(R.id.inputOpinion);

			List<String> departmentInfos = new ArrayList<>();
			for(SetBackModel s2m:setBackList){
				departmentInfos.add(s2m.getName()+":"+s2m.getExecutor());
			}
			ArrayAdapter<String> DaDapter = new ArrayAdapter<String>(this,
					R.layout.item_spinnern, departmentInfos);

			DaDapter.setDropDownViewResource(R.layout.item_spinnern_); 	//设置下拉列表的风格
			department.setAdapter(DaDapter);

			root.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					backDialog.dismiss();
				}
			});
			root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					int backCode = department.getSelectedItemPosition();

					setBack(inputOpinion.getText().toString(),setBackList.get(backCode).getState());

					backDialog.dismiss();

				}
			});
			backDialog.setContentView(root);
		}
		return backDialog;

	}

	/**
	 *  显示栏目dialog
	 *  */
	private Dialog getColumnView() {
		// OK routes by clickedID: the broadcast button appoints the column, and the running-order
		// button adds the story to that column. The index is read from the current column list.
		if(columnDialog == null)
		{
			columnDialog = new Dialog(this, R.style.blend_theme_dialog);
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_spinner, null);
			final Spinner department = (Spinner)root.findViewById(R.id.department);

			List<String> columnNames = new ArrayList<>();
			for(ProjectColumnBean a:bankColumnDatas.getResult()){
				columnNames.add(a.getName()) ;
			}
			ArrayAdapter<String> DanDapter = new ArrayAdapter<String>(this,
					R.layout.item_spinnern, columnNames);

			DanDapter.setDropDownViewResource(R.layout.item_spinnern_); 	//设置下拉列表的风格
			department.setAdapter(DanDapter);

			root.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					columnDialog.dismiss() ;
				}
			});
			root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switch (clickedID) {
						case R.id.tab_rb_zdbc:{
							//点击的指定播出按钮
							int depCode = department.getSelectedItemPosition() ;
							List<ProjectColumnBean> columns = bankColumnDatas.getResult() ;
							if(depCode>= 0 && columns!=null){
								appointStoryColumn(columns.get(depCode)) ;
							}
						}
						break;
						case R.id.tab_rb_cld:{
							//点击的加入串联单按钮
							int depCode = department.getSelectedItemPosition() ;
							List<ProjectColumnBean> columns = bankColumnDatas.getResult() ;
							if(depCode>= 0 && columns!=null){
								addToCLD(columns.get(depCode)) ;
							}
						}
						break;
					}


					columnDialog.dismiss();

				}
			});
			columnDialog.setContentView(root);
		}
		return columnDialog ;
	}

	public void showPop(View v) {
		// titlePopup exists only after initPopWindow ran, that is in review mode or when the
		// library bar overflows.
		titlePopup.show(v);
		windowImg.setVisibility(View.VISIBLE);
		windowImg.startAnimation(popupIn);
		popupIn.start();
	}

	private void initView(Manuscript m){
		if (m == null) return;

		// The add-attachment entry follows the manuscript's flag. The edit shortcut needs library
		// mode and a manuscript that allows saving.
		tvAddAttachment.setVisibility(m.isAddAttachment() ? View.VISIBLE : View.GONE);
		/**
		 * 可以编辑显示出编辑按钮
		 * */
		tv_bank_edit.setVisibility(DETAIL_LOOK == detailType && m.isSave() ? View.VISIBLE:View.GONE);

		// The list is always replaced with the manuscript's current attachments.
		mAttachList.clear();
		// m_Manuscript is the same object as m here, since setTask passes it in.
		if (m_Manuscript.getAttach() != null&&!m_Manuscript.getAttach().isEmpty()) {
			mAttachList.addAll(m_Manuscript.getAttach()) ;
		}
		showattachmenAdapter.notifyDataSetChanged();
		showattachmenAdapter.setM_Manuscript(m);

		RelativeLayout tabMenu = (RelativeLayout) findViewById(R.id.tab_rg_menu);
		// Only the CLD extra value 1000 hides the action bar; every other value, including the
		// default 0, shows it.
		if (CLD != 1000) {
			tabMenu.setVisibility(View.VISIBLE);
		} else {
			tabMenu.setVisibility(View.GONE);
		}

		String t = m.getTitle() ;
		TextView title = (TextView)this.findViewById(R.id.title);
		if(!TextUtils.isEmpty(t)){
			title.setText(t);
		}

		/**
		 * 故事类别 0表示播出稿件，1表示通稿
		 * */
		TextView tv_detil_11 = (TextView)findViewById(R.id.tv_detil_11);
		// Story type "0" shows the broadcast label and "1" the general-release label; any other
		// value hides the row.
		tv_detil_11.setVisibility(View.VISIBLE);
		if("0".equals(m.getStoryType())){
			tv_detil_11.setText("播出稿");
		}else if("1".equals(m.getStoryType())){

			tv_detil_11.setText("通稿");
		}else{
			tv_detil_11.setVisibility(View.GONE);
		}

		TextView tv_detil_21 = (TextView)findViewById(R.id.tv_detil_21);
		TextView tv_detil_22 = (TextView)findViewById(R.id.tv_detil_22);
		tv_detil_21.setVisibility(View.VISIBLE);
		tv_detil_22.setVisibility(View.VISIBLE);

		// Each metadata row shows its label with the value and hides itself when the value is
		// empty.
		if(!TextUtils.isEmpty(m.getCreateUser())){
			tv_detil_21.setText("写稿人:"+m.getCreateUser());
		}else{
			tv_detil_21.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(m.getTypeName())){
			tv_detil_22.setText("类别:"+m.getTypeName());
		}else{
			tv_detil_22.setVisibility(View.GONE);
		}

		TextView tv_detil_31= (TextView)findViewById(R.id.tv_detil_31);
		TextView tv_detil_32= (TextView)findViewById(R.id.tv_detil_32);
		tv_detil_31.setVisibility(View.VISIBLE);
		tv_detil_32.setVisibility(View.VISIBLE);

		if(!TextUtils.isEmpty(m.getDepartName()))
		{
			tv_detil_31.setText("部门:"+m.getDepartName());
		}else
		{
			tv_detil_31.setVisibility(View.GONE);
		}

		String albumName = m.getAlbumName() ;
		String storyKind = m.getStoryKind() ;

		// The second cell prefers the album name, then the story form, and hides when both are
		// empty.
		if(!TextUtils.isEmpty(albumName))
		{
			tv_detil_32.setText("专题:"+albumName);
		}else if(!TextUtils.isEmpty(storyKind))
		{
			tv_detil_32.setText("形式:"+storyKind);
		}else
		{
			tv_detil_32.setVisibility(View.GONE);
		}

		TextView tv_detil_41= (TextView)findViewById(R.id.tv_detil_41);
		TextView tv_detil_42= (TextView)findViewById(R.id.tv_detil_42);
		tv_detil_41.setVisibility(View.VISIBLE);
		tv_detil_42.setVisibility(View.VISIBLE);

		// The column name is read from the task, not the manuscript, and falls back to the process
		// name.
		String  columnName= manuscriptTask.getColumnName();
		String processName = m.getProcessName();

		if(!TextUtils.isEmpty(columnName)){
			tv_detil_41.setText(Html.fromHtml("栏目:<font color='#3DAFEB'>"+columnName+"</font>"));
		}else if(!TextUtils.isEmpty(processName)){
			tv_detil_41.setText(Html.fromHtml("流程:<font color='#3DAFEB'>"+processName+"</font>"));
		}else{
			tv_detil_41.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(m.getFlowStateName())){
			tv_detil_42.setText(Html.fromHtml("状态:<font color='#f89357'>"+m.getFlowStateName()+"</font>"));
		}else{
			tv_detil_42.setVisibility(View.GONE);
		}

		TextView tv_detil_51= (TextView)findViewById(R.id.tv_detil_51);
		TextView tv_detil_52= (TextView)findViewById(R.id.tv_detil_52);
		tv_detil_51.setVisibility(View.VISIBLE);
		tv_detil_52.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(m.getParticipant())){
			tv_detil_51.setText("登记人:"+m.getParticipant());
		}else {
			tv_detil_51.setVisibility(View.GONE);
		}

		String planPublishName = "" ;
		List<PlanPublish> planPublishs = m.getPlanPublish() ;
		// Only the first planned publication name is shown.
		if(planPublishs != null && planPublishs.size()>0){
			planPublishName = planPublishs.get(0).getPlanPublishName() ;
		}

		if(!TextUtils.isEmpty(planPublishName)){
			tv_detil_52.setText("拟发布:"+planPublishName);
		}else{
			tv_detil_52.setVisibility(View.GONE);
		}

		TextView tv_detil_61= (TextView)findViewById(R.id.tv_detil_61);
		// Creation time is shown unconditionally, so an empty value still prints the label.
		tv_detil_61.setText("创建时间:"+m.getCreateTime());

		TextView tv_detil_71= (TextView)findViewById(R.id.tv_detil_71);
		tv_detil_71.setVisibility(View.VISIBLE);

		if(!TextUtils.isEmpty(m.getUpdateTime())){
			tv_detil_71.setText("修改时间:"+m.getUpdateTime());
		}else{
			tv_detil_71.setVisibility(View.GONE);
		}

		TextView tv_detil_81= (TextView)findViewById(R.id.tv_detil_81);

		if(!TextUtils.isEmpty(m.getContact())){
			// Contacts arrive as a JSON string, and each becomes "name:phone;". Example: contacts
			// A/1 and B/2 give "A:1;B:2;". An unparsable or empty list leaves the row in its
			// layout default.
			List<PersonContact> mlist = Json2Object.createJavaListBean(m.getContact(),PersonContact.class);
			if(mlist!=null &&mlist.size()>0){
				String personstr = "" ;
				if(mlist.size()>0){
					for(int i = 0 ;i< mlist.size()-1 ;i++){
						personstr = personstr + mlist.get(i).getContactName()+":"+mlist.get(i).getContactPhone()+";";
					}
					personstr = personstr + mlist.get(mlist.size()-1).getContactName()+":"+mlist.get(mlist.size()-1).getContactPhone()+";";
				}
				String str = "联系人："+personstr+"  复制";

				tv_detil_81.setVisibility(View.VISIBLE);
				Spannable ss3 = (Spannable) Spannable.Factory.getInstance().newSpannable(str);
				final String finalPersonstr = personstr;
				// The clickable span covers the last two characters, the trailing copy label, and
				// copies the joined contact string to the clipboard.
				ss3.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						ClipboardManager cmb = (ClipboardManager)
								getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(finalPersonstr);
						showMsg("复制成功");

					}
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(Color.parseColor("#38A1DE")); // 设置字体颜色
						ds.setAntiAlias(true);
						ds.setUnderlineText(false); // 去掉下划线
					}
				},str.length()-2,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_detil_81.setText(ss3);
				tv_detil_81.setMovementMethod(LinkMovementMethod.getInstance());
			}

		}else {
			tv_detil_81.setVisibility(View.GONE);
		}


		TextView tv_detil_91= (TextView)findViewById(R.id.tv_detil_91);
		TextView tv_detil_101= (TextView)findViewById(R.id.tv_detil_101);
		// With a channel but no document URL, the row shows a selected-without-link message. With
		// a URL it shows the published text plus a link row.
		if(!TextUtils.isEmpty(m.getChannelName())){
			tv_detil_91.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(m.getWcmDocurl())){
				tv_detil_91.setText("已选送"+m.getChannelName()+"无链接");
				tv_detil_91.setTextColor(getResources().getColor(R.color.tab_text_select_color));
			}else{
				tv_detil_91.setText("已发布"+m.getChannelName());
				tv_detil_91.setTextColor(Color.parseColor("#f89357"));

				tv_detil_101.setVisibility(View.VISIBLE);


				// The link text is the document title, or the URL when the title is null. Example:
				// title "T" gives a span over the last character of the link string.
				final String docTitle = m.getWcmDoctitle() == null ? m.getWcmDocurl() : m.getWcmDoctitle();
				String str = "文稿链接:"+docTitle;
				Spannable ss = (Spannable) Spannable.Factory.getInstance().newSpannable(str);
				ss.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent(GaokuDetailActivity.this,WebviewActivity.class);
						intent.putExtra("name","稿件预览");
						intent.putExtra("url",m.getWcmDocurl());
						startActivity(intent);

					}
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(Color.parseColor("#38A1DE")); // 设置字体颜色
						ds.setAntiAlias(true);
					}
				},str.length()-docTitle.length(),str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_detil_101.setText(ss);
				tv_detil_101.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}




		final String contenthtml_ = m.getHtmlContent();
		contenthtmlString = contenthtml_ ;
		// Loads the HTML string directly with no base URL; contenthtmlString keeps the same text
		// for later submits.
		webContent.loadDataWithBaseURL(null, contenthtml_, "text/html", "utf-8", null);

		final  ScrollView scrollView = (ScrollView)this.findViewById(R.id.scrollView);
		//附件
		ll_attachs = (LinearLayout) this.findViewById(R.id.ll_attachs);
		tv_to_attach_view = (TextView)this.findViewById(R.id.tv_to_attach_view);
		updateAttachs() ;

		tv_to_attach_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolling is posted so it runs after the current click handling, bringing the
				// attachment list at the bottom into view.
				new Handler().post(new Runnable(){
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);

					}
				});
			}
		});

		// In draft-link mode the task was built around storyId, so the loaded ids and fields are
		// copied into it. Later actions that read getEmpTaskId then target this manuscript.
		if(draft_link!=null && draft_link.equals("draft_link_sign")){
			manuscriptTask.setEmpTaskId(m.getManuId());
			manuscriptTask.setAlbumName(m.getAlbumName());
			manuscriptTask.setTypeName(m.getTypeName());
			manuscriptTask.setFlowState(m.getState()+"");
			manuscriptTask.setStoryType(m.getStoryType());

			manuscriptTask.setCreateUser(m.getCreateUser());
			manuscriptTask.setDeptName(m.getDepartName());

		}

	}

	private void setTask(ManuscriptTask task){
		// Draft-link mode always loads by storyId. Otherwise the employee task id is used, falling
		// back to storyId when it is null.
		String empTaskId = "";
		if(draft_link!=null && draft_link.equals("draft_link_sign")) {
			empTaskId = task.getStoryId();
		}else{
			if(task.getEmpTaskId()==null){
				empTaskId =task.getStoryId();
			}else{
				empTaskId =task.getEmpTaskId();
			}
		}


		OKRequestMoel.getInstance().getManuscriptInfoById(getUserToken(), empTaskId, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				ManuscriptJson manuscriptJson = JSONUtils.fromJson(result, ManuscriptJson.class);
				// Only a successful load sets m_Manuscript and draws the page; code "401" sends
				// the user to log in.
				if (manuscriptJson.isSuccess()) {
					m_Manuscript = manuscriptJson.getResult();
					initView(m_Manuscript);
				} else if (manuscriptJson.getError().getCode().equals("401")) {
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				} else {
					showMsg(manuscriptJson.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络加载失败");
			}
		});
	}


	/**
	 * 指定播出栏目
	 *
	 * */
	private void appointStoryColumn(final ProjectColumnBean bankColumnBean){
		// Sends the chosen column with the user's role type and department. "200" confirms, "401"
		// forces login, and anything else shows the server message.
		if(manuscriptTask == null){
			return ;
		}
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());

		Map<String,String> params = new HashMap<>() ;
		params.put("accessToken",getUserToken()) ;
		params.put("storyId",manuscriptTask.getEmpTaskId()) ;
		params.put("columnId",bankColumnBean.getId()) ;
		params.put("columnName",bankColumnBean.getName()) ;
		params.put("roleType",getUserRoleType()) ;
		params.put("departmentId", getUser_2().getDepartmentId()) ;



		//高库稿件点击指定播出接口
		OKNetRequestUtil.postFormRequest(UrlConfig.appointStoryColumn(), params ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				GetDataResJson resultJson = JSONUtils.fromJson(result,GetDataResJson.class);
				if(resultJson.getError().getCode().equals("200")){
					showMsg("指定播出成功");
				}else if(resultJson.getError().getCode().equals("401")){
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				}else{
					showMsg(resultJson.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络请求失败");
			}


		});

	}

	/**
	 * Asks which nodes the story can be sent back to; an empty result shows a message instead of
	 * the dialog.
	 */
	private void getSetBackCheckNodes() {
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());
		Map<String,String> params = new HashMap<>() ;
		params.put("accessToken",getUserToken()) ;
		params.put("storyId",manuscriptTask.getEmpTaskId()) ;
		OKNetRequestUtil.postFormRequest(UrlConfig.setBackQuery(), params ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				SetBackCheckData data = JSONUtils.fromJson(result,SetBackCheckData.class);
				if(data.getError().getCode().equals("200")){
					setBackList = data.getResult() ;
					if(setBackList == null || setBackList.size() == 0){
						showMsg("没有可打回的节点");
					}else{
						getBackView().show();
					}
				}else{
					showMsg(data.getError().getMessage());
				}

			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络请求失败");
			}
		});

	}

	/**
	 * Sends the story back to the node with this state, along with the opinion. Success returns
	 * RESULT_OK and closes the page.
	 */
	private void setBack(String opinion,String state){
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());
		Map<String,String> params = new HashMap<>() ;
		params.put("storyId",manuscriptTask.getEmpTaskId()) ;
		params.put("state",state) ;
		params.put("opinion",opinion) ;
		OKNetRequestUtil.postFormRequest(UrlConfig.setBack(), params ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				GetDataResJson data = JSONUtils.fromJson(result,GetDataResJson.class);
				if(data.getError().getCode().equals("200")){
					showMsg("打回成功");
					setResult(RESULT_OK);
					finish();
				}else{
					showMsg(data.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络请求失败");
			}
		});

	}

	/**
	 * Publishes to a single channel, though the field names take plural ids and names; fastjson
	 * parses the JsonResult.
	 */
	private void publishWcm(WCMChannel wcmChannel){
		if(manuscriptTask == null){
			return ;
		}
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());

		Map<String,String> params = new HashMap<>() ;
		params.put("storyId",manuscriptTask.getEmpTaskId()) ;
		params.put("channelIds",wcmChannel.getCHANNELID()) ;
		params.put("channelNames",wcmChannel.getCHANNELNAME()) ;

		OKNetRequestUtil.postFormRequest(UrlConfig.publishWcm(), params ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
				if(jsonResult.isSuccess()){
					showMsg("发布到央广网成功");
				}else{
					showMsg("发布到央广网失败");
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("发布到央广网失败");
			}
		});
	}

	/**
	 * 加入串联单
	 *
	 * @param bankColumnBean
	 * */
	private void addToCLD(ProjectColumnBean bankColumnBean) {
		// Does nothing without a task; otherwise it adds this story to the chosen column's running
		// order.
		if(manuscriptTask == null){
			return ;
		}

		addToPlayList(manuscriptTask.getEmpTaskId() , bankColumnBean.getId() , bankColumnBean.getName()) ;

	}


	/**
	 * A "200" code confirms; any other code shows the server message.
	 */
	private void addToPlayList(String storyId, String columnId, String columnName){
		Map<String,String> header = new HashMap<>();
		header.put("accessToken",getUserToken());

		Map<String,String> params = new HashMap<>() ;
		params.put("storyId",storyId) ;
		params.put("columnId",columnId) ;
		params.put("columnName",columnName) ;


		OKNetRequestUtil.postFormRequest(UrlConfig.addCLD(), params ,header, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				GetDataResJson resultJson =  JSONUtils.fromJson(result,GetDataResJson.class);
				if(resultJson.getError().getCode().equals("200")){
					showMsg("加入串联单成功");
				}else{
					showMsg(resultJson.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("加入串联单失败");
			}
		});
	}


	/**
	 * Typed response wrappers: each adds a concrete result field to GetDataResJson so
	 * JSONUtils.fromJson can fill it.
	 */
	class BankColumnDatas extends GetDataResJson {
		List<ProjectColumnBean> result ;

		public List<ProjectColumnBean> getResult() {
			return result;
		}

		public void setResult(List<ProjectColumnBean> result) {
			this.result = result;
		}
	}

	class SetBackCheckData extends GetDataResJson {
		List<SetBackModel> result ;

		public List<SetBackModel> getResult() {
			return result;
		}

		public void setResult(List<SetBackModel> result) {
			this.result = result;
		}
	}

	class ChannelWCMList extends GetDataResJson {
		List<WCMChannel> result ;

		public List<WCMChannel> getResult() {
			return result;
		}

		public void setResult(List<WCMChannel> result) {
			this.result = result;
		}
	}

	class ManuBackDetail extends GetDataResJson {
		ManuBackBean result ;

		public ManuBackBean getResult() {
			return result;
		}

		public void setResult(ManuBackBean result) {
			this.result = result;
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		if(null!=showattachmenAdapter){
			// Stops any attachment audio played through the adapter when the page leaves the
			// foreground.
			showattachmenAdapter.stopRadioPlay();
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pauses the shared radio player for this context when the page is destroyed.
		RadioManger.getRadioManger().pausePlay(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}



	/**
	 * 添加附件
	 * */
	private void addAttachment(){
		// The upload-mode query starts and the picker opens at once; the query sets
		// putAttachTypeOss when it answers.
		compressSendPhotoFoross();
		showAttachSelectDialog();
	}

	/**
	 * 判断oss是否开启
	 */
	public void compressSendPhotoFoross() {

		// Any failure or non-"oss" answer leaves the flag as it was, so uploads use the plain HTTP
		// path.
		Map<String,String> headers = new HashMap<>() ;
		headers.put("accessToken",getUserToken()) ;

		OKNetRequestUtil.postFormRequest(UrlConfig.queryUploadInfo(), null ,headers, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				ossInfo = JSONUtils.fromJson(result,OssInfo.class);
				if (ossInfo != null && ossInfo.getData() != null&&ossInfo.getData().getType()!=null&&ossInfo.getData().getType().equals("oss")) {
					putAttachTypeOss = true;
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {

			}
		});

	}

	private void showAttachSelectDialog() {
		if (selectAttachDialog == null) {
			selectAttachDialog = new Dialog(this, R.style.blend_theme_dialog);
			View root = LayoutInflater.from(this).inflate(
					R.layout.dialog_manucreat_attac_select, null);
			TextView camera = (TextView) root
					.findViewById(R.id.dialog_item_camera);
			TextView photo = (TextView) root.findViewById(R.id.dialog_item_photo);
			TextView audio = (TextView) root.findViewById(R.id.dialog_item_audio);
			TextView audio_select = (TextView) root.findViewById(R.id.dialog_item_audio_select);

			TextView camera_vedio = (TextView) root
					.findViewById(R.id.dialog_item_camera_vedio);

			TextView cancel = (TextView) root.findViewById(R.id.cancel_tv);

			camera.setOnClickListener(onAttachDialogViewClicked);
			photo.setOnClickListener(onAttachDialogViewClicked);
			audio.setOnClickListener(onAttachDialogViewClicked);
			audio_select.setOnClickListener(onAttachDialogViewClicked);
			camera_vedio.setOnClickListener(onAttachDialogViewClicked);
			cancel.setOnClickListener(onAttachDialogViewClicked);

			selectAttachDialog.setContentView(root);
		}
		// Positions the dialog at the origin and sizes it to the screen on every show.
		Window window = selectAttachDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		int width = ScreenUtil.getInstance().getWidth(GaokuDetailActivity.this);
		int height = ScreenUtil.getInstance().getHeight(GaokuDetailActivity.this);
		wl.x = 0;
		wl.y = 0;
		wl.width = width;
		wl.height = height;
		window.setAttributes(wl);
		selectAttachDialog.show();

	}

	private View.OnClickListener onAttachDialogViewClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each choice closes the picker first. When a permission request is shown, the capture
			// is not started from its result, so the user taps again after granting.
			switch (view.getId()) {
				case R.id.cancel_tv: //取消
					selectAttachDialog.dismiss();
					break;
				case R.id.dialog_item_camera: //拍照
					selectAttachDialog.dismiss();

					if(Build.VERSION.SDK_INT >= 23){
						if(ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
							startCarmera();
						}else{
							ActivityCompat.requestPermissions(GaokuDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.RECORD_AUDIO,	Manifest.permission.CAMERA}, 11);
						}
					}else{
						startCarmera();
					}
					break;
				case R.id.dialog_item_photo: //选择照片
					selectAttachDialog.dismiss();
					startPhotoAlbum();
					break;

				case R.id.dialog_item_audio: //录音
					selectAttachDialog.dismiss();
					checkPermissionForSystemAudio();
					break;
				case R.id.dialog_item_audio_select: //录音选取
					selectAttachDialog.dismiss();
					Intent intent = new Intent(GaokuDetailActivity.this, AudioListActivity.class);
					intent.putExtra("UPLOAD_ACTION", 1);
					startActivityForResult(intent, 1006);
					break;
				case R.id.dialog_item_camera_vedio:  //拍视频
					selectAttachDialog.dismiss();
					checkPermissionForVedioCamera();
					break;
			}
		}
	};

	/**=============================================上传图片相关逻辑=================================**/
	private void startCarmera() {
		// Names the file by the current milliseconds under the app's attach folder on external
		// storage, and creates the folder first.
		file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "yuncaibian/attach" + File.separator
				+ System.currentTimeMillis() + ".jpg");
		file.getParentFile().mkdirs();//创建父目录

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// API 24+ forbids passing file Uris to other apps, so a FileProvider content Uri with a
		// read grant is used there.
		if (Build.VERSION.SDK_INT >= 24){
			photoUri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);
			// photoStr holds the capture path that results 1002/1003 upload.
			photoStr = file.getAbsolutePath();
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}else{
			photoUri = Uri.fromFile(file);
			photoStr = file.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		intent.putExtra("UPLOAD_ACTION", 1);
		startActivityForResult(intent, 1002);
	}

	/**
	 * Video capture needs storage, microphone and camera; a missing one triggers request code 11
	 * instead of starting.
	 */
	private void checkPermissionForVedioCamera() {
		if(Build.VERSION.SDK_INT >= 23){
			if(ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
				startVedioCamera();
			}else{
				ActivityCompat.requestPermissions(GaokuDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.RECORD_AUDIO,	Manifest.permission.CAMERA}, 11);
			}
		}else{
			startVedioCamera();
		}
	}

	/**
	 * Same flow as photo capture but saves an mp4 and returns under 1003.
	 */
	private void startVedioCamera() {
		file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "yuncaibian/attach" + File.separator
				+ System.currentTimeMillis() + ".mp4");
		file.getParentFile().mkdirs();//创建父目录

		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		if (Build.VERSION.SDK_INT >= 24){
			photoUri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);
			photoStr = file.getAbsolutePath();
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}else{
			photoUri = Uri.fromFile(file);
			photoStr = file.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		intent.putExtra("UPLOAD_ACTION", 1);
		startActivityForResult(intent, 1003);
	}

	/**
	 * The in-app picker returns its chosen items under request code 1001.
	 */
	private void startPhotoAlbum() {
		Intent intent = new Intent(this, PhotoVideoSelectActivity.class);
		intent.putExtra("UPLOAD_ACTION", 1);
		startActivityForResult(intent, 1001);
	}

	/**=============================================上传语音相关逻辑=================================**/
	private void checkPermissionForSystemAudio() {
		// System recording needs storage and microphone; a missing one triggers request code 13.
		if(Build.VERSION.SDK_INT >= 23){
			if(ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(GaokuDetailActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
				startSystemAudio();
			}else{
				ActivityCompat.requestPermissions(GaokuDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.RECORD_AUDIO}, 13);
			}
		}else{
			startSystemAudio();
		}
	}

	/**
	 * Absolute path of the latest capture; onActivityResult uploads it for 1002 and 1003.
	 */
	String photoStr="";
	private void startSystemAudio() {
		// On Flyme the recorder app is launched directly with no result, so nothing returns
		// through 1004. Elsewhere mVoicePath is prepared before the record intent starts.
		if(OSUtils.isFlyme()){
			openApp("com.android.soundrecorder");
		}else{
			Intent i = new Intent();
			i.setAction(MediaStore.Audio.Media.RECORD_SOUND_ACTION) ;
			createVoiceFile() ;
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(i, 1004);
		}
	}

	public void openApp(String packageName) {

		PackageInfo pi = null ;
		try {
			// A missing package is logged and ignored.
			pi = getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		// Finds the package's launcher activities and starts the first one by explicit component.
		List<ResolveInfo> apps = getApplicationContext().getPackageManager().queryIntentActivities(resolveIntent, 0);

		ResolveInfo ri = apps.iterator().next();
		if (ri != null ) {
			String activityPackageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			System.out.println("启动的activity是: "+activityPackageName+":"+className);

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			ComponentName cn = new ComponentName(activityPackageName, className);

			intent.setComponent(cn);
			startActivity(intent);
		}

	}

	private String mVoicePath ;
	private void createVoiceFile() {
		// Chooses where the copied recording will be written before the recorder starts.
		mVoicePath = FileUtils.getAudioRecordSaveSdcardPath() ;
	}

	private String getMyTime() {
		Calendar.getInstance().get(Calendar.AM_PM);
		// kk gives hours 1 to 24, so a time just after midnight prints as 24.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_kk:mm:ss");
		String slashedTime = format.format(new Date());
		return slashedTime;
	}

	private String getAudioFilePathFromUri(Uri mUri) {
		// Reads the file path from the data column of the first row; the images DATA constant
		// names the same column used by audio rows. The cursor is closed in the finally block.
		Cursor cursor = this.getContentResolver().query(mUri, null, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}

	private void saveVoiceToSD(String resourcePath) {
		InputStream is = null;
		OutputStream os = null;
		boolean copied = false;
		try {
			is = new FileInputStream(resourcePath);
			os = new FileOutputStream(mVoicePath);
			// Copies the source in 1 KB chunks to mVoicePath.
			byte[] buffer = new byte[1024];
			int length = 0;
			while( (length=is.read(buffer)) !=-1 ){
				os.write(buffer,0,length);
			}
			copied = true;

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (os !=null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is !=null) {
				try {
					is.close();
					// The file is sent only after the copy completed and the input stream closes
					// without error. If opening the source failed, is stays null and nothing is
					// uploaded.
					if (copied) {
						sendFile(mVoicePath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Connects on construction, scans the one file once connected, and disconnects when the scan
	 * completes.
	 */
	class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

		private MediaScannerConnection mMs;
		private File mFile;

		public SingleMediaScanner(Context context, File file) {
			mFile = file;
			mMs = new MediaScannerConnection(context, this);
			mMs.connect();
		}

		@Override
		public void onMediaScannerConnected() {
			mMs.scanFile(mFile.getAbsolutePath(), null);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			mMs.disconnect();
		}

	}

	public void refreshAlbum(File file,Uri uri) {
		// Insert failures are caught so the scan broadcast still runs; video captures also pass
		// through this path.
		try {
			MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(),
					file.getName(), null);
			new SingleMediaScanner(GaokuDetailActivity.this, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}


	public void sendFile(final String name) {
		// Creates the loading dialog if needed, then uploads the file. OSS mode uses the uploader
		// with the stored settings and user id; otherwise it posts the file over HTTP.
		if(manuLoadDialog==null){
			manuLoadDialog = new LoadDialog(GaokuDetailActivity.this);
			manuLoadDialog.setCancelable(false);
		}
		manuLoadDialog.setMessage("附件上传中...");
		manuLoadDialog.show();
		if (putAttachTypeOss) {
			new OssPutFileUtil(GaokuDetailActivity.this, name, ossInfo.getData(), getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
				@Override
				public void callbackSuccess(Attach attach) {

					// Callbacks hand results to osshandler instead of touching views: message 1
					// means uploaded, 2 means progress, and 3 means failed.
					System.out.println("=======callbackSuccess:"+Thread.currentThread().getName());
					String fileSize = FileSizeUtil.getFormatFileSize(name);
					if (attach != null) {
						if (TextUtils.isEmpty(attach.getFileSizeText())) {
							attach.setFileSizeText(fileSize);
						}
					}
					mNewAttachs.clear();
					mNewAttachs.add(attach);
					osshandler.sendEmptyMessage(1);

				}

				@Override
				public void callbackFailure(String msg) {
					System.out.println("=======callbackFailure:"+Thread.currentThread().getName());
					System.out.println("=======callbackFailure:"+msg);
					osshandler.sendEmptyMessage(3);
				}

				@Override
				public void progressCallback(long currentSize, long totalSize) {
					NumberFormat percentFormat =NumberFormat.getPercentInstance();
					percentFormat.setMaximumFractionDigits(0); //最大小数位数
					// Example: 512 of 1024 bytes formats as "50%", with no fraction digits.
					progressPercent = percentFormat.format((float)currentSize/(float)totalSize);
					osshandler.sendEmptyMessage(2);
				}
			}).putFile();
		} else {
			OKPutFile(name);
		}
	}



	/**
	 * Constructed without a Looper, so it runs on the thread that created the activity, where
	 * dialogs and lists can be changed. Message 1 registers mNewAttachs with the server.
	 */
	Handler osshandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				manuLoadDialog.dismiss();
				addAttachMentForService();
			}
			if(msg.what == 2){
				manuLoadDialog.setMessage(progressPercent);
			}
			if(msg.what == 3){
				manuLoadDialog.dismiss();
				showMsg("上传失败，请重试");
			}
		}
	};


	String progressPercent = "";
	public void OKPutFile(final String name){
		// Posts the file with the user's token. The response is parsed with the editor screen's
		// callback type, and its first result item becomes the new attachment.
		OKNetRequestUtil.postFile(UrlConfig.ATTACH_FILE_UPLOAD(), new OKPutProgressListener() {
			@Override
			public void onProgress(long totalBytes, long remainingBytes, boolean done) {
				int progress = (int) (totalBytes*100/remainingBytes);
				progressPercent = progress+"%";
				osshandler.sendEmptyMessage(2);
			}
		}, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				osshandler.sendEmptyMessage(3);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				System.out.println("========putFile  result:"+result);
				ManuscriptCreateNewActivity.PutFileCallbackJson putFileCallbackJson = JSONUtils.fromJson(result, ManuscriptCreateNewActivity.PutFileCallbackJson.class);
				// Success needs a parsed body with error code "200"; anything else, including
				// unparsable JSON, is reported as a failed upload.
				if (putFileCallbackJson != null && putFileCallbackJson.getError() != null && putFileCallbackJson.getError().getCode().equals("200")) {
					String fileSize = FileSizeUtil.getFormatFileSize(name);
					if (putFileCallbackJson.getResult().get(0) != null) {
						if (TextUtils.isEmpty(((Attach) putFileCallbackJson.getResult().get(0)).getFileSizeText())) {
							((Attach) putFileCallbackJson.getResult().get(0)).setFileSizeText(fileSize);
						}
					}

					mNewAttachs.clear();
					mNewAttachs.add(putFileCallbackJson.getResult().get(0));
					osshandler.sendEmptyMessage(1);
				} else {
					osshandler.sendEmptyMessage(3);
				}
			}
		},getUserToken(),new File(name));
	}

	private void addAttachMentForService(){
		Map<String,String> headers = new HashMap<>() ;
		headers.put("accessToken",getUserToken()) ;

		Map<String,String> params = new HashMap<>() ;
		// Sends every attachment id, old ones first and then new ones, so the server receives the
		// manuscript's full resulting list.
		params.put("id",manuscriptTask.getEmpTaskId()) ;

		//遍历该列表，得到全部的attachmentId组成一个String字符串:qb,qb,qb
		StringBuffer attidsb=new StringBuffer();

		//添加旧的附件
		boolean firstOld = true ;
		// Example: old a and b with new c give "a,b,c". With no old items, firstNew starts true,
		// so new c alone gives "c" with no leading comma.
		for (Attach map : mAttachList) {
			if (firstOld) {
				firstOld = false ;
			}else{
				attidsb.append(",");
			}
			attidsb.append(map.getAttachId());
		}
		//添加新的附件
		boolean firstNew = firstOld ;
		for(Attach map:mNewAttachs){
			// New items are marked deletable so the adapter offers delete on them.
			map.setCanDelete(true);
			if(firstNew){
				firstNew = false ;
			}else{
				attidsb.append(",");
			}
			attidsb.append(map.getAttachId());
		}

		String attachIds = new String(attidsb);
		if (!attachIds.equals("")) {
			params.put("attachId",attachIds);
		}

		OKNetRequestUtil.postFormRequest(UrlConfig.addAttachMennt(), params ,headers, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				GetDataResJson resultJson = JSONUtils.fromJson(result,GetDataResJson.class);
				manuLoadDialog.dismiss();
				// The local lists are updated only after the server accepts, via flushLvByAttach.
				if(resultJson.getError().getCode().equals("200")){
					flushLvByAttach() ;
				}else if(resultJson.getError().getCode().equals("401")){
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				}else{
					showMsg(resultJson.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				manuLoadDialog.dismiss();
				showMsg("上传失败，请重试") ;
			}
		});

	}

	/**
	 * Appends the new items to both the manuscript's list and the shown list, which are separate
	 * lists filled in the same order, then refreshes the count and the adapter.
	 */
	private void flushLvByAttach() {
		if(null != m_Manuscript){
			if(null == m_Manuscript.getAttach()){
				m_Manuscript.setAttach(new ArrayList<Attach>());
			}
			m_Manuscript.getAttach().addAll(mNewAttachs) ;
		}
		mAttachList.addAll(mNewAttachs);
		if(null != showattachmenAdapter){
			showattachmenAdapter.notifyDataSetChanged();
		}

		updateAttachs();
		if(null != manuLoadDialog && manuLoadDialog.isShowing()){
			manuLoadDialog.dismiss();
		}
		showMsg(getString(R.string.str_attachment_upload_success));

	}

	private void deleteAttachMentForService(String id, final int position) {

		Map<String,String> headers = new HashMap<>() ;
		headers.put("accessToken",getUserToken()) ;

		Map<String,String> params = new HashMap<>() ;
		params.put("id",manuscriptTask.getEmpTaskId()) ;

		//拼接删除后剩余的附件id
		StringBuffer attidsb=new StringBuffer();
		boolean start = true ;
		// Sends the ids that remain after removing this one, skipping null entries. Example: a, b,
		// c with b removed gives "a,c"; removing the only one sends an empty string.
		for(Attach attach : mAttachList){
			if(attach == null){
				continue;
			}
			if(attach.getAttachId().equals(id)){
				continue ;
			}
			if(start){
				start = false ;
			}else{
				attidsb.append(",");
			}
			attidsb.append(attach.getAttachId());

		}

		params.put("attachId",new String(attidsb));

		OKNetRequestUtil.postFormRequest(UrlConfig.deleteAttachMent(), params ,headers, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				GetDataResJson resultJson = JSONUtils.fromJson(result,GetDataResJson.class);
				if(resultJson.getError().getCode().equals("200")){

					// Removal is by position in both lists, which relies on them holding the same
					// items in the same order.
					if(m_Manuscript!=null){
						m_Manuscript.getAttach().remove(position) ;
					}
					mAttachList.remove(position) ;
					showattachmenAdapter.notifyDataSetChanged();

					updateAttachs() ;

				}else if(resultJson.getError().getCode().equals("401")){
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				}else{
					showMsg(resultJson.getError().getMessage()) ;
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				manuLoadDialog.dismiss();
				showMsg("删除，请重试");
			}
		});
	}


	/**
	 *  更新下当前附件的数量
	 * */
	private void updateAttachs() {
		// Example: three attachments show "共3个附件,点击查看"; none hides both views.
		if(mAttachList != null && mAttachList.size()!=0){
			ll_attachs.setVisibility(View.VISIBLE);
			tv_to_attach_view.setVisibility(View.VISIBLE);
			tv_to_attach_view.setText("共"+mAttachList.size()+"个附件,点击查看");
		}else{
			ll_attachs.setVisibility(View.GONE);
			tv_to_attach_view.setVisibility(View.GONE);
		}
	}

	private final AttachmenDownLoadAdapter.OnDeleteClickListener mOnItemDeleteClickListener = new AttachmenDownLoadAdapter.OnDeleteClickListener() {
		@Override
		public void onItemDelete(Attach attach, int position) {
			// Ignores items without an id or positions outside mAttachList; otherwise the server
			// call decides whether the row is removed.
			if(attach != null && attach.getAttachId() != null ){
				if(!mAttachList.isEmpty()&&position>=0&&position<=mAttachList.size()-1){
					deleteAttachMentForService(attach.getAttachId(),position);
				}
			}
		}
	};
}
