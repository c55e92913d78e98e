/*
 * Displays an emergency broadcast item passed as "data". The headline, level, category, creation
 * time and description fill TextViews bound by ButterKnife. When no item is passed, the null check
 * leaves the views as laid out.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.ClueEmergencyBean;

public class ClueDetailActivity extends BaseActivity {

    @BindView(R.id.doc_title)
    TextView docTitle;
    @BindView(R.id.doc_depart)
    TextView docDepart;
    @BindView(R.id.doc_user)
    TextView docUser;
    @BindView(R.id.doc_xingshi)
    TextView docXingshi;
    @BindView(R.id.doc_writer)
    TextView docWriter;
    @BindView(R.id.tv_content)
    TextView tvContent;
    ClueEmergencyBean clueEmergencyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_detail);

        // Binding must follow setContentView so that the annotated views already exist in the
        // window.
        ButterKnife.bind(this);

        clueEmergencyBean= (ClueEmergencyBean) this.getIntent().getSerializableExtra("data");

        initTitle("应急广播");

        if (clueEmergencyBean!=null){
            docTitle.setText(clueEmergencyBean.getHeadLine());
            docDepart.setText("级别:"+clueEmergencyBean.getEventLevel());
            docUser.setText("类别:"+clueEmergencyBean.getEventType());
            docXingshi.setText(clueEmergencyBean.getCreateTime());
            tvContent.setText(clueEmergencyBean.getEventDescription());
        }


    }
}
