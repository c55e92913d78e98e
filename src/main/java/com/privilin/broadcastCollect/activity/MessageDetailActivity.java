/*
 * Shows the body text of one message-center message, taken from the launching Intent. The int
 * extra "from" picks the path. FROM_MES_LIST only shows the "content" extra. FROM_MES_NOTIFICATION
 * also posts a read request for "messageId", sending the user token as a header and the user id as
 * a form field. initView must run before initData because initData writes into contentTv.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageView leftBackTv;
    private TextView rightChoiceTv;
    private TextView backMesTv;
    private TextView mesTitleTv;
    private TextView contentTv;
    /**
     * Values expected in the "from" extra; any other value, including the default 0, leaves the
     * content empty and sends no request.
     */
    public static final int FROM_MES_LIST = 1;
    public static final int FROM_MES_NOTIFICATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecenter_message_detail);
        initView();
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        // A missing "from" extra gives 0, which matches neither constant, so nothing is shown.
        int from = intent.getIntExtra("from", 0);
        if(from == FROM_MES_LIST){
            String content = intent.getStringExtra("content");
            // An empty or missing content leaves whatever text the layout already holds.
            if(!TextUtils.isEmpty(content)){
                contentTv.setText(content);
            }
        }else if(from == FROM_MES_NOTIFICATION){
            String messageId = intent.getStringExtra("messageId");
            String content = intent.getStringExtra("content");
            if(!TextUtils.isEmpty(content)){
                contentTv.setText(content);
            }
            // Called even when content is empty, so the server is told the message was read
            // whenever the screen comes from a notification.
            readMyMessaage(messageId);
        }
    }

    private void initView(){
        leftBackTv = (ImageView) findViewById(R.id.mes_center_left_back_tv);
        backMesTv = (TextView) findViewById(R.id.mes_center_back_mes_tv);
        mesTitleTv = (TextView) findViewById(R.id.mes_center_title_tv);
        rightChoiceTv = (TextView) findViewById(R.id.mes_center_choice_tv);
        contentTv = (TextView)findViewById(R.id.mes_detail_content);
        // The shared message-center header is reused, so its extra back text and choice button are
        // hidden here.
        backMesTv.setVisibility(View.GONE);
        rightChoiceTv.setVisibility(View.GONE);
        mesTitleTv.setText("消息详情");

        leftBackTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.mes_center_left_back_tv){
            finish();
        }
    }

    /**
     * Posts messageId and the current user's id as form fields, with the token as the
     * "accessToken" header; both callbacks only print, so the screen never changes on the outcome.
     */
    private void readMyMessaage(String messageId){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", getUserToken());
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("messageId", messageId);
        paramsMap.put("userId", getUser_2().getId());
        OKNetRequestUtil.postFormRequest(UrlConfig.readMyMessageCenterMessage(), paramsMap, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("-----------------readMyMessageCenterMessage:" + result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("-----------------readMyMessageCenterMessage:" + e);
            }
        });
    }
}
