/*
 * Hosts the app's main screen: six fragment tabs in a FragmentTabHost, switched by a bottom
 * RadioGroup, plus launcher shortcuts, analytics sign-in and routing of activity results to the
 * right fragment. onCreate publishes two shortcuts on API 25 and later, reports the user to
 * analytics, sets the radio button icons, and hides one of two bank tabs based on the stored login
 * type. It then adds the tabs in fragmentArray order and maps each radio id to a tab index.
 * onActivityResult acts only on RESULT_OK and, for each request code, finds the matching fragment
 * held by the fragment manager and passes the result on. The back key sends the task to the
 * background, and onDestroy signs the analytics profile off.
 */
package com.privilin.broadcastCollect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import cn.jpush.android.api.JPushInterface;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.fragment.ClueFragment;
import com.privilin.broadcastCollect.fragment.DiFangBankFragment;
import com.privilin.broadcastCollect.fragment.GaokuFragment;
import com.privilin.broadcastCollect.fragment.WorkFragment;
import com.privilin.broadcastCollect.push.PushCenter;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.usercenter.UserCenterFragment;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.xxj.util.GlobalVariables;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

/**
 * Lint's NewApi check is turned off for the whole class, so any API-level guard, such as the N_MR1
 * check in onCreate, has to be written by hand.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity {

    /**
     * The array order sets the tab indices used by the radio listener: 0 WorkFragment, 1
     * ClueFragment, 2 BankFragment, 3 DiFangBankFragment, 4 GaokuFragment, 5 UserCenterFragment.
     * If you reorder the array, update that switch too.
     */
    private Class fragmentArray[] = { WorkFragment.class, ClueFragment.class, BankFragment.class, DiFangBankFragment.class, GaokuFragment.class,
            UserCenterFragment.class };
    private RadioButton tab_rb_1, tab_rb_2, tab_rb_3, tab_rb_4, tab_rb_5, tab_rb_6;
    private FragmentTabHost mTabHost;
    private RadioGroup mTabRg;
    FragmentManager manager;

    /**
     * Fragments use these request codes, and onActivityResult routes on their values, so each code
     * must stay distinct. REQ_MESSAGE_CENTER has no case below and falls through to default.
     */
    public static final int REQ_PIC = 3;
    public static final int REQ_GaoKu = 4;
    public static final int REQ_CLUE = 5;
    public static final int BANK = 6;
    public static final int BANK_DIFANG = 15;
    public static final int REQ_ALBUMKu = 7;
    public static final int REQ_CAM_PIC = 8;
    public static final int DIALOG_EXITAPP = 11;
    public static final int DIALOG_EXITAPP_INIT = 12;
    public static final int REQ_BANK_DETAIL = 10;
    public static final int REQUEST_CODE_SCAN = 13;
    private static final int REQ_MESSAGE_CENTER = 9;
    public static final int CROP_REQUEST_CODE = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip shortcut setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            // 定义快捷方式 A
            Intent intentA = new Intent(this, TopicCreateActivity.class);
            intentA.setAction(Intent.ACTION_VIEW); // 必须
            // The shortcut ids are fixed strings, and setDynamicShortcuts replaces the whole
            // dynamic set. Running onCreate again therefore republishes these same two shortcuts
            // without creating duplicates.
            ShortcutInfo shortcutA = new ShortcutInfo.Builder(this, "shortcut_id_topic")
                    .setShortLabel("写报题")
                    .setIcon(Icon.createWithResource(this, R.drawable.writemyproject))
                    .setIntent(intentA)
                    .build();
            // 定义快捷方式 B
            Intent intentB = new Intent(this, ManuscriptCreateNewActivity.class);
            intentB.setAction(Intent.ACTION_VIEW); // 必须
            ShortcutInfo shortcutB = new ShortcutInfo.Builder(this, "shortcut_id_manue")
                    .setShortLabel("写通稿")
                    .setIcon(Icon.createWithResource(this, R.drawable.writemystory))
                    .setIntent(intentB)
                    .build();
            // 设置动态快捷方式
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutA, shortcutB));
        }
        // Links analytics events to the user name and token, which are read through getUser_2 and
        // getUserToken from BaseActivity.
        MobclickAgent.onProfileSignIn(getUser_2().getUserName(), getUserToken());
        manager = getSupportFragmentManager();
        tab_rb_1 = (RadioButton) this.findViewById(R.id.tab_rb_1);
        tab_rb_2 = (RadioButton) this.findViewById(R.id.tab_rb_2);
        tab_rb_3 = (RadioButton) this.findViewById(R.id.tab_rb_3);
        tab_rb_4 = (RadioButton) this.findViewById(R.id.tab_rb_4);
        tab_rb_5 = (RadioButton) this.findViewById(R.id.tab_rb_5);
        tab_rb_6 = (RadioButton) this.findViewById(R.id.tab_rb_6);

        // tab_rb_6 reuses tab_selector_3 because the check below leaves only one of tab_rb_3 and
        // tab_rb_6 visible.
        setTextDrawable(this, tab_rb_1, R.drawable.tab_selector_1);
        setTextDrawable(this, tab_rb_2, R.drawable.tab_selector_2);
        setTextDrawable(this, tab_rb_3, R.drawable.tab_selector_3);
        setTextDrawable(this, tab_rb_4, R.drawable.tab_selector_4);
        setTextDrawable(this, tab_rb_5, R.drawable.tab_selector_5);
        setTextDrawable(this, tab_rb_6, R.drawable.tab_selector_3);
        // When the login type is "cnr", tab_rb_3 (BankFragment, tab 2) stays and tab_rb_6 is
        // hidden. Any other stored value, or no value, keeps tab_rb_6 (DiFangBankFragment, tab 3)
        // and hides tab_rb_3. Both fragments are still added as tabs.
        if (SpUtil.get(this, "logintype", "").equals("cnr")) {
            tab_rb_6.setVisibility(View.GONE);
        } else {
            tab_rb_3.setVisibility(View.GONE);
        }
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call, and the tab fragments are placed into the
        // realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // Each tag is the index as text, but tabs are switched by index through setCurrentTab,
            // never by tag.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec("" + i).setIndicator("" + i);
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        mTabRg = (RadioGroup) findViewById(R.id.tab_rg_menu);
        // Radio ids do not map to tabs in layout order: rb_1 goes to 0, rb_2 to 1, rb_3 to 2, rb_6
        // to 3, rb_4 to 4 and rb_5 to 5. Only tab 5 sets a white status bar; the others call the
        // inherited setTranslucentStatus.
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_rb_1:
                        setTranslucentStatus();
                        mTabHost.setCurrentTab(0);
                        break;
                    case R.id.tab_rb_2:
                        setTranslucentStatus();
                        mTabHost.setCurrentTab(1);
                        break;
                    case R.id.tab_rb_4:
                        setTranslucentStatus();
                        mTabHost.setCurrentTab(4);
                        break;
                    case R.id.tab_rb_3:
                        setTranslucentStatus();
                        mTabHost.setCurrentTab(2);
                        break;
                    case R.id.tab_rb_6:
                        setTranslucentStatus();
                        mTabHost.setCurrentTab(3);
                        break;
                    case R.id.tab_rb_5:
                        getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.white));
                        mTabHost.setCurrentTab(5);
                        break;
                    default:
                        break;
                }
            }
        });
        // Selects tab 0 directly and leaves the RadioGroup untouched, so the initially checked
        // radio button comes from the layout.
        mTabHost.setCurrentTab(0);
        // The JPush registration id is read only to be printed and is not stored.
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        System.out.println("-----rid:" + rid);
    }

    /**
     * Places the drawable above the text, with width and height both from Util.dip2px(activity,
     * 23). setCompoundDrawables, unlike the intrinsic-bounds variant, draws with whatever bounds
     * are already set, so setBounds must come first.
     */
    public static void setTextDrawable(Activity activity, TextView tv, int ResId) {
        Resources res = activity.getResources();
        final Drawable top = res.getDrawable(ResId);
        int wd = Util.dip2px(activity, 23);
        int hd = Util.dip2px(activity, 23);
        top.setBounds(0, 0, wd, hd);// 两个0是距左边和上边的距离，23dp分别是长宽
        tv.setCompoundDrawables(null, top, null, null);// 只放上面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and no fragment receives them.
        if (Activity.RESULT_OK == resultCode) {
            // REQ_BANK_DETAIL (10) is handled before the switch and goes to the first BankFragment
            // found. If none is attached, control falls into the switch, where no case matches 10,
            // so nothing happens.
            if (requestCode == REQ_BANK_DETAIL) {
                // getFragments lists only the fragments the manager currently holds, and
                // FragmentTabHost creates a tab's fragment when that tab is first shown. A result
                // meant for a tab that was never opened therefore finds no target.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BankFragment) {
                        BankFragment f = (BankFragment) fragment;
                        f.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                }

            }
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    List<Fragment> fragments6 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments6) {
                        if (fragment instanceof WorkFragment) {
                            WorkFragment f = (WorkFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                    }
                    break;
                // The literal 12345 is not one of the named constants. The case reads
                // GlobalVariables.selectUser and splits it on "-" into account and name.
                case 12345:
                    String selectUser = GlobalVariables.selectUser;
                    if (selectUser != null && !selectUser.isEmpty()) {
                        String[] users = selectUser.split("-");
                        String account = users[0];
                        String name = users[1];
                    }
                    break;
                // Picture results from REQ_PIC and REQ_CAM_PIC go to UserCenterFragment, and so do
                // CROP_REQUEST_CODE results below.
                case REQ_PIC:
                case REQ_CAM_PIC:
                    List<Fragment> fragments2 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments2) {
                        if (fragment instanceof UserCenterFragment) {
                            UserCenterFragment f = (UserCenterFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                    }
                    break;
                // This loop has no return, unlike the other cases, so every attached GaokuFragment
                // receives the result.
                case REQ_GaoKu:
                case REQ_ALBUMKu:
                    List<Fragment> fragments3 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments3) {
                        if (fragment instanceof GaokuFragment) {
                            GaokuFragment f = (GaokuFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                    break;
                case REQ_CLUE:
                    List<Fragment> fragments4 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments4) {
                        if (fragment instanceof ClueFragment) {
                            ClueFragment f = (ClueFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                    }
                    break;
                // BANK and BANK_DIFANG go to different fragments, matching the two bank tabs, only
                // one of which is visible for a given login type.
                case BANK:
                    List<Fragment> fragments5 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments5) {
                        if (fragment instanceof BankFragment) {
                            BankFragment f = (BankFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                    }
                    break;
                case BANK_DIFANG:
                    List<Fragment> fragments8 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments8) {
                        if (fragment instanceof DiFangBankFragment) {
                            DiFangBankFragment f = (DiFangBankFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                    }
                    break;
                case CROP_REQUEST_CODE:
                    List<Fragment> fragments7 = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments7) {
                        if (fragment instanceof UserCenterFragment) {
                            UserCenterFragment f = (UserCenterFragment) fragment;
                            f.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Back moves the whole task to the background instead of finishing, so this activity and its
     * tab fragments stay alive. The false argument limits this to the case where the activity is
     * the task root. Returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unless the user centre's switch turned push off, push runs with the user bound as its alias.
        if ((boolean) SpUtil.get(this, "push", true)) {
            PushCenter.getInstance().OnResume(this, getUser_2().getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Signs off before super.onDestroy, which pairs it with the onProfileSignIn call in
        // onCreate.
        MobclickAgent.onProfileSignOff();
        super.onDestroy();
    }

}
