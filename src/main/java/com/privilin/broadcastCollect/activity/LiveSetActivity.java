/*
 * Live-broadcast setup screen where the user enters a title, picks live type 1 or 2 and resolution
 * level 1 to 3 by tapping highlighted text views, then starts streaming. The round button checks
 * storage, audio and camera permissions on Android 6.0 and later, requesting all three if any is
 * missing. Otherwise it goes straight to `toPushLiveAct`. When permissions are requested,
 * `onRequestPermissionsResult` calls `toPushLiveAct` only if every requested permission was
 * granted. `toPushLiveAct` requires a non-blank title before it starts `PushLiveVideoActivity`
 * with the chosen type and level.
 */
package com.privilin.broadcastCollect.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;

/**
 * 直播设置界面
 */
public class LiveSetActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_code_1)
    TextView tvCode1;
    @BindView(R.id.tv_code_2)
    TextView tvCode2;
    @BindView(R.id.tv_code_3)
    TextView tvCode3;
    @BindView(R.id.switch_btn)
    Switch switchBtn;
    @BindView(R.id.roundButton)
    Button roundButton;

    /**
     * Matched in `onRequestPermissionsResult` to recognise the answer to this screen's own
     * request.
     */
    private final int GET_PERMISSION_REQUEST = 11; //权限申请自定义码
    /**
     * Ranges from 1 to 3; the default of 1 matches the first resolution view highlighted in
     * `onCreate`.
     */
    private int resolutionLevel = 1;//分辨率等级
    /**
     * Set to 1 or 2 by the two type views and passed on unchanged to the live activity.
     */
    private int radiobt_id = 1; // 直播类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveset);
        ButterKnife.bind(this);

        initTitle("我要直播");
        // Highlights the first resolution view so the screen agrees with the default
        // `resolutionLevel`.
        setLiveCode(tvCode1, tvCode2, tvCode3);
    }

    /**
     * ButterKnife routes clicks on the listed ids here; an id with no case in the switch is
     * ignored.
     */
    @OnClick({R.id.bt_back, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_code_1, R.id.tv_code_2, R.id.tv_code_3, R.id.roundButton, 2131165974})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_type_1:
                // The chosen type view turns blue with white text and the other turns gray, so
                // only one type ever shows as selected.
                radiobt_id = 1;
                tvType1.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_blue));
                tvType1.setTextColor(getResources().getColor(R.color.white));
                tvType2.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_gray));
                tvType2.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.tv_type_2:
                radiobt_id = 2;
                tvType2.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_blue));
                tvType2.setTextColor(getResources().getColor(R.color.white));
                tvType1.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_gray));
                tvType1.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.tv_code_1:
                resolutionLevel = 1;
                // `setLiveCode` highlights its first argument and grays the other two, so the
                // order of the last two does not matter.
                setLiveCode(tvCode1, tvCode2, tvCode3);
                break;
            case R.id.tv_code_2:
                resolutionLevel = 2;
                setLiveCode(tvCode2, tvCode1, tvCode3);
                break;
            case R.id.tv_code_3:
                resolutionLevel = 3;
                setLiveCode(tvCode3, tvCode2, tvCode1);
                break;
            case R.id.roundButton:
                getPermison(); //获取直播所需权限
                break;
        }
    }

    public void setLiveCode(TextView tv1, TextView tv2, TextView tv3) {
        tv1.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_blue));
        tv1.setTextColor(getResources().getColor(R.color.white));
        tv2.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_gray));
        tv2.setTextColor(getResources().getColor(R.color.gray));
        tv3.setBackground(getResources().getDrawable(R.drawable.bg_pushlive_btn_gray));
        tv3.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * @Description: 检查并申请直播所需权限
     */
    public void getPermison() {
        // Runtime permission checks exist only from API 23 (M); on older versions the launch goes
        // ahead directly.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            // If any one of the three permissions is missing, all three are requested together,
            // and the launch waits for the result callback.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求对应组的权限
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA},
                        GET_PERMISSION_REQUEST);
            } else {
                toPushLiveAct();
            }
        } else {
            toPushLiveAct();
        }
    }

    public void toPushLiveAct() {
        // A title made only of spaces is rejected, though the untrimmed text is what gets passed
        // on below.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showMsg("请输入标题");
            return;
        }
        // Passes the selected type and resolution level with the title; the other string arguments
        // are empty.
        PushLiveVideoActivity.startActivity(this, "", "", radiobt_id, "", resolutionLevel, etTitle.getText().toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {//权限申请自定义码
            // Counts denied permissions; the results follow the request order of storage, audio,
            // then camera.
            int size = 0;
            // An empty result array leaves the screen as it is, with no launch and no message.
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                if (!writeGranted) {
                    size++;
                }

                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!recordPermissionGranted) {
                    size++;
                }

                //录制视频权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!cameraPermissionGranted) {
                    size++;
                }
                // The activity launches only when nothing was denied; otherwise the user is told
                // to enable permissions in settings.
                if (0 == size) {
                    toPushLiveAct();
                } else {
                    App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                }
            }
        }
    }
}
