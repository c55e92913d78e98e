/*
 * Shows the signed-in user's profile page: avatar, name, channel, department, app version and
 * cache size. Taps on rows open other screens or confirmation dialogs. Changing the avatar runs a
 * chain: a picker dialog leads to either camera capture (request 8) or a gallery pick followed by
 * a crop (requests 3 and 14). Next, compressSendPhotoFoross fetches upload settings and uploads
 * through OssPutFileUtil or putFileForOK, then updateUserHeadPic stores the attachment id and
 * loadUserinfo reloads the avatar. The Handler handleross, with progressPercent as shared text,
 * drives the progress dialog from upload callbacks. The push switch stores a "push" preference and
 * starts or stops JPush, and logout clears global state before returning to the login screen.
 */
package com.privilin.broadcastCollect.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.MyDownloadActivity;
import com.privilin.broadcastCollect.activity.MyLiveVedioActivity;
import com.privilin.broadcastCollect.activity.MyManuscriptActivity;
import com.privilin.broadcastCollect.activity.MyOwnTopicActivity;
import com.privilin.broadcastCollect.activity.ShouCangActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.OssInfo;
import com.privilin.broadcastCollect.fragment.BaseFragment;
import com.privilin.broadcastCollect.push.PushCenter;
import com.privilin.broadcastCollect.user.entry.UserInfo;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.ExitApplication;
import com.privilin.broadcastCollect.utils.FileSizeUtil;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OssPutFileUtil;
import com.privilin.broadcastCollect.utils.ScreenUtil;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.broadcastCollect.xxj.util.GlobalVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 个人中心页面
 */
public class UserCenterFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife from fragment_usercenter; the rl_ rows and the avatar are
     * dispatched by id in onViewClicked.
     */
    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.iv_my_user)
    CircleImageView ivMyUser;
    @BindView(R.id.tv_uset_name)
    TextView tvUsetName;
    @BindView(R.id.tv_user_channel)
    TextView tvUserChannel;
    @BindView(R.id.tv_user_depart)
    TextView tvUserDepart;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
    @BindView(R.id.rl_6)
    RelativeLayout rl6;
    @BindView(R.id.rl_7)
    RelativeLayout rl7;
    @BindView(R.id.rl_8)
    RelativeLayout rl8;
    @BindView(R.id.rl_9)
    RelativeLayout rl9;
    @BindView(R.id.switch_btn)
    Switch switchBtn;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.tv_clean_cache)
    TextView tvCleanCache;
    Unbinder unbinder;
    private Dialog selectAttachDialog;

    /**
     * Absolute path of the file handed to the camera in startCarmera; onActivityResult uploads it
     * for request 8 only when it is non-null and non-empty.
     */
    String photoStr = "";
    /**
     * Target of the latest camera capture; its name uses the current milliseconds, so each capture
     * gets a new file.
     */
    File file;

    /**
     * Request code for asking storage and camera permissions together; onRequestPermissionsResult
     * starts the camera only when both come back granted.
     */
    private final int GET_PERMISSION_REQUEST = 2;
    private final int REQ_PERSSION = 1;
    /**
     * Request code for the storage permission needed before opening the gallery.
     */
    private static final int USER_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Upload settings parsed from the last queryUploadInfo reply; its data part is passed to
     * OssPutFileUtil when the upload type is "oss".
     */
    private OssInfo ossInfo;

    private LoadDialog progressDialog;
    /**
     * Progress text such as "25%", written by the listener in putFileForOK just before it sends
     * message 3, and read by handleross to update the dialog.
     */
    String progressPercent = "";
    private Attach resultAttach;
    /**
     * Built with the no-argument constructor, so messages are handled on the thread that creates
     * the fragment. Upload callbacks post codes here instead of touching the dialog: 1 dismisses
     * it, 2 dismisses it and shows the failure text, 3 shows progressPercent.
     */
    Handler handleross = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressDialog.dismiss();
            }
            if (msg.what == 2) {
                progressDialog.dismiss();
                ((BaseActivity) getActivity()).showMsg("上传失败，请重试");
            }
            if (msg.what == 3) {
                progressDialog.setMessage(progressPercent);
            }
        }
    };

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    /**
     * Casts the host to BaseActivity, so this fragment must be attached to one; the user shown
     * comes from its getUser_2.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // Glide shows bg_head until the user's photo URL loads, and keeps it if the load fails.
        Glide.with(getContext())
                .asBitmap()
                .load(((BaseActivity) getActivity()).getUser_2().getUserPhonePath())
                .apply(new RequestOptions().placeholder(R.drawable.bg_head))
                .into(ivMyUser);

        // Created once per view, then shown and dismissed by the upload chain and by handleross.
        progressDialog = new LoadDialog(getActivity());
        tvUsetName.setText(((BaseActivity) getActivity()).getUser_2().getUserName());
        tvUserChannel.setText(((BaseActivity) getActivity()).getUser_2().getChannelName());
        tvUserDepart.setText(((BaseActivity) getActivity()).getUser_2().getDepartmentName());
        tvVersion.setText("版本号:" + getVersionName(getActivity()));

        // Defaults to true when the "push" key was never saved, so a fresh install shows the
        // switch on.
        boolean push = (boolean) SpUtil.get(mContext, "push", true);
        if (push) {
            switchBtn.setChecked(true);
        } else {
            switchBtn.setChecked(false);

        }
        // Label shows the total size of the cache directory that the clean-cache dialog deletes.
        tvCleanCache.setText(FileSizeUtil.getAutoFileOrFilesSize(FileUtils.getCacheSdcardPath()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so files added or removed while the page was hidden are
        // reflected.
        tvCleanCache.setText(FileSizeUtil.getAutoFileOrFilesSize(FileUtils.getCacheSdcardPath()));
    }

    @Override
    public int getFragLayoutResID() {
        return R.layout.fragment_usercenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        unbinder1.unbind();
    }

    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Rows that only navigate start their activity directly. rl_7 and tv_login_out first show a
     * confirm dialog, and the btn_id passed there chooses what the confirm button does.
     */
    @OnClick({R.id.iv_my_user, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_7, R.id.rl_8, R.id.rl_9, R.id.tv_login_out, R.id.switch_btn, R.id.rl_6, R.id.rl_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_user:
                showAttachSelectDialog();
                break;
            case R.id.rl_1:
                startActivity(new Intent(mContext, MyOwnTopicActivity.class));
                break;
            case R.id.rl_2:
                startActivity(new Intent(mContext, MyManuscriptActivity.class));
                break;
            case R.id.rl_3:
                startActivity(new Intent(mContext, MyDownloadActivity.class));
                break;
            case R.id.rl_4:
                startActivity(new Intent(mContext, ShouCangActivity.class));
                break;
            case R.id.rl_7:
                getPointMessageDialog("是否清除缓存文件？", DIALOG_CLEAN_CACHE).show();
                break;
            case R.id.rl_8:
                startActivity(new Intent(mContext, MyLiveVedioActivity.class));
                break;
            case R.id.rl_9:
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("name", "用户协议");
                intent.putExtra("url", "https://portal.example/mobile/agreement.html");
                startActivity(intent);
                break;
            case R.id.tv_login_out:
                getPointMessageDialog("是否退出？", DIALOG_EXITAPP_INIT).show();
                break;
            case R.id.switch_btn:
                // isChecked already holds the new state when the click arrives, so a checked
                // switch means the user just turned push on.
                if (switchBtn.isChecked()) {
                    SpUtil.put(mContext, "push", true);
                    // Sends the current JPush registration id to the server, resumes push, and
                    // clears notifications that are already shown.
                    sedsetJiGuangInfo(JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
                    JPushInterface.resumePush(getActivity().getApplicationContext());
                    PushCenter.getInstance().clearAllNotification(getActivity().getApplicationContext());
                } else {
                    SpUtil.put(mContext, "push", false);
                    // "-1" is sent in place of an id when push is turned off, before JPush is
                    // stopped locally.
                    sedsetJiGuangInfo("-1");
                    JPushInterface.stopPush(getActivity().getApplicationContext());
                }
                break;
        }
    }

    /**
     * 设置将极光ID传送到后台
     *
     * @param id
     */
    public void sedsetJiGuangInfo(String id) {
        // Posts registrationId as a form field with the user token in the accessToken header. The
        // reply and any failure are only printed, and the saved "push" value is left as set.
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("registrationId", id);
        OKNetRequestUtil.postFormRequest(UrlConfig.setJiGuangInfo(), bodyParams, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("-------------setJiGuangInforequestSuccess:" + result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("-------------setJiGuangInforequestFailure:" + e.toString());
            }
        });
    }

    /**
     * 圆形头像的方法
     *
     * @param context
     * @param bitmap
     * @return
     */
    public static RoundedBitmapDrawable getCircularDrawable(Context context, Bitmap bitmap) {
        // setCircular clips the bitmap to a circle whose diameter is the smaller side of the
        // bitmap.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        roundedBitmapDrawable.setCircular(true);
        return roundedBitmapDrawable;
    }

    /**
     * MessageDialog 消息框
     */
    private Dialog pointMessageDialog;

    /**
     * Builds a new dialog on each call and stores it in pointMessageDialog, so the listeners
     * always dismiss the dialog that was just shown. btn_id selects the confirm action:
     * DIALOG_EXITAPP finishes the activity, DIALOG_EXITAPP_INIT logs out, and DIALOG_CLEAN_CACHE
     * empties the cache (rl_7 passes 2).
     */
    private Dialog getPointMessageDialog(String point_msg, int btn_id) {
        pointMessageDialog = new Dialog(getContext(), R.style.blend_theme_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_point_message, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(point_msg);
        TextView submit_check_sure_tv = (TextView) view.findViewById(R.id.submit_check_sure_tv);
        TextView submit_check_cancel_tv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);
        submit_check_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
                if (btn_id == DIALOG_EXITAPP) {
                    getActivity().finish();
                }
                if (btn_id == DIALOG_EXITAPP_INIT) {
                    initUserDate();
                }
                if (btn_id == DIALOG_CLEAN_CACHE) {
                    // deleteDir also removes the cache directory itself, then the label is
                    // recomputed from the same path.
                    deleteDir(new File(FileUtils.getCacheSdcardPath()));
                    tvCleanCache.setText(FileSizeUtil.getAutoFileOrFilesSize(FileUtils.getCacheSdcardPath()));
                }
            }
        });
        // Cancel only closes the dialog; no action code is checked.
        submit_check_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(view);
        return pointMessageDialog;
    }

    /**
     * Logs the user out locally. On Android 7.1 and later it removes the app's dynamic launcher
     * shortcuts. It resets the GData instance and the selected user, topic and doc ids, and blanks
     * the "rt" and "gt" preferences. All of this is cleared before the login screen starts.
     */
    private void initUserDate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = mContext.getSystemService(ShortcutManager.class);
            shortcutManager.removeAllDynamicShortcuts();
        }
        GData.reSetInstatnce();
        GlobalVariables.selectUser = "";
        GlobalVariables.topicId = "";
        GlobalVariables.docId = "";
        SpUtil.put(getContext(), "rt", "");
        SpUtil.put(getContext(), "gt", "");

        // Shuts down the activities tracked by ExitApplication before the login screen is
        // launched.
        ExitApplication.getInstance().exit();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts login as the only activity in a fresh task, so Back
        // cannot return to the logged-out pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * 选择照片或视屏对话框
     */
    private void showAttachSelectDialog() {
        // The picker dialog is built once and reused; later calls only resize it and show it
        // again.
        if (selectAttachDialog == null) {
            selectAttachDialog = new Dialog(mContext, R.style.blend_theme_dialog);
            selectAttachDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_manucreat_attac_select, null);
            TextView dialog_item_camera = (TextView) view
                    .findViewById(R.id.dialog_item_camera);
            TextView dialog_item_photo = (TextView) view
                    .findViewById(R.id.dialog_item_photo);
            LinearLayout ll_radio_vedio = (LinearLayout) view
                    .findViewById(R.id.ll_radio_vedio);
            LinearLayout ll_item_video = (LinearLayout) view
                    .findViewById(R.id.ll_item_video);
            // Hides ll_radio_vedio and ll_item_video, leaving only the camera and gallery choices.
            ll_radio_vedio.setVisibility(View.GONE);
            ll_item_video.setVisibility(View.GONE);
            TextView cancel_tv = (TextView) view
                    .findViewById(R.id.cancel_tv);
            dialog_item_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPermissions();
                }
            });
            dialog_item_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用相册
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, USER_WRITE_EXTERNAL_STORAGE);
                        } else {
                            selectPhoto();
                        }
                    } else {//小于android 6.0（SDK<23）默认已授予权限，直接选择
                        selectPhoto();
                    }
                }
            });
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAttachDialog.dismiss();
                }
            });
            selectAttachDialog.setContentView(view);
        }
        // Sets the dialog window to the full screen width and height at position 0,0 each time it
        // is shown.
        Window dialogWindow = selectAttachDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenwidth = ScreenUtil.getInstance().getWidth(mContext);
        int screenheight = ScreenUtil.getInstance().getHeight(mContext);
        lp.x = 0;
        lp.y = 0;
        lp.width = screenwidth;
        lp.height = screenheight;
        dialogWindow.setAttributes(lp);
        selectAttachDialog.show();
    }

    /**
     * 检查拍照权限，已授权则启动相机
     */

    private void getPermissions() {
        // Below Android 6.0 permissions are granted at install time, so the camera starts straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED

                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                startCarmera();
            } else {
                // Asks for both permissions at once; onRequestPermissionsResult starts the camera.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            }
        } else {
            startCarmera();
        }
    }

    /**
     * The file path is external storage followed by yuncaibian/cache/ and the millisecond time
     * plus ".jpg". mkdirs creates any missing parent folders first, so the camera app can write
     * there.
     */
    private void startCarmera() {
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "yuncaibian/cache" + File.separator + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果是7.0android，使用 FileProvider 获取Uri
            Uri photoUri = FileProvider.getUriForFile(mContext, "com.privilin.broadcastCollect.fileProvider", file);
            // Lets the camera app read the content Uri this app hands out.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Saved before launch because the result for request 8 is handled through this field, not
        // through the returned Intent.
        photoStr = file.getAbsolutePath();
        getActivity().startActivityForResult(intent, 8);
    }


    /**
     * Opens the system picker limited to images; the chosen Uri returns under request code 3.
     */
    private void selectPhoto() {
        //调用相册
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        getActivity().startActivityForResult(i, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, picker or crop does nothing and the
        // picker dialog stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    selectAttachDialog.dismiss();
                    if (photoStr != null && !photoStr.equals("")) {
                        compressSendPhotoFoross(photoStr);
                    }
                    break;
                case 3:
                    // The picked Uri goes to cropPhoto. A null result Intent or a failure starting
                    // the crop ends in the catch and shows the failure message.
                    selectAttachDialog.dismiss();
                    try {
                        cropPhoto(data.getData());
                    } catch (Exception e) {
                        App.app.showMsg("上传失败");
                    }
                    break;
                case 14:
                    // uritempFile is the fixed output file set by cropPhoto; try-with-resources
                    // closes the stream on success and on failure.
                    try (InputStream in = mContext.getContentResolver().openInputStream(uritempFile)) {
                        // Reads the cropped image from the file named in cropPhoto, then writes it
                        // again as userHeader.jpg before uploading. Any failure here is reported
                        // to the user.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        String path = saveImage("userHeader", bitmap);
                        if (path != null) {
                            compressSendPhotoFoross(path);
                        }
                    } catch (Exception e) {
                        App.app.showMsg("上传失败");
                    }
                    break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked, since this request asks for a single permission; a
            // denial prints a line and opens nothing.
            case USER_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhoto();
                } else {
                    System.out.println("==================没有定位权限");
                    // 未授权时只做提示，不打开相册
                }
                break;
            case GET_PERMISSION_REQUEST:
                // Requires exactly two results, both granted. An empty array (an interrupted
                // request) or any denial leaves the camera closed.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startCarmera();
                }
                break;
        }
    }


    /**
     * Uploads the file at path as it is; no resizing happens in this method. It first asks
     * queryUploadInfo how to upload. An error code "401" sends the user to login. Otherwise type
     * "oss" uploads through OssPutFileUtil with the user id, and any other type goes through
     * putFileForOK. Both routes end in updateUserHeadPic with the new attachment id.
     */
    public void compressSendPhotoFoross(String path) {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryUploadInfo(), null, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("======/client/queryUploadInfo:" + Thread.currentThread().getName());
                ossInfo = JSONUtils.fromJson(result, OssInfo.class);
                // The dialog is shown before the error code is checked, so the 401 branch
                // dismisses it again.
                progressDialog.setMessage("头像上传中...");
                progressDialog.show();
                if (ossInfo.getError().getCode().equals("401")) {
                    progressDialog.dismiss();
                    ((BaseActivity) getActivity()).gotoLogin();
                    ((BaseActivity) getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    if (ossInfo.getData().getType().equals("oss")) {//如果是oss传输方式
                        // 使用OssPutFileUtil封装工具
                        OssPutFileUtil ossPutFileUtil = new OssPutFileUtil(mContext, path, ossInfo.getData(), ((BaseActivity) getActivity()).getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
                            @Override
                            public void callbackSuccess(Attach resultAttach) {
                                updateUserHeadPic(resultAttach.getAttachId());
                            }

                            @Override
                            public void callbackFailure(String errorMsg) {
                                // Failure is routed through handleross code 2, which dismisses the
                                // dialog and shows the retry message.
                                System.out.println("=======callbackFailure:" + errorMsg);
                                handleross.sendEmptyMessage(2);

                            }

                            // Left empty, so on the "oss" route the dialog keeps its fixed text
                            // instead of a percentage.
                            @Override
                            public void progressCallback(long currentSize, long totalSize) {
                            }
                        });

                        ossPutFileUtil.putFile();
                    } else {//本地转传
                        putFileForOK(path);
                    }
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed settings request only closes the dialog; no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 上传图片到服务器
     */

    private void putFileForOK(String path) {

        OKPutProgressListener okPutProgressListener = new OKPutProgressListener() {
            @Override
            public void onProgress(long headContentLength, long bodyContentLength, boolean done) {
                // The multiply comes before the divide so integer division keeps the percentage.
                // For example, 51200 and 204800 give 5120000 / 204800 = 25, shown as "25%", and 1
                // and 3 give 33 instead of 0.
                int progress = (int) ((100 * headContentLength) / bodyContentLength);
                progressPercent = progress + "%";
                handleross.sendEmptyMessage(3);

            }
        };

        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                handleross.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here and parsed into UploadFileResult. Only error code
                // "200" counts as success, and then the first Attach in the result list supplies
                // the id.
                String resultJson = response.body().string();
                System.out.println("========putFile  result:" + resultJson);
                UploadFileResult uploadFileResult = JSONUtils.fromJson(resultJson, UploadFileResult.class);

                if (uploadFileResult.getError().getCode().equals("200")) {
                    updateUserHeadPic(uploadFileResult.getResult().get(0).getAttachId());
                } else {
                    handleross.sendEmptyMessage(2);
                }
            }
        };
        // Posts the file with the user token; the listener reports progress and the callback
        // reports the server's reply.
        OKNetRequestUtil.postFile(UrlConfig.ATTACH_FILE_UPLOAD(), okPutProgressListener, callback, ((BaseActivity) getActivity()).getUserToken(), new File(path));
    }

    /**
     * url编码
     *
     * @param str
     * @return
     */

    public static String toURLEncoded(String str) {
        // Null or empty input returns "". Otherwise the string is turned into bytes and back as
        // UTF-8, which leaves it unchanged on Android since its default charset is UTF-8, then
        // URL-encoded. For example, "a b&c" becomes "a+b%26c". Any exception also returns "".
        if (str == null || str.equals("")) {
            return "";
        }
        try {
            str = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 更新用户头像
     *
     * @param attachId
     */
    private void updateUserHeadPic(String attachId) {
        // The token goes both in the accessToken header and as a form field. A successful request
        // continues to loadUserinfo, which dismisses the dialog; a network failure sends code 2.
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("attachId", attachId);
        params.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.UPDATEUSER(), params, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                loadUserinfo();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                handleross.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Reloads the current user's record by id to get the new photo URL. Only the avatar view is
     * refreshed; the name and other labels keep the values set in initView.
     */
    private void loadUserinfo() {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("id", ((BaseActivity) getActivity()).getUser_2().getId());
        OKNetRequestUtil.postFormRequest(UrlConfig.USERINFO(), bodyParams, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Dismissed before parsing, so the dialog closes whether or not the reply reports
                // success.
                progressDialog.dismiss();
                GetUserInfor getUserInfor = JSONUtils.fromJson(result, GetUserInfor.class);
                if (getUserInfor.getError().getCode().equals("200")) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(getUserInfor.getResult().getUserPhonePath())
                            .apply(new RequestOptions().placeholder(R.drawable.bg_head))
                            .into(ivMyUser);
                } else {
                    ((BaseActivity) getActivity()).showMsg("上传失败，请重试");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shape of the USERINFO reply read by JSONUtils: a "result" user object and an "error" object
     * whose code "200" means success.
     */
    class GetUserInfor {
        UserInfo result;
        ResultJsonError error;

        public UserInfo getResult() {
            return result;
        }

        public void setResult(UserInfo result) {
            this.result = result;
        }

        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }
    }

    /**
     * Shape of the file-upload reply: a list of attachments in "result" plus an "error" code;
     * loadUserinfo's chain uses only the first attachment.
     */
    class UploadFileResult {
        List<Attach> result;
        ResultJsonError error;

        public List<Attach> getResult() {
            return result;
        }

        public void setResult(List<Attach> result) {
            this.result = result;
        }

        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }
    }

    /**
     * Fixed output Uri of the crop step; it is set in cropPhoto before request 14 and read back in
     * onActivityResult, and each crop overwrites the same file.
     */
    Uri uritempFile;

    /**
     * 剪切图片
     */
    private void cropPhoto(Uri uri) {
        // Asks the crop activity for a square 1:1 selection scaled to 300 by 300 pixels, written
        // to uritempFile, with the result returned under request code 14.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //传入目标文件
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/yuncaibian/cache/userHeader.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        getActivity().startActivityForResult(intent, 14);
    }


    /**
     * 保存bitmap图片到本地
     *
     * @param bitmap
     * @param bitName
     */
    public String saveImage(String bitName, Bitmap bitmap) {
        // mkdir creates only the last folder, so the external storage root must already exist.
        // Existing files with the same name are overwritten. With bitName "userHeader" the target
        // is the same file that cropPhoto names as its output.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/yuncaibian/cache/");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = bitName + ".jpg";
        File file2 = new File(file, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file2);
            // Quality 100 is the highest JPEG setting the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Returns the absolute path on success; an IOException is printed and gives null,
            // which the caller treats as nothing to upload.
            return file2.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Values from the last version query: the server version, the download URL and the
     * force-update flag.
     */
    String Appversion;
    String servupdateUrl;
    String forceUpdate;

    /**
     * Fetches the latest version record with a GET request. Error code "0" means success for this
     * reply, unlike the "200" used elsewhere. handleUpdate runs only when both the version and the
     * URL are non-empty.
     */
    private void goCheckUpdate() {
        System.out.println("-------------goCheckUpdatecurrentThread" + Thread.currentThread().getName());
        OKNetRequestUtil.getFormRequest("https://app.example/client/queryVersion?appType=android", null, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Map<String, Object> resultmap = (Map<String, Object>) JSONObject.parse(result);
                if (((Map) resultmap.get("error")).get("code").equals("0")) {
                    Map<String, Object> map = (Map<String, Object>) resultmap.get("result");
                    servupdateUrl = (String) map.get("updateUrl");
                    forceUpdate = (String) map.get("forceUpdate");
                    Appversion = (String) map.get("version");
                    if (!TextUtils.isEmpty(Appversion) && !TextUtils.isEmpty(servupdateUrl)) {
                        System.out.println("-------------currentThread" + Thread.currentThread().getName());
                        handleUpdate(Appversion, servupdateUrl, forceUpdate);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private String mNewAppDownloadPath;

    public void handleUpdate(String version, String UpdateUrl, final String ForceUpdate) {
        // The server version must be a plain integer string; anything else throws
        // NumberFormatException out of requestSuccess.
        int VersionCode = Integer.parseInt(version);
        int curVersionCode = getLocalVersion();
        mNewAppDownloadPath = UpdateUrl;
        // A local code of 0 means the package lookup failed and is treated as up to date. Example:
        // server 12 and local 12 show "已是最新版本", while server 13 and local 12 take the else branch.
        if (curVersionCode == 0 || VersionCode <= curVersionCode) {
            App.getInstance().showMsg("已是最新版本");
        } else {
            // In the newer-version branch, only a non-forced update ("y" marks forced) prints a
            // line here.
            if (!ForceUpdate.equals("y")) {//如果不是强制更新的话
                System.out.println("--------------------handleUpdate");
            }
        }
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup throws
     * NameNotFoundException.
     */
    private int getLocalVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Deletes depth-first: children are removed before their folder, and the first child that
     * fails stops the walk with false, leaving the rest in place. A plain file skips the loop and
     * is deleted directly. Example: for cache/a/b.jpg the order is b.jpg, then a, then cache.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns the installed versionName, or null on any exception, in which case initView shows
     * "版本号:null".
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Action codes passed as btn_id to getPointMessageDialog; each one selects one branch of the
     * confirm button's listener.
     */
    public static final int DIALOG_CLEAN_CACHE = 2;
    public static final int DIALOG_EXITAPP = 11;
    public static final int DIALOG_EXITAPP_INIT = 12;
}
