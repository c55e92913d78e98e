/*
 * Part of the backend stand-in (see StubServer): messages, contacts and push.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MessageApi {

    static void register(StubServer s) {
        s.onPrefix("/ycb_client/contact/", MessageApi::contact);
        s.on("/ycb_client/v2/client/queryMyMessages", MessageApi::messages);
        s.on("/ycb_client/v2/client/readMyMessage", MessageApi::read);
        UserApi.COUNTS.put("XXZX", r -> r.store.where("messages", m -> mine(r, m) && "0".equals(m.getString("readState"))).size());
    }

    static boolean mine(Req r, JSONObject m) {
        return r.userId().equals(m.getString("userId"));
    }

    /** The user's messages, newest first, 10 a page; stateId "-1" all, else those of that readState. */
    static Object messages(Req r) {
        String state = r.get("stateId");
        List<JSONObject> rows = r.store.where("messages", m -> mine(r, m)
                && ("-1".equals(state) || state.isEmpty() || state.equals(m.getString("readState"))));
        return Json.page(Store.page(rows, r.getInt("pageNum", 1), 10), rows.size());
    }

    /** Marks one message read, or all the user's messages for messageId "-1". */
    static Object read(Req r) {
        String id = r.get("messageId");
        for (JSONObject m : r.store.where("messages", m -> mine(r, m) && ("-1".equals(id) || id.equals(m.getString("id"))))) {
            m.put("readState", "1");
        }
        return Json.ok(null);
    }

    /**
     * The user's contact book: GET lists it, POST adds one (no id) or edits contact/<id>, POST contact/default/<id>
     * makes it a default one, DELETE contact/<id> removes it. Answers {code, message, data}.
     */
    static Object contact(Req r) {
        if (r.rest.isEmpty()) {
            if ("GET".equals(r.method)) return Json.data(r.store.where("contacts", c -> r.userId().equals(c.getString("userId"))));
            JSONObject c = Json.obj("contactId", r.store.newId(), "userId", r.userId());
            r.store.list("contacts").add(c);
            return Json.data(saveContact(c, r));
        }
        boolean dflt = r.rest.startsWith("default/");
        String id = dflt ? r.rest.substring("default/".length()) : r.rest;
        JSONObject c = r.store.find("contacts", "contactId", id);
        if (c == null || !r.userId().equals(c.getString("userId"))) return Json.dataErr(404, "联系人不存在");
        if ("DELETE".equals(r.method)) {
            r.store.remove("contacts", "contactId", id);
            return Json.dataErr(200, "删除成功");
        }
        if (dflt) {
            c.put("defaultFlag", 1);
            return Json.data(c);
        }
        return Json.data(saveContact(c, r));
    }

    static JSONObject saveContact(JSONObject c, Req r) {
        c.put("contactName", r.get("name"));
        c.put("contactPhone", r.get("phone"));
        c.put("defaultFlag", r.getInt("defaultFlag", 0));
        return c;
    }

    /**
     * A message to a user, made when the app's own actions concern them (a task assigned, a manuscript
     * sent back); other areas call it.
     */
    public static JSONObject notify(Store store, String userId, String title, String content) {
        JSONObject m = Json.obj("id", store.newId(), "userId", userId, "title", title, "content", content,
                "readState", "0", "createTime", Json.now());
        store.list("messages").add(0, m);
        return m;
    }
}
