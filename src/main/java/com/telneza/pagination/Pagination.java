package com.telneza.pagination;

/** 分页信息
 * */
public interface Pagination {
	/*** 默认分页大小*/
	public static final int DEFAULT_PAGENUM = 10;
	/*** 是否有下一页*/
	public boolean hasNext();
	/** 下一页分页信息*/
	public int next();
	/*** 上一页分页信息*/
	public int prev();
	/*** 获得分页大小*/
	public int getPageNum();
}
