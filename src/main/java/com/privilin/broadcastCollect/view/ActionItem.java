/*
 * Holds the icon and title for one menu or list entry. It is built either from given objects or
 * from resource ids looked up through a Context, and its fields are public besides having getters
 * and setters.
 */
package com.privilin.broadcastCollect.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
	
	 public Drawable 	mDrawable;
	/**
	 * Only the title-and-id constructor or setDrawableId sets this; otherwise it stays 0.
	 */
	private int drawableId;
	public int getDrawableId() {
		return drawableId;
	}

	 public CharSequence			mTitle;
	
	public ActionItem(Drawable drawable,CharSequence title){
		 mDrawable	= drawable;
		 mTitle		= title;
	}
	
	public ActionItem(Context context,int titleID,int drawableId)
	{
		mTitle		= context.getResources().getText(titleID);		
		mDrawable	= context.getResources().getDrawable(drawableId);
	}
	
	public ActionItem(Context context,CharSequence title,int drawableId)
	{
		this.drawableId=drawableId;
		mTitle=title;
		mDrawable	= context.getResources().getDrawable(drawableId);
	}

	public ActionItem(Context context, CharSequence title2) {
		mTitle		= title2;
		mDrawable	= null;
	}

	public void setDrawableId(int id){
		this.drawableId=id;
	}
	public Drawable getmDrawable() {
		return mDrawable;
	}

	public void setmDrawable(Drawable mDrawable) {
		this.mDrawable = mDrawable;
	}
}
