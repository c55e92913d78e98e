/*
 * Lets the user choose a source label (`laiyuan`) and a date range for a clue filter, then hands
 * them back to the calling screen. `onCreate` inflates the layout, styles the status bar, binds
 * the annotated views and calls `initView`. `initView` takes its starting values from the shared
 * `GData.getInstance().clue_filter`. It also passes the date shortcut views from `getDateTxt` to
 * `DateSelect` and wires six source views to one listener that allows a single selection.
 * `onViewClicked` either closes the screen or returns `laiyuan` and the shown start and end dates
 * with `RESULT_OK`.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.util.ArrayList;

public class ClueFliterActivity extends BaseActivity {

    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    private String laiyuan;
    private TextView[] checks2;
    private TextView curCheck2;

    /**
     * Works like a radio group: the clicked view is selected and its displayed text becomes
     * `laiyuan`, and every other entry in `checks2` is deselected. For example, tapping
     * `checks2[2]` makes `laiyuan` that view's label.
     */
    View.OnClickListener fromSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < checks2.length; i++) {
                if (view == checks2[i]) {
                    curCheck2 = checks2[i];
                    checks2[i].setSelected(true);
                    laiyuan = checks2[i].getText().toString();

                } else {
                    checks2[i].setSelected(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_filter);
        // Lollipop and above get a white status bar; KitKat only gets the translucent flag; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(ClueFliterActivity.this, R.color.white));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Must run after `setContentView`, because binding looks the views up in the inflated
        // layout; `startDate` and `endDate` stay null before it.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Starts from the stored value, so confirming without tapping any source returns the
        // previous `laiyuan`.
        laiyuan = GData.getInstance().clue_filter.getFrom();
        // The `DateSelect` instance is not stored; the chosen dates are read back later from the
        // `start_date` and `end_date` text views.
        new DateSelect(this, getDateTxt(), (TextView) findViewById(R.id.start_date), (TextView) findViewById(R.id.end_date), GData.getInstance().clue_filter.getStartTime(), GData.getInstance().clue_filter.getEndTime());

        checks2 = new TextView[6];
        checks2[0] = (TextView) findViewById(R.id.fromall);
        checks2[1] = (TextView) findViewById(R.id.yingji);
        checks2[2] = (TextView) findViewById(R.id.xinhuashe);
        checks2[3] = (TextView) findViewById(R.id.fromrexian);
        checks2[4] = (TextView) findViewById(R.id.hulianwang);
        checks2[5] = (TextView) findViewById(R.id.baoliao);
        for (int i = 0; i < checks2.length; i++) {
            checks2[i].setOnClickListener(fromSelectListener);
        }
        // Options 1, 2 and 3 are hidden unless the clue permission string contains the matching
        // substring; options 0, 4 and 5 are always shown.
        String string_clue = getUser_2().getUserFunctionDic().getClue();
        if (!string_clue.contains("xinhua")) {
            checks2[2].setVisibility(View.GONE);
        }
        if (!string_clue.contains("400")) {
            checks2[3].setVisibility(View.GONE);
        }
        if (!string_clue.contains("emergency")) {
            checks2[1].setVisibility(View.GONE);
        }
        // Preselection compares the stored label exactly against three fixed strings. Any other
        // stored value leaves no view selected, even though `laiyuan` still holds it.
        if (GData.getInstance().clue_filter.getFrom().equals("新华社")) {
            checks2[2].setSelected(true);
        }
        if (GData.getInstance().clue_filter.getFrom().equals("400热线"))
            checks2[3].setSelected(true);

        if (GData.getInstance().clue_filter.getFrom().equals("应急广播"))
            checks2[1].setSelected(true);

    }

    /**
     * Pairs each shortcut view with an integer code that `DateSelect` interprets; the list order
     * is the order in which the pairs are handed over.
     */
    private ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> list = new ArrayList<DateSelect.TxtKey>();
        TextView dateToday = (TextView) findViewById(R.id.dateToday);
        list.add(new DateSelect.TxtKey(dateToday, 2));
        TextView yesterday = (TextView) findViewById(R.id.twoday);
        list.add(new DateSelect.TxtKey(yesterday, 7));
        TextView dateWeek = (TextView) findViewById(R.id.dateWeek);
        list.add(new DateSelect.TxtKey(dateWeek, 4));
        TextView dateMouth = (TextView) findViewById(R.id.dateMonthday);
        list.add(new DateSelect.TxtKey(dateMouth, 5));
        TextView dateQuater = (TextView) findViewById(R.id.lastweek);
        list.add(new DateSelect.TxtKey(dateQuater, 8));
        TextView halfYear = (TextView) findViewById(R.id.lastmonth);
        list.add(new DateSelect.TxtKey(halfYear, 9));
        return list;
    }

    /**
     * The `shuaixuan_id` branch finishes without calling `setResult`, so the caller gets
     * `RESULT_CANCELED`.
     */
    @OnClick({R.id.shuaixuan_id, R.id.roundButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shuaixuan_id:
                finish();
                break;
            case R.id.roundButton:
                Intent intent = new Intent();
                intent.putExtra("laiyuan", laiyuan);
                // The dates travel as the text currently displayed, so their format is whatever
                // `DateSelect` wrote into those views.
                intent.putExtra("start_date", startDate.getText().toString());
                intent.putExtra("end_date", endDate.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


}
