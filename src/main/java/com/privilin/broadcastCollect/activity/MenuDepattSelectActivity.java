/*
 * Lets the user pick departments from an expandable list and returns the picks to the caller. The
 * caller supplies the full department tree under the extra "datas" and the current picks under
 * "ids". The adapter reports each new selection through its callback, which replaces the contents
 * of selectDeparts. The tv_bank_edit view then sends that list back as "datas" with RESULT_OK.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MenuDepartMentAdapter;
import com.privilin.broadcastCollect.entry.TopicDepart;
import com.privilin.broadcastCollect.entry.TopicDepartList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuDepattSelectActivity extends BaseActivity {



    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.tv_bank_edit)
    TextView tvBankEdit;
    @BindView(R.id.expand_list_depart)
    ExpandableListView expandListDepart;

    MenuDepartMentAdapter menuDepartMentAdapter;
    /**
     * getDatas replaces this empty list with the caller's "ids" list. The callback reads this
     * field only when it runs, so selections are written into whichever list is installed at that
     * time.
     */
    List<TopicDepart> selectDeparts= new ArrayList<>();
    List<TopicDepartList> allDept;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu_department_select);
        ButterKnife.bind(this);
        tvBankEdit.setText("确定");
        tvBankEdit.setVisibility(View.VISIBLE);
        initTitle("选择部门");
        menuDepartMentAdapter=new MenuDepartMentAdapter(MenuDepattSelectActivity.this);
        menuDepartMentAdapter.setSetClickItemMess(new MenuDepartMentAdapter.SetClickItemMess() {
            @Override
            public void setdata(List<TopicDepart> list) {

                selectDeparts.clear();
                selectDeparts.addAll(list);

            }
        });

        getDatas();
    }

    private void getDatas() {
        Intent intent = getIntent();
         allDept= (List<TopicDepartList>) intent.getSerializableExtra("datas");
         selectDeparts= (List<TopicDepart>) intent.getSerializableExtra("ids");
        // Without "datas" no adapter is set and the list stays empty, yet confirming still returns
        // selectDeparts.
        if (allDept!=null){
            menuDepartMentAdapter.setDatas(allDept,selectDeparts);
            expandListDepart.setAdapter(menuDepartMentAdapter);
        }

    }

    @OnClick(R.id.tv_bank_edit)
    public void onViewClicked() {
       Intent intent = new Intent();
        // The cast requires the list's runtime class to implement Serializable.
        intent.putExtra("datas",  (Serializable) selectDeparts);
        setResult(RESULT_OK,intent);
        finish();
    }
}
