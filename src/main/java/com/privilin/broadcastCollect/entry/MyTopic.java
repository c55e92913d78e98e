/*
 * Serializable bean for one row of 我的报题. Every scalar field, states and flags included, is a
 * string, and department is a list of DepartmentTopic. Nothing here converts the coded fields:
 * contact stays text until a caller parses it, and the flags must be compared as strings.
 * Serializing a row into an Intent also needs each DepartmentTopic in the list to be Serializable,
 * or writing it fails at runtime.
 */
package com.privilin.broadcastCollect.entry;

import com.privilin.broadcastCollect.topic.entry.DepartmentTopic;

import java.io.Serializable;
import java.util.List;

/**
 * A row of 我的报题. contact is a JSON list of PersonContact as text; saveState "0" is a draft;
 * showStoryLinkButton/showDeleteButton are "true" or "false".
 */
public class MyTopic implements Serializable {

    private String projectId;
    private String title;
    private String content;
    private String remarks;
    private String classId;
    private String className;
    /**
     * The albumn spelling runs through both the fields and the accessors, so the bean's property
     * names are albumnId and albumnName.
     */
    private String albumnId;
    private String albumnName;
    private String typeId;
    private String typeName;
    private String columnName;
    /**
     * saveState holds the code and saveStateText a display label. They are set separately, so
     * nothing here keeps the two in step.
     */
    private String saveState;
    private String saveStateText;
    private String createTime;
    /**
     * Boolean.parseBoolean on these flags gives true only for "true" (ignoring case), and false
     * for null or any other text.
     */
    private String showStoryLinkButton;
    private String showDeleteButton;
    private String contact;
    /**
     * Stored and returned as the same list object, so changes made through getDepartment show in
     * the bean.
     */
    private List<DepartmentTopic> department;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAlbumnId() {
        return albumnId;
    }

    public void setAlbumnId(String albumnId) {
        this.albumnId = albumnId;
    }

    public String getAlbumnName() {
        return albumnName;
    }

    public void setAlbumnName(String albumnName) {
        this.albumnName = albumnName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getSaveState() {
        return saveState;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }

    public String getSaveStateText() {
        return saveStateText;
    }

    public void setSaveStateText(String saveStateText) {
        this.saveStateText = saveStateText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShowStoryLinkButton() {
        return showStoryLinkButton;
    }

    public void setShowStoryLinkButton(String showStoryLinkButton) {
        this.showStoryLinkButton = showStoryLinkButton;
    }

    public String getShowDeleteButton() {
        return showDeleteButton;
    }

    public void setShowDeleteButton(String showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Replaces the text only. Any PersonContact list already parsed from the old value is not
     * updated.
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<DepartmentTopic> getDepartment() {
        return department;
    }

    public void setDepartment(List<DepartmentTopic> department) {
        this.department = department;
    }
}
