/*
 * Shows the user's favorites, as returned for the access token, in a pull-to-refresh list and can
 * empty them on the server. getCollectDatas sends the token from getUserToken as a header, parses
 * the reply and either installs a fresh ShouCangAdapter over the returned CollectBank or switches
 * to the no-data layout. It runs from onCreate, from onResume and on each pull refresh. The title
 * button 清空 posts a clear request, and tapping a row opens BankDetailActivity for that favorite's
 * project.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.ShouCangAdapter;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.CollectBank;
import com.privilin.broadcastCollect.entry.Row;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ShouCangActivity extends BaseActivity {
	private PullListView listview;
	private ShouCangAdapter adapter;
    private LinearLayout layout_nodata;
    private TextView button;
    /**
     * Set only when a load returns at least one row; the item click handler reads rows from it, so
     * it must match the adapter currently shown.
     */
    CollectBank collectBank;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucang);
		initTitle("收藏");
        button = (TextView) findViewById(R.id.button);
        button.setVisibility(View.VISIBLE);
        button.setText("清空");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleenShoucang();
            }
        });
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
		listview = (PullListView) findViewById(R.id.listview);
		// Runs here and again in onResume, which always follows onCreate, so opening the page
		// sends two list requests.
		getCollectDatas();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(ShouCangActivity.this,BankDetailActivity.class);
				it.putExtra("qType", "2");
				// List positions are one above the rows index: position 1 opens rows index 0.
				it.putExtra("id", ((Row) collectBank.getRows().get(position-1)).getProjectId());
				it.putExtra("topSource", "1");
				startActivity(it);
			}
		});
		
		listview.setPullRefreshEnable(true);
		// Load-more stays off because the request sends no paging parameters; onLoadMore is left
		// empty.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(pullListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getCollectDatas();
	}
	
	private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			getCollectDatas();
		}
		
		@Override
		public void onLoadMore() {
			
		}
		
	};
	
	/**
	 * 加载收藏
	 */
	private void getCollectDatas(){
		
		Map<String, String> header = new HashMap<String, String>();
		header.put("accessToken", getUserToken());
		
		OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.favoritelist(), null, header, new OKNetRequestUtil.DataCallBack() {
			
			@Override
			public void requestSuccess(String result) throws Exception {
				
				// The refresh indicator is stopped before parsing, so it stops even if parsing
				// throws.
				listview.stopRefresh();
				CollectListJson json = JSONUtils.fromJson(result, CollectListJson.class);
				if(json.getCode() == 200){
					// A reply with code 200 and total 0 shows the empty layout; any other code
					// also shows it but leaves the list's visibility unchanged.
					if(json.getData().getTotal() > 0){
                        collectBank = json.getData();
						// A new adapter for each load replaces the old one instead of updating it,
						// which keeps the adapter and collectBank on the same data.
						adapter = new ShouCangAdapter(json.getData(), ShouCangActivity.this);	
						listview.setAdapter(adapter);
						listview.setVisibility(View.VISIBLE);
						layout_nodata.setVisibility(View.GONE);
					}else{// 暂时没有收藏记录
						listview.setVisibility(View.GONE);
						layout_nodata.setVisibility(View.VISIBLE);
					}
				}else{
					layout_nodata.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void requestFailure(Request request, IOException responese) {
			    listview.stopRefresh();
				layout_nodata.setVisibility(View.VISIBLE);
			}
		});
	}

    private void cleenShoucang(){
        Map<String, String> header = new HashMap<String, String>();
        header.put("accessToken", getUserToken());

        OKNetRequestUtil.postFormRequest(UrlConfig.emptyfavoritelist(), null, header, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                CleanCollectJson json = JSONUtils.fromJson(result, CleanCollectJson.class);
                // Only code 200 hides the list; any other code leaves the screen as it was and
                // shows no message.
                if(json.getCode() == 200){
                    listview.setVisibility(View.GONE);
                    layout_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure(Request request, IOException responese) {
                // A failed request leaves the list as it is, since the server may keep the
                // favorites.
                Toast.makeText(ShouCangActivity.this, "清空失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

	/**
	 * Mirrors the list reply: code, data holding the CollectBank, and message; JSONUtils.fromJson
	 * fills it from the reply text.
	 */
	class CollectListJson{
		int code;
		CollectBank data;
		String message;
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public CollectBank getData() {
			return data;
		}
		public void setData(CollectBank data) {
			this.data = data;
		}
	}

    /**
     * Same shape without data, used for the clear reply, where only code is read.
     */
    class CleanCollectJson{
        int code;
        String message;
        public int getCode() {
            return code;
        }
        public void setCode(int code) {
            this.code = code;
        }
        public String getMessage() {
            return message;
        }
        public void setMessage(String message) {
            this.message = message;
        }
    }
}
