/*
 * Shows one attachment image full screen, or a swipeable gallery of a manuscript's image
 * attachments, and lets the user return a selection, download the image or share it. onCreate
 * shows a loading dialog and then runs initData before initView, because initView builds the pager
 * and the main image from the path, imgsId and currentId that initData fills. The extra "fromAct"
 * picks the mode: a selection mode that returns the caller's position, or a gallery mode whose
 * page changes rewrite path and name. The share and download buttons read those fields when
 * clicked, so they act on whichever page is showing.
 */
package com.privilin.broadcastCollect.menuscript.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PhotoPriviewActivity extends BaseActivity {
    private Button backBtn;
    private ImageView showIv;
    private ImageView btn_xiazai;
    private String path;
    private String name;
    private Dialog pointMessageDialog;
    /**
     * Covers the time between onCreate and the end of initView, which dismisses it.
     */
    private LoadDialog progressDialog;  //加载框
    /**
     * Created anew for each confirmed download and updated with the percentage.
     */
    private LoadDialog manuLoadDialog;  //下载
    private ImageView btnShare;
    private String fromAct;
    private String attachId;
    TextView tv_select;
    /**
     * Index passed in by the caller and returned unchanged by the select button; it is -1 when the
     * extra is absent.
     */
    int position;
    RelativeLayout rl_1,rl_2;
    private Manuscript m_Manuscript;
    String imgRegex = "http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp)|(?:gif))[\\S]*";

    ViewPager mPager ;
    /**
     * Page the gallery opens on; it stays 0 when the starting path is not among the image URLs.
     */
    int currentId = 0;
    /**
     * Raw list of the image play paths, kept in attachment order; the pager's count and pages come
     * straight from it.
     */
    private List imgsId = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_priview);
        progressDialog = new LoadDialog(this);
        progressDialog.show();
        initData();
        initView();

    }


    /**
     * Keeps only attachments whose play path passes imgRegex, so non-image attachments never
     * become pages. The loop at the end does not stop at the first match, so if the same URL
     * appears twice, the later index becomes currentId. The comparison uses the original, not
     * lower-cased, strings.
     */
    private void initData() {
        Intent intent = getIntent();
        path = intent.getStringExtra("photopath");
        name = intent.getStringExtra("name");
        fromAct = intent.getStringExtra("fromAct");
        attachId = intent.getStringExtra("attachId");
        position = intent.getIntExtra("position",-1);
        m_Manuscript = (Manuscript) intent.getSerializableExtra("attach");
        if(m_Manuscript != null){
            if(m_Manuscript.getAttach().size() > 0){
                imgsId.clear();
                for(int i = 0;i < m_Manuscript.getAttach().size(); i ++){
                    String url = ((Attach) m_Manuscript.getAttach().get(i)).getPlayPath();
                    if(url.toLowerCase().matches(imgRegex))
                        imgsId.add(((Attach) m_Manuscript.getAttach().get(i)).getPlayPath());
                }
                for(int i = 0;i < imgsId.size();i ++){
                    if(imgsId.get(i).equals(path)){
                        currentId = i;
                    }
                }
            }
        }

    }

    private void initView() {
        backBtn = (Button) findViewById(R.id.photo_preview_back_btn);
        btnShare = (ImageView) findViewById(R.id.btn_share);
        showIv = (ImageView) findViewById(R.id.show_photo_iv);
        btn_xiazai = findViewById(R.id.btn_xiazai);
        tv_select = findViewById(R.id.tv_select);
        rl_1 = findViewById(R.id.rl_1);
        rl_2 = findViewById(R.id.rl_2);
        // Selection mode hides sharing and downloading; the select button hands the caller's
        // position back with RESULT_OK and closes.
        if ("PhotoVideoSelectActivity".equals(fromAct)) {
            btnShare.setVisibility(View.GONE);
            btn_xiazai.setVisibility(View.GONE);
            tv_select.setVisibility(View.VISIBLE);
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("position",position);
                    setResult(RESULT_OK ,intent);
                    finish();
                }
            });

        }

        // Gallery mode hides the single-image layout and pages through imgsId instead.
        if ("GaokuDetailActivityPic".equals(fromAct)) {
            rl_1.setVisibility(View.GONE);
            mPager = (ViewPager) findViewById(R.id.pager);
            // Converts 15 dp to pixels, for example 30 px on a screen with density 2.0.
            mPager.setPageMargin((int)(getResources().getDisplayMetrics().density * 15));
            mPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return imgsId.size();
                }
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page gets its own zoomable view. destroyItem removes it again, and
                    // isViewFromObject relies on the page object being that same view.
                    PhotoView photoView = new  PhotoView(PhotoPriviewActivity.this);
                    photoView.enable();
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(PhotoPriviewActivity.this).load(imgsId.get(position)).apply(new RequestOptions().placeholder(R.drawable.wait_load_pic)).into(photoView);
                    container.addView(photoView);
                    return photoView;
                }
               @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }
            });
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }
                @Override
                public void onPageSelected(int i) {
                    path = (String) imgsId.get(i);
                    name = Uri.parse(path).getLastPathSegment();
                }
                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Runs after the adapter is set so the pager has pages to move to.
            mPager.setCurrentItem(currentId);  // 设置当前页

        }

        // Loads path into the single-image view in every mode, bypassing Glide's disk cache. Both
        // listener methods return false, so Glide still applies its own result or failure handling
        // to the view.
        Glide.with(this)
                .load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.wait_load_pic)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                System.out.println("====" + e.getMessage());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        })
                .into(showIv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the image closes the screen as the back button does.
        showIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAttach(path, attachId);
            }
        });
        btn_xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPointMessageDialog().show();
            }
        });

        progressDialog.dismiss();
    }


    /**
     * 是否下载框
     *
     * @return
     */
    private Dialog getPointMessageDialog() {
        pointMessageDialog = new Dialog(this, R.style.blend_theme_dialog);
        View dview = LayoutInflater.from(this).inflate(R.layout.dialog_point_message, null);
        TextView tv_content = (TextView) dview.findViewById(R.id.tv_content);
        tv_content.setText("是否下载该文档");
        TextView tv_sure = (TextView) dview.findViewById(R.id.submit_check_sure_tv);
        TextView tv_cancel = (TextView) dview.findViewById(R.id.submit_check_cancel_tv);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();
                manuLoadDialog = new LoadDialog(PhotoPriviewActivity.this);
                manuLoadDialog.setCancelable(false);
                manuLoadDialog.setMessage("下载中...");
                manuLoadDialog.show();
                // Saves the current path under the name given in the intent, or under the page's
                // own file name once the user has swiped; progress is shown in the dialog text,
                // for example "42%".
                OkDownloadUtil.get().download(path, FileUtils.getAttachSaveSdcardPath(), name, new OkDownloadUtil.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess(File file) {
                        manuLoadDialog.dismiss();
                        App.getInstance().showMsg("下载成功");
                        System.out.println("======downloadutil:" + file.getName());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        manuLoadDialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        manuLoadDialog.dismiss();
                        App.getInstance().showMsg("下载失败");
                    }

                });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(dview);

        return pointMessageDialog;
    }

    /**
     * 分享 素材
     */
    private void shareAttach(final String path, final String attachId) {
        final String url_1 = UrlConfig.sharefile()+attachId;
        Map<String, String> params_1 = new HashMap<>();
        params_1.put("accessToken", getUser_2().getToken());
        OKNetRequestUtil.postFormRequest(url_1,
                null, params_1, new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("=======" + result + "====" + Thread.currentThread().getName());
                        // The response body is parsed as a JSON object and read as a string map;
                        // an empty or missing "url" shows the retry message.
                        Map<String, String> map = (Map<String, String>) JSON.parse(result);
                        if (!TextUtils.isEmpty(map.get("url"))){
                            //分享图片
                                if(path.toLowerCase().matches(imgRegex)){
                                    UMImage image = new UMImage(PhotoPriviewActivity.this,path);//网络图片
                                    new ShareAction(PhotoPriviewActivity.this)
                                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.EMAIL)
                                            .withMedia(image)
                                            .open();
                                }

                        } else {
                            showMsg("获取分享地址失败，稍后重试");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // Network failures show the same retry message as an empty share address.
                        showMsg("获取分享地址失败，稍后重试");
                    }
                });
    }

}
