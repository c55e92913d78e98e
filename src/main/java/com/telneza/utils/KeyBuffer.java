/*
 * Concatenates the appended values, writing null as "null", and returns the MD5 hex of the text;
 * an empty buffer gives null.
 */
package com.telneza.utils;

/**
 * 用以生成Key的缓存工具，最终生成的key，为{@link String}方法
 * <p>自己返回MD5加密，长度为32位
 * */
public class KeyBuffer {

	private StringBuffer buffer=new StringBuffer();
	
	public KeyBuffer append(Object obj){
		
		buffer.append(obj==null?"null":obj);
		return this;
	}
	
	
	public String get(){
		return Md5Utils.md5(new String(buffer));
	}
	
	@Override
	public String toString() {
		return Md5Utils.md5(new String(buffer));
	}
}
