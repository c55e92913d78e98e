/*
 * Lists the processing steps recorded for one manuscript task. onCreate reads the task from the
 * intent and posts its emp task id, as storyId, with the user's access token to the procedures
 * query endpoint. It also derives curState from the task's flow state. The response's error code
 * decides the outcome: 200 fills the list or shows the no-data text, 401 opens the login screen
 * with a message, and any other code shows the server message. Each row shows step name, executor
 * and time; rows with back "1" are red with a suffix, and steps beyond curState are greyed out.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.menuscript.entry.ProceduresModel;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ProcessGaoActivity extends BaseActivity {

	private ManuscriptTask manuscriptTask;
	private ProgressBar progressBar1;
	private TextView text_nodata;
	/**当前处理到的环节*/
	private double curState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process_gao);
		initTitle("操作记录");
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		text_nodata = (TextView) findViewById(R.id.text_nodata);
		manuscriptTask = (ManuscriptTask) getIntent().getSerializableExtra("task");
		if (manuscriptTask != null) {
			setProceduresTask();
			// A flow state of "2.1", or null, leaves curState at its default 0, so every step with
			// a state above 0 is greyed. Any other value must parse as a double or onCreate
			// throws; e.g. flow state "3" greys steps "4" and "5".
			if (manuscriptTask.getFlowState() != null && !manuscriptTask.getFlowState().equals("2.1")) {
				curState = Double.parseDouble(manuscriptTask.getFlowState());
			}
		}
		
	}
	
	private void initDate(List<ProceduresModel> dataList ) {
		ListView processList = (ListView) findViewById(R.id.listProcess);
		processList.setAdapter(new processAdapter(dataList));
		
		
	}

	private void setProceduresTask() {
		progressBar1.setVisibility(View.VISIBLE);
		getProceduresCheck(manuscriptTask.getEmpTaskId());
	}

	private void getProceduresCheck(String storyId) {
		Map<String,String> heardMap = new HashMap<>();
		heardMap.put("accessToken",getUserToken());
		Map<String,String> formattedMap = new HashMap<>();
		// The token is sent both as a header and as a form field.
		formattedMap.put("accessToken",getUserToken());
		formattedMap.put("storyId",storyId);

		OKNetRequestUtil.postFormRequest(UrlConfig.proceduresQuery(), formattedMap, heardMap, new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				progressBar1.setVisibility(View.GONE);
				// The response is parsed into the inner ProceduresCheckDatas, whose result list
				// carries the steps.
				ProceduresCheckDatas datas = JSONUtils.fromJson(result,ProceduresCheckDatas.class);
				if (datas.getError().getCode().equals("200")) {
					if(datas.getResult().size()>0){
						initDate(datas.getResult());
					}else{
						text_nodata.setVisibility(View.VISIBLE);
					}
				} else if(datas.getError().getCode().equals("401")){
					gotoLogin();
					showMsg("很抱歉，您的登录已失效，请重新登录。");
				}else{
					showMsg(datas.getError().getMessage());
				}

			}

			@Override
			public void requestFailure(Request request, IOException e) {
				progressBar1.setVisibility(View.GONE);
				text_nodata.setVisibility(View.VISIBLE);
			}


		});

	}
	
	/**
	 * Extends the shared response wrapper with the typed list of steps returned by this query.
	 */
	class ProceduresCheckDatas extends GetDataResJson {

		List<ProceduresModel> result;

		public List<ProceduresModel> getResult() {
			return result;
		}

		public void setResult(List<ProceduresModel> result) {
			this.result = result;
		}

		
	}
	
	class processAdapter extends BaseAdapter{

		List<ProceduresModel> datas;

		processAdapter(List<ProceduresModel> mDatas){
			this.datas = mDatas;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Rows are inflated once and then recycled; the ViewHolder stored in the tag
				// avoids repeating findViewById.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_gao_process, parent,false);
				holder = new ViewHolder();
				holder.stateName = (TextView) convertView.findViewById(R.id.stateName);
				holder.executor = (TextView) convertView.findViewById(R.id.executor);
				holder.leftLine = convertView.findViewById(R.id.leftLine);
				holder.circle = convertView.findViewById(R.id.circle);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.nameColors = holder.stateName.getTextColors();
				holder.executorColors = holder.executor.getTextColors();
				holder.lineBg = holder.leftLine.getBackground();
				holder.circleBg = holder.circle.getBackground();
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ProceduresModel m = datas.get(position);
			String back = m.getBack();
			holder.stateName.setTextColor(holder.nameColors);
			holder.executor.setTextColor(holder.executorColors);
			holder.leftLine.setBackgroundDrawable(holder.lineBg);
			holder.circle.setBackgroundDrawable(holder.circleBg);
			if ("1".equals(back)) {
				holder.stateName.setText(m.getName()+"-----打回");
				holder.stateName.setTextColor(0xffff0000);
			}else{
				holder.stateName.setText(m.getName());
				String state = m.getState();
				// A step is greyed when its numeric state is greater than curState, e.g. state
				// "2.5" against curState 2.0. A state that does not parse as a number throws at
				// parseDouble.
				if (curState >= 0 && state!=null) {
					try {
						Integer.parseInt(state);
					} catch (Exception e) {
					}
					if(Double.parseDouble(state)>curState){
						holder.stateName.setTextColor(0xff999999);
						holder.executor.setTextColor(0xff999999);
						holder.leftLine.setBackgroundDrawable(new ColorDrawable(0xff999999));
						holder.circle.setBackgroundResource(R.drawable.circle_fill_unselect);
					}
				}
			}
			holder.executor.setText(m.getExecutor());
			holder.time.setText(m.getCreateTime());
			return convertView;
		}
		
		
		class ViewHolder{
			TextView stateName,executor,time;
			View leftLine,circle;
			ColorStateList nameColors,executorColors;
			Drawable lineBg,circleBg;
		}

	}

	@Override
	public void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
}
