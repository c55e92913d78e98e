/*
 * Carries the criteria for querying a topic list: a request type and index, id/name pairs for
 * channel, department, column, category and album, a keyword, a date range, a pre-show time and a
 * status. The column, category and album pairs default to "-1" with the name "全部". Construction
 * sets the date range to today. startDate, setNowday and setFirstday later rewrite staTime and
 * endTime from the system clock as yyyy-MM-dd strings.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选题筛选字段
 *
 */
public class TopicFilter implements Serializable{
	private int qType = 2; // 选题列表请求类型
	
	private int index = 0;

	/**
	 * Unlike column, category and album, the channel and department ids have no default and stay
	 * null until set, while their names still default to "全部".
	 */
	private String channelId; // 频率
	private String channelName = "全部";
	private String departId; // 选题部门
	private String departName = "全部";
	private String qTitle = ""; // 关键字
	private String staTime = ""; // 开始时间
	private String endTime = ""; // 结束时间
	private String nbColumn = "-1"; // 栏目
	private String columnName = "全部";
	private String categoryId = "-1"; // 性质
	private String categoryName = "全部";
	private String albumId = "-1"; // 来源
	private String albumName = "全部";

	// 预发布时间筛选
	private String preshowTime = "";
	private String preshowTimeCode = "";

	/**
	 * Field initializers run before this body, so the empty strings given to staTime and endTime
	 * are replaced at once by today's date; topicCheckStatus, declared below, is still null after
	 * construction.
	 */
	public TopicFilter() {
		//默认日期为当天
		setNowday();
	}

	// 选题状态筛选
	private String topicCheckStatus;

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
	 * Spans the whole current month. Setting DATE to 1 and then rolling it back by one wraps to
	 * the month's last day without changing month or year, so lastDay is the month length. For
	 * month 4 this gives a staTime ending "-04-01" and an endTime ending "-04-30". lastDay needs
	 * no padding because it is always 28 or more.
	 */
	public void startDate(){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.roll(Calendar.DATE, -1);//取当月天数
		final int lastDay = cal.get(Calendar.DAY_OF_MONTH);
		final int year = cal.get(Calendar.YEAR);
		final String month = lpad(2, cal.get(Calendar.MONTH) + 1);
		
		staTime = year + "-" + month + "-01";
		endTime = year + "-" + month + "-" +lastDay;
	}

	/**
	 * Sets both ends to today in the default time zone and returns that value, which makes the
	 * range a single day.
	 */
	public String setNowday(){
		staTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		endTime = staTime;
		return endTime;
	}
	
	/**
	 * Moves only the start to the first day of the current month and returns it; endTime keeps its
	 * previous value.
	 */
	public String setFirstday(){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.roll(Calendar.DATE, -1);//取当月天数
		final int year = cal.get(Calendar.YEAR);
		final String month = lpad(2, cal.get(Calendar.MONTH) + 1);

		staTime = year + "-" + month + "-01";
		return staTime;
	}

	/**
	 * Pads with leading zeros to the given width, so lpad(2, 7) gives "07"; a number that is
	 * already wider, such as 123, comes back as "123".
	 */
	private static String lpad(int length, int number) {
		final String f = "%0" + length + "d";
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
		return "TopicFilter [qType=" + qType + ", index=" + index + ", channelId=" + channelId + ", channelName="
				+ channelName + ", departId=" + departId + ", departName=" + departName + ", qTitle=" + qTitle
				+ ", staTime=" + staTime + ", endTime=" + endTime + ", nbColumn=" + nbColumn + ", columnName="
				+ columnName + ", categoryId=" + categoryId + ", categoryName=" + categoryName + ", albumId=" + albumId
				+ ", albumName=" + albumName + ", preshowTime=" + preshowTime + ", preshowTimeCode=" + preshowTimeCode
				+ ", topicCheckStatus=" + topicCheckStatus + "]";
	}

}
