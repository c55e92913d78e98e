/*
 * Form screen for creating, editing or resubmitting a topic report, with a title, HTML content,
 * style, class or album, departments and contacts. initParams copies whichever source object the
 * Intent carries into a field and sets isCreatePage, and onCreate then prefills the views from
 * that source. onCreate also starts async requests for channel departments, for default contacts
 * (only when creating) and for topic details (only when a "topic" extra exists); their callbacks
 * fill the shared lists selectDeparts and personContacts. Child pickers return their choices
 * through onActivityResult, and these are kept in view tags and fields. Save (optionType 0) or
 * submit (1) runs optionClick, which validates through getCreateEntity and then posts the form in
 * postCreatTopic.
 */
package com.privilin.broadcastCollect.topic.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.MenuDepattSelectActivity;
import com.privilin.broadcastCollect.activity.MenuSelectActivity;
import com.privilin.broadcastCollect.activity.PersonContactActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.JsonPersonContact;
import com.privilin.broadcastCollect.entry.MyTopic;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.TopicChannelDepart;
import com.privilin.broadcastCollect.entry.TopicDepart;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.DepartmentTopic;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.entry.TopicDetails;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.user.ui.RoleTypeActivity;
import com.privilin.broadcastCollect.utils.ExitApplication;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.ScreenUtil;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.telneza.app.RApplication;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Implements View.OnClickListener so the style, class/album, department, contact and
 * content-editor rows share one onClick switch; the header back, save and submit buttons use their
 * own anonymous listeners.
 */
public class TopicCreateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * creat_submit sends optionType 1 and tv_commit_save sends optionType 0; onCreate hides
	 * creat_submit for some edit sources so that only saving is offered.
	 */
	private TextView creat_submit,tv_commit_save;
	/**
	 * Filled from the "topic" extra; its id becomes topicId and it triggers getTopicDetailDatas.
	 */
	private Topic topic;//编辑报题
	/**
	 * Filled from the "clueTopic" extra; used only to prefill the title and content, and keeps the
	 * page in create mode.
	 */
	private Topic clueTopic;//报题-线索列表
	/**
	 * Filled from the "gaokudetil" extra; prefills title and content, and keeps the page in create
	 * mode.
	 */
	private Topic gaokudetiltoTopic; //高库列表报题
	/**
	 * Filled from the "myTopic" extra; supplies title, content, remarks, class or album, style,
	 * contacts and departments, and its project id is sent as topicId.
	 */
	private MyTopic myTopic;//我的报题

	/**
	 * Filled from the "bankdetil" extra, or later from the details response; when set, its topicId
	 * overrides any other topicId in the request.
	 */
	private TopicDetails topicdetails;//拒绝报题

	private LoadDialog commitDialog;
	/**
	 * Read from the "topSource" extra and passed unchanged to the details request; its presence
	 * alone switches the page out of create mode.
	 */
	private String topSource;
	private RelativeLayout rl_style, rl_type, rl_depart, rl_person;//分类 ， 专辑
	private TextView style_content, tv_type, tv_content_hint, tv_ty, tv_album_select, tv_person_contact;
	public EditText et_title,et_phone;
	/**
	 * Set by optionClick before postCreatTopic reads it, so the body and the toast text match the
	 * button that was pressed.
	 */
	private int optionType;
	private final List<Attach> attachs = new ArrayList<>();//当前已上传的附件
	private static final int REQ_AT_USER = 6;
	/**
	 * Request code for the WebviewActivity content editor; the result carries the edited HTML
	 * under "editText".
	 */
	private static final int ET_CONTENT = 7;
	/**
	 * HTML shown in webView and sent as "content"; each prefill source and the editor result
	 * replace it.
	 */
	String contenthtmlString="";//web内容
	WebView webView;
	/**
	 * Transparent layer over the WebView; tapping it opens the editor rather than the read-only
	 * preview.
	 */
	View whiteview;
	/**
	 * Request codes for the style picker, the class/album picker, the department picker and the
	 * contact picker; onActivityResult switches on them.
	 */
	private static final int TYPE_SELECT_CLASS=8;
	private static final int TYPE_SELECT_ORALBUM=9;
	private static final int TOPIC_CHANNEL_DEPART_SELECT=10;
	private static final int TOPIC_PERSON_CONTACT_SELECT=11;

	/**
	 * Underline of the title field; it turns red while the title is over the 100-character limit
	 * that validation enforces.
	 */
	View view_line;

	/**
	 * Built lazily on first use and reused by every later back press.
	 */
	private Dialog showExitSaveDialog;

	/**
	 * Decides whether default contacts are fetched and whether the server's default departments
	 * are shown as they are; initParams overwrites it for each extra it finds, so the last
	 * matching extra wins.
	 */
	boolean isCreatePage=true;

	/**
	 * The order of steps matters: initParams must run before any source field or isCreatePage is
	 * read, and the default "录音" style is applied before the myTopic and topicdetails branches so
	 * their own style replaces it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);

		initTitle("报题");
		myFlowLayout= (MyFlowLayout) findViewById(R.id.myFlowLayout);

		Button back = (Button) findViewById(R.id.bt_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// An empty title means there is nothing to lose, so the page closes directly;
				// otherwise the user is asked whether to save.
				if (TextUtils.isEmpty(et_title.getText().toString())){
					finish();
				}else{
					getshowExitSaveDialog();
				}
			}
		});

		tv_commit_save= (TextView) findViewById(R.id.tv_commit_save);
		tv_commit_save.setText("保存");
		tv_commit_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				optionClick(0);
			}
		});

		ExitApplication.getInstance().addActivity(this);

		initParams();
		rl_style = (RelativeLayout) findViewById(R.id.rl_style);
		rl_style.setOnClickListener(this);
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		rl_type.setOnClickListener(this);
		rl_depart = (RelativeLayout) findViewById(R.id.rl_depart);
		rl_depart.setOnClickListener(this);
		rl_person = (RelativeLayout) findViewById(R.id.rl_person);
		rl_person.setOnClickListener(this);
		style_content = (TextView)findViewById(R.id.style_content);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_content_hint = (TextView) findViewById(R.id.tv_content_hint);
		tv_ty = (TextView) findViewById(R.id.tv_ty);
		tv_album_select = (TextView) findViewById(R.id.tv_album_select);
		tv_person_contact = (TextView) findViewById(R.id.tv_person_contact);
		creat_submit=(TextView) findViewById(R.id.button);
		creat_submit.setText("提交");
		creat_submit.setVisibility(View.VISIBLE);
		creat_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				optionClick(1);
			}
		});

		webView= (WebView) findViewById(R.id.content_webView);
		whiteview=findViewById(R.id.whiteview);
		whiteview.setOnClickListener(this);
		view_line= findViewById(R.id.view_line);
		et_title = (EditText) findViewById(R.id.et_title);
		et_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// For example, 101 characters makes the line red and 100 restores the normal
				// colour; the limit itself is checked on save.
				if(et_title.getText().length()>100){
					view_line.setBackgroundColor(getResources().getColor(R.color.alivc_red));
				}else{
					view_line.setBackgroundColor(getResources().getColor(R.color.layout_line));
				}
			}
		});
		et_phone=(EditText) findViewById(R.id.et_phone);
		// Editing an existing topic hides the content placeholder and renders the stored HTML with
		// no base URL.
		if (topic != null) {
			et_title.setText(topic.getTitle());
			contenthtmlString=topic.getContent();
			tv_content_hint.setVisibility(View.GONE);
			webView.loadDataWithBaseURL(null,contenthtmlString,"text/html","utf-8",null);
		}
		if (clueTopic != null) {
			et_title.setText(clueTopic.getTitle());
			contenthtmlString=clueTopic.getContent();
			tv_content_hint.setVisibility(View.GONE);
			webView.loadDataWithBaseURL(null,contenthtmlString,"text/html","utf-8",null);
		}

		// Departments are always requested; default contacts are requested only when creating, so
		// edit sources keep the contacts they carry.
		getChannelDepartLists();
		if(isCreatePage){
			getPersonDatas();
		}

		// The details response later stores topicdetails, which changes the topicId sent and the
		// department branch of getChannelDepartLists if that request answers afterwards.
		if(topic!=null){
			getTopicDetailDatas(topic.getTopicId(),topSource);
		}
		if (gaokudetiltoTopic != null) {
			et_title.setText(gaokudetiltoTopic.getTitle());
			tv_content_hint.setVisibility(View.GONE);
			contenthtmlString=gaokudetiltoTopic.getContent();
			webView.loadDataWithBaseURL(null,contenthtmlString,"text/html","utf-8",null);
		}

		//初始化默认录音
		StyleClass styleClass = new StyleClass();
		// The fixed id and name are the default style; they stay in place unless an edit source or
		// the style picker replaces them.
		styleClass.setName("录音");
		styleClass.setId("120027");
		selectedStyle(styleClass);

		if(myTopic!=null){
			et_title.setText(myTopic.getTitle());
			contenthtmlString=myTopic.getContent();
			tv_content_hint.setVisibility(View.GONE);
			webView.loadDataWithBaseURL(null,contenthtmlString,"text/html","utf-8",null);
			// Any saveState other than "0" leaves only the save action visible; a null saveState
			// would throw here.
			if(!myTopic.getSaveState().equals("0")){
				creat_submit.setVisibility(View.GONE);
				tv_commit_save.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(myTopic.getRemarks())){
				et_phone.setText(myTopic.getRemarks());
			}

			// An empty class name means the saved topic used an album, so classORalbum becomes 2
			// and the album id and name are shown in the class/album row.
			if(TextUtils.isEmpty(myTopic.getClassName())){
				setPCTextViewColor(false);
				ProjectClass classData=new ProjectClass();
				classData.setClassId(myTopic.getAlbumnId());
				classData.setClassName(myTopic.getAlbumnName());
				selectedPClass(classData);
			}else{
				setPCTextViewColor(true);
				ProjectClass classData=new ProjectClass();
				classData.setClassId(myTopic.getClassId());
				classData.setClassName(myTopic.getClassName());
				selectedPClass(classData);
			}

			StyleClass styleClass1 = new StyleClass();
			styleClass1.setName(myTopic.getTypeName());
			styleClass1.setId(myTopic.getTypeId());
			selectedStyle(styleClass1);

			if(!TextUtils.isEmpty(myTopic.getContact())){
				// Contacts are stored as a JSON array; a non-empty parse replaces personContacts,
				// and setPersonContact then refreshes both the label and PersonJson.
				java.util.List<PersonContact> datas= Json2Object.createJavaListBean(myTopic.getContact(),PersonContact.class);
				if(datas!=null && datas.size()>0){
					personContacts.clear();
					personContacts.addAll(datas);
					setPersonContact(personContacts);
				}
			}
		}



		// Resubmitting a detail record always hides submit and offers only save.
		if(topicdetails!=null){

			et_title.setText(topicdetails.getTitle());
			contenthtmlString=topicdetails.getHtmlContent();
			if(!TextUtils.isEmpty(contenthtmlString)){
				tv_content_hint.setVisibility(View.GONE);
			}
			webView.loadDataWithBaseURL(null,contenthtmlString,"text/html","utf-8",null);

			creat_submit.setVisibility(View.GONE);
			tv_commit_save.setVisibility(View.VISIBLE);

			if(!TextUtils.isEmpty(topicdetails.getRemarks())){
				et_phone.setText(topicdetails.getRemarks());
			}

			// A single ProjectClass is reused. When the record has both a class and an album, the
			// album is applied last, so classORalbum ends at 2 and the album id is what is sent.
			ProjectClass classData=new ProjectClass();
			if(!TextUtils.isEmpty(topicdetails.getProjectClass().getClassName())){
				setPCTextViewColor(true);
				classData.setClassId(topicdetails.getProjectClass().getClassId());
				classData.setClassName(topicdetails.getProjectClass().getClassName());
				selectedPClass(classData);
			}

			if(!TextUtils.isEmpty(topicdetails.getProjectAlbum().getAlbumName())){
				setPCTextViewColor(false);
				classData.setClassName(topicdetails.getProjectAlbum().getAlbumName());
				classData.setClassId(topicdetails.getProjectAlbum().getAlbumId());
				selectedPClass(classData);
			}

			StyleClass styleClass1 = new StyleClass();
			styleClass1.setName(topicdetails.getProjectKind());
			styleClass1.setId(topicdetails.getProjectKindId());
			selectedStyle(styleClass1);

			if(!TextUtils.isEmpty(topicdetails.getContact())){
				java.util.List<PersonContact> datas= Json2Object.createJavaListBean(topicdetails.getContact(),PersonContact.class);
				if(datas!=null && datas.size()>0){
					personContacts.clear();
					personContacts.addAll(datas);
					setPersonContact(personContacts);
				}
			}

		}
	}

	/**
	 * Departments currently attached to the topic; they are rendered as chips and joined into
	 * departmentId.
	 */
	List<TopicDepart> selectDeparts=new ArrayList<>();
	/**
	 * Until this request succeeds jsonResultClass stays null, and the department picker cannot
	 * open. On success the server's default departments are appended and marked as defaults. An
	 * edit source with its own department list then clears them and uses its own list instead.
	 */
	private void getChannelDepartLists() {
		Map<String, String> pheaderParamsMap = new HashMap<>();
		pheaderParamsMap.put("accessToken", getUserToken());

		OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.channelDepartments(), null, pheaderParamsMap, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				System.out.println("===========channelDepartments:"+result);
				try {
					jsonResultClass = JSONUtils.fromJson(result,JsonResultClass.class);
					for (TopicDepart t:jsonResultClass.getData().getDefaultDept()){
						t.setDefaultdept(true);
						selectDeparts.add(t);
					}
					// Create mode shows the server defaults, and so does editing a "topic" when no
					// detail record has arrived yet.
					if (isCreatePage){
						setDepartDatas(selectDeparts);
					}else{

						if (topicdetails !=null){//报题详情

							selectDeparts.clear();
							List<TopicDepart> departmentTopics=new ArrayList<>();
							if (topicdetails.getDepartment()!=null){

								for (DepartmentTopic departmentTopic:topicdetails.getDepartment()){
									TopicDepart departTopic=new TopicDepart();
									departTopic.setId(departmentTopic.getDeptId());
									departTopic.setText(departmentTopic.getDeptName());

									// defaultFlag "0" marks a fixed department, which
									// setDepartDatas draws without a delete button; any other
									// value can be removed. A null flag would throw and fall into
									// the catch below.
									if (departmentTopic.getDefaultFlag().equals("0")){
										departTopic.setDefaultdept(true);
									}else{
										departTopic.setDefaultdept(false);
									}

									selectDeparts.add(departTopic);
								}
							}

							setDepartDatas(selectDeparts);
						}

						if (myTopic !=null){//我的报题

							if (myTopic.getDepartment()!=null){

								selectDeparts.clear();
								List<TopicDepart> departmentTopics=new ArrayList<>();
								if (myTopic.getDepartment()!=null){

									for (DepartmentTopic departmentTopic:myTopic.getDepartment()){
										TopicDepart departTopic=new TopicDepart();
										departTopic.setId(departmentTopic.getDeptId());
										departTopic.setText(departmentTopic.getDeptName());

										if (departmentTopic.getDefaultFlag().equals("0")){
											departTopic.setDefaultdept(true);
										}else{
											departTopic.setDefaultdept(false);
										}

										selectDeparts.add(departTopic);
									}
								}

								setDepartDatas(selectDeparts);

							}


						}

						if (topic !=null){
							setDepartDatas(selectDeparts);
						}



					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failure shows nothing; the department row then stays inert because jsonResultClass
			// is null.
			@Override
			public void requestFailure(Request request, IOException e) {

			}
		});

	}
	MyFlowLayout myFlowLayout;
	/**
	 * Rebuilds every chip from the list on each call. The text is measured with UNSPECIFIED specs
	 * so that its width is known before layout; the delete icon is then offset to width minus 15
	 * px. For example, a 120 px label puts the icon at a left margin of 105.
	 */
	private void setDepartDatas(List<TopicDepart> departDatas) {
		myFlowLayout.removeAllViews();
		for (TopicDepart t:departDatas){
			RelativeLayout relativeLayout= (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_flowadapter,myFlowLayout,false);
			LinearLayout linearLayout= (LinearLayout) relativeLayout.findViewById(R.id.ll_layout);
			TextView textview= (TextView) relativeLayout.findViewById(R.id.tv_name);
			ImageView deleteImage= (ImageView) relativeLayout.findViewById(R.id.iv_delete_btn);
			int textviewWidth= textview.getMeasuredWidth();
			textview.setText(t.getText());
			int i2=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			textview.measure(i2,i2);
			if (t.isDefaultdept()){
				linearLayout.setBackgroundResource(R.drawable.bg_single_dialog_white);
				deleteImage.setVisibility(View.GONE);
			}
			deleteImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Removes the entry from the list that was passed in, usually selectDeparts
					// itself, so the removal also changes the departmentId that gets submitted.
					departDatas.remove(t);
					setDepartDatas(departDatas);
				}
			});

			System.out.println("-------:"+textview.getMeasuredWidth());
			RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) deleteImage.getLayoutParams();
			layoutParams.leftMargin=textview.getMeasuredWidth()-15;
			deleteImage.setLayoutParams(layoutParams);
			myFlowLayout.addView(relativeLayout);
		}


	}
	/**
	 * Joins the contacts as "name : phone;" with newlines between entries, so two contacts A/1 and
	 * B/2 give "A : 1;\nB : 2;". An empty list shows the hint instead. PersonJson is updated only
	 * here, so the "contact" field always reflects the last list shown.
	 */
	private void setPersonContact(List<PersonContact> datas) {

		String str="";
		if(datas.size()>0){
			for (int i=0;i<datas.size()-1;i++){
				str=str+datas.get(i).getContactName()+" : "+datas.get(i).getContactPhone()+";\n";
			}
			str=str+datas.get(datas.size()-1).getContactName()+" : "+datas.get(datas.size()-1).getContactPhone()+";";
		}

		if(!TextUtils.isEmpty(str)){
			tv_person_contact.setText(str);
		}else{
			tv_person_contact.setText("");
			tv_person_contact.setHint("可添加联系人");
		}

		try {
			PersonJson=JSON.toJSONString(datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("===json:"+JSON.toJSONString(datas));
	}
	/**
	 * Extras are checked in a fixed order. For example, "topic" together with "gaokudetil" ends
	 * with isCreatePage true, because "gaokudetil" is checked last.
	 */
	private void initParams() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("topic")) {
				topic = (Topic) intent.getSerializableExtra("topic");
				isCreatePage=false;
			}
			if (intent.hasExtra("clueTopic")) {
				clueTopic = (Topic) intent.getSerializableExtra("clueTopic");
				isCreatePage=true;
			}

			if (intent.hasExtra("topSource")) {
				topSource = intent.getStringExtra("topSource");
				isCreatePage=false;
			}

			if (intent.hasExtra("myTopic")) {
				myTopic = (MyTopic) intent.getSerializableExtra("myTopic");
				isCreatePage=false;
			}
			if (intent.hasExtra("bankdetil")){
				topicdetails= (TopicDetails) intent.getSerializableExtra("bankdetil");
				isCreatePage=false;
			}
			if (intent.hasExtra("gaokudetil")) {
				gaokudetiltoTopic = (Topic) intent.getSerializableExtra("gaokudetil");
				isCreatePage=true;
			}
		}

		commitDialog = new LoadDialog(this);
	}

	/**
	 * Parsed department response; getAllDept feeds the picker, and getDefaultDept seeds
	 * selectDeparts.
	 */
	JsonResultClass jsonResultClass;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_style:
				Intent intent = new Intent(this, MenuSelectActivity.class);
				intent.putExtra("name",style_content.getText().toString());
				// TYPE_MENU 1 opens the style list and 2 the class/album list; the current label
				// is passed as "name".
				intent.putExtra("TYPE_MENU",1);
				intent.putExtra("TYPE_MENU_NAME", "报题形式");
				startActivityForResult(intent, TYPE_SELECT_CLASS);
				break;

			case R.id.rl_type:
				Intent intent1 = new Intent(this, MenuSelectActivity.class);
				intent1.putExtra("name",tv_type.getText().toString());
				intent1.putExtra("TYPE_MENU",2);
				startActivityForResult(intent1, TYPE_SELECT_ORALBUM);
				break;

			case R.id.rl_depart:
				// The picker receives both the full department list and the current selection, and
				// it returns the complete new selection.
				if(jsonResultClass!=null){
					Intent intent2 = new Intent(this, MenuDepattSelectActivity.class);
					intent2.putExtra("datas", (Serializable) jsonResultClass.getData().getAllDept());
					intent2.putExtra("ids", (Serializable) selectDeparts);
					startActivityForResult(intent2, TOPIC_CHANNEL_DEPART_SELECT);
				}

				break;

			case R.id.rl_person:
				Intent intent3 = new Intent(this, PersonContactActivity.class);
				intent3.putExtra("datas", (Serializable) personContacts);
				startActivityForResult(intent3, TOPIC_PERSON_CONTACT_SELECT);
				break;

			case R.id.whiteview:
				Intent intent4 = new Intent(this, WebviewActivity.class);
				intent4.putExtra("name","内容编辑");
				// The random number gives each launch a different editor URL; the current HTML is
				// passed so the editor starts from it.
				intent4.putExtra("url",UrlConfig.content_editor+"a="+Math.random());
				intent4.putExtra("content",contenthtmlString);
				startActivityForResult(intent4,ET_CONTENT);
				break;
		}
	}

	/**
	 * Contacts attached to the topic; they are filled by the default-contact request, by edit
	 * sources or by the contact picker.
	 */
	List<PersonContact> personContacts = new ArrayList<>();
	/**
	 * Keeps only the contacts whose defaultFlag is 1, and only when the response code is 200 with
	 * a non-empty list. setPersonContact runs after each kept contact, so the last call shows all
	 * of them.
	 */
	private void getPersonDatas() {
		Map<String, String> pheaderParamsMap = new HashMap<>();
		pheaderParamsMap.put("accessToken", getUserToken());
		OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.contact(), null, pheaderParamsMap, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				System.out.println("========getPersonDatas:"+result);
				JsonPersonContact jsonPersonContact= JSONUtils.fromJson(result,JsonPersonContact.class);
				if (jsonPersonContact.getCode() == 200 && jsonPersonContact.getData().size() > 0) {
					personContacts.clear();
					for (PersonContact personContact : jsonPersonContact.getData()) {
						if(personContact.getDefaultFlag()==1) {
							personContacts.add(personContact);
							setPersonContact(personContacts);
						}
					}
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {

			}
		});
	}

	/**
	 * The tag holds the chosen ProjectClass, which validation reads back; the text accepts null
	 * and shows an empty label.
	 */
	protected void selectedPClass(ProjectClass projectClass) {
		if (tv_type != null) {
			tv_type.setTag(projectClass);
			tv_type.setText(projectClass == null ? "" : projectClass.getClassName());
		}
	}

	/**
	 * As with the class row, the tag holds the chosen style for validation, and its id is sent as
	 * projectKind.
	 */
	protected void selectedStyle(StyleClass styleClass) {
		style_content.setTag(styleClass);
		style_content.setText(styleClass == null ? "" : styleClass.getName());

	}

	/**
	 * The entity is used only as a validity check: null means a message was already shown. The
	 * body that is actually sent is built again as a form map in postCreatTopic.
	 */
	private void optionClick(int optionType) {
		HttpEntity entity = getCreateEntity(optionType);
		if (entity != null) {
			this.optionType = optionType;
			commitDialog.setMessage(optionType == 0 ? "保存中..." : "提交中...");
			postCreatTopic();
		}
	};

	/**
	 * Selects the request field for the chosen id: 1 sends projectClassID and 2 sends albumId; any
	 * other value sends neither.
	 */
	int classORalbum=1;
	/**
	 * Besides recolouring the two labels, this sets classORalbum, so calling it decides which id
	 * field is submitted.
	 */
	public void setPCTextViewColor(boolean iscolor){
		if (iscolor){
			classORalbum=1;
			tv_ty.setTextColor(getResources().getColorStateList(R.color.black));
			tv_album_select.setTextColor(getResources().getColorStateList(R.color.gray));
		}else{
			classORalbum=2;
			tv_ty.setTextColor(getResources().getColorStateList(R.color.gray));
			tv_album_select.setTextColor(getResources().getColorStateList(R.color.black));
		}

	}

	/**
	 * Cancelled pickers are ignored, so the earlier choices remain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case TYPE_SELECT_CLASS://报题形式
					StyleClass styleClass = new StyleClass();
					styleClass.setName(data.getStringExtra("name"));
					styleClass.setId(data.getStringExtra("id"));
					selectedStyle(styleClass);
					break;
				case TYPE_SELECT_ORALBUM:
					ProjectClass projectClass = new ProjectClass();
					projectClass.setClassName(data.getStringExtra("name"));
					projectClass.setClassId(data.getStringExtra("id"));
					StyleClass styleClass0 = new StyleClass();
					styleClass0.setName(data.getStringExtra("name"));
					styleClass0.setId(data.getStringExtra("id"));
					// A result missing "type" yields 0; then neither branch runs, so the row keeps
					// its old tag while classORalbum becomes 0 and no id field is sent.
					classORalbum=data.getIntExtra("type",0);
					if(classORalbum==1){
						setPCTextViewColor(true);
						selectedPClass(projectClass);
					}
					if(classORalbum==2){
						setPCTextViewColor(false);
						selectedPClass(projectClass);
					}
					break;

				case TOPIC_CHANNEL_DEPART_SELECT:
					selectDeparts.clear();
					// The picker's returned list replaces the whole selection, including any
					// default departments.
					selectDeparts.addAll((List<TopicDepart>)data.getSerializableExtra("datas") );
					setDepartDatas(selectDeparts);
					break;
				case TOPIC_PERSON_CONTACT_SELECT:
					personContacts.clear();
					personContacts.addAll((List<PersonContact>)data.getSerializableExtra("datas") );
					setPersonContact(personContacts);
					break;
				// The edited HTML replaces contenthtmlString and the preview, and the placeholder
				// is hidden even if the new HTML is empty.
				case ET_CONTENT:
					tv_content_hint.setVisibility(View.GONE);
					contenthtmlString=data.getStringExtra("editText");
					webView.loadDataWithBaseURL(null,data.getStringExtra("editText"),"text/html","utf-8",null);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * JSON text of the contact list sent as "contact"; it stays empty until setPersonContact runs.
	 */
	String PersonJson="";
	/**
	 * topicId is set in sequence, so a later source overwrites an earlier one: topicdetails beats
	 * myTopic, which beats topic, and none of them means a new topic. The same checks as
	 * getCreateEntity run again before anything is sent.
	 */
	private void postCreatTopic() {

		Map<String, String> pheaderParamsMap = new HashMap<>();
		pheaderParamsMap.put("accessToken", getUserToken());

		Map<String, String> bodyMap = new HashMap<>();
		if (topic != null && topic.getTopicId() != null && topic.getTopicId().length()>0) {
			bodyMap.put("topicId", topic.getTopicId());
		}
		if (myTopic != null && myTopic.getProjectId() != null && myTopic.getProjectId().length()>0) {
			bodyMap.put("topicId", myTopic.getProjectId());
		}
		if (topicdetails != null ) {
			bodyMap.put("topicId", topicdetails.getTopicId());
		}
		String title = et_title.getText().toString();
		if (TextUtils.isEmpty(title)) {
			showMsg("请填入标题");
			return;
		}
		if(title.length()>100){
			showMsg("标题不能超过100");
			return;
		}
		ProjectClass projectClass = (ProjectClass) tv_type.getTag();
		if (projectClass == null || TextUtils.isEmpty(projectClass.getClassId())) {
			showMsg("请选择类别或专题");
			return;
		}
		if(classORalbum==1){
			bodyMap.put("projectClassID", projectClass.getClassId());
		}
		if(classORalbum==2){
			bodyMap.put("albumId", projectClass.getClassId());
		}


		StyleClass styleClass = (StyleClass) style_content.getTag();
		if (styleClass == null || TextUtils.isEmpty(styleClass.getName())) {
			showMsg("请选择报题形式");
			return;
		}
		// This check is stricter than getCreateEntity: a style with a name but an empty id passes
		// there and is stopped here.
		if (styleClass.getId() == null || TextUtils.isEmpty(styleClass.getId())){
			showMsg("请选择报题形式");
			return;
		}

		String remark=et_phone.getText().toString().trim();

		bodyMap.put("accessToken", getUserToken());
		bodyMap.put("title", title);
		bodyMap.put("useTime", ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
		bodyMap.put("remarks", remark);
		bodyMap.put("priority", "1");
		bodyMap.put("columnId", "-1");
		bodyMap.put("content", contenthtmlString);
		bodyMap.put("optionType", String.valueOf(optionType));
		bodyMap.put("projectKind", styleClass.getId());
		bodyMap.put("subscriber", "");
		bodyMap.put("writer", "");
		// Attachment ids are joined with ", ", so ids a and b give "a, b", and no attachments give
		// "".
		boolean flag = true;
		StringBuffer buffer = new StringBuffer();
		for (Attach attach : attachs) {
			if (flag) {
				flag = false;
			} else {
				buffer.append(", ");
			}
			buffer.append(attach.getAttachId());
		}
		bodyMap.put("attachId", new String(buffer));
		bodyMap.put("priority", "1");
		bodyMap.put("topicPosition", "");

		// Each id is prefixed with a comma, so ids 3 and 5 give ",3,5", and an empty selection
		// gives "".
		String depart="";
		if (selectDeparts.size()>0){
			for (TopicDepart t:selectDeparts){
				depart=depart+","+t.getId();
			}
		}

		bodyMap.put("departmentId",depart);

		// roleType comes from the shared GData list at RoleTypeActivity.selectIndex, so that
		// selection must exist before saving.
		bodyMap.put("roleType", GData.getInstance().list.get(RoleTypeActivity.selectIndex).getRoleType().toString());

		bodyMap.put("contact", PersonJson);

		commitDialog.setMessage(optionType == 0 ? "报题保存中..." : "报题提交中...");
		commitDialog.show();
		OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_CREATE(), bodyMap, pheaderParamsMap, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				// The dialog is dismissed before branching. Code "200" closes the page, "401"
				// opens the login screen, and any other code shows the server's message while
				// keeping the form.
				GetDataResJson baseJson = JSONUtils.fromJson(result, GetDataResJson.class);
				commitDialog.dismiss();
				if (baseJson.getError().getCode().equals("200")) {
					showMsg(optionType == 0 ? "报题保存成功" : "报题提交成功");
					finish();//报题成功finish
				}else if(baseJson.getError().getCode().equals("401")) {
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				} else {
					showMsg(baseJson.getError().getMessage());
				}
			}
			@Override
			public void requestFailure(Request request, IOException e) {
				commitDialog.dismiss();
				showMsg("网络请求失败");
			}
		});
	}

	/**
	 * Opens the login screen on top of this page without finishing it, so the unsaved form is
	 * still there after logging in.
	 */
	@Override
	public void gotoLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * Runs the same title, class/album and style-name checks as postCreatTopic, showing messages
	 * through the application object. It returns null on the first failing check, otherwise a
	 * multipart entity of the same fields.
	 */
	private HttpEntity getCreateEntity(int optionType) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType contentType = ContentType.create("text/plain", Charset.forName("utf-8"));

		if (topic != null && topic.getTopicId() != null && topic.getTopicId().length()>0) {
			builder.addTextBody("topicId", topic.getTopicId(), contentType);
		}

		if (myTopic != null && myTopic.getProjectId() != null && myTopic.getProjectId().length()>0) {
			builder.addTextBody("topicId", myTopic.getProjectId(), contentType);
		}

		if (topicdetails != null) {
			builder.addTextBody("topicId", topicdetails.getTopicId(), contentType);
		}

		String title = et_title.getText().toString();
		if (TextUtils.isEmpty(title)) {
			RApplication.app.showMsg("请填入标题");
			return null;
		}
		if(title.length()>100){
			RApplication.app.showMsg("标题不能超过100");
			return null;
		}

		ProjectClass projectClass = (ProjectClass) tv_type.getTag();
		if (projectClass == null || TextUtils.isEmpty(projectClass.getClassId())) {
			RApplication.app.showMsg("请选择类别或专题");
			return null;
		}
		if(classORalbum==1){
			builder.addTextBody("projectClassID", projectClass.getClassId(), contentType);
		}
		if(classORalbum==2){
			builder.addTextBody("albumId", projectClass.getClassId(), contentType);
		}



		StyleClass styleClass = (StyleClass) style_content.getTag();
		if (styleClass == null || TextUtils.isEmpty(styleClass.getName())) {
			RApplication.app.showMsg("请选择报题形式");
			return null;
		}

		String remark=et_phone.getText().toString().trim();

		builder.addTextBody("accessToken", getUserToken(), contentType);
		builder.addTextBody("title", title, contentType);
		builder.addTextBody("useTime", ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()), contentType);
		builder.addTextBody("remarks", remark, contentType);
		builder.addTextBody("priority", "1", contentType);
		builder.addTextBody("columnId", "-1", contentType);
		builder.addTextBody("content",contenthtmlString, contentType);
		builder.addTextBody("optionType", String.valueOf(optionType), contentType);
		builder.addTextBody("projectKind", styleClass.getId(), contentType);
		builder.addTextBody("subscriber", "");
		builder.addTextBody("writer", "");
		boolean flag = true;
		StringBuffer buffer = new StringBuffer();
		for (Attach attach : attachs) {
			if (flag) {
				flag = false;
			} else {
				buffer.append(", ");
			}
			buffer.append(attach.getAttachId());
		}
		builder.addTextBody("attachId", new String(buffer), contentType);

		builder.addTextBody("priority", "1", contentType);

		builder.addTextBody("topicPosition", "", contentType);
		String depart="";
		if (selectDeparts.size()>0){
			for (TopicDepart t:selectDeparts){
				depart=depart+","+t.getId();
			}
		}
		builder.addTextBody("departmentId",depart, contentType);

		builder.addTextBody("roleType", GData.getInstance().list.get(RoleTypeActivity.selectIndex).getRoleType().toString(), contentType);
		builder.addTextBody("contact", PersonJson, contentType);

		return builder.build();
	}



	/**
	 * Called only when a "topic" extra exists. The stored result makes later saves send its
	 * topicId; the departments are replaced here only when myTopic is also set.
	 */
	private void getTopicDetailDatas(String topicid,String topSource) {
		Map<String, String> pheaderParamsMap = new HashMap<>();
		pheaderParamsMap.put("accessToken", getUserToken());
		Map<String, String> params = new HashMap<>();
		params.put("topicid",topicid);
		params.put("topSource",topSource);
		OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_DETAILS(), params, pheaderParamsMap, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				TopicDetailsJson json = JSONUtils.fromJson(result, TopicDetailsJson.class);
				if (json.getError().getCode().equals("200")) {
					topicdetails = json.getResult();

					if (myTopic != null){//我的报题
						selectDeparts.clear();
						if (topicdetails.getDepartment()!=null){

							for (DepartmentTopic departmentTopic:topicdetails.getDepartment()){
								TopicDepart departTopic=new TopicDepart();
								departTopic.setId(departmentTopic.getDeptId());
								departTopic.setText(departmentTopic.getDeptName());

								if (departmentTopic.getDefaultFlag().equals("0")){
									departTopic.setDefaultdept(true);
								}else{
									departTopic.setDefaultdept(false);
								}

								selectDeparts.add(departTopic);
							}
						}

						setDepartDatas(selectDeparts);
					}
				} else if(json.getError().getCode().equals("401")) {
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				} else {
					showMsg(json.getError().getMessage());
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络请求失败");
			}
		});
	}

	/**
	 * JSON shape of the details response: the common error block plus a TopicDetails under
	 * "result".
	 */
	class TopicDetailsJson extends GetDataResJson {
		TopicDetails result;

		public TopicDetails getResult() {
			return result;
		}

		public void setResult(TopicDetails result) {
			this.result = result;
		}
	}

	/**
	 * The back key follows the same rule as the header back button; every key returns false from
	 * this method.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("-------------"+keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TextUtils.isEmpty(et_title.getText().toString())) {
				finish();
			}else{
				getshowExitSaveDialog();
			}
		}
		return false;
	}
	/**
	 * The dialog is built once; each call resets its window to the full screen size before
	 * showing. Cancel and taps on the background only dismiss it. Save runs optionClick(0), which
	 * closes the page only after the server accepts, and exit closes the page without saving.
	 */
	private void getshowExitSaveDialog() {
		if (showExitSaveDialog == null) {
			showExitSaveDialog = new Dialog(this, R.style.blend_theme_dialog);
			View view= LayoutInflater.from(this).inflate(R.layout.dialog_exit_save,null);
			TextView title= (TextView) view.findViewById(R.id.title);
			TextView save= (TextView) view.findViewById(R.id.save);
			TextView exit= (TextView) view.findViewById(R.id.exit);
			TextView tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showExitSaveDialog.dismiss();
				}
			});
			RelativeLayout mainlayout= (RelativeLayout) view.findViewById(R.id.main);
			mainlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showExitSaveDialog.dismiss();
				}
			});

			title.setText("是否保存当前报题？");
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showExitSaveDialog.dismiss();
					optionClick(0);

				}
			});
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showExitSaveDialog.dismiss();
					finish();
				}
			});

			showExitSaveDialog.setContentView(view);
		}

		Window dlgWindow = showExitSaveDialog.getWindow();
		WindowManager.LayoutParams lp = dlgWindow.getAttributes();
		int width = ScreenUtil.getInstance().getWidth(this);
		int height = ScreenUtil.getInstance().getHeight(this);
		lp.x = 0;//设置x坐标
		lp.y = 0;//设置y坐标
		lp.width = width;//设置窗口宽度
		lp.height = height;//设置窗口高度
		dlgWindow.setAttributes(lp);

		showExitSaveDialog.show();
	}
	/**
	 * JSON shape of the department response, with the department data under "data".
	 */
	class JsonResultClass implements Serializable{
		TopicChannelDepart data;

		public TopicChannelDepart getData() {
			return data;
		}

		public void setData(TopicChannelDepart data) {
			this.data = data;
		}
	}

}
