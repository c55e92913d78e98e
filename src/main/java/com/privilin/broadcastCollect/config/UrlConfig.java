/*
 * Builds the endpoint URLs the client uses, plus a few absolute page and login addresses. Each
 * endpoint is a private path constant paired with a public static method that returns the shared
 * mutable BASE prefix followed by that path. Because BASE is read when each method runs, calling
 * setBASE redirects every URL built afterwards, while strings obtained earlier keep the old
 * prefix. The absolute addresses near the top do not use BASE at all.
 */
package com.privilin.broadcastCollect.config;

/**
 * Holds only static members and is used without instances, so every field here is shared by the
 * whole process. Its methods build URLs only; none sends a request.
 */
public class UrlConfig {
    /**
     * Both flags are static final booleans set from literals, which makes them constant variables.
     * Their values are copied into any class that reads them, so changing one only takes effect
     * once those classes are rebuilt.
     */
    public static final boolean isCNRApp = false;
    public static final boolean isDebug = false;
    /**
     * This prefix goes in front of every path below, and every path begins with "/". A value
     * ending in "/" would therefore put a doubled slash between prefix and path. It is not final
     * and is replaced through setBASE or by direct assignment.
     */
    public static String BASE = "";
    /**
     * Not final, so any class that can see this field may replace the value at run time.
     */
    public static String appname = "ycbzs";

    public static final String SZ_DEV_OUT = "";

    /**
     * Ends with "?", so a caller can append "key=value" directly to form the query string. Any
     * further parameter then needs its own "&" separator.
     */
    public static String content_editor = "https://editor.example/simditor/index.html?";
    /**
     * Like the editor address, this is a complete absolute address ending in "?". It is
     * independent of BASE, so setBASE leaves it unchanged.
     */
    public static String gaoku_detail_caozuojilu = "https://cloud.example/yun/process.html?";
    public static String statistics = "https://cloud.example/yun/statistics.html?";
    public static String wengaodongtai = "https://cloud.example/yun/develop.html?";
    /**
     * Ends with "appname=", so the value appended right after it becomes that query parameter. For
     * example, appending "ycbzs" yields a URL ending in "login?appname=ycbzs".
     */
    public static String login_web_release_url = "https://passport.example/rest/mobile/login?appname=";
    /**
     * Same path and trailing "appname=" as the release address; only the host part differs.
     */
    public static String login_web_test_url = "https://passport-test.example/rest/mobile/login?appname=";
    /**
     * Assigned once, when the class is initialised, by copying the reference held in
     * login_web_release_url at that moment. A later reassignment of the release or test field does
     * not reach this field, so switching the login target means assigning login_web_url itself.
     */
    public static String login_web_url = UrlConfig.login_web_release_url;

    /**
     * Stores the argument exactly as given, with no trimming or checks. Passing null makes every
     * later builder start with the text "null", because Java string concatenation renders a null
     * reference that way.
     */
    public static void setBASE(String BASE) {
        UrlConfig.BASE = BASE;
    }

    /***
     * login
     */
    private final static String PATH_LOGIN = "/ycb_client/v2/client/loginUA";

    /**
     * Concatenates BASE and the path each time it runs rather than caching the result. This is why
     * a setBASE call made after startup still affects later logins. Every builder below follows
     * the same pattern.
     */
    public static final String LOGINUSEGT() {
        return BASE + PATH_LOGIN;
    }

    /**
     * 用户基本资料获取
     */
    private final static String PATH_USERINFO = "/ycb_client/v2/api/queryUserInfo";

    /**
     * Reads BASE at call time, so a caller that stores the returned string keeps the prefix that
     * was current when it called.
     */
    public static final String USERINFO() {
        return BASE + PATH_USERINFO;
    }

    /**
     * 修改用户个人信息
     */
    private final static String PATH_UPDATEUSER = "/ycb_client/v2/api/updateUser";

    public static final String UPDATEUSER() {
        return BASE + PATH_UPDATEUSER;
    }

    /**
     * 直播间分发
     */
    private final static String PATH_DIRECTORY_TASK_ASSIGN = "/ycb_client/v2/api/directoryTaskAssgin";

    /**
     * Returns the client path for assigning a directory task. As with every builder here, the
     * method name does not have to match the path's spelling, so search by method name when
     * tracing callers.
     */
    public static final String directoryTaskAssgin() {
        return BASE + PATH_DIRECTORY_TASK_ASSIGN;
    }

    /**
     * 文稿预览
     */
    public static final String URL_ZBAP_PAGE() {
        // Concatenates an inline literal instead of a named constant, but the result is built the
        // same way as in the other builders.
        return BASE + "/ycb_client/v2/client/previewDoc";
    }

    /**
     * 工作任务查询
     */
    private final static String PATH_QUERYWORKTASK = "/ycb_client/v2/client/queryWorkTaskV9";

    public static final String QUERYWORKTASK() {
        return BASE + PATH_QUERYWORKTASK;
    }


    /**
     * 话题创建
     */
    private final static String PATH_CREATETOPIC = "/ycb_client/v2/api/topic/addStorys";

    /**
     * Points at the "topic/addStorys" path under the api segment. This is a different URL from the
     * one TOPIC_CREATE returns.
     */
    public static final String CREATETOPIC() {
        return BASE + PATH_CREATETOPIC;
    }

    /**
     * 话题列表
     */
    private final static String PATH_TOPIC_LIST = "/ycb_client/v2/api/topic";

    /**
     * The same prefix as the topic detail path below, without its "/queryProjectInfo" suffix. Each
     * returns a distinct URL.
     */
    public static final String TOPIC_LIST() {
        return BASE + PATH_TOPIC_LIST;
    }

    /**
     * 话题详情
     */
    private final static String PATH_TOPIC_DETAILS = "/ycb_client/v2/api/topic/queryProjectInfo";

    public static final String TOPIC_DETAILS() {
        return BASE + PATH_TOPIC_DETAILS;
    }

    /**
     * 话题创建
     */
    private final static String PATH_TOPIC_CREATE = "/ycb_client/v2/api/topicCreate";

    /**
     * Uses "topicCreate" directly under the api segment rather than under "topic/". This separates
     * it from the CREATETOPIC URL.
     */
    public static final String TOPIC_CREATE() {
        return BASE + PATH_TOPIC_CREATE;
    }


    /**
     * 选题获取 (待起草)
     */
    private final static String PATH_SELECTTOBEWRITTEN = "/ycb_client/v2/process/selectToBeWritten";

    /**
     * Paths in this group sit under "/v2/process/" rather than "/v2/api/". The builder
     * concatenates whichever segment the constant holds.
     */
    public static final String selectToBeWritten() {
        return BASE + PATH_SELECTTOBEWRITTEN;
    }

    /**
     * 新闻审核 (待审核)
     */
    private final static String PATH_SELECTSENDWRITING = "/ycb_client/v2/process/selectSendWriting";

    public static final String selectSendWriting() {
        return BASE + PATH_SELECTSENDWRITING;
    }

    /**
     * 新闻二审 (待二审)
     */
    private final static String PATH_SELECTSECONDTRIAL = "/ycb_client/v2/process/selectSecondTrial";

    public static final String selectSecondTrial() {
        return BASE + PATH_SELECTSECONDTRIAL;
    }


    /**
     * 分配稿件查询
     */
    private final static String PATH_SELECTASSIGNSTORY = "/ycb_client/v2/process/selectAssignStory";

    public static final String selectAssignStory() {
        return BASE + PATH_SELECTASSIGNSTORY;
    }

    /**
     * 文稿制作流程
     */
    private final static String PATH_PROCEDURES_QUERY = "/ycb_client/v2/api/queryStoryFlowover";

    /**
     * Returns the flow-query path. Its endpoint name differs from the method name, so search by
     * method name when tracing callers.
     */
    public static final String proceduresQuery() {
        return BASE + PATH_PROCEDURES_QUERY;
    }

    /**
     * 打回节点获取
     */
    private final static String PATH_SETBACKQUERY = "/ycb_client/v2/api/queryStoryCancelNodes";

    public static final String setBackQuery() {
        return BASE + PATH_SETBACKQUERY;
    }

    /**
     * 打回节点提交
     */
    private final static String PATH_SETBACK = "/ycb_client/v2/api/returnBackStoryTask";

    public static final String setBack() {
        return BASE + PATH_SETBACK;
    }

    /**
     * 稿件创建
     */
    private final static String PATH_MANUSCRIPTCREATE = "/ycb_client/v2/api/topic/manuScriptCreate";

    public static final String manuScriptCreate() {
        return BASE + PATH_MANUSCRIPTCREATE;
    }

    /**
     * 稿件详情读取
     */
    private final static String PATH_NEW_MANUSCRIPTQUERY = "/ycb_client/v2/newsStory/getStoryDetail.do";

    /**
     * The ".do" suffix is part of the constant, and the builder appends nothing after it.
     */
    public static final String newmanuScriptQuery() {
        return BASE + PATH_NEW_MANUSCRIPTQUERY;
    }

    /**
     * 稿件文件上传
     */
    private final static String PATH_ATTACH_FILE_UPLOAD = "/ycb_client/v2/api/attachFileUpload";

    /**
     * Returns the upload endpoint's address only. How the file is sent is up to the caller.
     */
    public static final String ATTACH_FILE_UPLOAD() {
        return BASE + PATH_ATTACH_FILE_UPLOAD;
    }


    /**
     * 计划栏目查询
     */
    private final static String PATH_PLANCOLUMNQUERY = "/ycb_client/v2/api/planColumnQuery";

    public static final String planColumnQuery() {
        return BASE + PATH_PLANCOLUMNQUERY;
    }

    /**
     * 项目类型查询
     */
    private final static String PATH_PROJECTCLASSQUERY = "/ycb_client/v2/api/projectClassQuery";

    public static final String projectClassQuery() {
        return BASE + PATH_PROJECTCLASSQUERY;
    }

    /**
     * 控制词类别查询
     */
    private final static String PATH_STYLECLASSQUERY = "/ycb_client/v2/api/ctrlWordQuery";

    public static final String styleClassQuery() {
        return BASE + PATH_STYLECLASSQUERY;
    }

    /**
     * 发布频道查询
     */
    private final static String PATH_CHANNELQUERY = "/ycb_client/v2/api/projectChanneQuery";

    public static final String channelQuery() {
        return BASE + PATH_CHANNELQUERY;
    }

    /**
     * 发布通道
     */
    private final static String PATH_channelWcmQuery = "/ycb_client/v2/api/queryChannelTree";

    /**
     * The constant's name mixes letter case unlike its neighbours, but the builder works the same
     * way.
     */
    public static final String channelWcmQuery() {
        return BASE + PATH_channelWcmQuery;
    }


    /**
     * 发布栏目查询
     */
    private final static String PATH_COLUMNQUERY = "/ycb_client/v2/client/queryChannelColumn";

    /**
     * The method name starts with a capital letter, unlike most builders here, so search for it
     * exactly as written.
     */
    public static final String ColumnQuery() {
        return BASE + PATH_COLUMNQUERY;
    }

    /**
     * 节目查询
     */
    private final static String PATH_COLUMN_LIST_QUERY = "/ycb_client/v2/client/querySerieslist";

    public static final String ColumnListQuery() {
        return BASE + PATH_COLUMN_LIST_QUERY;
    }

    /**
     * 批量传送 节目查询
     */
    private final static String PATH_BATCH_COLUMN_LIST_QUERY = "/ycb_client/v2/client/querySerieslistApprovalBatch";

    /**
     * Shares the "querySerieslist" prefix with ColumnListQuery but ends in "ApprovalBatch", so the
     * two return different URLs.
     */
    public static final String querySerieslistApprovalBatch() {
        return BASE + PATH_BATCH_COLUMN_LIST_QUERY;
    }

    /**
     * 批量传送 节目多次传送
     */
    private final static String PATH_BATCH_COLUMN_MULTI_LIST_QUERY = "/ycb_client/v2/client/addSerislistApprovalBatch";

    /**
     * Returns the batch-add path, which differs from the batch query above only in its last
     * segment.
     */
    public static final String addSerislistApprovalBatch() {
        return BASE + PATH_BATCH_COLUMN_MULTI_LIST_QUERY;
    }

    /**
     * 部门查询
     */
    private final static String PATH_DEPARTMENTQUERY = "/ycb_client/v2/api/projectDepartmentQuery";

    public static final String departmentQuery() {
        return BASE + PATH_DEPARTMENTQUERY;
    }

    /**
     * 组内成员查询
     */
    private final static String PATH_QUERYSECTIONUSER = "/ycb_client/v2/client/querySectionUserV2";

    public static final String querySectionUser() {
        return BASE + PATH_QUERYSECTIONUSER;
    }

    /**
     *新华社线索查询
     */
    private final static String PATH_CLUE_XIHHUA = "/ycb_newsclue_api/clue/client/listClueXinhuashe";

    /**
     * Starts with "/ycb_newsclue_api" rather than "/ycb_client", yet joins the same BASE. Both
     * path families must therefore be served under one prefix.
     */
    public static final String queryClueXinhua() {
        return BASE + PATH_CLUE_XIHHUA;
    }

    /**
     *绿色通道线索查询
     */
    private final static String PATH_CLUE_EMERGENCY= "/ycb_newsclue_api/clue/client/listClueEmergency";

    /**
     * Another news-clue path concatenated to the shared BASE, like queryClueXinhua.
     */
    public static final String listClueEmergency() {
        return BASE + PATH_CLUE_EMERGENCY;
    }

    /**
     *网友提供线索查询
     */
    private final static String PATH_Clue400= "/ycb_newsclue_api/clue/client/listClue400";

    /**
     * The digits are part of the endpoint path and pass through unchanged.
     */
    public static final String listClue400() {
        return BASE + PATH_Clue400;
    }

    /**
     * 稿源获取
     */
    private final static String PATH_QUERYWRITERSTORYDEPT = "/ycb_client/v2/api/topic/queryWriterStoryDept";

    public static final String queryWriterStoryDept() {
        return BASE + PATH_QUERYWRITERSTORYDEPT;
    }

    /**
     * 项目来源获取
     */
    private final static String PATH_QUERYPROJECTLIBS = "/ycb_client/v2/api/topic/queryProjectLibs";

    public static final String queryProjectLibs() {
        return BASE + PATH_QUERYPROJECTLIBS;
    }

    /**
     * 添加项目到项目来源选项
     */
    private final static String PATH_ADDTOPROJECTLIBS = "/ycb_client/v2/api/topic/addToProjectLibs";

    public static final String addToProjectLibs() {
        return BASE + PATH_ADDTOPROJECTLIBS;
    }


    /**
     * 删除项目选项
     */
    private final static String PATH_DELETEPROJECTLIBS = "/ycb_client/v2/api/topic/deleteProjectLibs";


    /**
     * Same "topic/" family as queryProjectLibs and addToProjectLibs, and the same concatenation.
     */
    public static final String deleteProjectLibs() {
        return BASE + PATH_DELETEPROJECTLIBS;
    }

    /**
     * 部门栏目查询
     */
    private final static String PATH_QUERYDEPARTMENTCOLUMNS = "/ycb_client/v2/api/queryDepartmentColumns";

    public static final String queryDepartmentColumns() {
        return BASE + PATH_QUERYDEPARTMENTCOLUMNS;
    }

    /**
     * 选题单验证
     */
    private final static String PATH_PROJECTCHECKCOLUMNS = "/ycb_client/v2/api/topic/projectCheckColumns";

    public static final String projectCheckColumns() {
        return BASE + PATH_PROJECTCHECKCOLUMNS;
    }


    /**
     * 查询分发组
     */
    private final static String PATH_QUERYDEPARTMENTUSER = "/ycb_client/v2/api/queryDepartmentUser";

    public static final String queryDepartmentUser() {
        return BASE + PATH_QUERYDEPARTMENTUSER;
    }

    /**
     * 分发稿件任务
     */
    private final static String PATH_CHOSESTORYWRITTERS = "/ycb_client/v2/api/topic/choseStoryWritters";

    /**
     * The path spelling "Writters" must stay as the constant holds it, because the URL carries it.
     */
    public static final String choseStoryWritters() {
        return BASE + PATH_CHOSESTORYWRITTERS;
    }


    /**
     * 生活直播
     */
    private final static String QUERYLIVEDOC = "/ycb_client/v2/api/queryLiveDoc";

    /**
     * The private constant and this public method share the name QUERYLIVEDOC. Java keeps fields
     * and methods in separate namespaces, so the return line reads the string constant.
     */
    public static final String QUERYLIVEDOC() {
        return BASE + QUERYLIVEDOC;
    }


    /**
     * 下载路径
     */
    private final static String QUERYLIVEDOCDOWNLOAD = "/servlet/DownloadServlet";

    /**
     * The only path here under "/servlet/" instead of "/ycb_client". It is still prefixed with the
     * shared BASE.
     */
    public static final String querylivedocdownload() {
        return BASE + QUERYLIVEDOCDOWNLOAD;
    }

    /**
     * 添加到列表(到直播间)
     */
    private final static String PATH_ADD_CLD = "/ycb_client/v2/api/addToPlayList";

    public static final String addCLD() {
        return BASE + PATH_ADD_CLD;
    }

    /**
     * 向台(WCM)发送
     */
    private final static String PATH_PUBLISH_WCM = "/ycb_client/v2/api/publishToWcm";
    /**
     * Built like the other api-segment builders, with no parameters added.
     */
    public static final String publishWcm() {
        return BASE + PATH_PUBLISH_WCM;
    }


    /**
     * 公共部门查询
     */
    private final static String PATH_QUERYPUBLICDEPARTMENT = "/ycb_client/v2/api/queryPublicDepartment";

    public static final String queryPublicDepartment() {
        return BASE + PATH_QUERYPUBLICDEPARTMENT;
    }

    /**
     * 自定义栏目
     */
    private final static String PATH_APPOINTSTORYCOLUMN = "/ycb_client/v2/api/appointStoryColumn";

    public static final String appointStoryColumn() {
        return BASE + PATH_APPOINTSTORYCOLUMN;
    }

    /**
     * 工作笔记查看
     */
    private final static String PATH_QUERYPROJECTNOTE = "/ycb_client/v2/api/queryProjectNote";

    public static final String queryProjectNote() {
        return BASE + PATH_QUERYPROJECTNOTE;
    }

    /**
     * 工作笔记添加
     */
    private final static String PATH_ADDPROJECTNOTE = "/ycb_client/v2/api/addProjectNote";

    public static final String addProjectNote() {
        return BASE + PATH_ADDPROJECTNOTE;
    }



    /**
     * 查看消息中心消息列表
     */
    private final static String PATH_QUERYMESSAGECENTERMESSAGES = "/ycb_client/v2/client/queryMyMessages";

    /**
     * The message-centre builders here all use the "/v2/client/" segment.
     */
    public static final String queryMessageCenterMessages() {
        return BASE + PATH_QUERYMESSAGECENTERMESSAGES;
    }

    /**
     * 获取消息中心未读消息数量
     */
    private final static String PATH_QUERYMYMESSAGECOUNT = "/ycb_client/v2/client/queryMyMessagesCount";

    public static final String queryMyMessagesCount() {
        return BASE + PATH_QUERYMYMESSAGECOUNT;
    }

    /**
     * 阅读消息中心某一条消息
     */
    private final static String PATH_READMYMESSAGE = "/ycb_client/v2/client/readMyMessage";

    public static final String readMyMessageCenterMessage() {
        return BASE + PATH_READMYMESSAGE;
    }

    /**
     * 选题单审核历史查看
     */
    private final static String PATH_QUERYAPPROVAL = "/ycb_client/v2/client/queryApproval";

    /**
     * Returns the approval-history path even though the method is named after topic checks.
     */
    public static final String queryTopicCheck() {
        return BASE + PATH_QUERYAPPROVAL;
    }
    /**
     * 选题单审核意见
     */
    private final static String PATH_ADDPROJECTAPPROVAL = "/ycb_client/v2/client/addProjectApproval";

    public static final String addTopicCheck() {
        return BASE + PATH_ADDPROJECTAPPROVAL;
    }


    /**
     * 编前会内容
     */
    private final static String QUEREDITMEETINGZONE = "/ycb_client/v2/client/queryMeettingDoc";
    /**
     * The path spells "Meetting" with a doubled t, which must be kept for the URL to match.
     */
    public static final String queryEditMeetingZone() {
        return BASE + QUEREDITMEETINGZONE;
    }
    /**
     * 编前会备注
     */
    private final static String QUEREDITMEETINGZONEREMARK = "/ycb_client/v2/client/queryMeettingDocNote";
    public static final String queryEditMeetingZoneRemark() {
        return BASE + QUEREDITMEETINGZONEREMARK;
    }

    /**
     * 编前会备注添加
     */
    private final static String EDITMEETINGZONEADDREMARK = "/ycb_client/v2/client/addMeettingDocNote";
    public static final String EditMeetingZoneAddRemark() {
        return BASE + EDITMEETINGZONEADDREMARK;
    }
    /**
     * 下载编前会文档
     */
    private final static String DOWNLOADMEETTINGDOC = "/ycb_client/v2/client/downloadMeettingDoc";
    /**
     * Returns the download path only. Any identifiers the download needs are added by the caller.
     */
    public static final String downloadMeetingDoc() {
        return BASE + DOWNLOADMEETTINGDOC;
    }

    /**
     * 发送给领导审核
     */
    private final static String SENDSTORYTOLEADERAUDIT = "/ycb_client/v2/client/sendStoryToLeaderAudit";
    public static final String sendStoryToLeaderCheck() {
        return BASE + SENDSTORYTOLEADERAUDIT;
    }
    /**
     * 播出前审核
     */
    private final static String QUERYMYAUDITS = "/ycb_client/v2/client/queryMyAudits";
    public static final String queryBroadcastLeaderCheck() {
        return BASE + QUERYMYAUDITS;
    }
    /**
     * 领导播出审核提交
     */
    private final static String LEADERAUDITSTORY = "/ycb_client/v2/client/leaderAuditStory";
    public static final String sendBroadcastLeaderCheck() {
        return BASE + LEADERAUDITSTORY;
    }
    /**
     * 查看打回节点审核情况
     */
    private final static String QUERYRETURNBACKINFO = "/ycb_client/v2/client/queryReturnBackInfo";
    public static final String queryLeaderSendBackDetailInfo() {
        return BASE + QUERYRETURNBACKINFO;
    }
    /**
     * 批量审核查看 查看领导所有审核建议
     */
    private final static String QUERYAPPROVALBATCH = "/ycb_client/v2/client/queryApprovalBatch";
    public static final String queryLeaderManyCheckSuggestions() {
        return BASE + QUERYAPPROVALBATCH;
    }
    /**
     * 批量审核
     */
    private final static String ADDAPPROVALBATCH = "/ycb_client/v2/client/addApprovalBatch";
    public static final String leaderBatchCheck() {
        return BASE + ADDAPPROVALBATCH;
    }

    /**
     * 总部重点新闻
     */
    private final static String CRAWLCNRNEWS = "/ycb_client/v2/client/crawlCnrNews";
    /**
     * Returns a client path, so the request goes through BASE like the others.
     */
    public static final String queryCNRExclusiveImportantNews() {
        return BASE + CRAWLCNRNEWS;
    }
    /**
     * 我的选题
     */
    private final static String QUERYMYPROJECTS = "/ycb_client/v2/client/queryMyProjects.do";
    /**
     * Ends in ".do" like some newer paths, and the builder leaves the suffix untouched.
     */
    public static final String queryMyTopic() {
        return BASE + QUERYMYPROJECTS;
    }
    /**
     * 我的文稿
     */
    private final static String MYDRAFT = "/ycb_client/v2/newsStory/selectMyDraft.do";
    public static final String queryMyManuScript() {
        return BASE + MYDRAFT;
    }
    /**
     * 查看选题所关联的稿件
     */
    private final static String QUERYSTORYBYPROJECT = "/ycb_client/v2/client/queryStoryByProject";
    public static final String queryDraftLink() {
        return BASE + QUERYSTORYBYPROJECT;
    }

    /**
     * 结果文档上传情况统计
     */
    private final static String QUERYUPLOADINFO = "/ycb_client/v2/client/queryUploadInfo";
    public static final String queryUploadInfo() {
        return BASE + QUERYUPLOADINFO;
    }

    /**
     * 设置app的用户角色
     */
    private final static String SETCLIENTUSERROLE = "/ycb_client/v2/client/setClientUserRole";
    public static final String setClientUserRole() {
        return BASE + SETCLIENTUSERROLE;
    }

    /**
     * 设置极光标签
     */
    private final static String SETJIGUANGINFO = "/ycb_client/v2/client/setJiGuangInfo";
    public static final String setJiGuangInfo() {
        return BASE + SETJIGUANGINFO;
    }


    /**
     * 预约会议
     */
    private final static String PERSONALNEWSPRESHOWS = "/ycb_client/v2/personalNewspreshows/list";
    /**
     * Ends in "/list". The create builder below uses the same prefix without that segment.
     */
    public static final String personalNewspreshowslist() {
        return BASE + PERSONALNEWSPRESHOWS;
    }
    /**
     * 创建预约会议
     */
    private final static String PERSONALNEWSPRESHOWSADD = "/ycb_client/v2/personalNewspreshows";
    /**
     * The bare collection path, with no trailing slash.
     */
    public static final String personalNewspreshowsadd() {
        return BASE + PERSONALNEWSPRESHOWSADD;
    }
    /**
     * 删除预约会议
     */
    private final static String PERSONALNEWSPRESHOWSDELETE = "/ycb_client/v2/personalNewspreshows/";
    /**
     * Same prefix as the create path plus a trailing "/". An identifier appended by the caller
     * becomes the last segment; appending "42" gives BASE +
     * "/ycb_client/v2/personalNewspreshows/42".
     */
    public static final String personalNewspreshowsdelete() {
        return BASE + PERSONALNEWSPRESHOWSDELETE;
    }

    /**
     * 预约会议成员列表(用于编辑的)
     */
    private final static String PERSONALNEWSPRESHOWSCREATOR = "/ycb_client/v2/personalNewspreshows/creator";
    public static final String personalNewspreshowscreator() {
        return BASE + PERSONALNEWSPRESHOWSCREATOR;
    }

    /**
     * 查看总览与话题选页面
     */
    private final static String NEWSPRESHOWSPERSONAL = "/ycb_client/v2/newspreshows/personal";
    public static final String newspreshows() {
        return BASE + NEWSPRESHOWSPERSONAL;
    }

    /**
     * 总览与话题选编辑删除时间
     */
    private final static String NEWSPRESHOWSBANKTIME = "/ycb_client/v2/newspreshows/";
    /**
     * Ends in "/", so any identifier the caller appends becomes the final path segment.
     */
    public static final String newspreshowsbanktime() {
        return BASE + NEWSPRESHOWSBANKTIME;
    }

    /**
     * 总览与话题选撤销
     */
    private final static String NEWSPRESHOWSCANCEL = "/ycb_client/v2/newspreshows/";
    /**
     * The constant holds the same string as NEWSPRESHOWSBANKTIME, so this method and
     * newspreshowsbanktime return identical URLs. Any difference in effect lies with what the
     * caller appends or sends.
     */
    public static final String newspreshowscancel() {
        return BASE + NEWSPRESHOWSCANCEL;
    }
    /**
     * 总览与话题选移除文稿写作人
     */
    private final static String NEWSPRESHOWSCANCELWRITER = "/ycb_client/v2/newsStory/createUser/";
    /**
     * Ends in "createUser/", so the caller's appended value becomes the segment after it.
     */
    public static final String newspreshowscancelwriter() {
        return BASE + NEWSPRESHOWSCANCELWRITER;
    }
    /**
     * 总览与话题选移除文稿栏目
     */
    private final static String NEWSPRESHOWSCANCELCOLUMN = "/ycb_client/v2/newsStory/column/";
    /**
     * Ends in "column/" and is extended by the caller in the same way.
     */
    public static final String newspreshowscancelcolumn() {
        return BASE + NEWSPRESHOWSCANCELCOLUMN;
    }
    /**
     * 总览与话题选移除文稿
     */
    private final static String NEWSSTORYDELETE = "/ycb_client/v2/newsStory/";
    /**
     * Ends in "/v2/newsStory/". The write-up path and column path above share this prefix and add
     * one more segment.
     */
    public static final String newsStorydelete() {
        return BASE + NEWSSTORYDELETE;
    }
    /**
     * 预查稿人员信息列表
     */
    private final static String PRECHECKLIST = "/ycb_client/v2/tasks/precheck/list";
    /**
     * Ends in "/list". The precheck builder below returns the same path without it.
     */
    public static final String prechecklists() {
        return BASE + PRECHECKLIST;
    }
    /**
     * 添加预查稿人员信息
     */
    private final static String PRECHECK = "/ycb_client/v2/tasks/precheck";
    public static final String precheck() {
        return BASE + PRECHECK;
    }
    /**
     * 涉及人员信息列表
     */
    private final static String PRECHECKUSER = "/ycb_client/v2/newsStory/precheckUser/all/";
    /**
     * Ends in "all/", so a value appended by the caller directly follows "all/".
     */
    public static final String precheckUser() {
        return BASE + PRECHECKUSER;
    }
    /**
     * 删除与文稿关联的预查稿人员信息
     */
    private final static String DELETEBANK = "/ycb_client/v2/project/";
    /**
     * Carries a trailing "/", while deleteMyTopic returns the same path without it. Appending an
     * id to this one needs no added slash; appending to deleteMyTopic does.
     */
    public static final String deletebank() {
        return BASE + DELETEBANK;
    }
    /**
     * 广电直播 会议信息
     */
    private final static String AUTHORIZEDPROCESS = "/ycb_client/authorizedProcess";
    /**
     * Sits directly under "/ycb_client" with no "v2" segment, and is still joined to BASE.
     */
    public static final String authorizedProcess() {
        return BASE + AUTHORIZEDPROCESS;
    }

    /**
     * 播出审核
     */
    private final static String PROCESSSTORY = "/ycb_client/processStory";
    /**
     * Another path without the "v2" segment. The V2 variant further down uses a different last
     * segment.
     */
    public static final String processStory() {
        return BASE + PROCESSSTORY;
    }
    /**
     * 文稿创建/编辑
     */
    private final static String STORY= "/ycb_client/story";
    public static final String story() {
        return BASE + STORY;
    }
    /**
     * 待一审 待二审 返修稿件
     */
    private final static String PENDINGTRIALMANUSCRIPT= "/ycb_client/pendingTrialManuscript";
    public static final String pendingTrialManuscript() {
        return BASE + PENDINGTRIALMANUSCRIPT;
    }

    /**
     * 稿件打回
     */
    private final static String RETURNBACK= "/ycb_client/returnback";
    public static final String returnback() {
        return BASE + RETURNBACK;
    }

    /**
     * 删除选题
     */
    private final static String DELETEMYTOPIC = "/ycb_client/v2/project";
    /**
     * No trailing slash. A caller adding an identifier must insert the "/" itself.
     */
    public static final String deleteMyTopic() {
        return BASE + DELETEMYTOPIC;
    }

    /**
     * 选题制作流程
     */
    private final static String CHANNELDEPARTMENTS = "/ycb_client/v2/tenant/channelDepartments";
    /**
     * Returns the tenant path even though the javadoc above names a different action. The URL
     * follows the constant.
     */
    public static final String channelDepartments() {
        return BASE + CHANNELDEPARTMENTS;
    }

    /**
     * 调度圈
     */
    private final static String CONTACT= "/ycb_client/contact/";
    /**
     * Ends in "/", so a caller-appended value becomes the next segment directly.
     */
    public static final String contact() {
        return BASE + CONTACT;
    }

    /**
     * 网盘分享
     */
    private final static String SHAREFILE = "/ycb_client/v2/share/file/";
    /**
     * Ends in "file/" and takes the caller's value as the next segment.
     */
    public static final String sharefile() {
        return BASE + SHAREFILE;
    }

    /**
     * 喜欢节目单
     */
    private final static String FAVORITEBANKLIST = "/ycb_client/v2/favorite/preshow";

    public static final String favoritebanklist() {
        return BASE + FAVORITEBANKLIST;
    }

    /**
     * 取消节目单
     */
    private final static String UFAVORITEBANKLIST = "/ycb_client/v2/unfavorite/preshow";

    /**
     * Differs from favoritebanklist only in the "unfavorite" segment.
     */
    public static final String ufavoritebanklist() {
        return BASE + UFAVORITEBANKLIST;
    }

    /**
     * 查看喜欢的节目单
     */
    private final static String FAVORITELIST = "/ycb_client/v2/favorite/preshow/list";

    public static final String favoritelist() {
        return BASE + FAVORITELIST;
    }

    /**
     * 清空喜欢的节目单
     */
    private final static String EMPTYFAVORITELIST = "/ycb_client/v2/empty/preshow/list";

    /**
     * Uses an "empty" segment ahead of "/preshow/list".
     */
    public static final String emptyfavoritelist() {
        return BASE + EMPTYFAVORITELIST;
    }


    /**
     * 推流地址获取
     */
    private final static String GETPUSHLIVEURL = "/ycb_client/live/cdnpush.do";

    /**
     * The live paths sit under "/ycb_client/live/" and end in ".do", which is copied as-is.
     */
    public static final String getPushLiveUrl() {
        return BASE + GETPUSHLIVEURL;
    }
    /**
     * 停止推流
     */
    private final static String STOPPUSHLIVE= "/ycb_client/live/cdnpull.do";

    /**
     * Differs from the push-address path only in its last segment, "cdnpull.do".
     */
    public static final String stopPushLive() {
        return BASE + STOPPUSHLIVE;
    }
    /**
     * 查询点播列表
     */
    private final static String GETPUSHLIVEVEDIO = "/ycb_client/live/myLiveVideos.do";

    public static final String getPushLiveVedio() {
        return BASE + GETPUSHLIVEVEDIO;
    }
    /**
     * 删除直播视频
     */
    private final static String DELETEPUSHLIVEVEDIO = "/ycb_client/live/delMyVideos.do";

    /**
     * Returns the video-deletion path. Which videos to delete is supplied by the caller.
     */
    public static final String deletePushLiveVedio() {
        return BASE + DELETEPUSHLIVEVEDIO;
    }


    /**
     * 稿库文稿列表
     */
    private final static String GETGAOKUFRAGMENTTLIST= "/ycb_client/v2/newsStory/getAllStoryV2.do";

    /**
     * Its endpoint segment ends in "V2.do". Both parts are part of the constant.
     */
    public static final String getGaokuFragmentList() {
        return BASE + GETGAOKUFRAGMENTTLIST;
    }
    /**
     * 节目单排序
     */
    private final static String GETBANKLISTSORT= "/ycb_client/v2/npsort/sort.do";

    /**
     * Under the "npsort" segment, which no other builder here uses.
     */
    public static final String getBankListSort() {
        return BASE + GETBANKLISTSORT;
    }
    /**
     * 地方：组稿选题登记
     */
    private final static String DIFANGCREATTOPIC = "/ycb_client/localStation/localStationInsertProject.do";
    /**
     * The local-station paths share "/ycb_client/localStation/" and end in ".do".
     */
    public static final String difangCreatTopic() {
        return BASE + DIFANGCREATTOPIC;
    }
    /**
     * 地方：组稿选题单认领
     */
    private final static String SANCTIONEDPROJECT = "/ycb_client/localStation/sanctionedProject.do";
    public static final String sanctionedProject() {
        return BASE + SANCTIONEDPROJECT;
    }
    /**
     * 地方：组稿选题单弃领
     */
    private final static String UNSANCTIONEDPROJECT = "/ycb_client/localStation/unSanctionedProject.do";
    /**
     * Differs from sanctionedProject only by the "un" prefix in its last segment, so mixing the
     * two up changes the action the URL names.
     */
    public static final String unSanctionedProject() {
        return BASE + UNSANCTIONEDPROJECT;
    }
    /**
     * 稿件制作流程
     */
    private final static String PROCESSSTORYV2 = "/ycb_client/processStoryV2";
   /**
    * Returns the "V2" path, which is a separate URL from processStory's.
    */
   public static final String processStoryV2() {
        return BASE + PROCESSSTORYV2;
    }
    /***
     * 取消文稿写作人
     */
    private final static String CANCELSTORYWRITER = "/ycb_client/cancelStoryWriter.do";
    public static final String cancelStoryWriter() {
        return BASE + CANCELSTORYWRITER;
    }

    /***
     * 二审入口
     */
    private final static String PENDINGTRIALMANUSCRIPTV2 = "/ycb_client/pendingTrialManuscriptV2";
    /**
     * Same pattern as processStoryV2: "V2" is appended to the earlier pendingTrialManuscript path
     * name.
     */
    public static final String pendingTrialManuscriptV2() {
        return BASE + PENDINGTRIALMANUSCRIPTV2;
    }
    /***
     * 打回节点
     */
    private final static String RETURNBACKV2 = "/ycb_client/returnbackV2";
    /**
     * Returns "returnbackV2", which is distinct from the returnback URL above.
     */
    public static final String returnbackV2() {
        return BASE + RETURNBACKV2;
    }
    /**
     * 地方：领导组稿选题登记
     */
    private final static String LOCALSTATIONLEADERINSERTPROJECT = "/ycb_client/localStation/localStationLeaderInsertProject.do";
    public static final String localStationLeaderInsertProject() {
        return BASE + LOCALSTATIONLEADERINSERTPROJECT;
    }
    /**
     * 获取组内成员列表
     */
    private final static String PATH_QUERYDEPARTMENTANDUSER= "/ycb_client/v2/api/queryDepartmentAndUser";
    /**
     * Returns the path that lists both departments and users, not the users-only
     * queryDepartmentUser path.
     */
    public static final String queryDepartmentAndUser() {
        return BASE + PATH_QUERYDEPARTMENTANDUSER;
    }

    /**
     * 获取选题类型
     */
    private final static String PATH_SELECTSTORYTYPE= "/ycb_client/v2/api/selectStoryType";
    public static final String selectStoryType() {
        return BASE + PATH_SELECTSTORYTYPE;
    }

    /**
     * 稿件形式
     */
    private final static String PATH_SELECTSTORYFORM= "/ycb_client/v2/api/selectStoryForm";
    public static final String selectStoryForm() {
        return BASE + PATH_SELECTSTORYFORM;
    }

    /**
     * 稿件明细附件上传
     */
    private final static String PATH_ADDATTACHMM= "/ycb_client/v2/api/topic/addAttachment";
    /**
     * Uses the "topic/" sub-path, and deleteAttachMent below shares it.
     */
    public static final String addAttachMennt() {
        return BASE + PATH_ADDATTACHMM;
    }

    /**
     * 稿件明细附件删除
     */
    private final static String PATH_DELETEATTACHMM= "/ycb_client/v2/api/topic/removeAttachment";
    /**
     * Pairs with addAttachMennt; only the last path segment differs.
     */
    public static final String deleteAttachMent() {
        return BASE + PATH_DELETEATTACHMM;
    }

}
