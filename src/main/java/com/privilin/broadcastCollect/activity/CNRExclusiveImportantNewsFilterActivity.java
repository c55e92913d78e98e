/*
 * Lets the user pick one of three news types and returns the choice to the caller. The incoming
 * filter from the "filter" extra is changed in place by each tap, and exactly one of the three
 * option views is kept selected. The confirm view sends the same object back as "resFilter" with
 * RESULT_OK.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.topic.entry.CNRFilter;

public class CNRExclusiveImportantNewsFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView allTv;
    private TextView exclusiveTv;
    private TextView importantTv;
    private TextView sureTv;
    private CNRFilter cnrFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnr_exclusive_important_news_filter);
        initView();
        // initView must come first, because getData calls selectWhich, which touches the option
        // views.
        getData();
    }

    private void getData() {
        cnrFilter = (CNRFilter) getIntent().getSerializableExtra("filter");
        // Preselects the caller's current type when a filter was passed.
        if (cnrFilter != null) {
            selectWhich(cnrFilter.getCnrNewsType());
        }
    }

    private void initView() {
        initTitle("央广网");
        allTv = (TextView) findViewById(R.id.cnr_all_tv);
        exclusiveTv = (TextView) findViewById(R.id.cnr_exclusive_tv);
        importantTv = (TextView) findViewById(R.id.cnr_important_news_tv);
        sureTv = (TextView) findViewById(R.id.cnr_sure_tv);

        allTv.setOnClickListener(this);
        exclusiveTv.setOnClickListener(this);
        importantTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cnr_all_tv:
                // An empty string means all types; "0" and "1" pick the two specific types that
                // are sent to the server as cnrNewsType.
                selectWhich("");
                break;
            case R.id.cnr_exclusive_tv:
                selectWhich("0");
                break;

            case R.id.cnr_important_news_tv:
                selectWhich("1");
                break;
            case R.id.cnr_sure_tv:
                sureClick();
                break;
        }
    }

    private void sureClick() {
        Intent intent = new Intent();
        // Sends back the same filter object with the type last tapped; leaving with back sets no
        // result.
        intent.putExtra("resFilter", cnrFilter);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void selectWhich(String which) {
        // The type is stored before the switch, so a value other than "", "0" or "1" is kept but
        // changes no selection state.
        if (cnrFilter == null) {
            cnrFilter = new CNRFilter();
        }
        cnrFilter.setCnrNewsType(which);
        switch (which) {
            case "":
                allTv.setSelected(true);
                exclusiveTv.setSelected(false);
                importantTv.setSelected(false);
                break;

            case "0":
                allTv.setSelected(false);
                exclusiveTv.setSelected(true);
                importantTv.setSelected(false);
                break;

            case "1":
                allTv.setSelected(false);
                exclusiveTv.setSelected(false);
                importantTv.setSelected(true);
                break;
        }
    }
}
