/*
 * Shows one clue item passed in as the serializable extra `"data"`. The title, date and class
 * appear in text views, and the content is rendered as HTML in a `WebView`. The title-bar button
 * labelled "报题" turns the item into a `Topic` and opens `TopicCreateActivity` with it as the extra
 * `"clueTopic"`.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.ClueXinhuaBean;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;

public class ClueXinhuaActivity extends BaseActivity{

    WebView webContent;
    private TextView text_title;
    private TextView text_time;
    private TextView text_provider;
    private TextView tv_commit_save;


    private ClueXinhuaBean clueXinhuaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_xinhua);
        initTitle("新华社");
        initViews();
    }

    private void initViews() {
        webContent = (WebView) findViewById(R.id.webContent);

        // Every later line dereferences `clueXinhuaBean`, so the starting intent must carry this
        // extra.
        clueXinhuaBean = (ClueXinhuaBean) getIntent().getSerializableExtra("data");

        text_title = (TextView) findViewById(R.id.doc_title);
        text_title.setText(clueXinhuaBean.getTitle());
        text_time = (TextView) findViewById(R.id.doc_xingshi);
        text_time.setText("时间："+clueXinhuaBean.getDate());
        text_provider = (TextView) findViewById(R.id.doc_depart);
        text_provider.setText("分类："+clueXinhuaBean.getStoryClass());

        tv_commit_save = (TextView) findViewById(R.id.tv_commit_save);
        tv_commit_save.setText("报题");
        tv_commit_save.setVisibility(View.VISIBLE);
        tv_commit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The `Topic` is built from the bean's title and content when the button is
                // clicked, with its state fixed to `"0"`.
                Topic clueTopic = new Topic();
                clueTopic.setTitle(clueXinhuaBean.getTitle());
                clueTopic.setContent(clueXinhuaBean.getContent());
                clueTopic.setState("0");
                Intent intent = new Intent(ClueXinhuaActivity.this, TopicCreateActivity.class);
                intent.putExtra("clueTopic", clueTopic);
                startActivity(intent);
            }
        });

        // A null base URL means the content has no base for resolving relative links; the data is
        // treated as UTF-8 HTML.
        webContent.loadDataWithBaseURL(null,clueXinhuaBean.getContent(), "text/html", "utf-8", null);
    }
}
