package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.entry.Bankfenpaichoose;

import java.util.ArrayList;

/**
 * Stories of a topic for assigning a writer (分派写稿): only the rows without a writer can be assigned.
 */
public class BankfenpaiWriterChooseAdapter extends StoryPersonAdapter<Bankfenpaichoose> {

    public BankfenpaiWriterChooseAdapter(Context context, ArrayList<Bankfenpaichoose> list) {
        super(context, list);
    }

    @Override
    protected String columnOf(Bankfenpaichoose item) {
        return item.getStoryColumnName();
    }

    @Override
    protected String personOf(Bankfenpaichoose item) {
        return item.getStoryCreateUser();
    }
}
