/*
 * String type codes "0" to "6"; GData passes them to DocFilter.setType, giving each document
 * filter its list type.
 */
package com.privilin.broadcastCollect.xxj.util;

public class CommonVariables {

	// 待写作
	public static final String READY_WRITE = "0";
	// 待审核
	public static final String READY_EXAMINE = "1";
	// 相关
	public static final String RELEVANT = "2";
	// 全部
	public static final String ALL = "3";
	//已指定文档
	public static final String ASSIN_WRITE_="4";
	//已指定文档
	public static final String ASSIN_WRITE= "5";
	//已指定文档待审
	public static final String ASSIN_PreCheck= "6";
}
