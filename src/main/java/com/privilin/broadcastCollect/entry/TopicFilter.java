/*
 * Holds the criteria of a topic query as a serializable bean: a query type, a list index, a title
 * keyword, a date range, and id and name pairs for channel, department, column, category and
 * album, plus a preview time and a check status. The constructor fills the date range with today.
 * startDate, setNowday and setFirstday rewrite staTime and endTime as yyyy-MM-dd text from the
 * device clock in the default time zone, so the range depends on when they are called.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TopicFilter implements Serializable {

    private int qType = 2;
    private int index = 0;
    private String channelId;
    private String channelName = "全部";
    private String departId;
    private String departName = "全部";
    private String qTitle = "";
    private String staTime = "";
    private String endTime = "";
    /**
     * The column, category and album ids default to "-1" beside names that default to "全部".
     * channelId and departId have no default and stay null, though their names also start as "全部".
     */
    private String nbColumn = "-1";
    private String columnName = "全部";
    private String categoryId = "-1";
    private String categoryName = "全部";
    private String albumId = "-1";
    private String albumName = "全部";
    private String preshowTime = "";
    private String preshowTimeCode = "";
    private String topicCheckStatus;

    /**
     * Field initializers run before this body, so the empty staTime and endTime are replaced here
     * with today's date, and a new filter covers a single day.
     */
    public TopicFilter() {
        setNowday();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTopicCheckStatus() {
        return topicCheckStatus;
    }

    public void setTopicCheckStatus(String topicCheckStatus) {
        this.topicCheckStatus = topicCheckStatus;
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public String getStaTime() {
        return staTime;
    }

    public void setStaTime(String staTime) {
        this.staTime = staTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNbColumn() {
        return nbColumn;
    }

    public void setNbColumn(String nbColumn) {
        this.nbColumn = nbColumn;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getqType() {
        return qType;
    }

    public void setqType(int qType) {
        this.qType = qType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Sets the range to the whole current month. Setting the day to 1 and then rolling DATE back
     * by one wraps within the month to its last day, leaving month and year unchanged; in a 30-day
     * month maxDate becomes 30, giving year-MM-01 to year-MM-30.
     */
    public void startDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        int  year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so month index 2 becomes 3 and lpad turns it into "03".
        String month = lpad(2, calendar.get(Calendar.MONTH) + 1);
        staTime = year + "-" + month + "-" + "01";
        // maxDate is at least 28, so it always has two digits and needs no padding.
        endTime = year + "-" + month + "-" + maxDate;
    }

    /**
     * Writes today in yyyy-MM-dd to both ends of the range and returns it, with a new
     * SimpleDateFormat made on each call.
     */
    public String setNowday() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        staTime = df.format(date);
        endTime = staTime;
        return staTime;
    }
    /**
     * Moves only staTime to the first of the current month and returns it, leaving endTime as it
     * was; the roll changes only the day, so the year and month stay current.
     */
    public String setFirstday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        int  year = calendar.get(Calendar.YEAR);
        String month = lpad(2, calendar.get(Calendar.MONTH) + 1);
        staTime = year + "-" + month + "-" + "01";
        return staTime;
    }

    /**
     * Zero-pads with a %0Nd format: lpad(2, 3) gives "03" and lpad(2, 12) gives "12"; numbers
     * longer than length are not cut.
     */
    private static String lpad(int length, int number) {
        String f = "%0" + length + "d";
        return String.format(f, number);
    }

    public String getPreshowTime() {
        return preshowTime;
    }

    public void setPreshowTime(String preshowTime) {
        this.preshowTime = preshowTime;
    }

    public String getPreshowTimeCode() {
        return preshowTimeCode;
    }

    public void setPreshowTimeCode(String preshowTimeCode) {
        this.preshowTimeCode = preshowTimeCode;
    }

    @Override
    public String toString() {
        // Lists every field on one line; unset fields such as channelId print as null.
        return "TopicFilter [qType=" + qType + ", index=" + index
                + ", channelId=" + channelId + ", channelName=" + channelName
                + ", departId=" + departId + ", departName=" + departName
                + ", qTitle=" + qTitle + ", staTime=" + staTime + ", endTime="
                + endTime + ", nbColumn=" + nbColumn + ", columnName="
                + columnName + ", categoryId=" + categoryId
                + ", categoryName=" + categoryName + ", albumId=" + albumId
                + ", albumName=" + albumName + ", preshowTime=" + preshowTime
                + ", preshowTimeCode=" + preshowTimeCode
                + ", topicCheckStatus=" + topicCheckStatus + "]";
    }

}
