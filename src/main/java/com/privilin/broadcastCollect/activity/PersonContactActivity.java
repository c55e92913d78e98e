/*
 * Shows the user's contacts from the server and lets the user pick among them, starting from the
 * picks passed in as the "datas" extra. Each load matches those picks by contactId against the
 * fresh list and hands both to the adapter, whose selection then becomes the new picks. Leaving by
 * the back button or the back key returns adapter.getSelectedPer() as "datas" with RESULT_OK. The
 * edit toggle switches the adapter's mode. Adding opens PersonContactEditActivity in add mode, and
 * its results appear because onResume reloads the list.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.PersonContactAdapter;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.JsonPersonContact;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PersonContactActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_commit_save)
    TextView tvCommitSave;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_add_person)
    TextView tvAddPerson;

    /**
     * Mirrors the adapter's edit mode so the toggle button knows which label and mode to switch
     * to.
     */
    boolean showEditText = false;
    private PersonContactAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_contack);
        ButterKnife.bind(this);
        tvTitle.setText("联系人信息");
        tvCommitSave.setText("编辑");
        tvCommitSave.setVisibility(View.VISIBLE);


        //获得contact
        personContacts = ((List<PersonContact>) getIntent().getSerializableExtra("datas"));

        // Starts empty; rows appear only after getPersonDatas gets a code 200 reply.
        adapter = new PersonContactAdapter(this);
        listView.setAdapter(adapter);

        getPersonDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns, so contacts added or changed in the edit screen
        // show up; on first start this follows the load in onCreate.
        getPersonDatas();
    }


    /**
     * Replaced in onCreate by the "datas" extra, so the caller must pass that list, because the
     * matching loop iterates it with no null check.
     */
    List<PersonContact> personContacts = new ArrayList<>();
    private void getPersonDatas(){

        Map<String, String> header = new HashMap<>();
        // The server reads the user token from the accessToken header.
        header.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.contact(), null, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("========getPersonDatas:"+result);
                JsonPersonContact contacts = JSONUtils.fromJson(result, JsonPersonContact.class);
                if (contacts.getCode()==200){
                    // Only code 200 updates the list. Other codes and network failures leave the
                    // current contents unchanged.
                    // Only the picks still in the list stay, as the list's own (current) objects.
                    List<PersonContact> kept = new ArrayList<>();
                    // Kept picks follow the order of personContacts. Example: picks with ids 3 and
                    // 7 against server ids 1, 3 and 5 keep only the server's contact 3, and a pick
                    // listed twice is kept twice.
                    for (PersonContact pick : personContacts) {
                        for (PersonContact contact : contacts.getData()) {
                            if (contact.getContactId().equals(pick.getContactId())) {
                                kept.add(contact);
                                break;
                            }
                        }
                    }
                    adapter.setDatas(contacts.getData(), kept);
                    personContacts = adapter.getSelectedPer(); // later reloads keep the picks made here

                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }


    @OnClick({R.id.bt_back, R.id.tv_add_person, R.id.tv_commit_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                Intent intent = new Intent();
                // The cast needs the adapter's selection list to be Serializable at runtime,
                // because this putExtra overload takes a Serializable.
                intent.putExtra("datas", (Serializable) adapter.getSelectedPer());
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_add_person:
                // Setting "edit" to false makes the edit screen skip reading a contact. The screen
                // is started without a result, and onResume's reload shows the new contact.
                Intent intent1 = new Intent(this,PersonContactEditActivity.class);
                intent1.putExtra("edit",false);
                startActivity(intent1);
                break;
            case R.id.tv_commit_save:
                // Flips between view and edit mode and sets the button label to the action it will
                // do next.
                if (showEditText){
                    showEditText= false;
                    adapter.setShowEditText(false);
                    tvCommitSave.setText("编辑");
                }else{
                    showEditText= true;
                    adapter.setShowEditText(true);
                    tvCommitSave.setText("完成");
                }break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        System.out.println("-------------"+keyCode);

        // The back key returns the same result as the back button; the method returns false for
        // every key, including this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("datas", (Serializable) adapter.getSelectedPer());
            setResult(RESULT_OK,intent);
            finish();
        }
        return false;
    }
}
