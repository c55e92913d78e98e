/*
 * Shows a BankFragment list inside fl_content, with a back button that finishes the activity.
 * Callers start it through toBankListActivity, which passes the fragment type as the
 * ENTER_BANK_FRAGMENT_TYPE extra; onCreate reads that extra and installs the fragment.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.fragment.BankFragment;

/**
 * 稿库列表
 */
public class BankListActivity extends BaseActivity implements View.OnClickListener {

   public static final String TAG_BANK_LIST_ACTIVITY = "tag_bank_list_activity";

    private Button backLeftBtn;


    /**
     * pType travels in the intent and is read back in initBankListFragment; pContext is the
     * context the activity is started from.
     */
    public static void toBankListActivity(Context pContext, int pType) {
        Intent in = new Intent(pContext, BankListActivity.class);
        in.putExtra("ENTER_BANK_FRAGMENT_TYPE", pType);
        pContext.startActivity(in);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);

        backLeftBtn = (Button) findViewById(R.id.bt_back);
        backLeftBtn.setOnClickListener(this);

        initBankListFragment();

    }

    /**
     * 初始化fragment并添加到当前activity中，类型由ENTER_BANK_FRAGMENT_TYPE字段决定
     */
    private void initBankListFragment() {
        // If the extra is absent, the type defaults to 0.
        int fragmentType = getIntent().getIntExtra("ENTER_BANK_FRAGMENT_TYPE", 0);

        // replace swaps out whatever is already in fl_content, and the tag lets the fragment be
        // found again by that name.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, BankFragment.newInstance(fragmentType), TAG_BANK_LIST_ACTIVITY).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentByTag(TAG_BANK_LIST_ACTIVITY).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }


}
