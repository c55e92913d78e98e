/*
 * Lets the user narrow a writing-task list by date range and by a state, editing one of the shared
 * DocFilter objects held by GData in place. The intent extra QueryWritingTaskActivity_fileType
 * picks which filter is edited and which controls show: type 0 uses a spinner of write states,
 * type 1 a row of single-select stage buttons, and types 4, 5 and 6 hide the state spinner's
 * parent. The confirm button copies the dates, plus the state for types 0 and 1, into that filter
 * and finishes with RESULT_OK and an empty intent, so the caller reads the new criteria from
 * GData, not from the result.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.menuscript.entry.DocFilter;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.util.ArrayList;
import java.util.List;

// 写稿任务筛选页面
public class QueryWritingTaskFilterActivity extends BaseActivity {
    /**
     * Each label array lines up by index with the value array after it, so label i stands for
     * value i and each pair must keep the same length and order; for example 一审 at index 3 maps to
     * "3", and 全部 maps to "-1".
     */
    private static final String[] EXAMINE_STATES = new String[]{"全部", "写稿", "初审", "一审", "二审", "三审", "初审和一审", "二审和三审"};
    public static final String[] EXAMINE_VALUES = new String[]{"-1", "2", "2.1", "3", "4", "5", "213","45"};
    private static final String[] WRITE_STATES = new String[]{"全部", "写稿", "打回"};
    public static final String[] WRITE_VALUES = new String[]{"-1", "0", "1"};
    private Button btn;
    private Spinner spinnerState;
    /**
     * Holds a reference to one of the GData singleton's filters, not a copy, so every setter call
     * below changes the criteria the caller sees.
     */
    private DocFilter filter;
    private DateSelect dateSelect;
    private String type;
    /**
     * Starts at "-1", the value for 全部; initTvBtn sets it to the stage the filter holds.
     */
    private String examine_values = "-1";
    private String write_values = "";

    /**
     * Labels currently shown by the spinner; initSpinner clears and refills it.
     */
    private ArrayList<String> stateKeys = new ArrayList<>();
    private ArrayList<String> stateValues = new ArrayList<>();

    @BindView(R.id.tv_style1)
    TextView tvStyle1;
    @BindView(R.id.tv_style2)
    TextView tvStyle2;
    @BindView(R.id.tv_style3)
    TextView tvStyle3;
    @BindView(R.id.tv_style4)
    TextView tvStyle4;
    @BindView(R.id.tv_style5)
    TextView tvStyle5;
    @BindView(R.id.tv_style6)
    TextView tvStyle6;
    @BindView(R.id.tv_style7)
    TextView tvStyle7;
    @BindView(R.id.tv_style8)
    TextView tvStyle8;
    @BindView(R.id.tv_style9)
    TextView tvStyle9;
    @BindView(R.id.rl_select_type)
    RelativeLayout rlSelectType;
    @BindView(R.id.ll_shengaorenwu)
    LinearLayout llShengaorenwu;

    /**
     * The nine stage buttons in layout order; only initTvBtn fills it, so it stays null unless
     * type is 1.
     */
    private List<TextView> tvBtns;//按钮集合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querywritingtask_filter);
        ButterKnife.bind(this);


        spinnerState = (Spinner) findViewById(R.id.spinnerState);

        initTitle("筛选");
        // Only the values 0, 1, 4, 5 and 6 are handled below; the checks are independent ifs, so
        // at most one of them matches.
        type = this.getIntent().getStringExtra("QueryWritingTaskActivity_fileType");
        if ("0".equals(type)) {//	0	写稿、打回的稿件
            filter = GData.getInstance().doc_filter_write;
            initSpinner(WRITE_STATES);
        }
        if ("1".equals(type)) {//	1	审稿的稿件
            filter = GData.getInstance().doc_filter_check;
            initSpinner(EXAMINE_STATES);
            rlSelectType.setVisibility(View.GONE);
            llShengaorenwu.setVisibility(View.VISIBLE);
            initTvBtn();
        }
        // Type 5 picks its filter by the user's role type: role "4" gets doc_filter_assgin, and
        // any other role shares doc_filter_assgin_write with type 4.
        if ("5".equals(type) ) {
            if ("4".equals(getUserRoleType())) {
                filter = GData.getInstance().doc_filter_assgin;
            } else {
                filter = GData.getInstance().doc_filter_assgin_write;
            }
            ((View) spinnerState.getParent()).setVisibility(View.GONE);
        }
        if ("4".equals(type)) {
            filter = GData.getInstance().doc_filter_assgin_write;
            ((View) spinnerState.getParent()).setVisibility(View.GONE);
        }
        if ("6".equals(type)) {
            filter = GData.getInstance().doc_filter_assgin_check;
            ((View) spinnerState.getParent()).setVisibility(View.GONE);
        }
        // DateSelect is seeded with the filter's current start and end times so the page opens on
        // the range already in force; it must come after the type checks because they assign
        // filter.
        dateSelect = new DateSelect(this, getDateTxt(), (TextView) findViewById(R.id.start_date), (TextView) findViewById(R.id.end_date)//
                , filter.getStartTime(), filter.getEndTime());
        btn = (Button) findViewById(R.id.roundButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != filter) {
                    filter.setStartTime(dateSelect.getStartDate());
                    filter.setEndTime(dateSelect.getEndDate());
                }

                // Type 1 saves the stage chosen with the buttons (examine_values), not the spinner
                // position; type 0 maps the spinner position through WRITE_VALUES, so position 2
                // (打回) saves "1". Other types save only the dates.
                if ("1".equals(type)) {
                    filter.setTextState(examine_values);
                } else if ("0".equals(type)) {
                    int s = spinnerState.getSelectedItemPosition();
                    filter.setFlowState(WRITE_VALUES[s]);
                }
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Selects the button whose value equals the filter's stored text state and primes
     * examine_values with it, so confirming without touching a button keeps that state. With no
     * match, index stays 0 and 全部 ("-1") is chosen. Example: a stored state of "4" gives index 4,
     * selecting tvStyle5. Needs filter assigned and views bound, so it runs after ButterKnife.bind
     * and the type 1 assignment.
     */
    private void initTvBtn() {
        //设置是否选中
        tvBtns = new ArrayList<TextView>();
        tvBtns.add(tvStyle1);
        tvBtns.add(tvStyle2);
        tvBtns.add(tvStyle3);
        tvBtns.add(tvStyle4);
        tvBtns.add(tvStyle5);
        tvBtns.add(tvStyle6);
        tvBtns.add(tvStyle7);
        tvBtns.add(tvStyle8);
        tvBtns.add(tvStyle9);
        int index = 0;
        for (int i = 0; i < EXAMINE_VALUES.length; i++) {
            if (filter.getTextState().equals(EXAMINE_VALUES[i])) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            tvBtns.get(index).setSelected(true);
        }
        examine_values = EXAMINE_VALUES[index];
    }

    /**
     * Gives the buttons single-select behaviour: clears the selected state on every button,
     * selects the clicked one and records its value for the confirm button.
     */
    private void tvBtnClickCancell(View v,String value) {//点击按钮后所有按钮取消选中，将传入的按钮设置为选中状态
        for (TextView textView : tvBtns) {
            textView.setSelected(false);
        }
        v.setSelected(true);
        examine_values = value;
    }

    /**
     * Fills the spinner with the given labels and moves it to the entry matching the filter's
     * stored state. The branches compare array references with ==, so callers must pass the
     * EXAMINE_STATES or WRITE_STATES constants themselves. For write states, a stored value with
     * no match leaves the spinner on its first entry, 全部.
     */
    private void initSpinner(String[] states) {

        stateKeys.clear();

        for (String state : states) {
            stateKeys.add(state);
        }
        ArrayAdapter<String> adatper = new ArrayAdapter<String>(this, R.layout.item_spinner, stateKeys);
        adatper.setDropDownViewResource(R.layout.item_spinner_);
        spinnerState.setAdapter(adatper);
        if (EXAMINE_STATES == states) {
            Log.e("filter.toString()", filter.toString());
            String value = filter.getTextState();
            int index = 0;
            for (int i = 0; i < EXAMINE_VALUES.length; i++) {
                if (value.equals(EXAMINE_VALUES[i])) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                spinnerState.setSelection(index);
            }
        } else if (WRITE_STATES == states) {
            String value = filter.getFlowState();
            for (int i = 0; i < WRITE_VALUES.length; i++) {
                if (WRITE_VALUES[i].equals(value)) {
                    spinnerState.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Pairs each quick-range view with the integer key DateSelect receives for it; the keys are
     * passed through as they stand.
     */
    public ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> txt1 = new ArrayList<DateSelect.TxtKey>();
        txt1.add(new DateSelect.TxtKey(((TextView) findViewById(R.id.dateAll)), 1));
        txt1.add(new DateSelect.TxtKey(((TextView) findViewById(R.id.dateToday)), 2));
        txt1.add(new DateSelect.TxtKey(((TextView) findViewById(R.id.dateYesterday)), 3));
        txt1.add(new DateSelect.TxtKey(((TextView) findViewById(R.id.dateWeek)), 11));
        txt1.add(new DateSelect.TxtKey(((TextView) findViewById(R.id.dateMonthday)), 5));
        txt1.add(new DateSelect.TxtKey(((TextView) findViewById(R.id.twoday)), 12));

        return txt1;
    }

    /**
     * Maps tv_styleN to EXAMINE_VALUES[N-1], so tv_style7 records "213". tv_style9 has no case, so
     * a click on it changes neither the selection nor examine_values.
     */
    @OnClick({R.id.tv_style1, R.id.tv_style2, R.id.tv_style3, R.id.tv_style4, R.id.tv_style5, R.id.tv_style6, R.id.tv_style7, R.id.tv_style8, R.id.tv_style9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_style1:
                tvBtnClickCancell(view,EXAMINE_VALUES[0].toString());
                break;
            case R.id.tv_style2:
                tvBtnClickCancell(view,EXAMINE_VALUES[1].toString());
                break;
            case R.id.tv_style3:
                tvBtnClickCancell(view,EXAMINE_VALUES[2].toString());
                break;
            case R.id.tv_style4:
                tvBtnClickCancell(view,EXAMINE_VALUES[3].toString());
                break;
            case R.id.tv_style5:
                tvBtnClickCancell(view,EXAMINE_VALUES[4].toString());
                break;
            case R.id.tv_style6:
                tvBtnClickCancell(view,EXAMINE_VALUES[5].toString());
                break;
            case R.id.tv_style7:
                tvBtnClickCancell(view,EXAMINE_VALUES[6].toString());
                break;
            case R.id.tv_style8:
                tvBtnClickCancell(view,EXAMINE_VALUES[7].toString());
                break;
        }
    }
}
