/*
 * Feeds StoryPersonAdapter with each story's column name and pre-check person, so a row shows the
 * column and who does the first check.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.entry.BankfenpaiChushenChoose;

import java.util.ArrayList;

/**
 * Stories of a topic for assigning the first check (分派初审).
 */
public class BankfenpaichushenchooseAdapter extends StoryPersonAdapter<BankfenpaiChushenChoose> {

    public BankfenpaichushenchooseAdapter(Context context, ArrayList<BankfenpaiChushenChoose> list) {
        super(context, list);
    }

    @Override
    protected String columnOf(BankfenpaiChushenChoose item) {
        return item.getStoryColumnName();
    }

    @Override
    protected String personOf(BankfenpaiChushenChoose item) {
        // A null or empty value makes the row read "未分派".
        return item.getPreCheckMan();
    }
}
