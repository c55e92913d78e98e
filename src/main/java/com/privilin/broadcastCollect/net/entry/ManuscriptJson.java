/*
 * Typed response wrapper whose result field holds one Manuscript, added to the fields inherited
 * from GetDataResJson.
 */
package com.privilin.broadcastCollect.net.entry;

import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;

/**
 * <p>
 * 描述:获取稿件json
 * </p>
 *
 */
public class ManuscriptJson extends GetDataResJson {
    Manuscript result;

    public Manuscript getResult() {
        return result;
    }

    public void setResult(Manuscript result) {
        this.result = result;
    }
}
