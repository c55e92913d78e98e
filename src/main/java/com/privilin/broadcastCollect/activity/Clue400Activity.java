/*
 * Shows one 400-hotline clue passed as "data" and offers actions on it. Favoriting first checks a
 * saved list of ids under the key "id" for duplicates. It then writes the clue's fields to
 * SharedPreferences under the clue's id and adds that id to the list. Creating a topic opens the
 * topic editor prefilled from the clue; the remaining buttons only show a placeholder message.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.clue.entry.Clue;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.xxj.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clue400Activity extends BaseActivity implements View.OnClickListener {

    private TextView textTitle, btn_report;
    private Button btn_back;

    private TextView text_title, text_time, text_type, text_providerUser, text_providerTel, text_content;
    private Clue clue;
    /**
     * Holds field maps written by this screen; each favorite saves this whole list under the clue
     * id, so it grows by one per successful favorite in this instance.
     */
    private List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> ids = new ArrayList<Map<String, String>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_400);

        initTitle("400热线");

        initViews();
    }

    private void initViews() {
        // The clue must be present in the intent, because every field below and every click reads
        // it.
        clue = (Clue) getIntent().getSerializableExtra("data");

        text_title = (TextView) findViewById(R.id.doc_title);
        text_title.setText(clue.getTitle());

        text_time = (TextView) findViewById(R.id.doc_depart);
        text_time.setText("时间：" + clue.getDate());
        text_type = (TextView) findViewById(R.id.doc_user);
        text_type.setText("类型：" + clue.getType());
        text_providerUser = (TextView) findViewById(R.id.doc_xingshi);
        text_providerUser.setText("提供者：" + clue.getProviderUser());

        text_content = (TextView) findViewById(R.id.webview);
        text_content.setText(clue.getContent());

        findViewById(R.id.faqibaoti).setOnClickListener(this);
        findViewById(R.id.toWG).setOnClickListener(this);
        findViewById(R.id.toFB).setOnClickListener(this);
        findViewById(R.id.shoucang).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shoucang:
                //获取本地数据

                List<Map<String, String>> datas = SharedPreferencesUtils
                        .getInfo(Clue400Activity.this, "id");

                // A linear scan for duplicates: if any saved entry's "id" equals this clue's id,
                // nothing is written.
                for (int i = 0; i < datas.size(); i++) {
                    if (clue.getId().equals(datas.get(i).get("id"))) {
                        showMsg("您已收藏过了");
                        return;
                    }
                }

                Map<String, String> map = new HashMap<>();
                Map<String, String> map2 = new HashMap<>();

                map.put("from", "400热线");
                map.put("title", clue.getTitle());
                map.put("time", clue.getDate());
                map.put("type", clue.getType());
                map.put("ProviderUser", clue.getProviderUser());
                map.put("ProviderTel()", clue.getProviderTel());
                map.put("content", clue.getContent());
                map.put("id", clue.getId());
                // this.datas, not the local id list, holds the field map saved under the clue id.
                this.datas.add(map);
                SharedPreferencesUtils.saveInfo(Clue400Activity.this,
                        clue.getId(), this.datas);

                map2.put("id", clue.getId());
                // The local list is the id index; the new id is appended and the whole list is
                // saved back under "id". Example: with ids [a, b] saved, favoriting c saves [a, b,
                // c].
                datas.add(map2);
                SharedPreferencesUtils.saveInfo(Clue400Activity.this, "id", datas);
                showMsg("收藏成功");
                break;
            case R.id.faqibaoti:
                Topic topic = new Topic();
                topic.setTitle(clue.getTitle());
                topic.setContent(clue.getContent());
                // A new topic starts with state "0" and carries the clue's title and content.
                topic.setState("0");
                Intent intent = new Intent(this, TopicCreateActivity.class);
                intent.putExtra("clueTopic", topic);
                startActivity(intent);
                break;
            // The toWG and toFB buttons land here and only show a placeholder message.
            default:
                showMsg("敬请期待");
                break;
        }
    }


}
