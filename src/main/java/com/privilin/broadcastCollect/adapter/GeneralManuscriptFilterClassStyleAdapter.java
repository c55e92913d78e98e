package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.projectClass.ProjectClass;

import java.util.List;

/**
 * Class picker rows of the manuscript filter: one class name per row, in list order (the first is usually "全部").
 */
public class GeneralManuscriptFilterClassStyleAdapter extends NameListAdapter<ProjectClass> {

    public GeneralManuscriptFilterClassStyleAdapter(Context context, List<ProjectClass> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(ProjectClass item) {
        return item.getClassName();
    }
}
