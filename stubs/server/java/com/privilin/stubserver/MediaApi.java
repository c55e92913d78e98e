/*
 * Part of the backend stand-in (see StubServer): shared files and media.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONObject;

public class MediaApi {

    static void register(StubServer s) {
        s.onPrefix("/ycb_client/v2/share/file/", MediaApi::shareFile);
    }

    /** sharefile()+attachId: a link others can open, as "url" beside the envelope. */
    static Object shareFile(Req r) {
        JSONObject attach = r.store.find("attachments", "attachId", r.id());
        if (attach == null) return Json.err("500", "附件不存在");
        JSONObject o = Json.ok(null);
        o.put("url", attach.getString("playPath"));
        return o;
    }
}
