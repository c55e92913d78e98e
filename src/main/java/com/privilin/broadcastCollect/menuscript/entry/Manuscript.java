/*
 * Serializable data of one manuscript as exchanged with the server. It holds identity and parent
 * topic, title, summary and HTML body, kind, type, album, department and channel labels, and
 * workflow names. It also holds participants, contacts, creator and times, a linked published
 * document, the publish plans and the attachments. Almost every field is a string set and read
 * through plain accessors with no checks. Because the lists are Serializable fields, the whole
 * manuscript can move in an Intent only if PlanPublish and Attach are Serializable as well.
 */
package com.privilin.broadcastCollect.menuscript.entry;

import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.entry.PlanPublish;

import java.io.Serializable;
import java.util.List;

/**
 * 文稿: a manuscript with its publish plans, contacts (a JSON list of PersonContact as text) and
 * attachments. addAttachment and save tell whether the user may add attachments and edit it.
 */
public class Manuscript implements Serializable {

    /**
     * This is null for a manuscript the server has not saved yet.
     */
    private String manuId;
    /**
     * This is the topic the manuscript belongs to, and it is held separately from its own id.
     */
    private String topicId;
    private String title;
    private String abstractInfo;
    /**
     * The body is HTML markup, not plain text, so it needs HTML-aware display or stripping before
     * use as plain text.
     */
    private String htmlContent;
    /**
     * The type, kind and kind id are independent strings, and nothing here keeps them consistent.
     */
    private String storyType;
    private String storyKind;
    private String storyKindId;
    /**
     * The category, album, department and channel are held as plain strings.
     */
    private String typeId;
    private String typeName;
    private String albumId;
    private String albumName;
    private String departName;
    private String channelName;
    private String processName;
    /**
     * The state is a plain string and is kept apart from the flow-state display name above.
     */
    private String flowStateName;
    private String state;
    private String participant;
    /**
     * The contacts are stored as raw JSON text, so callers must parse it into PersonContact
     * objects to use it. A change must be written back as a whole serialized string.
     */
    private String contact;
    private String createUser;
    /**
     * The creation and update times stay as the server's text and are never parsed here.
     */
    private String createTime;
    private String updateTime;
    /**
     * These are the address and title of the linked published document.
     */
    private String wcmDocurl;
    private String wcmDoctitle;
    /**
     * This may be null when the server sent no publish plans, so callers check it before
     * iterating.
     */
    private List<PlanPublish> planPublish;
    /**
     * The attachment list may be null as well as empty.
     */
    private List<Attach> attach;
    /**
     * Both permission flags are booleans that start false, so a manuscript with unset flags reads
     * as locked to adding attachments and to editing.
     */
    private boolean addAttachment;
    private boolean save;

    public String getManuId() {
        return manuId;
    }

    public void setManuId(String manuId) {
        this.manuId = manuId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstractInfo() {
        return abstractInfo;
    }

    public void setAbstractInfo(String abstractInfo) {
        this.abstractInfo = abstractInfo;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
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

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getFlowStateName() {
        return flowStateName;
    }

    public void setFlowStateName(String flowStateName) {
        this.flowStateName = flowStateName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWcmDocurl() {
        return wcmDocurl;
    }

    public void setWcmDocurl(String wcmDocurl) {
        this.wcmDocurl = wcmDocurl;
    }

    public String getWcmDoctitle() {
        return wcmDoctitle;
    }

    public void setWcmDoctitle(String wcmDoctitle) {
        this.wcmDoctitle = wcmDoctitle;
    }

    public List<PlanPublish> getPlanPublish() {
        return planPublish;
    }

    public void setPlanPublish(List<PlanPublish> planPublish) {
        this.planPublish = planPublish;
    }

    public List<Attach> getAttach() {
        return attach;
    }

    public void setAttach(List<Attach> attach) {
        this.attach = attach;
    }

    public boolean isAddAttachment() {
        return addAttachment;
    }

    public void setAddAttachment(boolean addAttachment) {
        this.addAttachment = addAttachment;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
