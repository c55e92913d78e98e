/*
 * Base for fragments that inflate their layout once and then reuse it. Subclasses supply a layout
 * id, a name and initView; onCreateView inflates, injects views with xUtils ViewUtils and calls
 * initView only on the first call. The host activity, kept as mContext from onAttach, is also used
 * by startFragment to swap fragments. onResume and onPause report page start and end to Umeng
 * MobclickAgent under getFragmentName.
 */
package com.privilin.broadcastCollect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privilin.broadcastCollect.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class  BaseFragment extends Fragment{

	protected Context mContext;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	public abstract int getFragLayoutResID();

	public abstract String getFragmentName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == view) {
			view = inflater.inflate(getFragLayoutResID(), container, false);
			ViewUtils.inject(this, view);
			initView(view, savedInstanceState);
		}
		// A cached view can still sit in the container it was added to earlier; a View can have
		// only one parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public abstract void initView(View view, Bundle savedInstanceState);

	public void lanuch(Context context,Class<?> targetActivity){
		Intent intent=new Intent(context, targetActivity);
		context.startActivity(intent);
	}

	public void startFragment(Fragment fragment,int viewId) {
		// Casts mContext to BaseActivity, so the host must be one. The replace is committed and
		// then runs asynchronously.
		FragmentTransaction fragmentTransaction = ((BaseActivity)mContext).getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(viewId, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getFragmentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getFragmentName());
	}
}
