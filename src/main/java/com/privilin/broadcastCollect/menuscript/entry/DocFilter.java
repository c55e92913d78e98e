/*
 * Mutable set of filter choices for a manuscript list, kept as strings except for the int source
 * marker. Each choice is stored as an id and name pair, such as channel, department, column,
 * category and album, so a query can send the id while the screen shows the name. The accessors do
 * no checks, so every string starts as null, meaning no choice. Callers must set an id together
 * with its name, because nothing here ties the two together. The class does not implement
 * Serializable, so it is shared by reference rather than passed whole as a Serializable extra.
 */
package com.privilin.broadcastCollect.menuscript.entry;

/**
 * Filter of the manuscript lists held in GData: list type, source (filterFrom 1 稿库,
 * 2 专题库), channel/department/column/category/album, date range and the state choices.
 */
public class DocFilter {

    /**
     * The type is held as free text and nothing here checks it against a fixed set.
     */
    private String type;
    /**
     * This is an int, so a fresh filter reads 0, which is neither of the two documented sources.
     */
    private int filterFrom;
    /**
     * The title is held as given, with no trimming, so a blank value and null are different here.
     */
    private String title;
    /**
     * Both range ends are plain text, so their format and order are never checked. An end before
     * the start is stored without complaint.
     */
    private String startTime;
    private String endTime;
    /**
     * This is the first of the id and name pairs; clearing a choice means clearing both halves.
     */
    private String channelId;
    private String channelName;
    private String deptId;
    private String deptName;
    private String columnId;
    private String columnName;
    /**
     * The category pair sits apart from type, and the two are set independently.
     */
    private String typeId;
    private String typeName;
    private String albumId;
    private String albumName;
    /**
     * From here down, the state choices are stored as strings rather than booleans or enums, so an
     * unset choice is null rather than false.
     */
    private String storyType;
    private String hasAttachFile;
    private String flowState;
    /**
     * The text state is kept apart from flowState, so the two can be set independently.
     */
    private String textState;
    /**
     * This pairs with publishName as a further id and name pair.
     */
    private String planPublish;
    private String publishName;
    /**
     * This is another string-valued switch, and null means it was never set.
     */
    private String showAll;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFilterFrom() {
        return filterFrom;
    }

    public void setFilterFrom(int filterFrom) {
        this.filterFrom = filterFrom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public String getHasAttachFile() {
        return hasAttachFile;
    }

    public void setHasAttachFile(String hasAttachFile) {
        this.hasAttachFile = hasAttachFile;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
    }

    public String getTextState() {
        return textState;
    }

    public void setTextState(String textState) {
        this.textState = textState;
    }

    public String getPlanPublish() {
        return planPublish;
    }

    public void setPlanPublish(String planPublish) {
        this.planPublish = planPublish;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getShowAll() {
        return showAll;
    }

    public void setShowAll(String showAll) {
        this.showAll = showAll;
    }
}
