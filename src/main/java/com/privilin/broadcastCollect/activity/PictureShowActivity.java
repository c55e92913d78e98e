/*
 * Shows a swipeable, zoomable gallery of images. When opened from PhotoVideoSelectActivity, it
 * lets the user tick or untick each image in that activity's shared static imageData list, capped
 * at nine. initData reads the intent, fills imgsId from a manuscript's image attachments or from
 * PhotoVideoSelectActivity.photoList, and finds the start index; initView then builds the pager
 * over imgsId. The path of the shown image is kept in path and updated on each page change, so the
 * check button acts on the visible image. Back or any key returns RESULT_OK with an empty intent;
 * the selection is shared only through the static list.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.ui.PhotoVideoSelectActivity;
import com.privilin.broadcastCollect.utils.StatusBarUtil;
import com.privilin.broadcastCollect.utils.toast.ToastCompat;

import java.util.ArrayList;
import java.util.List;

public class PictureShowActivity extends FragmentActivity {

	int position;
	private String path;
	@BindView(R.id.ivLeft)
	ImageView ivLeft;
	@BindView(R.id.pager)
	ViewPager mPager;
	@BindView(R.id.rl_2)
	RelativeLayout rl2;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.image_mCheck)
	ImageView imageMCheck;
	private Manuscript m_Manuscript;
	/**
	 * Holds the image paths or URLs in pager order; currentId is the index to open at and stays 0
	 * when no entry equals the requested path.
	 */
	private List imgsId = new ArrayList();
	int currentId = 0;
	public static final String FROM_ACT = "fromact";
	String fromSource = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTranslucentStatus(this);
		setContentView(R.layout.activity_picture_show);
		// Binding must happen before initData, because initData already writes to imageMCheck and
		// tvTitle.
		ButterKnife.bind(this);
		initData();
		initView();

	}

	private void initView() {
		// Sets a 15dp page gap converted to pixels, e.g. 45px on a density-3.0 screen.
		int mPageMargin = (int) (15 * getResources().getDisplayMetrics().density);
		mPager.setPageMargin(mPageMargin);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgsId.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				PhotoView view = new PhotoView(PictureShowActivity.this);
				view.enable();
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The pager creates pages only when needed; Glide shows the placeholder until the
				// path loads into the PhotoView.
				Glide.with(PictureShowActivity.this).load(imgsId.get(position)).apply(new RequestOptions().placeholder(R.drawable.wait_load_pic)).into(view);
				container.addView(view);
				return view;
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
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				path = (String) imgsId.get(position);
				// If an earlier entry does not match, the icon is set to unselected, but a later
				// match sets it back to selected and stops the loop, so the final icon reflects
				// whether path is in imageData.
				if (PhotoVideoSelectActivity.imageData.size() > 0) {
					for (String str : PhotoVideoSelectActivity.imageData) {
						if (str.equals(path)) {
							imageMCheck.setImageResource(R.drawable.iv_livevideo_item_selected);
							break;
						} else {
							imageMCheck.setImageResource(R.drawable.iv_livevideo_item_select);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The icon for the starting page is set directly here instead of being left to the page
		// listener.
		mPager.setCurrentItem(currentId);
		if (PhotoVideoSelectActivity.imageData.size() > 0 && currentId < imgsId.size()) {
			for (String str : PhotoVideoSelectActivity.imageData) {
				if (str.equals(imgsId.get(currentId))) {
					imageMCheck.setImageResource(R.drawable.iv_livevideo_item_selected);
				}
			}
		}
	}

	private void initData() {
		Intent it = getIntent();
		path = it.getStringExtra("photopath");
		position = it.getIntExtra("position", -1);
		fromSource = it.getStringExtra(FROM_ACT);
		m_Manuscript = (Manuscript) it.getSerializableExtra("attach");
//写稿等附件
		if (m_Manuscript != null && m_Manuscript.getAttach().size() > 0) {
			imgsId.clear();
			for (int i = 0; i < m_Manuscript.getAttach().size(); i++) {
				String s = ((Attach) m_Manuscript.getAttach().get(i)).getPlayPath().toLowerCase();
				if (s.matches("http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp)|(?:gif))[\\S]*")) {
					imgsId.add(((Attach) m_Manuscript.getAttach().get(i)).getPlayPath());
				}
			}
			// If the requested path appears more than once, the last index wins because the loop
			// does not break.
			for (int i = 0; i < imgsId.size(); i++) {
				if (imgsId.get(i).equals(path)) {
					currentId = i;
				}
			}

		}
//pvs相册照片
		if (PhotoVideoSelectActivity.photoList != null && "PhotoVideoSelectActivity".equals(fromSource)) {
			imageMCheck.setVisibility(View.VISIBLE);
			// The counter shows how many of the nine slots are filled, e.g. "(3/9)".
			tvTitle.setText("(" + PhotoVideoSelectActivity.imageData.size() + "/9)");
			imgsId.clear();
			for (int i = 0; i < PhotoVideoSelectActivity.photoList.size(); i++) {
				imgsId.add(PhotoVideoSelectActivity.photoList.get(i).getUrl());
				if (PhotoVideoSelectActivity.photoList.get(i).getUrl().equals(path)) {
					currentId = i;
				}
			}
		}
	}


	@OnClick({R.id.ivLeft, R.id.image_mCheck})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ivLeft:
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			case R.id.image_mCheck:
				// Toggles path in the shared list. Removal is always allowed; adding works only
				// while fewer than nine are held, otherwise a toast appears and nothing changes.
				if (PhotoVideoSelectActivity.imageData.contains(path)) {
					PhotoVideoSelectActivity.imageData.remove(path);
					imageMCheck.setImageResource(R.drawable.iv_livevideo_item_select);
				} else {
					if (PhotoVideoSelectActivity.imageData.size() < 9) {
						PhotoVideoSelectActivity.imageData.add(path);
						imageMCheck.setImageResource(R.drawable.iv_livevideo_item_selected);
					} else {
						ToastCompat.makeText(this, "已选取9张", Toast.LENGTH_SHORT).show();
					}
				}
				tvTitle.setText("(" + PhotoVideoSelectActivity.imageData.size() + "/9)");
				break;
		}
	}

	/**
	 * Any key press ends the activity with RESULT_OK, like the ivLeft button; returning false
	 * leaves the event unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		setResult(RESULT_OK, new Intent());
		finish();
		return false;
	}

}
