/*
 * A screen that loads departments together with their users from the server, lets the user pick
 * one person and returns that pick to the caller. onCreate binds the views, builds a
 * PersonSelectAdapter whose callback records the chosen department and user and raises
 * selectPerson, and then starts the request. The adapter is attached to the expandable list only
 * after a successful response. The confirm view returns the pick with RESULT_OK and closes the
 * screen, or shows a prompt if nothing has been picked yet.
 */
package com.privilin.broadcastCollect.difang.activity;

import android.app.Activity;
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
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.adapter.PersonSelectAdapter;
import com.privilin.broadcastCollect.difang.bean.SelectAllPersonJson;
import com.privilin.broadcastCollect.difang.bean.SelectDepartmentBean;
import com.privilin.broadcastCollect.difang.bean.SelectUserBean;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 选择人员
 */
public class DifangPersonSelectActivity extends BaseActivity {
    @BindView(R.id.top_bt_back)
    Button topBtBack;
    @BindView(R.id.top_tv_title)
    TextView topTvTitle;
    @BindView(R.id.top_tv_bank_edit)
    TextView topTvBankEdit;
    @BindView(R.id.expand_list_depart)
    ExpandableListView expandListDepart;
    PersonSelectAdapter adapter;
    SelectDepartmentBean department;
    SelectUserBean selectUser;
    /**
     * This flag becomes true on the first pick the adapter reports and is never reset, so later
     * picks only replace department and selectUser.
     */
    boolean selectPerson = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difang_person_select);
        ButterKnife.bind(this);
        topTvTitle.setText("选择人员");
        topTvBankEdit.setText("确认");
        adapter = new PersonSelectAdapter(this);
        // The callback is installed before any data arrives; the list cannot report picks until
        // requestSuccess attaches the adapter.
        adapter.setSetClickItemMess(new PersonSelectAdapter.SetClickItemMess() {
            @Override
            public void setdata(SelectDepartmentBean department, SelectUserBean selectUser) {

                selectPerson = true;
                DifangPersonSelectActivity.this.department = department;
                DifangPersonSelectActivity.this.selectUser = selectUser;
            }
        });
        getDatas();
    }

    /**
     * 查询部门下属的所有人员
     */
    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", getUserToken());
        // The session token from getUserToken is the only form field sent, under the name
        // accessToken.
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentAndUser(), null, params, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("获取人员列表失败，请检查网络后重试");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                SelectAllPersonJson personJson = JSONUtils.fromJson(result, SelectAllPersonJson.class);
                // When the server reports failure, nothing is attached and no message is shown, so
                // the list stays empty; only a network failure shows the retry message.
                if (personJson.isSuccess()) {
                    adapter.setPersonDatas(personJson.getResult());
                    expandListDepart.setAdapter(adapter);
                }
            }
        });
    }

    @OnClick({R.id.top_bt_back, R.id.top_tv_bank_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bt_back:
                finish();
                break;
            case R.id.top_tv_bank_edit:
                // Both extras carry the most recent pick recorded by the adapter callback, and the
                // caller reads them from the result Intent under these two keys.
                if (selectPerson) {
                    Intent intent = new Intent();
                    intent.putExtra("SELECT_PERSON", department);
                    intent.putExtra("SELECT_DEPARTMENT_PERSON", selectUser);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The screen stays open, so the user can pick a person and confirm again.
                    showMsg("请选择下派人员");
                }
                break;
        }
    }
}
