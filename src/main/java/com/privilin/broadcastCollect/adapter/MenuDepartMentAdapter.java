/*
 * Drives an expandable list of groups with their child entries, and lets the user tick children.
 * setDatas supplies the groups and a selection list, and that selection list is kept by reference
 * and edited in place. When a child is bound, it is ticked if any selected entry has the same
 * text. When a child is tapped, it toggles its tick, adds the entry to the selection or removes
 * it, and then redraws every row. getSelectIds hands back that same list, so it reflects every
 * tap. setDatas must run before the list is shown, because the count methods read datas directly.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.TopicDepart;
import com.privilin.broadcastCollect.entry.TopicDepartList;

import java.util.List;

public class MenuDepartMentAdapter extends BaseExpandableListAdapter {

    Context context;
    List<TopicDepartList> datas;
    /**
     * This is the caller's own list, so adds and removes here change the caller's selection too.
     */
    List<TopicDepart> selectIds;

    public void setSetClickItemMess(SetClickItemMess setClickItemMess) {
        this.setClickItemMess = setClickItemMess;
    }

    SetClickItemMess setClickItemMess;

    public interface SetClickItemMess {
        void setdata(List<TopicDepart> selectIds);
    }

    public MenuDepartMentAdapter(Context context) {
        this.context = context;
    }

    public List<TopicDepart> getSelectIds() {
        return selectIds;
    }

    /**
     * Both lists are stored without copying. The refresh then redraws every tick against the new
     * selection.
     */
    public void setDatas(List<TopicDepartList> datas, List<TopicDepart> selectIds) {
        this.datas = datas;
        this.selectIds = selectIds;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Throws if the list asks for a count before setDatas, because datas starts out null.
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getChildren();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup holderGroup;
        if ((convertView == null)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_depart_parent, parent, false);
            holderGroup = new HolderGroup();
            holderGroup.tv_group = (TextView) convertView.findViewById(R.id.label_group_normal);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }

        holderGroup.tv_group.setText(datas.get(groupPosition).getText());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final HolderChild holderChild;
        if ((convertView == null)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_depart_child, parent, false);
            holderChild = new HolderChild();
            holderChild.tv_child = (TextView) convertView.findViewById(R.id.expand_child);
            holderChild.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holderChild.item_main = (RelativeLayout) convertView.findViewById(R.id.item_main);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }

        // A recycled child view may still show a tick from another row, so it is cleared first.
        // The tag keeps the state that the click handler reads.
        holderChild.iv_selected.setVisibility(View.GONE);
        holderChild.iv_selected.setTag(false);
        // Matching is by text only, so two children with equal text in different groups are both
        // ticked. The loop does not stop at the first match, so duplicate selections change
        // nothing.
        for (TopicDepart depart : selectIds) {
            if (depart.getText().equals(datas.get(groupPosition).getChildren().get(childPosition).getText())) {
                holderChild.iv_selected.setVisibility(View.VISIBLE);
                holderChild.iv_selected.setTag(true);
            }
        }

        holderChild.tv_child.setText(datas.get(groupPosition).getChildren().get(childPosition).getText());
        final HolderChild finalChild = holderChild;
        holderChild.item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("=========选择了:" + datas.get(groupPosition).getChildren().get(childPosition).getText());
                // The Boolean tag set during binding decides the direction of the toggle.
                if ((Boolean) finalChild.iv_selected.getTag()) {
                    finalChild.iv_selected.setVisibility(View.GONE);
                    // List.remove(Object) matches by the entry's equals, not by the text
                    // comparison used to draw the tick.
                    selectIds.remove(datas.get(groupPosition).getChildren().get(childPosition));
                } else {
                    finalChild.iv_selected.setVisibility(View.VISIBLE);
                    selectIds.add(datas.get(groupPosition).getChildren().get(childPosition));
                }
                // Rebinding every row redraws all ticks from selectIds, so the visibility changes
                // made just above are only interim.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves not selectable. Taps are handled only by the listener on
        // item_main.
        return false;
    }

    /**
     * Caches the group label view of an inflated group row.
     */
    class HolderGroup {
        TextView tv_group;
    }

    /**
     * Caches the views of a child row. The tag on iv_selected carries the row's selected state.
     */
    class HolderChild {
        TextView tv_child;
        ImageView iv_selected;
        RelativeLayout item_main;
    }

}
