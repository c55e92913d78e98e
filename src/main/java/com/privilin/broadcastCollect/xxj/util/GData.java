/*
 * Holds app-wide list state in a lazily built singleton. getInstance creates the topic, clue and
 * document filters once and seeds each with a query type. For the date-bound document filters it
 * also sets a window from one day back to the moment of creation. Screens then read and change
 * these shared objects in place, so a change made on one screen is seen by the next.
 * reSetInstatnce drops the instance, so the next getInstance call rebuilds every filter with fresh
 * dates and new static collections.
 */
package com.privilin.broadcastCollect.xxj.util;

import com.privilin.broadcastCollect.bean.ProjectColumnBean;
import com.privilin.broadcastCollect.clue.ui.ClueFilter;
import com.privilin.broadcastCollect.column.Column;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.menuscript.entry.DocFilter;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.ColumnUser;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.user.entry.AppUser;
import com.privilin.broadcastCollect.user.entry.RoleTypeClass;
import com.privilin.broadcastCollect.widget.Channel;
import com.privilin.broadcastCollect.widget.Department;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GData {

	// 热点的状态
	public static final int ZDBC = 23;
	public static final int XZ = 24;
	public static final int GKCZJL = 25;
	public static final int SC = 26;
	public static final int GKDEL = 27;
	public static final int FB = 28;
	public static final int GRBTDY = 29;
	public static final int GRBTDCXRY = 30;
	// 地方用户热点审核通过
	public static final int DIFANG_TOPPIC_PASS = 31;
	// 地方用户热点审核未通过
	public static final int DIFANG_TOPPIC_NOPASS = 32;
	// 地方用户热点审核中
	public static final int DIFANG_TOPPIC_SHENHE = 33;
	
	//新华社线索
	public static final String CLUE_XINHUASHE = "新华社";
	//400热线
	public static final String CLUE_400 = "400热线";
	//应急广播
	public static final String CLUE_YINGJI = "应急广播";
	//进入线索扭转数据类型
	public final static String BANK_FILTER_TYPE = "filterType";
	
	
	//Appuser
		public AppUser userBean;

		/**
		 * getInstance never sets this, so it stays null until setUserBean is called on the current
		 * instance, and it is lost when reSetInstatnce drops that instance.
		 */
		public AppUser getUserBean() {
			return userBean;
		}

		public void setUserBean(AppUser userBean) {
			this.userBean = userBean;
		}
	
	
	private static GData instatnce;


	/**
	 * Preset to TOPIC_STATE_BTD with a preview-time string from getCurDate; that string is taken
	 * once at creation and is not refreshed until the instance is rebuilt.
	 */
	public TopicFilter topic_filter;

	public TopicFilter topic_filter2;
	public TopicFilter topic_filter3; // 地方用户获取热点
	public TopicFilter topic_filter4; // 地方拒绝热点

	public ClueFilter clue_filter;

	public DocFilter doc_filter;
	public DocFilter doc_filter_album;
	
	/**
	 * Mutable and shared; holds 1, the value of GAOKU_STATE_TYPE_GAOKU, until some code assigns
	 * it.
	 */
	public static int GAOKU_STATE_TYPE = 1; //稿库得选中按钮
	public static int GAOKU_STATE_TYPE_GAOKU = 1 ;
	public static int GAOKU_STATE_TYPE_ALBUM = 2 ;
	

	public DocFilter doc_filter_write;
	public DocFilter doc_filter_check;
	public DocFilter doc_filter_assgin_write;// 指定稿件待写作筛选类
	public DocFilter doc_filter_assgin;// 指定稿件列表筛选类
	public DocFilter doc_filter_assgin_check;// 指定稿件待审核筛选类

	public List<Column> assign_column;
	public List<ProjectColumnBean> assign_writecolumn_list;
	public List<StyleClass> assign_StyleClass;
	public List<Channel> assign_Channel_lists;
	public List<Department> assign_writeDepartment_lists;

	/**
	 * getCurDate joins these codes with commas to build its result; this set has no code "2".
	 */
	public static final String STATE_BEFORE_TEN = "0";
	public static final String STATE_BEFORE_FIFTEEN = "1";
	public static final String STATE_BEFORE_TWNTYONE = "3";

	public static final int TJLDSH = 21;
	public static final int JRCLD = 22;

	// 热点管理
	public static final int BATSP = 0;
	// 编写审批
	public static final int BTDZDBC = 1;
	public static final int BTDFPXG = 2;
	public static final int BTDFPCS = 3;
	// 核稿审签
	public static final int BTDCBTDCH = 4;
	public static final int BTDXGSJ = 5;
	// 上传编辑
	public static final int BTDCXXGR = 6;
	public static final int BTDCXZDBC = 7;
	public static final int BTDWGLJ = 8;
	public static final int BTDBZ = 9;
	public static final int BTDSC = 10;
	public static final int BTDCZKL = 11;
	// 审核
	public static final int BTJRBTD = 12;
	public static final int BTJRGRBTD = 14;


	// 改版的收藏
	public static final int BTSC = 17;
	public static final int BAOTI = 20;

	// 地方分拨
	public static List<RoleTypeClass> list;

	// 热点相关map
	public static HashMap<String, ArrayList<String[]>> childrens;

	// 热点type
	public static int TOPIC_STATE_TYPE = 2;
	/**
	 * TOPIC_STATE_TYPE above is mutable and starts at 2, the value of TOPIC_STATE_BTD; getInstance
	 * gives topic_filter to topic_filter4 the qType codes 2, 1, 3 and 4 in that order.
	 */
	public static final int TOPIC_STATE_ALL = 1;
	// 分拨选人用map
	public static Map<String, ColumnUser> selecteUser;
	public static final int TOPIC_STATE_BTD = 2;
	public static final int TOPIC_STATE_DEP = 3;

	public static final int TOPIC_STATE_PER = 4;

	public static final int WRITE_WORK_CMGCHECK = 34;

	public static final String imgRegex = "http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp)|(?:gif))[\\S]*";
	
	/**
	 * Same shape as imgRegex, for video extensions; because [\S]* follows the extension, a longer
	 * suffix such as ".mp4x" still matches.
	 */
	public static final String vidRegex = "http[s]?\\://[\\s|\\S]+?\\.((?:mov)|(?:mp4)|(?:avi)|(?:rmvb)|(?:m4v)|(?:flv)|(?:3gp))[\\S]*";
	
	public static final String radRegex = "http[s]?\\://[\\s|\\S]+?\\.((?:mp3)|(?:wav)|(?:aac)|(?:m4a)|(?:amr))[\\S]*";
    
	public static final String wordRegex = "http[s]?\\://[\\s|\\S]+?\\.((?:doc)|(?:docx)|(?:xlsx)|(?:xls)|(?:pdf)|(?:ppt)|(?:pptx)|(?:txt))[\\S]*";
    
	

	/**
	 * Builds the instance only when none exists, so later calls return the same filters with
	 * whatever screens have changed in them. The static selecteUser, list and childrens are
	 * assigned here as well, so they stay null until the first call and are emptied whenever a new
	 * instance is built after reSetInstatnce.
	 */
	public static GData getInstance() {

		if (instatnce == null) {
			instatnce = new GData();

			instatnce.topic_filter = new TopicFilter();
			instatnce.topic_filter.setqType(TOPIC_STATE_BTD);
			instatnce.topic_filter.setPreshowTime(getCurDate());

			instatnce.topic_filter2 = new TopicFilter();
			instatnce.topic_filter2.setqType(TOPIC_STATE_ALL);

			instatnce.topic_filter3 = new TopicFilter();
			instatnce.topic_filter3.setqType(TOPIC_STATE_DEP);

			instatnce.topic_filter4 = new TopicFilter();
			instatnce.topic_filter4.setqType(TOPIC_STATE_PER);

			instatnce.clue_filter = new ClueFilter();
			instatnce.clue_filter.setFrom(CLUE_XINHUASHE);

			instatnce.assign_column = new ArrayList<Column>();

			// 指定稿件栏目，写作指定稿件，审核指定稿件部门
			instatnce.assign_writecolumn_list = new ArrayList<ProjectColumnBean>();

			instatnce.assign_StyleClass = new ArrayList<StyleClass>();

			instatnce.assign_Channel_lists = new ArrayList<Channel>();

			instatnce.assign_writeDepartment_lists = new ArrayList<Department>();

			selecteUser = new HashMap<String, ColumnUser>();

			list = new ArrayList<RoleTypeClass>();

			childrens = new HashMap<String, ArrayList<String[]>>();

			instatnce.doc_filter_write = new DocFilter();

			// The to-write window runs from one day before creation to the creation moment, and
			// both ends stay fixed. The start is formatted with YMDHM_DATE_FORMAT through
			// getYesterday, while the end uses TOPIC_CREATE_FORMAT.
			instatnce.doc_filter_write.setStartTime(getYesterday());

			instatnce.doc_filter_write.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));

			instatnce.doc_filter_write.setType(CommonVariables.READY_WRITE);
			
			// 待审核
			instatnce.doc_filter_check = new DocFilter();

			instatnce.doc_filter_check.setStartTime(getYesterday());

			instatnce.doc_filter_check.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));

			instatnce.doc_filter_check.setType(CommonVariables.READY_EXAMINE);

			// 已指定文档
			instatnce.doc_filter_assgin = new DocFilter();

			instatnce.doc_filter_assgin.setStartTime(getYesterday());

			instatnce.doc_filter_assgin.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));

			// This list uses ASSIN_WRITE ("5"), while doc_filter_assgin_write below uses
			// ASSIN_WRITE_ ("4") and doc_filter_assgin_check uses ASSIN_PreCheck ("6").
			instatnce.doc_filter_assgin.setType(CommonVariables.ASSIN_WRITE);

			// 指定稿件待写作
			instatnce.doc_filter_assgin_write = new DocFilter();

			instatnce.doc_filter_assgin_write.setStartTime(getYesterday());

			instatnce.doc_filter_assgin_write.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));

			instatnce.doc_filter_assgin_write.setType(CommonVariables.ASSIN_WRITE_);

			// 已指定文档待审核
			instatnce.doc_filter_assgin_check = new DocFilter();

			instatnce.doc_filter_assgin_check.setStartTime(getYesterday());

			instatnce.doc_filter_assgin_check.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));

			instatnce.doc_filter_assgin_check.setType(CommonVariables.ASSIN_PreCheck);

			// 稿库筛选
			instatnce.doc_filter = new DocFilter();
			// Source 1 here and 2 for the album filter below, the same numbers as
			// GAOKU_STATE_TYPE_GAOKU and GAOKU_STATE_TYPE_ALBUM.
			instatnce.doc_filter.setFilterFrom(1);
			// "-1" is the filter screen's 全部 entry of 拟发布, which it highlights by this code.
			instatnce.doc_filter.setPlanPublish("-1");
			
			// 相册筛选
			instatnce.doc_filter_album = new DocFilter();
			instatnce.doc_filter_album.setFilterFrom(2);
			instatnce.doc_filter_album.setPlanPublish("-1");
		}
		return instatnce;
	}

	/**
	 * Returns the current time moved back one day. Calendar.add carries across month and year
	 * boundaries, so on 1 January it gives 31 December of the previous year at the same hour and
	 * minute.
	 */
	public static String getYesterday() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DAY_OF_YEAR, -1);
		return ConstantConfig.YMDHM_DATE_FORMAT.format(c.getTime());
	}

	// 根据当前时间获取预展示类型
	public static String getCurDate() {

		long curDate = System.currentTimeMillis(); // 系统时间的毫秒数
		// Every branch below overwrites this default.
		String showType = "0";

		// 0展示未来10点
		Calendar can = Calendar.getInstance();
		can.setTimeInMillis(curDate);

	
		// The hour, in 24-hour local time, picks the codes: 12 gives "0,1", 16 gives "0,1,3", and
		// any hour before 10 or from 21 on, such as 9 or 22, gives "0".
		int hour = can.get(Calendar.HOUR_OF_DAY);
			if (hour >= 10 && hour < 15) {
				// 0展示未来10点,1展示未来15点
				 showType = STATE_BEFORE_TEN + "," + STATE_BEFORE_FIFTEEN;
			} else if (hour >= 15 && hour < 21) {
				// 0展示未来10点,1展示未来15点,3展示未来21点
				showType = STATE_BEFORE_TEN + "," + STATE_BEFORE_FIFTEEN + "," + STATE_BEFORE_TWNTYONE;

			} else {
				// 0展示未来10点
				 showType = STATE_BEFORE_TEN;
			

		}
		return showType;
	}

	/**
	 * The old object stays reachable for any code still holding it. The next getInstance builds
	 * new filters, replaces the shared static collections and leaves userBean null.
	 */
	public static void reSetInstatnce() {
		instatnce = null;
	}

}
