/*
 * Plugs Department into NameListAdapter: each row of the shared one-text layout shows the item's
 * getDepartmentName value, in list order.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.widget.Department;

import java.util.List;

/**
 * Department picker rows: one department name per row.
 */
public class SubmitCheckDepartmentAdapter extends NameListAdapter<Department> {

    public SubmitCheckDepartmentAdapter(Context context, List<Department> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Department item) {
        return item.getDepartmentName();
    }
}
