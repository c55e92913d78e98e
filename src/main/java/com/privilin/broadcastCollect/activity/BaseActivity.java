package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.user.entry.AppUser;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: the signed-in user held by GData, the title bar (tv_title, bt_back),
 * button permissions from the user's authority string, messages and the way back to sign-in.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The signed-in user, or null before sign-in and after gotoLogin.
     */
    public AppUser getUser_2() {
        return GData.getInstance().getUserBean();
    }

    /**
     * The access token every request sends; "" when nobody is signed in, so the server answers
     * 401 and the screen goes back to sign-in.
     */
    public String getUserToken() {
        AppUser user = getUser_2();
        if (user == null || user.getToken() == null) {
            return "";
        }
        return user.getToken();
    }

    /**
     * The role type of the role the user works in (chosen at sign-in or in RoleTypeActivity).
     */
    public String getUserRoleType() {
        AppUser user = getUser_2();
        return user == null ? null : user.getRoleType();
    }

    /**
     * The authority string holds one character per button permission, indexed by the codes in
     * GData (BATSP = 0 … WRITE_WORK_CMGCHECK = 34): "0" grants the permission, "1" denies it.
     */
    public boolean getBtnPermisson(int index) {
        AppUser user = getUser_2();
        String authority = user == null ? null : user.getAuthority();
        if (TextUtils.isEmpty(authority) || index < 0 || index >= authority.length()) {
            return false;
        }
        return authority.charAt(index) == '0';
    }

    /**
     * Sets the title bar's text and, unless the screen has wired its own, makes bt_back go back.
     */
    public void initTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        View back = findViewById(R.id.bt_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Gives the status bar the app colour again (a tab may have made it white).
     */
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColor));
        }
    }

    public void showMsg(String msg) {
        if (App.getInstance() != null) {
            App.getInstance().showMsg(msg);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The sign-in has expired: forgets the user and opens the sign-in screen as a new task.
     */
    public void gotoLogin() {
        GData.getInstance().setUserBean(null);
        SpUtil.put(this, "gt", "");
        SpUtil.put(this, "rt", "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Screens register with EventBus for their models' events and leave the unregistering here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
