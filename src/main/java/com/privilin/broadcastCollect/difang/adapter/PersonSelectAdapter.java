/*
 * Shows departments as expandable groups with their users as children, and keeps one chosen user.
 * A click on a child row stores that user in selectUserBean, passes the department and user to the
 * SetClickItemMess callback, and refreshes every row so that only rows whose user name matches the
 * stored one show the tick. setPersonDatas must supply the data before the list asks for counts,
 * since datas is read without a null check.
 */
package com.privilin.broadcastCollect.difang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.difang.bean.SelectDepartmentBean;
import com.privilin.broadcastCollect.difang.bean.SelectUserBean;

import java.util.List;

public class PersonSelectAdapter extends BaseExpandableListAdapter {
    List<SelectDepartmentBean> datas;
    Context context;

    /**
     * Holds the single chosen user and stays null until the first click. It is compared by user
     * name, so two users with the same name in any departments both show the tick.
     */
    SelectUserBean selectUserBean;
    /**
     * Called on each child click with no null check, so it must be set before any user can be
     * chosen.
     */
    SetClickItemMess setClickItemMess;

    public void setSetClickItemMess(SetClickItemMess setClickItemMess) {
        this.setClickItemMess = setClickItemMess;
    }

    public void setPersonDatas(List<SelectDepartmentBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public PersonSelectAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the department's user list, so a department with an empty
        // list expands to nothing.
        return datas.get(groupPosition).getDepartmentUsers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getDepartmentUsers();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions within the group, and hasStableIds is false, so ids are not kept across
     * data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup holderGroup = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_depart_parent, parent, false);
            holderGroup = new HolderGroup();
            holderGroup.tv_group = (TextView) convertView.findViewById(R.id.label_group_normal);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }
        holderGroup.tv_group.setText(datas.get(groupPosition).getDepartmentName());
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild child = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_depart_child, parent, false);
            child = new HolderChild();
            child.tv_child = (TextView) convertView.findViewById(R.id.expand_child);
            child.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            child.item_main = (RelativeLayout) convertView.findViewById(R.id.item_main);
            convertView.setTag(child);
        } else {
            child = (HolderChild) convertView.getTag();
        }
        // The tick is hidden first because a recycled row may still show it from the user it
        // displayed before.
        child.iv_selected.setVisibility(View.GONE);
        if (selectUserBean != null && selectUserBean.getUserName().equals(datas.get(groupPosition).getDepartmentUsers().get(childPosition).getUserName())) {
            child.iv_selected.setVisibility(View.VISIBLE);
        }
        child.tv_child.setText(datas.get(groupPosition).getDepartmentUsers().get(childPosition).getUserName());
        final HolderChild finalChild = child;
        // Selection is handled by this listener on item_main, while isChildSelectable returns
        // false for every child.
        child.item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("=========选择了:" + datas.get(groupPosition).getDepartmentUsers().get(childPosition).getUserName());
                // Showing the tick here gives immediate feedback. notifyDataSetChanged then
                // redraws all rows, which clears the tick from the previously chosen user.
                finalChild.iv_selected.setVisibility(View.VISIBLE);
                selectUserBean = datas.get(groupPosition).getDepartmentUsers().get(childPosition);
                setClickItemMess.setdata(datas.get(groupPosition), selectUserBean);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class HolderGroup {
        TextView tv_group;
    }

    class HolderChild {
        TextView tv_child;
        ImageView iv_selected;
        RelativeLayout item_main;
    }

    public interface SetClickItemMess {
        void setdata(SelectDepartmentBean departmentBean, SelectUserBean selectUserBean);
    }
}
