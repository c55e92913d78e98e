/*
 * Shows contacts with name and phone and lets the user pick up to five, or, in edit mode, open one
 * for editing. setDatas copies both the contacts and the already-selected contacts into the
 * adapter's own lists, and getSelectedPer hands back the live selection list. getView marks a row
 * selected when its contactId matches a selected contact. The row's click handler adds or removes
 * that contact, then redraws all rows. setShowEditText switches between the two modes.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.PersonContactEditActivity;
import com.privilin.broadcastCollect.entry.PersonContact;

import java.util.ArrayList;
import java.util.List;

public class PersonContactAdapter extends BaseAdapter {
    List<PersonContact> lists = new ArrayList<PersonContact>();
    List<PersonContact> selectedPer = new ArrayList<PersonContact>();// 保存被选中的联系人
    private int selectPerCount = 0;
    /**
     * True puts rows in edit mode: the edit label shows, check marks hide and row taps change no
     * selection.
     */
    boolean showEditText = false;
    Context context;

    /**
     * Returns the adapter's own list, not a copy, so later taps change what the caller holds.
     */
    public List<PersonContact> getSelectedPer() {
        return selectedPer;
    }

    public PersonContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * Neither argument may be null. Both are copied element by element, so later taps do not
     * change the caller's lists.
     */
    public void setDatas(List<PersonContact> lists, List<PersonContact> selectedPer) {
        this.lists.clear();
        this.lists.addAll(lists);
        this.selectedPer.clear();
        this.selectedPer.addAll(selectedPer);
        this.selectPerCount = selectedPer.size();
        notifyDataSetChanged();
    }

    public void setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_contact, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            viewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Check marks start hidden on every bind. The loop below shows them again only for
        // selected rows outside edit mode, which also clears marks left on recycled views.
        if (showEditText) {
            viewHolder.tv_edit.setVisibility(View.VISIBLE);
            viewHolder.iv_selected.setVisibility(View.GONE);
        } else {
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.iv_selected.setVisibility(View.GONE);
        }
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonContactEditActivity.class);
                intent.putExtra("edit", true);
                // The contact at this position is passed as the data extra, with edit set to true.
                intent.putExtra("data", lists.get(position));
                context.startActivity(intent);
            }
        });
        // The tag records whether this row's contact is selected. It is reset to false before
        // matching so a recycled view does not carry an old state.
        viewHolder.iv_selected.setTag(false);
        for (PersonContact person : selectedPer) {
            // Matching is by contactId, so a contact counts as selected even when the selected
            // entry is a different object with the same id.
            if (lists.get(position).getContactId().equals(person.getContactId())) {
                System.out.println("===id1:" + lists.get(position).getContactId() + "  id2:" + person.getContactId());
                viewHolder.iv_selected.setTag(true);
                if (!showEditText)
                    viewHolder.iv_selected.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.tv_name.setText(lists.get(position).getContactName());
        viewHolder.tv_phone.setText(lists.get(position).getContactPhone());
        final ViewHolder finalHolder = viewHolder;
        viewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showEditText) {
                    boolean isSelect = (boolean) finalHolder.iv_selected.getTag();
                    if (isSelect) {
                        finalHolder.iv_selected.setVisibility(View.GONE);
                        int temp_i = -1;
                        // Finds the last selected entry with this id and removes that one entry.
                        // If none matches, nothing is removed.
                        for (int i = 0; i < selectedPer.size(); i++) {
                            if (selectedPer.get(i).getContactId().equals(lists.get(position).getContactId()))
                                temp_i = i;
                        }
                        if (temp_i != -1)
                            selectedPer.remove(selectedPer.get(temp_i));
                    } else {
                        // Five is the limit. With five already chosen (size 5 > 4), a sixth tap
                        // shows a message and returns before adding or redrawing.
                        if (selectedPer.size() > 4) {
                            ((BaseActivity) context).showMsg("最多可选择五个联系人");
                            return;
                        }
                        finalHolder.iv_selected.setVisibility(View.VISIBLE);
                        // This row's contact object is added; the redraw below then rebinds every
                        // row from selectedPer.
                        selectedPer.add(lists.get(position));
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_edit;
        public ImageView iv_selected;
        public RelativeLayout rl_main;
    }
}
