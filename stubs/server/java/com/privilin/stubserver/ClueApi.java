/*
 * Part of the backend stand-in (see StubServer): clues (新华社, 400 and emergency feeds).
 *
 * Clues come from outside feeds, so they are seeded (seed.json), never made by the app:
 *  cluesXinhua    {title, date "yyyy-MM-dd HH:mm:ss", storyClass, dataContent (excerpt), content (HTML),
 *                 productType "0" 国际电讯 / "1" 通稿}
 *  cluesEmergency {headLine, sender, eventLevel, eventType, eventDescription, createTime}
 *  clues400       {id, type, bakdata1 (title), createdtime, consultctx (content), customname, linktel1,
 *                 attachfilename (the call recording; answered as attachpath, served below)}
 * Each list is filtered by the fields the app sends (key words, startTime/endTime "yyyy-MM-dd", anything else
 * there, such as the filter's placeholder text, is no bound; productType and source for 新华社), newest first,
 * PAGE_SIZE rows a page by pageNum, answered as E1 with totalNum.
 * A recording is a short silent WAV made here (8 kHz, 8-bit mono), served without a token so a player can fetch it.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Comparator;
import java.util.List;

public class ClueApi {
    static final int PAGE_SIZE = 5;
    static final String RECORDINGS = "/ycb_newsclue_api/clue/recording/";

    static void register(StubServer s) {
        s.on("/ycb_newsclue_api/clue/client/listClueXinhuashe", ClueApi::xinhua);
        s.on("/ycb_newsclue_api/clue/client/listClueEmergency", ClueApi::emergency);
        s.on("/ycb_newsclue_api/clue/client/listClue400", ClueApi::hotline);
        s.onOpenPrefix(RECORDINGS, ClueApi::recording);
    }

    static Object xinhua(Req r) {
        String source = r.get("source"), type = r.get("productType");
        return answer(r, "cluesXinhua", "date", r.get("keyWords"), c -> (type.isEmpty() || type.equals(c.getString("productType")))
                && (source.isEmpty() || source.equals("-1") || source.equals(c.getString("source"))), "title", "dataContent");
    }

    static Object emergency(Req r) {
        return answer(r, "cluesEmergency", "createTime", r.get("bakdata1"), c -> true, "headLine", "eventDescription", "sender");
    }

    static Object hotline(Req r) {
        JSONObject page = answer(r, "clues400", "createdtime", r.get("bakdata1"), c -> true, "bakdata1", "consultctx", "customname");
        for (Object o : page.getJSONArray("result")) {
            JSONObject c = (JSONObject) o;
            String file = c.getString("attachfilename");
            if (file != null && !file.isEmpty()) {
                c.put("attachpath", "http://" + r.headers.get("host") + RECORDINGS + c.getString("id") + "/" + file);
            }
        }
        return page;
    }

    /** The rows of one feed that match the words (in any of the fields), the date range and the rule. */
    static JSONObject answer(Req r, String list, String dateKey, String words, java.util.function.Predicate<JSONObject> rule,
                             String... wordFields) {
        String from = date(r.get("startTime")), to = date(r.get("endTime"));
        List<JSONObject> rows = r.store.where(list, c -> {
            String day = c.getString(dateKey).substring(0, 10);
            boolean hit = words.trim().isEmpty();
            for (String f : wordFields) hit |= c.getString(f) != null && c.getString(f).contains(words.trim());
            return hit && rule.test(c) && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
        });
        rows.sort(Comparator.comparing((JSONObject c) -> c.getString(dateKey)).reversed());
        List<JSONObject> page = Store.page(rows, r.getInt("pageNum", 1), PAGE_SIZE);
        page.replaceAll(c -> (JSONObject) c.clone());
        return Json.page(page, rows.size());
    }

    static String date(String s) {
        return s.matches("\\d{4}-\\d{2}-\\d{2}.*") ? s.substring(0, 10) : null;
    }

    static Object recording(Req r) {
        if (r.store.find("clues400", "id", r.id()) == null) return Json.err("404", "文件不存在");
        int rate = 8000, n = rate / 2;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write('R'); b.write('I'); b.write('F'); b.write('F');
        le(b, 36 + n, 4);
        for (char ch : "WAVEfmt ".toCharArray()) b.write(ch);
        le(b, 16, 4); le(b, 1, 2); le(b, 1, 2); le(b, rate, 4); le(b, rate, 4); le(b, 1, 2); le(b, 8, 2);
        for (char ch : "data".toCharArray()) b.write(ch);
        le(b, n, 4);
        for (int i = 0; i < n; i++) b.write(128);
        return r.raw(b.toByteArray(), "audio/wav");
    }

    private static void le(ByteArrayOutputStream b, int v, int bytes) {
        for (int i = 0; i < bytes; i++) b.write(v >>> (8 * i));
    }
}
