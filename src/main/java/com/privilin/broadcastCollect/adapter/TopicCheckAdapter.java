package com.privilin.broadcastCollect.adapter;

import android.widget.TextView;

/**
 * Row holder of a topic approval record; the approval-history list opens the detail of a row
 * whose tag is this holder, reading the opinion text from checkSuggestionTv.
 */
public class TopicCheckAdapter {

    public static class ViewHolder {
        public TextView checkSuggestionTv;
    }
}
