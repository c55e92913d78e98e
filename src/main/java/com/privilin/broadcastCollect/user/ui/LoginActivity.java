/*
 * Checks the two inputs, posts them with the app name as a form request, then parses the JSON
 * answer by hand. The button is disabled and a dialog shown for the whole life of the request, and
 * both callbacks undo that before doing anything else, so a second tap cannot start a parallel
 * request. On a success code the answer is split into the user and the role list, shared state is
 * set, and the next screen is chosen by the number of roles.
 */
package com.privilin.broadcastCollect.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.user.entry.AppUser;
import com.privilin.broadcastCollect.user.entry.RoleTypeClass;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Sign-in (the launcher): posts the user name and password to LOGINUSEGT. On success the user and
 * the roles go to GData and the login type, token and role type to SpUtil; a user with several
 * roles picks one in RoleTypeActivity, the others go straight to MainActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEt;
    private EditText passwordEt;
    private Button loginBtn;
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEt = (EditText) findViewById(R.id.login_user_name);
        passwordEt = (EditText) findViewById(R.id.login_password);
        loginBtn = (Button) findViewById(R.id.login_button);
        loginBtn.setOnClickListener(this);
        loadDialog = new LoadDialog(this);
        loadDialog.setMessage("登录中...");
        // The dialog is not cancelable, so the user cannot close it while the button is still
        // disabled; only the request callbacks dismiss it.
        loadDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_button) {
            login();
        }
    }

    private void login() {
        // Only the user name is trimmed; the password is sent exactly as typed, so leading or
        // trailing spaces count.
        String userName = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showMsg("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMsg("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("appname", UrlConfig.appname);
        loginBtn.setEnabled(false);
        loadDialog.show();
        OKNetRequestUtil.postFormRequest(UrlConfig.LOGINUSEGT(), params, null, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // This runs whatever the server answered; an error code is only detected in
                // onLoginAnswer, after the dialog is already gone.
                loadDialog.dismiss();
                loginBtn.setEnabled(true);
                // requestSuccess declares throws Exception, so a parse error thrown from
                // onLoginAnswer passes back to OKNetRequestUtil rather than being handled here.
                onLoginAnswer(result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                loadDialog.dismiss();
                loginBtn.setEnabled(true);
                showMsg("网络请求失败");
            }
        });
    }

    /**
     * The answer is {"error":{"code","message"},"result":{user fields…,"roles":[…]}}; success is
     * code "0" or "200".
     */
    private void onLoginAnswer(String answer) {
        // Every later read checks json and error for null, so an absent object takes the failure
        // branch with the fallback text instead of throwing.
        JSONObject json = JSON.parseObject(answer);
        JSONObject error = json == null ? null : json.getJSONObject("error");
        // code is read as a string, so a numeric 0 or 200 in the answer still matches the text
        // comparisons below.
        String code = error == null ? null : error.getString("code");
        JSONObject result = json == null ? null : json.getJSONObject("result");
        // Both a success code and a non-null result are needed. For example, code "200" with no
        // result still shows the server's message, or the fallback text when that message is
        // empty.
        if (!("0".equals(code) || "200".equals(code)) || result == null) {
            String message = error == null ? null : error.getString("message");
            showMsg(TextUtils.isEmpty(message) ? "登录失败" : message);
            return;
        }
        // toJavaObject copies result's keys onto AppUser's matching properties; roles has no
        // AppUser property, so it is read separately on the next line.
        AppUser user = result.toJavaObject(AppUser.class);
        JSONArray rolesJson = result.getJSONArray("roles");
        // A missing roles key gives an empty list rather than null, so roles.size() below never
        // sees null.
        List<RoleTypeClass> roles = rolesJson == null ? new ArrayList<RoleTypeClass>()
                : rolesJson.toJavaList(RoleTypeClass.class);

        GData gData = GData.getInstance();
        gData.setUserBean(user);
        // The role list goes into a static field and replaces any list left from an earlier
        // sign-in.
        GData.list = roles;
        // This is reset to 0 on every sign-in, so a value left from an earlier sign-in in this
        // process is not reused.
        RoleTypeActivity.selectIndex = 0;
        // Null values are stored as empty strings, so SpUtil always receives a non-null value for
        // these three keys.
        SpUtil.put(this, "logintype", user.getLoginType() == null ? "" : user.getLoginType());
        SpUtil.put(this, "gt", user.getToken() == null ? "" : user.getToken());
        SpUtil.put(this, "rt", user.getRoleType() == null ? "" : user.getRoleType());

        // More than one role opens the role picker; one role or none goes straight to the main
        // screen, so an answer without roles gives size 0 and opens MainActivity.
        if (roles.size() > 1) {
            startActivity(new Intent(this, RoleTypeActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Calling finish() after startActivity removes the sign-in screen from the back stack, so
        // Back from the next screen does not return here.
        finish();
    }
}
