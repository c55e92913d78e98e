/*
 * Carries one writer's manuscript task as plain String fields and can be serialized.
 * changeToSaveInfor and getManuscriptTaskFromMap copy the same 18 keys to and from a String map,
 * so a round trip keeps only those fields and leaves the rest null. The status helpers read only
 * two fields: isRetrunBack checks retrunBack, getFlowStateDes and getStateColor look flowState up
 * in ConstantConfig, and isCommited compares flowState as a number. getTypeDescribe turns
 * storyType into a bracketed label.
 */
package com.privilin.broadcastCollect.menuscript.entry;

import com.privilin.broadcastCollect.config.ConstantConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Most fields are private, but those declared without a modifier, such as createUserId, showId and
 * the text-story fields, are package-private and can be read or set directly from this package.
 */
public class ManuscriptTask implements Serializable{
	/**
	 * 写稿人任务
	 */
	
	private static final long serialVersionUID = 1L;
	/**
	 * From here through deptName are the fields that the two map methods copy.
	 */
	private String empTaskId;
	private String title;
	private String createDate;
	/**
	 * Stored as text but read as a number: isCommited matches "2.1" and otherwise parses it, and
	 * the state name and colour come from ConstantConfig.
	 */
	private String flowState;
	private String columnId;
	private String columnName;
	private String createUser;
	/**
	 * Package-private, and left out of changeToSaveInfor, getManuscriptTaskFromMap and toString.
	 */
	String createUserId;
	private String storyKind;
	private String storyKindId;
	private String typeName;
	private String fileCount;
	private String albumName;
	private String albumId;
	/**
	 * Separate from storyType; getTypeDescribe ignores this field and reads storyType instead.
	 */
	private String type;
	private String taskId;
	/**
	 * "0" and "1" are the only values getTypeDescribe names; any other value or null shows as
	 * unknown.
	 */
	private String storyType; //稿件类型
	private String departmentType;//是否是部门稿件
	private String deptName;
	/**
	 * Only the exact text "1" marks the task as returned, and only while flowState is non-null, as
	 * isRetrunBack checks.
	 */
	private String retrunBack;//是否打回

	/**
	 * Neither map method copies this field or the ones below it; toString still prints this one
	 * through deptId.
	 */
	private String projectChanId;//叶子节点分类ID
	private String projectDeptId;//任务部门ID
	private String priority;
	private String topicId;
	private String deptId;
	private String createTime;
	private String contact;
	private String flowStateName;
	private String projecCreateUser;
	/**
	 * 传稿时所属网站
	 */
	String publishName;

	/**
	 * This and the fields down to playDuration have package access; none of them is copied by
	 * changeToSaveInfor or getManuscriptTaskFromMap.
	 */
	String showId;
	String id ;
	
	String preshowDepartmentId;
	String preshowChannelId;
	String preshowCreateUserId;
	String fileType;//0:音频,1:视频,不为0,1时为纯文本
	/*
	 * 文本稿相关属性 播出稿字段
	 */
	String flowerContent;
	String storyId;
	String departName;
	String showStoryType; //播出稿的类型,指文本稿类型,比如串联单稿,文本稿等
	String textState;  //标识是否是文本稿的模式,文本稿模式包括"直接上传"和"音频转换"  两种模式
	String projectId;
	String storyClass;
	String storyCreateTime;
    String playDuration;
    private String channelName;
	private String wcmDocurl;//通稿关联稿的ID
	
	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFlowStateName() {
		return flowStateName;
	}

	public void setFlowStateName(String flowStateName) {
		this.flowStateName = flowStateName;
	}

	public String getProjecCreateUser() {
		return projecCreateUser;
	}

	public void setProjecCreateUser(String projecCreateUser) {
		this.projecCreateUser = projecCreateUser;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getRetrunBack() {
		return retrunBack;
	}

	public void setRetrunBack(String retrunBack) {
		this.retrunBack = retrunBack;
	}

	public String getWcmDocurl() {
		return wcmDocurl;
	}

	public void setWcmDocurl(String wcmDocurl) {
		this.wcmDocurl = wcmDocurl;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getPublishName() {
		return publishName;
	}

	public void setPublishName(String publishName) {
		this.publishName = publishName;
	}

	public String getPreshowCreateUserId() {
		return preshowCreateUserId;
	}

	public void setPreshowCreateUserId(String preshowCreateUserId) {
		this.preshowCreateUserId = preshowCreateUserId;
	}

	public String getPreshowChannelId() {
		return preshowChannelId;
	}

	public void setPreshowChannelId(String preshowChannelId) {
		this.preshowChannelId = preshowChannelId;
	}

	public String getPreshowDepartmentId() {
		return preshowDepartmentId;
	}

	public void setPreshowDepartmentId(String preshowDepartmentId) {
		this.preshowDepartmentId = preshowDepartmentId;
	}

	public String getFlowerContent() {
		return flowerContent;
	}

	public void setFlowerContent(String flowerContent) {
		this.flowerContent = flowerContent;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlayDuration() {
		return playDuration;
	}

	public void setPlayDuration(String playDuration) {
		this.playDuration = playDuration;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getShowStoryType() {
		return showStoryType;
	}

	public void setShowStoryType(String showStoryType) {
		this.showStoryType = showStoryType;
	}

	public String getStoryClass() {
		return storyClass;
	}

	public void setStoryClass(String storyClass) {
		this.storyClass = storyClass;
	}

	public String getStoryCreateTime() {
		return storyCreateTime;
	}

	public void setStoryCreateTime(String storyCreateTime) {
		this.storyCreateTime = storyCreateTime;
	}

	public String getStoryId() {
		return storyId;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

	public String getTextState() {
		return textState;
	}

	public void setTextState(String textState) {
		this.textState = textState;
	}

	public String getProjectChanId() {
		return projectChanId;
	}

	public void setProjectChanId(String projectChanId) {
		this.projectChanId = projectChanId;
	}

	public String getProjectDeptId() {
		return projectDeptId;
	}

	public void setProjectDeptId(String projectDeptId) {
		this.projectDeptId = projectDeptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStoryType() {
		return storyType;
	}
	public void setStoryType(String storyType) {
		this.storyType = storyType;
	}


	public String getDepartmentType() {
		return departmentType;
	}


	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}


	public String getPriority() {
		return priority;
	}


	public void setPriority(String priority) {
		this.priority = priority;
	}


	public String getTopicId() {
		return topicId;
	}


	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}


	public String getDeptId() {
		return deptId;
	}


	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}


	public String getType() {
		return type;
	}


	/**
	 * The local type shadows the field of that name, so the label depends only on storyType: "0"
	 * gives [播出稿], "1" gives [通稿], and "2" or null gives [未知].
	 */
	public String getTypeDescribe(){
		String type = "[未知]";
		// Putting the constant first keeps a null storyType from throwing.
		if("0".equals(storyType)){
			type = "[播出稿]";
		}else if("1".equals(storyType)){
			type = "[通稿]";
		}
		return type;
		
	}
	public void setType(String type) {
		this.type = type;
	}


	public String getEmpTaskId() {
		return empTaskId;
	}

	/**
	 * Builds a fresh map of 18 fields that getManuscriptTaskFromMap reads back key for key; a
	 * field added here needs the same key there.
	 */
	public HashMap<String, String> changeToSaveInfor(){
		HashMap<String, String> m = new HashMap<String, String>();
		// HashMap accepts null values, so unset fields are stored under their key as null.
		m.put("empTaskId", getEmpTaskId());
		
		m.put("title", getTitle());
		m.put("createDate",getCreateDate());
		// Concatenation turns flowState into text, so a null becomes the four characters "null"
		// instead of a null value, unlike the other entries.
		m.put("flowState",getFlowState()+"");
		m.put("columnId", getColumnId());
		m.put("columnName", getColumnName());
		m.put("createUser", getCreateUser());
		m.put("storyKind", getStoryKind());
		m.put("storyKindId",getStoryKindId());
		m.put("typeName", getTypeName());
		m.put("fileCount", getFileCount());
		m.put("albumId", getAlbumId());
		m.put("albumName", getAlbumName());
		m.put("type", getType());
		m.put("taskId", getTaskId());
		m.put("storyType", getStoryType());//稿件类型
		m.put("departmentType", getDepartmentType());//是否是部门稿件
		m.put("deptName", getDeptName());
		return m;
	}

	/**
	 * A null map gives null rather than an empty task.
	 */
	public static ManuscriptTask getManuscriptTaskFromMap(Map<String, String> m){
		if(m== null){
			return null;
		}
		
		// Keys missing from the map give null fields, and every field outside these 18 stays null.
		ManuscriptTask manuscriptTask = new ManuscriptTask();
		manuscriptTask.setEmpTaskId(m.get("empTaskId"));
		
		manuscriptTask.setTitle(m.get("title"));
		manuscriptTask.setCreateDate(m.get("createDate"));
		manuscriptTask.setFlowState(m.get("flowState"));
		
		manuscriptTask.setColumnId(m.get("columnId"));
		manuscriptTask.setColumnName(m.get("columnName"));
		manuscriptTask.setCreateUser(m.get("createUser"));
		
		manuscriptTask.setStoryKind(m.get("storyKind"));
		manuscriptTask.setStoryKindId(m.get("storyKindId"));
		manuscriptTask.setTypeName(m.get("typeName"));
		
		manuscriptTask.setFileCount(m.get("fileCount"));
		manuscriptTask.setAlbumId(m.get("albumId"));
		manuscriptTask.setAlbumName(m.get("albumName"));
		
		manuscriptTask.setType(m.get("type"));
		manuscriptTask.setTaskId(m.get("taskId"));
		manuscriptTask.setStoryType(m.get("storyType"));
		
		manuscriptTask.setDepartmentType(m.get("departmentType"));
		manuscriptTask.setDeptName(m.get("deptName"));
		
		return manuscriptTask;
	}
	
	public void setEmpTaskId(String empTaskId) {
		this.empTaskId = empTaskId;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getCreateDate() {
		return createDate;
	}


	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}


	public String getFlowState() {
		return flowState;
	}


	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}


	/**
	 * 获得是否是打回稿件
	 * @return
     */
	public boolean isRetrunBack(){
		// For example, retrunBack "1" with flowState "2" gives true, but the same retrunBack with
		// a null flowState gives false; "0" or null always gives false.
		if(flowState != null && retrunBack != null && "1".equals(retrunBack)){
			return true;
		}
		return false;
	}

	/**
	 * 获得稿件状态的描述
	 * @return
	 */
	public String getFlowStateDes(){
		// A returned-back task shows 打回 whatever its flowState is, so ConstantConfig is consulted
		// only otherwise.
		if(this.isRetrunBack()){
			return "打回";
		}

		return ConstantConfig.getManuFlowName(flowState);

	}

	/**
	 * 获取状态颜色
	 * @return
	 */
	public String getStateColor(){
		// Takes flowState as it is, without the returned-back override that getFlowStateDes
		// applies.
		return ConstantConfig.getManuFlowColor(flowState);
	}
	public String getColumnId() {
		return columnId;
	}


	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}


	public String getColumnName() {
		return columnName;
	}


	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public boolean isCommited(){
		// The exact text "2.1" returns true before any parsing; other spellings such as "2.10" go
		// on to the numeric test.
		if(flowState != null && flowState.equals("2.1")){
			return true;
		}
		// A null flowState counts as not committed. Throws NumberFormatException when flowState is
		// not a number, for example "2.1x". A value of "3" or "3.5" counts as committed and "2"
		// does not.
		if(flowState == null){
			return false;
		}
		// Strictly greater: "2" and "2.0" give false. Double.parseDouble also accepts forms such
		// as "2e1" (20, true) and "NaN", which compares false.
		return Double.parseDouble(flowState)>2?true:false;
	}

	@Override
	public String toString() {
		// Prints fields from empTaskId through deptId, skipping createUserId, and none declared
		// after deptId.
		return "ManuscriptTask [empTaskId=" + empTaskId + ", title=" + title
				+ ", createDate=" + createDate + ", flowState=" + flowState
				+ ", columnId=" + columnId + ", columnName=" + columnName
				+ ", createUser=" + createUser + ", storyKind=" + storyKind
				+ ", storyKindId=" + storyKindId + ", typeName=" + typeName
				+ ", fileCount=" + fileCount + ", albumName=" + albumName
				+ ", albumId=" + albumId + ", type=" + type + ", taskId="
				+ taskId + ", storyType=" + storyType + ", departmentType="
				+ departmentType + ", deptName=" + deptName + ", retrunBack="
				+ retrunBack + ", projectChanId=" + projectChanId
				+ ", projectDeptId=" + projectDeptId + ", priority=" + priority
				+ ", topicId=" + topicId + ", deptId=" + deptId + "]";
	}

	public String getCreateUser() {
		return createUser;
	}


	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}


	public String getTypeName() {
		return typeName;
	}


	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}


	public String getStoryKind() {
		return storyKind;
	}


	public void setStoryKind(String storyKind) {
		this.storyKind = storyKind;
	}


	public String getStoryKindId() {
		return storyKindId;
	}


	public void setStoryKindId(String storyKindId) {
		this.storyKindId = storyKindId;
	}


	public String getFileCount() {
		return fileCount;
	}


	public void setFileCount(String fileCount) {
		this.fileCount = fileCount;
	}


	/**
	 * Same constant as getSerialversionuid below; both return 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


    /**
     * Second accessor for the same value under different capitalization.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
	
	
}
