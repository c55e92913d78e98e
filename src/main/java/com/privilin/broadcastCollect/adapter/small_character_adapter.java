package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import java.util.List;

/**
 * Drop-down rows of plain texts, such as the broadcast columns a topic is planned for.
 */
public class small_character_adapter extends NameListAdapter<String> {

    public small_character_adapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(String item) {
        return item;
    }
}
