/*
 * Collects a category, a form, eight yes/no assessment flags and three optional descriptions for
 * one record, then returns them to the calling activity. onCreate binds the views first. initView
 * then wires every switch to write "1" or "0" into the shared checkMenu, and fills the screen from
 * an incoming CMGLeaderCheckMenu if the caller passed one. getDatas loads the category and form
 * choice lists. Tapping either selector row opens a bottom list dialog over one of those lists,
 * and the commit button validates the input and finishes with checkMenu as the result.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.CMGLeaderCheckMenu;
import com.privilin.broadcastCollect.bean.CheckClassMenu;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.BottomeListDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CMGLeaderCheckActivity extends BaseActivity {

    /**
     * Intent extra key under which a caller may pass an existing CMGLeaderCheckMenu to prefill the
     * form; when it is absent, initView sets every flag to "0" instead.
     */
    public static final String REQUEST_DATA_CHECKDATA = "REQUEST_DATA_CHECKDATA";
    /**
     * Result extra key under which saveMenuCommit returns the edited CMGLeaderCheckMenu along with
     * RESULT_OK.
     */
    public static final String RESULT_CHECK_MENU_DATA ="RESULT_CHECK_MENU_DATA";

    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.choice_all_tv)
    TextView choiceAllTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.tv_commit_save)
    TextView tvCommitSave;
    @BindView(R.id.tv_bank_edit)
    TextView tvBankEdit;
    @BindView(R.id.time_imag_id)
    ImageView timeImagId;
    @BindView(R.id.shai_xuan_id)
    ImageView shaiXuanId;
    @BindView(R.id.delate_tv)
    TextView delateTv;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    //类别
    @BindView(R.id.tv_cmg_class)
    TextView tvCmgClass;
    @BindView(R.id.rl_cmg_class)
    LinearLayout rlCmgClass;
    //形态
    @BindView(R.id.tv_cmg_type)
    TextView tvCmgType;
    @BindView(R.id.rl_cmg_type)
    LinearLayout rlCmgType;
    @BindView(R.id.et_cmg_team)
    EditText etCmgTeam;
    @BindView(R.id.et_cmg_tip)
    EditText etCmgTip;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.switch_btn1)
    Switch switchBtn1;
    @BindView(R.id.switch_btn2)
    Switch switchBtn2;
    @BindView(R.id.switch_btn3)
    Switch switchBtn3;
    @BindView(R.id.switch_btn4)
    Switch switchBtn4;
    @BindView(R.id.switch_cooperate_with_headquarters)
    Switch switchCooperateWithHeadquarters;
    @BindView(R.id.et_cooperate_with_headquarters)
    EditText etCooperateWithHeadquarter;
    @BindView(R.id.switch_btn5)
    Switch switchBtn5;
    @BindView(R.id.switch_btn6)
    Switch switchBtn6;
    @BindView(R.id.switch_cooperate_with_local)
    Switch switchCooperateWithLocal;

    /**
     * Category choices from the story type request; the list stays empty until that request
     * succeeds, so a category dialog opened earlier has nothing to list.
     */
    private List<CheckClassMenu> checkTypes = new ArrayList<>();
    /**
     * Form choices from the story form request, filled the same way as checkTypes and shown by the
     * form dialog.
     */
    private List<CheckClassMenu> checkForms = new ArrayList<>();
    /**
     * The record being edited and finally returned. Every switch listener and dialog selection
     * writes into whatever object this field holds at that moment, so replacing it in initView
     * sends all later writes to the received object.
     */
    private CMGLeaderCheckMenu checkMenu = new CMGLeaderCheckMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmg_leader_check);
        // Binding has to come first because initView dereferences the bound switches and text
        // views.
        ButterKnife.bind(this);
        initView();
        getDatas();
    }

    /**
     * Starts two independent requests that share one header map holding the user token. Each
     * success clears its list before adding, so a repeated response leaves no duplicates. The
     * failure handlers do nothing, so a failed request leaves its list as it was.
     */
    private void getDatas() {
        //类别
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.selectStoryType(),
                null, headerParams, new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The body is parsed into CMGLeaderCheckType, and its result list is
                        // copied in only when the success flag from GetDataResJson is set.
                        CMGLeaderCheckType resutl = JSONUtils.fromJson(result, CMGLeaderCheckType.class);
                        if(resutl.isSuccess()){
                            checkTypes.clear();
                            checkTypes.addAll(resutl.getResult());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });

        //形态
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.selectStoryForm(),
                null, headerParams, new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        CMGLeaderCheckType resutl = JSONUtils.fromJson(result, CMGLeaderCheckType.class);
                        if(resutl.isSuccess()){
                            checkForms.clear();
                            checkForms.addAll(resutl.getResult());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Listeners are attached before the incoming data is applied, so the setChecked(true) calls
     * further down fire them. That keeps checkMenu's flags and the visibility of the description
     * fields in step with the switches.
     */
    private void initView() {
        tvTitle.setText("总台考核信息完善");
        switchBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setIfFirstPlay("1");
                }else {
                    checkMenu.setIfFirstPlay("0");
                }
            }
        });
        switchBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setIsGreat("1");
                }else {
                    checkMenu.setIsGreat("0");
                }
            }
        });
        switchBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setOnSite("1");
                }else {
                    checkMenu.setOnSite("0");
                }
            }
        });
        switchBtn4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setSpecialEnvironment("1");
                }else {
                    checkMenu.setSpecialEnvironment("0");
                }
            }
        });
        // The three switches that own a description field also show that field when on; turning
        // one off hides the field and empties its text.
        switchCooperateWithHeadquarters.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setIsDeptCollaborate("1");
                    etCooperateWithHeadquarter.setVisibility(View.VISIBLE);
                }else {
                    checkMenu.setIsDeptCollaborate("0");
                    etCooperateWithHeadquarter.setVisibility(View.GONE);
                    etCooperateWithHeadquarter.setText("");
                }
            }
        });
        switchBtn5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setIsCooperation("1");
                    etCmgTeam.setVisibility(View.VISIBLE);
                }else {
                    checkMenu.setIsCooperation("0");
                    etCmgTeam.setVisibility(View.GONE);
                    etCmgTeam.setText("");
                }
            }
        });
        switchBtn6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setIsKeyResources("1");
                    etCmgTip.setVisibility(View.VISIBLE);
                }else {
                    checkMenu.setIsKeyResources("0");
                    etCmgTip.setVisibility(View.GONE);
                    etCmgTip.setText("");
                }
            }
        });
        switchCooperateWithLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkMenu.setIsLocalCollaborate("1");
                }else {
                    checkMenu.setIsLocalCollaborate("0");
                }
            }
        });



        // When the caller passed a record, every label and switch is set from it. Flags are
        // compared against "1", so null or any other value shows as off. Without a record, every
        // flag is set explicitly to "0", so the returned record carries a value even for switches
        // the user never touches.
        CMGLeaderCheckMenu checkDataIntent = (CMGLeaderCheckMenu) getIntent().getSerializableExtra(REQUEST_DATA_CHECKDATA);
        if (checkDataIntent!=null){
            checkMenu = (CMGLeaderCheckMenu) getIntent().getSerializableExtra(REQUEST_DATA_CHECKDATA);
            //类别
            if(!TextUtils.isEmpty(checkMenu.getStoryTypeId())){
                tvCmgClass.setText(checkMenu.getStoryTypeName());
            }
            //形态
            if(!TextUtils.isEmpty(checkMenu.getStoryFormId())){
                tvCmgType.setText(checkMenu.getStoryFormName());
            }
            //是否首播
            if("1".equals(checkMenu.getIfFirstPlay())){
                switchBtn1.setChecked(true);
            }else {
                switchBtn1.setChecked(false);
            }
            //是否优质
            if("1".equals(checkMenu.getIsGreat())){
                switchBtn2.setChecked(true);
            }else {
                switchBtn2.setChecked(false);
            }
            //是否现场
            if("1".equals(checkMenu.getOnSite())){
                switchBtn3.setChecked(true);
            }else {
                switchBtn3.setChecked(false);
            }
            //是否特殊环境
            if("1".equals(checkMenu.getSpecialEnvironment())){
                switchBtn4.setChecked(true);
            }else {
                switchBtn4.setChecked(false);
            }
            //是否本部合作
            if("1".equals(checkMenu.getIsDeptCollaborate())){
                switchCooperateWithHeadquarters.setChecked(true);
                // Example: with isDeptCollaborate "1" and description "A", the switch turns on,
                // its listener makes the field visible, and the field then shows "A". An empty
                // description leaves the field blank, which blocks commit while the switch stays
                // on.
                etCooperateWithHeadquarter.setText(checkMenu!=null&&!TextUtils.isEmpty(checkMenu.getIsDeptCollaborateDesc())?
                        checkMenu.getIsDeptCollaborateDesc():"");
            }else {
                switchCooperateWithHeadquarters.setChecked(false);
            }
            //是否协作
            if("1".equals(checkMenu.getIsCooperation())){
                switchBtn5.setChecked(true);
                etCmgTeam.setText(checkMenu.getCooperationDesc());
            }else {
                switchBtn5.setChecked(false);
            }
            //是否关键资源
            if("1".equals(checkMenu.getIsKeyResources())){
                switchBtn6.setChecked(true);
                etCmgTip.setText(checkMenu.getKeyResourcesDesc());
            }else {
                switchBtn6.setChecked(false);
            }
            //是否地方协作
            if("1".equals(checkMenu.getIsLocalCollaborate())){
                switchCooperateWithLocal.setChecked(true);
            }else {
                switchCooperateWithLocal.setChecked(false);
            }

        }else {
            //是否首播
            checkMenu.setIfFirstPlay("0");
            //是否优质
            checkMenu.setIsGreat("0");
            //是否现场
            checkMenu.setOnSite("0");
            //是否特殊环境
            checkMenu.setSpecialEnvironment("0");
            //是否协作
            checkMenu.setIsCooperation("0");
            //是否关键资源
            checkMenu.setIsKeyResources("0");
            //是否本部合作
            checkMenu.setIsDeptCollaborate("0");
            //是否地方协作
            checkMenu.setIsLocalCollaborate("0");

        }
    }

    /**
     * One handler for the four clickable views that the generated binding routes to this method;
     * the view ID selects the action.
     */
    @OnClick({ R.id.bt_back,R.id.rl_cmg_class, R.id.rl_cmg_type, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.rl_cmg_class:
                // The dialog is shown before its data and listener are set, and it lists
                // checkTypes as it stands at this click.
                BottomeListDialog editCmgClassDialog = new BottomeListDialog(this, R.style.TransDialog);
                editCmgClassDialog.show();
                editCmgClassDialog.setDialogDatas(checkTypes);
                editCmgClassDialog.setOnDialogItemClickListener(new BottomeListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onSelected(int position) {
                        // The chosen entry's name goes to the label, and both its ID and name go
                        // into checkMenu. Appending "" turns the ID into text; for example, an
                        // entry with ID 3 and name "X" stores "3" and "X".
                        tvCmgClass.setText(checkTypes.get(position).getCwName());

                        checkMenu.setStoryTypeId(checkTypes.get(position).getCwId() + "");
                        checkMenu.setStoryTypeName(checkTypes.get(position).getCwName() + "");
                    }
                });
                break;
            case R.id.rl_cmg_type:
                BottomeListDialog editCmgTypeDialog = new BottomeListDialog(this, R.style.TransDialog);
                editCmgTypeDialog.show();
                editCmgTypeDialog.setDialogDatas(checkForms);
                editCmgTypeDialog.setOnDialogItemClickListener(new BottomeListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onSelected(int position) {
                        // Same steps as the category selection, but they write the form ID and
                        // name.
                        tvCmgType.setText(checkForms.get(position).getCwName());

                        checkMenu.setStoryFormId(checkForms.get(position).getCwId() + "");
                        checkMenu.setStoryFormName(checkForms.get(position).getCwName() + "");

                    }
                });
                break;
            case R.id.btn_commit:
                //判空校验
                saveMenuCommit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a message, leaving the screen
     * open. Category and form are tested by their label text, not by the stored IDs. A description
     * is copied into checkMenu only while its switch is on. With the switch off, the
     * description in checkMenu is set to empty text.
     */
    private void saveMenuCommit() {
        if(TextUtils.isEmpty(tvCmgClass.getText())){
            showMsg("请选择类别");
            return;
        }
        if(TextUtils.isEmpty(tvCmgType.getText())){
            showMsg("请选择形态");
            return;
        }
        if(switchCooperateWithHeadquarters.isChecked()){
            if(TextUtils.isEmpty(etCooperateWithHeadquarter.getText())){
                showMsg("本部合作未填写");
                return;
            }
            checkMenu.setIsDeptCollaborateDesc(etCooperateWithHeadquarter.getText().toString());
        }else {
            checkMenu.setIsDeptCollaborateDesc("");
        }
        if(switchBtn5.isChecked()){
            if(TextUtils.isEmpty(etCmgTeam.getText())){
                showMsg("协作稿件未填写");
                return;
            }
            checkMenu.setCooperationDesc(etCmgTeam.getText().toString());
        }else {
            checkMenu.setCooperationDesc("");
        }
        if(switchBtn6.isChecked()){
            if(TextUtils.isEmpty(etCmgTip.getText())){
                showMsg("关键资源标注未填写");
                return;
            }
            checkMenu.setKeyResourcesDesc(etCmgTip.getText().toString());
        }else {
            checkMenu.setKeyResourcesDesc("");
        }

        // The whole checkMenu, including the flags the listeners wrote, is returned under
        // RESULT_CHECK_MENU_DATA, and the screen closes.
        Intent data = new Intent();
        data.putExtra(RESULT_CHECK_MENU_DATA, checkMenu);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Response shape for both choice-list requests: the success flag comes from GetDataResJson and
     * result holds the entries that fill checkTypes or checkForms.
     */
    class CMGLeaderCheckType extends GetDataResJson{
        List<CheckClassMenu> result;

        public List<CheckClassMenu> getResult() {
            return result;
        }

        public void setResult(List<CheckClassMenu> result) {
            this.result = result;
        }
    }
}
