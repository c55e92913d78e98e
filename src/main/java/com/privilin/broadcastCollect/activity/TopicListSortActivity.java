/*
 * Shows a list of TopicList items that the user reorders by dragging rows up or down, then posts
 * the new order to the server. onCreate reads the list, a TopicFilter and optional scope strings
 * from Intent extras under the key constants below, and gives the list to TopicListSortAdapter. It
 * also attaches an ItemTouchHelper whose onMove hands each step of a drag to the adapter. Tapping
 * save reads the adapter's mDatas in its current order, joins the ids, adds scope fields chosen by
 * the user's sort role, and posts the form. A success flag in the reply closes the screen.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.TopicListSortAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.topic.entry.TopicList;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TopicListSortActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_commit_save)
    TextView tvCommitSave;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * List received from the Intent; the order that is saved is read back from the adapter's
     * mDatas, not from this field.
     */
    List<TopicList> datas;
    private RecyclerView.LayoutManager mLayoutManager;
    TopicListSortAdapter topicListSortAdapter;
    private TopicFilter topicFilter;

    /**
     * Intent extra keys a caller uses to pass the scope strings and the serialized TopicFilter to
     * this screen.
     */
    public static final String TOPICSORTTYPENAME = "typeName";
    public static final String TOPICSORTALBUMNAME = "albumName";
    public static final String TOPICSORTCOLUMNID = "columnId";
    public static final String TOPICSORTFLITER = "banklistfliter";

    /**
     * Key of the serialized List<TopicList> extra; the cast in onCreate expects a List of
     * TopicList under it.
     */
    public static final String TOPICSORTDATA = "data";
    String typeName;
    String albumName;
    String columnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_topiclist);
        ButterKnife.bind(this);
        tvTitle.setText("报题单排序");
        tvCommitSave.setText("保存");
        tvCommitSave.setVisibility(View.VISIBLE);
        Intent intent=getIntent();
        datas= (List<TopicList>) intent.getSerializableExtra(TOPICSORTDATA);
        typeName=intent.getStringExtra(TOPICSORTTYPENAME);
        albumName=intent.getStringExtra(TOPICSORTALBUMNAME);
        columnId=intent.getStringExtra(TOPICSORTCOLUMNID);
        // Only the filter's end time is used, sent as preshowTime when saving.
        topicFilter= (TopicFilter) intent.getSerializableExtra(TOPICSORTFLITER);
        mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        topicListSortAdapter = new TopicListSortAdapter(this, rvList, datas, R.layout.item_topiclistsort);
        rvList.setAdapter(topicListSortAdapter);
        topicListSortAdapter.updateData(datas);
        topicListSortAdapter.setHasloadMore(false);//禁止加载更多
        ItemTouchHelper mItemTouchHelper=new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // 设置可拖拽的方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Drag flags are UP|DOWN and swipe flags are 0, so rows can only be dragged
                // vertically and onSwiped is never reached.
                return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Each step of a drag gives the from and to adapter positions, so one long drag
                // can reach the adapter as several adjacent moves.
                if (topicListSortAdapter!=null){
                    //第一个参数是拖拽的item初始位置，第二个参数是目标item的位置。
                    topicListSortAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

                }
                // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking
                // the dragged row at its new slot.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Swipe is disabled, so any non-idle state here is a drag starting.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //在这里设置正在拖拽的item的背景色
                    viewHolder.itemView.setAlpha(0.9f);
                    viewHolder.itemView.setBackgroundColor(TopicListSortActivity.this.getResources().getColor(R.color.layout_line));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //当item完成拖拽后要设置回原来的颜色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // After the drop, every row is rebound from the adapter's reordered data.
                topicListSortAdapter.notifyDataSetChanged();
            }
        });
        // Without attaching the helper to the RecyclerView, rows cannot be dragged.
        mItemTouchHelper.attachToRecyclerView(rvList);
    }


    @OnClick({R.id.bt_back, R.id.tv_commit_save})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_commit_save:
                postBankListSort();
                break;
        }
    }

    /**
     * Sends the token both as a header and as a form field. A sort role of "2" adds typeName and
     * albumName if present, role "1" adds columnId if present, and any other role adds neither.
     */
    private void postBankListSort(){
        Map<String,String>headersMap=new HashMap<>();
        headersMap.put("accessToken",getUserToken());
        Map<String,String>paramsMap=new HashMap<>();
        paramsMap.put("accessToken",getUserToken());
        if (getUser_2().getSortRoleType().equals("2")){
            if (typeName!=null){
                paramsMap.put("typeName",typeName);
            }if (albumName!=null){
                paramsMap.put("albumName",albumName);
            }
        }
        if(getUser_2().getSortRoleType().equals("1")){
            if (columnId!=null){
                paramsMap.put("columnId",columnId);
            }
        }
        String preshowIds="";

        // Concatenates ids in display order with a trailing comma; ids 5, 9, 3 give "5,9,3,".
        for (TopicList topicList:topicListSortAdapter.mDatas){
            preshowIds+=topicList.getId()+",";

        }
        // With an empty list preshowIds is "" and is sent as is, with no trailing comma to cut.
        if (preshowIds.length()>0){
            // Drops the last comma, so "5,9,3," becomes "5,9,3".
            preshowIds=preshowIds.substring(0,preshowIds.length()-1);
        }
        paramsMap.put("preshowIds",preshowIds);
        paramsMap.put("preshowTime",topicFilter.getEndTime());
        OKNetRequestUtil.postFormRequest(UrlConfig.getBankListSort(), paramsMap, headersMap, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure only a message is shown and the user can tap save again.
                showMsg("排序失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {

                GetDataResJson resquestMsg= JSONUtils.fromJson(result, GetDataResJson.class);
                // The screen closes only on a success flag; on a failure flag nothing is shown and
                // the user stays on the screen.
                if (resquestMsg.isSuccess()){
                    showMsg("排序成功");
                   finish();
                }
            }
        });
    }
}
