/*
 * Extends the topic record with the detail fields of a single topic: rich content, notes, an album
 * and a project class, lists of albums, departments and attachments, and several string values
 * stored under names ending in Fun. Every member is a plain field with a getter and setter, and
 * nothing is computed or checked. So every field declared here starts as null and reads back
 * exactly as last set.
 */
package com.privilin.broadcastCollect.topic.entry;

import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.projectClass.ProjectClass;

import java.util.List;

/**
 * 选题详情
 *
 */
public class TopicDetails extends Topic {

	/**
	 * Stored as given; no escaping or validation happens here, so whatever string is set comes
	 * back unchanged from getHtmlContent.
	 */
	private String htmlContent;
	private String remarks;
	/**
	 * A single album object kept apart from the album list below; nothing in this class keeps the
	 * two in step.
	 */
	private Album projectAlbum;
	/**
	 * The identifier and the projectClass object are separate fields, so setting one leaves the
	 * other untouched and they can disagree.
	 */
	private String projectClassID;
	private String duty_user_id;
	// 选题定位
	private String topicPosition;

	/**
	 * The three lists are held by reference: setters keep the caller's list and getters hand back
	 * that same instance, so changes made through either side show up in this object. They are
	 * null, not empty, until set.
	 */
	private List<Album> album;
	private List<DepartmentTopic> department;
	private List<Attach> attach;
	private String description;
	private ProjectClass projectClass;

	/**
	 * Only a stored string; this class attaches no behaviour to it.
	 */
	private String chgFunction ;

	/**
	 * Like chgFunction, these five values are only stored strings, and no action is tied to them
	 * in this class.
	 */
	private String addToProjectLibsFun; // 加入项目库
	private String choseColumnsFun; // 选择栏目
	private String choseStoryWrittersFun; // 选择稿件作者
	private String delChoseStoryWrittersFun;// 取消选择稿件作者
	private String delFromIibFun; // 从已选库中删除

	private String projectKindId;

	/**
	 * Kept as a string, so any time format is left to the code that sets and reads it.
	 */
	private String useTime;

	/**
	 * Declared without an access modifier, so other classes in this package can read and write it
	 * directly, without the getter and setter below.
	 */
	String currentProcessNodeLevel;
	private String saveStateText;
	private String orderId;
	private String preshowId;
	private String favorite;
	private String contact; //采访联系方式

	public String getSaveStateText() {
		return saveStateText;
	}

	public void setSaveStateText(String saveStateText) {
		this.saveStateText = saveStateText;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCurrentProcessNodeLevel() {
		return currentProcessNodeLevel;
	}

	public void setCurrentProcessNodeLevel(String currentProcessNodeLevel) {
		this.currentProcessNodeLevel = currentProcessNodeLevel;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPreshowId() {
		return preshowId;
	}

	public void setPreshowId(String preshowId) {
		this.preshowId = preshowId;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Album getProjectAlbum() {
		return projectAlbum;
	}

	public void setProjectAlbum(Album projectAlbum) {
		this.projectAlbum = projectAlbum;
	}

	public String getProjectClassID() {
		return projectClassID;
	}

	public void setProjectClassID(String projectClassID) {
		this.projectClassID = projectClassID;
	}

	public String getDuty_user_id() {
		return duty_user_id;
	}

	public void setDuty_user_id(String duty_user_id) {
		this.duty_user_id = duty_user_id;
	}

	public String getTopicPosition() { return topicPosition; }

	public void setTopicPosition(String topicPosition) { this.topicPosition = topicPosition; }

	public List<Album> getAlbum() {
		return album;
	}

	public void setAlbum(List<Album> album) {
		this.album = album;
	}

	public List<Attach> getAttach() {
		return attach;
	}

	public void setAttach(List<Attach> attach) {
		this.attach = attach;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ProjectClass getProjectClass() {
		return projectClass;
	}

	public void setProjectClass(ProjectClass projectClass) {
		this.projectClass = projectClass;
	}

	public String getChgFunction() {
		return this.chgFunction;
	}

	public void setChgFunction(String chgFunction) {

		this.chgFunction = chgFunction;

	}

	public String getProjectKindId() {
		return this.projectKindId;
	}

	public void setProjectKindId(String projectKindId) {
		this.projectKindId = projectKindId;
	}

	public String getUseTime() {
		return this.useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public List<DepartmentTopic> getDepartment() {
		return department;
	}

	public void setDepartment(List<DepartmentTopic> department) {
		this.department = department;
	}

	public String getAddToProjectLibsFun() {
		return addToProjectLibsFun;
	}

	public void setAddToProjectLibsFun(String addToProjectLibsFun) {
		this.addToProjectLibsFun = addToProjectLibsFun;
	}

	public String getChoseColumnsFun() {
		return choseColumnsFun;
	}

	public void setChoseColumnsFun(String choseColumnsFun) {
		this.choseColumnsFun = choseColumnsFun;
	}

	public String getChoseStoryWrittersFun() {
		return choseStoryWrittersFun;
	}

	public void setChoseStoryWrittersFun(String choseStoryWrittersFun) {
		this.choseStoryWrittersFun = choseStoryWrittersFun;
	}

	public String getDelChoseStoryWrittersFun() {
		return delChoseStoryWrittersFun;
	}

	public void setDelChoseStoryWrittersFun(String delChoseStoryWrittersFun) {
		this.delChoseStoryWrittersFun = delChoseStoryWrittersFun;
	}

	public String getDelFromIibFun() {
		return delFromIibFun;
	}

	public void setDelFromIibFun(String delFromIibFun) {
		this.delFromIibFun = delFromIibFun;
	}
}
