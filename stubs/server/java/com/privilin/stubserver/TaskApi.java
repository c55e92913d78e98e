/*
 * Part of the backend stand-in (see StubServer): the task queues (writing, review, assigning).
 *
 * The queues keep no record of their own: they are read from the "manuscripts" (ManuscriptApi) and the topics'
 * column "stories" (BankActionApi). A broadcast manuscript is one of storyType "0" with no review process.
 *  selectToBeWritten  写稿任务: the signed-in writer's broadcast manuscripts in state "2" 写稿 (the writing tasks
 *                     choseStoryWritters makes, and those sent back); flowState "0" 写稿, "1" 打回 (retrunBack "1").
 *  selectSendWriting  审稿任务: broadcast manuscripts at a review level the user holds: 文稿一审 (state "3") role type
 *                     "2" 编辑, 文稿二审 ("4") its second reviewer, 文稿三审 ("5") role type "4" 值班主任; textState the
 *                     stage ("3", "4", "5"; "213" = 初审 and 一审, "45" = 二审 and 三审; "-1" all).
 *  selectAssignStory  待派写稿: the topics' column stories with no writer yet (writerId "").
 *  selectSecondTrial  待派二审: broadcast manuscripts at 文稿二审 with no second reviewer, for role type "4".
 *  Each: title (contained), startTime / endTime (days of the row's createDate: a manuscript's last change, a story's
 *  topic's filing), pageNum, 10 a page, newest first; E1 result [ManuscriptTask], totalNum. UserApi.COUNTS: the sizes.
 * Keys added to the "manuscripts" record: secondCheckerId / secondChecker, the user who reviews its 文稿二审
 *  (directoryTaskAssgin: storyId, executeUserid).
 * queryDepartmentUser: form roletype; the users of the signed-in user's login type holding a role of that type [{id, name}].
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class TaskApi {

    static void register(StubServer s) {
        s.on("/ycb_client/v2/process/selectToBeWritten", r -> answer(r, rows(r, m -> writes(r, m) && sentBack(r.get("flowState"), m))));
        s.on("/ycb_client/v2/process/selectSendWriting", r -> answer(r, rows(r, m -> reviews(r, m) && stage(r.get("textState"), m))));
        s.on("/ycb_client/v2/process/selectAssignStory", r -> answer(r, stories(r)));
        s.on("/ycb_client/v2/process/selectSecondTrial", r -> answer(r, rows(r, m -> awaitsSecond(r, m))));
        s.on("/ycb_client/v2/api/queryDepartmentUser", TaskApi::users);
        s.on("/ycb_client/v2/api/directoryTaskAssgin", TaskApi::assignSecond);
        UserApi.COUNTS.put("XGRW", r -> rows(r, m -> writes(r, m)).size());
        UserApi.COUNTS.put("SGRW", r -> rows(r, m -> reviews(r, m)).size());
        UserApi.COUNTS.put("DPXG", r -> stories(r).size());
        UserApi.COUNTS.put("DPES", r -> rows(r, m -> awaitsSecond(r, m)).size());
    }

    static boolean broadcast(JSONObject m) {
        return "0".equals(m.getString("storyType")) && ManuscriptApi.orEmpty(m, "processModelId").isEmpty();
    }

    static boolean writes(Req r, JSONObject m) {
        return broadcast(m) && "2".equals(m.getString("state")) && ManuscriptApi.isWriter(r, m);
    }

    static boolean reviews(Req r, JSONObject m) {
        String state = m.getString("state"), role = r.user.getString("roleType");
        return broadcast(m) && ("3".equals(state) && "2".equals(role) || "5".equals(state) && "4".equals(role)
                || "4".equals(state) && r.userId().equals(m.getString("secondCheckerId")));
    }

    static boolean awaitsSecond(Req r, JSONObject m) {
        return broadcast(m) && "4".equals(m.getString("state")) && ManuscriptApi.orEmpty(m, "secondCheckerId").isEmpty()
                && "4".equals(r.user.getString("roleType"));
    }

    /** The write state filter (QueryWritingTaskFilterActivity.WRITE_VALUES): "0" 写稿, "1" 打回, "-1" all. */
    static boolean sentBack(String value, JSONObject m) {
        return value.isEmpty() || "-1".equals(value) || value.equals("1".equals(m.getString("retrunBack")) ? "1" : "0");
    }

    /** The review stage filter (QueryWritingTaskFilterActivity.EXAMINE_VALUES). */
    static boolean stage(String value, JSONObject m) {
        if (value.isEmpty() || "-1".equals(value)) return true;
        String[] states = "213".equals(value) ? new String[]{"2.1", "3"} : "45".equals(value) ? new String[]{"4", "5"} : new String[]{value};
        return Arrays.asList(states).contains(m.getString("state"));
    }

    /** The manuscripts the predicate keeps, as ManuscriptTask rows. */
    static List<JSONObject> rows(Req r, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : r.store.where("manuscripts", keep)) {
            JSONObject t = ManuscriptApi.toTask(r, m);
            JSONObject topic = r.store.find("topics", "id", m.getString("topicId"));
            t.put("createDate", m.containsKey("updateTime") ? m.getString("updateTime") : m.getString("createTime"));
            t.put("columnName", ManuscriptApi.orEmpty(m, "columnName"));
            t.put("typeName", ManuscriptApi.orEmpty(m, "typeName"));
            t.put("projecCreateUser", ManuscriptApi.orEmpty(topic, "createUser"));
            out.add(t);
        }
        return out;
    }

    /** The column stories with no writer, as ManuscriptTask rows (the chooser preselects the topic's filer). */
    static List<JSONObject> stories(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : r.store.list("topics")) {
            JSONObject t = (JSONObject) o;
            JSONArray stories = t.getJSONArray("stories");
            for (int i = 0; stories != null && i < stories.size(); i++) {
                JSONObject s = stories.getJSONObject(i);
                if (!s.getString("writerId").isEmpty()) continue;
                out.add(Json.obj("empTaskId", s.getString("storyId"), "storyId", s.getString("storyId"), "topicId", t.getString("id"),
                        "title", t.getString("title"), "columnId", s.getString("columnId"), "columnName", s.getString("columnName"),
                        "createDate", t.getString("createTime"), "flowState", "1", "fileType", "-1",
                        "projectChanId", t.getString("channeId"), "projectDeptId", s.getString("departmentId"),
                        "createUserId", t.getString("createUserId"), "projecCreateUser", t.getString("createUser"), "createUser", "",
                        "typeName", TopicApi.str(t, "className"), "priority", TopicApi.str(t, "priority"),
                        "departmentType", s.getString("departmentType")));
            }
        }
        return out;
    }

    /** One page of the rows the title and dates keep, newest first. */
    static Object answer(Req r, List<JSONObject> rows) {
        String title = r.get("title");
        rows.removeIf(t -> !t.getString("title").contains(title)
                || !ManuscriptApi.within(t.getString("createDate"), r.get("startTime"), r.get("endTime")));
        rows.sort(Comparator.comparing((JSONObject t) -> t.getString("createDate"))
                .thenComparing(t -> t.getIntValue("empTaskId")).reversed());
        JSONArray out = new JSONArray();
        out.addAll(Store.page(rows, r.getInt("pageNum", 1), 10));
        return Json.page(out, rows.size());
    }

    static Object users(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject u : r.store.where("users", u -> r.user.getString("loginType").equals(u.getString("loginType")))) {
            for (Object o : u.getJSONArray("roles")) {
                if (r.get("roletype").equals(((JSONObject) o).getString("roleType"))) {
                    out.add(Json.obj("id", u.getString("id"), "name", u.getString("name")));
                    break;
                }
            }
        }
        return Json.ok(out);
    }

    static Object assignSecond(Req r) {
        JSONObject m = ManuscriptApi.story(r, "storyId");
        JSONObject u = r.store.find("users", "id", r.get("executeUserid"));
        if (m == null || !"4".equals(m.getString("state"))) return Json.err("500", "稿件不在二审环节");
        if (u == null) return Json.err("500", "审稿人不存在");
        m.put("secondCheckerId", u.getString("id"));
        m.put("secondChecker", u.getString("name"));
        MessageApi.notify(r.store, u.getString("id"), "二审任务", r.user.getString("name") + "分派给您二审：" + m.getString("title"));
        return Json.ok(null);
    }
}
