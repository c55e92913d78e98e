/*
 * Looks up a public int field by name on a class via reflection, returning -1 if it is missing or
 * unreadable.
 */
package com.privilin.broadcastCollect.utils;

import java.lang.reflect.Field;

public class SelectSourseId {
	public static int getResId(String name, Class<?> c) {
		
		try { 
			Field field = c.getField(name);
			return field.getInt(field); 
			} 
		catch (Exception e) {
			e.printStackTrace();
			return -1; 
			} 
		} 
}
