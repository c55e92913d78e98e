/*
 * Pulls the message id out of a JPush bundle by parsing the extra JSON string and reading its
 * msgid field.
 */
package com.privilin.broadcastCollect.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * <p>
 * 描述: 消息推送</br>
 * </p>
 *
 */
public class PushParser {
	public PushParser(){

	}

	/**
	 * 获取消息id
	 * @param bundle
	 * @return
	 */
	public String getMessageId(Bundle bundle){
		String bId = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if(bId ==null || bId =="")
			return null;
		try {
			JSONObject jsonObject = new JSONObject(bId);
			// optString returns an empty string when msgid is absent, so callers get null for no
			// extra or invalid JSON, otherwise a possibly empty string.
			String messageId = jsonObject.optString("msgid");
			return messageId;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
}
