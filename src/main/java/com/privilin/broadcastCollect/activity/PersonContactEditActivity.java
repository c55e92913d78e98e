/*
 * Adds a new contact or edits an existing one, chosen by the boolean "edit" extra, which defaults
 * to true. Edit mode needs a PersonContact in the "data" extra to fill in the fields, and it shows
 * the delete button; add mode hides that button. Save first checks that name and phone are not
 * blank, then posts the name, phone and default flag; delete sends a DELETE for the contact's id.
 * Each request closes the screen and shows the server's message only when the reply code is 200.
 * Other codes and network failures leave the screen open with no feedback.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class PersonContactEditActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_commit_save)
    TextView tvCommitSave;
    @BindView(R.id.switch_btn)
    Switch switchBtn;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    PersonContact personContact;
    String url;
    /**
     * Overwritten in onCreate, where a missing extra still means edit mode.
     */
    boolean showEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_contact_edit);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        showEdit = intent.getBooleanExtra("edit", true);
        // Null in add mode. Only edit-mode paths read it, and the delete button that needs it is
        // hidden in add mode.
        personContact = ((PersonContact) intent.getSerializableExtra("data"));
        if (showEdit) {
            initTitle("编辑联系人");
            tvDelete.setVisibility(View.VISIBLE);
            etName.setText(personContact.getContactName());
            etPhone.setText(personContact.getContactPhone());
            // Only a flag of 1 turns the switch on; any other value leaves the switch at its
            // layout default.
            if (personContact.getDefaultFlag()==1){
                switchBtn.setChecked(true);
            }
        } else {
            initTitle("添加联系人");
            tvDelete.setVisibility(View.GONE);
        }
        tvCommitSave.setText("保存");
        tvCommitSave.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_commit_save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_save:
                // Whitespace-only input counts as empty, but the values sent later are the
                // untrimmed text.
                if (TextUtils.isEmpty(etName.getText().toString().trim())
                        || TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showMsg("请输入完整信息");
                    return;
                }
                commitPersonContact();

                break;
            case R.id.tv_delete:
                deletePerson();
                break;
        }
    }


    private void setDefaultPerson(){

        Map<String, String> header = new HashMap<>();
        header.put("accessToken", getUserToken());

        OKNetRequestUtil.postFormRequest(UrlConfig.contact() + "default/" + personContact.getContactId(),
                null, header , new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("=====setDefaultPerson:" + result);
                        System.out.println("=====deletePerson:" + result);
                        ResultJson resultJson = JSONUtils.fromJson(result, ResultJson.class);
                        if (resultJson.getCode() == 200) {
                            showMsg(resultJson.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }
    /**
     * One endpoint serves both modes. A new contact posts to the base contact URL, and an edit
     * appends the contact id. defaultFlag is sent as "1" or "0" from the switch.
     */
    public void commitPersonContact() {


        Map<String, String> header = new HashMap<>();
        header.put("accessToken", getUserToken());

        Map<String, String> param = new HashMap<>();
        param.put("phone", etPhone.getText().toString());
        param.put("name", etName.getText().toString());
        if (switchBtn.isChecked()) {
            param.put("defaultFlag", "1");
        } else {
            param.put("defaultFlag", "0");
        }
        // Rebuilt from the base URL on every save, so saving twice never appends the id twice. The
        // id is appended with no separator added here.
        url = UrlConfig.contact();
        if (showEdit) {
            url += personContact.getContactId();
        }

        OKNetRequestUtil.postFormRequest(url, param, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("=====commitPersonContact:" + result);
                ResultJson resultJson = JSONUtils.fromJson(result, ResultJson.class);
                // Any other code keeps the screen open and shows nothing.
                if (resultJson.getCode() == 200) {
                    showMsg(resultJson.getMessage());
                    finish();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }


    /**
     * Reachable only in edit mode, because the delete view is hidden otherwise. The contact id is
     * appended to the contact URL and sent as a DELETE with the token header.
     */
    private void deletePerson() {
        Map<String, String> header = new HashMap<>();
        header.put("accessToken", getUserToken());

        OKNetRequestUtil.deleteFormRequest(UrlConfig.contact() + personContact.getContactId(),
                null, header , new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("=====deletePerson:" + result);
                        ResultJson resultJson = JSONUtils.fromJson(result, ResultJson.class);
                        if (resultJson.getCode() == 200) {
                            showMsg(resultJson.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Reply shape shared by the requests here: code 200 means success, and message is shown to the
     * user.
     */
    class ResultJson {
        int code;
        String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
