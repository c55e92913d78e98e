/*
 * Holds one manuscript task as string fields and converts a subset of them to and from a
 * String-to-String HashMap for saving. changeToSaveInfor and getManuscriptTaskFromMap use the same
 * 18 keys. A round trip keeps those fields but leaves returnBack, projectChanId, projectDeptId,
 * priority, topicId and deptId null. Display helpers derive a type label from storyType, and a
 * state label and color from flowState through ConstantConfig. The returned-back case (flowState
 * "2" with returnBack "1") overrides the state label.
 */
package com.privilin.broadcastCollect.entry;

import com.privilin.broadcastCollect.config.ConstantConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ManuscriptTask implements Serializable {
	/**
	 * Java serialization compares this value when reading an instance back, so it must stay the
	 * same for saved data to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every value is a String, even counts and states such as fileCount and flowState, so
	 * comparisons are textual: "2" and "02" differ.
	 */
	private String empTaskId,title,createDate,flowState,   columnName,columnId, createUser,storyKind,storyKindId,typeName;
	private String fileCount,albumId,albumName;
	private String type,taskId,storyType,departmentType;
	private String deptName,topicId;
	/**
	 * None of these five is in the saved map. Only the accessors, toString and, for returnBack,
	 * isRetrunBack read them.
	 */
	private String returnBack,projectChanId,projectDeptId,priority,deptId;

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

	public String getReturnBack() {
		return returnBack;
	}

	public void setReturnBack(String returnBack) {
		this.returnBack = returnBack;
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
	 * Keyed on storyType, not type. "0" and "1" pick the two labels; any other value, including
	 * null, keeps the default label.
	 */
	public String getTypeDescribe(){
		String describeStr="[未知]";
		if("0".equals(storyType)){
			describeStr="[播出稿]";
		}else if("1".equals(storyType)){
			describeStr="[通稿]";
		}
		return describeStr;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getEmpTaskId() {
		return empTaskId;
	}
	/**
	 * flowState goes through String.valueOf, so a null state is saved as the text "null" and read
	 * back as that text rather than null. Every other value, including null, is put as it is.
	 */
	public HashMap<String,String> changeToSaveInfor(){
		HashMap<String,String> taskMap=new HashMap<String,String>();
		taskMap.put("empTaskId", getEmpTaskId());
		taskMap.put("title", getTitle());
		taskMap.put("createDate", getCreateDate());
		taskMap.put("flowState",String.valueOf( getFlowState()));
		taskMap.put("columnId",getColumnId());
		taskMap.put("columnName",getColumnName());
		taskMap.put("createUser", getCreateUser());
		taskMap.put("storyKind",getStoryKind());
		taskMap.put("storyKindId",getStoryKindId());
		taskMap.put("typeName", getTypeName());
		taskMap.put("fileCount", getFileCount());
		taskMap.put("albumId", getAlbumId());
		taskMap.put("albumName", getAlbumName());
		taskMap.put("type", getType());
		taskMap.put("taskId", getTaskId());
		taskMap.put("storyType", getStoryType());
		taskMap.put("departmentType", getDepartmentType());
		taskMap.put("deptName", getDeptName());
		return taskMap;	
	}
	/**
	 * Returns null for a null map. Keys missing from the map leave the matching field null.
	 */
	public static ManuscriptTask getManuscriptTaskFromMap(Map<String,String> map){
		if(map==null)
			return null;
		else{
			ManuscriptTask task = new ManuscriptTask();
			task.setEmpTaskId(map.get("empTaskId"));
			task.setTitle(map.get("title"));
			task.setCreateDate(map.get("createDate"));
			task.setFlowState(map.get("flowState"));
			task.setColumnId(map.get("columnId"));
			task.setColumnName(map.get("columnName"));
			task.setCreateUser(map.get("createUser"));
			task.setStoryKind(map.get("storyKind"));
			task.setStoryKindId(map.get("storyKindId"));
			task.setTypeName(map.get("typeName"));
			task.setFileCount(map.get("fileCount"));
			task.setAlbumId(map.get("albumId"));
			task.setAlbumName(map.get("albumName"));
			task.setType(map.get("type"));
			task.setTaskId(map.get("taskId"));
			task.setStoryType(map.get("storyType"));
			task.setDepartmentType(map.get("departmentType"));
			task.setDeptName(map.get("deptName"));
			return task;
		}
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
	 * Calls equals on flowState itself, so flowState must be non-null. returnBack may be null,
	 * which counts as not returned.
	 */
	public boolean isRetrunBack(){
		return flowState.equals("2")&&"1".equals(returnBack);
	}
	/**
	 * The returned-back check runs first, so such a task shows the fixed label instead of the
	 * configured name for state "2".
	 */
	public String getFlowStateDes() {
		if(isRetrunBack())
			return "打回";
		return ConstantConfig.getManuFlowName(flowState);
	}
	/**
	 * Uses flowState only, so a returned-back task gets the color of state "2" while
	 * getFlowStateDes shows the returned-back label.
	 */
	public String getStateColor(){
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
	/**
	 * Lists every field, including the six left out of changeToSaveInfor; returnBack appears under
	 * the label retrunBack.
	 */
	@Override
	public String toString() {
		return "ManuscriptTask [empTaskId=" + empTaskId + ", title=" + title
				+ ", createDate=" + createDate + ", flowState=" + flowState
				+ ", columnId=" + columnId + ", columnName="
				+ columnName + ", createUser=" + createUser + ", storyKind="
				+ storyKind + ", storyKindId=" + storyKindId + ", typeName=" + typeName
				+ ", fileCount=" + fileCount + ", albumName=" + albumName
				+ ", albumId=" + albumId + ", type=" + type  + ", taskId=" + taskId
				+ ", storyType=" + storyType + ", departmentType=" + departmentType
				+ ", deptName=" + deptName + ", retrunBack=" + returnBack+
				", projectChanId="+projectChanId +", projectDeptId="+projectDeptId
				+", priority="+priority + ", topicId="+topicId + ", deptId="+deptId+ "]";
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
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
