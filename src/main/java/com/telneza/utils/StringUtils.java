/*
 * Joins the elements' text with the separator placed only between them; {1, null, "a"} with ","
 * gives "1,null,a", and a null or empty array gives "".
 */
package com.telneza.utils;

public class StringUtils {

	/**
	 * 将数组以split分割，形成一个新字符串
	 * 
	 * @param objs
	 * @param split
	 * @return
	 */
	public static final String join(Object[] objs, String split) {
		StringBuffer buffer = new StringBuffer();
		int length = objs == null ? 0 : objs.length;
		for (int i = 0; i < length; i++) {
			buffer.append(objs[i]);
			if (i != length - 1)
				buffer.append(split);

		}
		return buffer.toString();
	}
}
