/*
 * Lists meeting-zone documents in a RecyclerView and drives four per-row actions: sharing a
 * download link, viewing and adding remarks, downloading the file, and opening the row through
 * OnItemClickListener. Each row's download icon reflects whether a file for that document already
 * exists in the document save folder. The shared field mPosition holds the row last acted on, and
 * getDownloadUrl and getEditMeetingNote read it, so click handlers set it before calling them.
 * Remark and download flows cast the context to BaseActivity for the access token and for showMsg,
 * and sharing casts it to Activity, so the context must be a BaseActivity.
 */
package com.privilin.broadcastCollect.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.bean.MeetingZoneBean;
import com.privilin.broadcastCollect.bean.NoteBean;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.telneza.app.RApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class EditMeetingZoneRecyAdapter extends RecyclerView.Adapter<EditMeetingZoneRecyAdapter.MyViewHolder> {
    /**
     * Must be set before any row container is clicked, because the container listener calls it
     * with no null check.
     */
    OnItemClickListener onItemClickListener;
    // 数据集
    private List<MeetingZoneBean> data = new ArrayList<>();
    /**
     * Views of the remark dialog most recently opened by showRemark. addNewRemark's success path
     * clears et_content and reloads notes into noteAdapter, so these must refer to that dialog.
     */
    private ListView listView;
    private ProjectNoteAdapter noteAdapter;
    private EditText et_content;
    private Context mContext;

    /**
     * Dialogs and the load indicator are kept in fields so their own listeners and the download
     * callbacks can dismiss them later.
     */
    private Dialog showbeizhu;
    /**
     * Index into data of the row whose share, remark or confirmed download was last triggered.
     */
    private int mPosition;
    private Dialog pointMessageDialog;
    private LoadDialog manuLoadDialog;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public EditMeetingZoneRecyAdapter(Context context) {
        mContext = context;
    }
    /**
     * Replaces every row with the elements of datas. A null argument makes ArrayList.addAll throw
     * before the list is refreshed.
     */
    public void setDatas(List<MeetingZoneBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_meeting_zone, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView zoneNameTv;
        TextView zoneTimeTv;
        ImageView remarkIv;
        ImageView downLoadIv;
        ImageView iv_share;
        RelativeLayout container;
        public MyViewHolder(View view) {
            super(view);
            zoneNameTv = (TextView) view.findViewById(R.id.ed_meeting_zone_name_tv);
            zoneTimeTv = (TextView) view.findViewById(R.id.ed_meeting_zone_time_tv);
            remarkIv = (ImageView) view.findViewById(R.id.ed_meeting_zone_doc_remark_iv);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            downLoadIv = (ImageView) view.findViewById(R.id.ed_meeting_zone_doc_down_iv);
            container = (RelativeLayout) view.findViewById(R.id.container);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.zoneNameTv.setText(data.get(position).getTitle());
        holder.zoneTimeTv.setText(data.get(position).getDate());

        // getIsNoted() is the receiver of equals, so a null flag throws. Any value other than "1"
        // shows the unremarked icon.
        if(data.get(position).getIsNoted().equals("1")){//"1"表示有备注
            holder.remarkIv.setBackgroundResource(R.drawable.remark);
        }else{
            holder.remarkIv.setBackgroundResource(R.drawable.unremark);
        }


      // Probed on each bind, so a row's icon turns grey only when it is bound again after its file
      // appears.
      if(checckDownloadStatus(data ,position)){
            holder.downLoadIv.setBackgroundResource(R.drawable.xiazai_grey);
        }else{
            holder.downLoadIv.setBackgroundResource(R.drawable.xiazailan);
        }
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request does not block; sharing continues in the same click
                // whatever the user later answers.
                getPerssion();
                // Stored before getDownloadUrl, which reads the row from mPosition.
                mPosition = position;
                UMWeb web = new UMWeb(getDownloadUrl());
                web.setTitle(data.get(position).getTitle());//标题
                web.setThumb(new UMImage(mContext, R.drawable.ic_log));  //本地图片作为缩略图
                web.setDescription(data.get(position).getTitle());//描述

                // Opens the share panel with the QQ and WEIXIN targets, sharing the download link
                // as a web page whose title and description are both the document title.
                new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN).withMedia(web).open();



            }
        });
        holder.remarkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark dialog loads notes for data.get(mPosition), so the position is stored
                // first. The id passed along is used only when a remark is added.
                mPosition = position;
                showRemark(data.get(position).getId(),view);
            }
        });

        // A new confirmation dialog is built on each click. The row is recorded in mPosition only
        // when the user confirms.
        holder.downLoadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 下载弹出框
                 */
                getPointMessageDialog(position).show();
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
    }



    /**
     * Returns true when the save directory path followed directly by the derived file name exists.
     * The two parts are joined without adding a separator here.
     */
    private boolean checckDownloadStatus(List<MeetingZoneBean> data ,int position){

        String saveDirPath = FileUtils.getDocSaveSdcardPath();
        String fileName = FileUtils.getDocFileName(data,position);
        File file = new File(saveDirPath+fileName);
        if(file.exists()){
            return true;
        }
        return false;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 at runtime on API 23 and later. The
     * answer is delivered to the activity's onRequestPermissionsResult, not to this adapter.
     */
    private void getPerssion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int sdpermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (sdpermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(((Activity)mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }


    }
    /**
     * Builds the document download URL from the row at mPosition. Its title and file path are
     * passed through Util.toURLEncodedTwice as the filename and filepath query parameters. Share
     * and download both use it.
     */
    private String getDownloadUrl(){

        String download = UrlConfig.downloadMeetingDoc()+ "?filename="+ Util.toURLEncodedTwice(data.get(mPosition).getTitle())+"&filepath="+Util.toURLEncodedTwice(data.get(mPosition).getFilePath());
        return download;
    }
    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * 加载备注列表
     */
    protected void showRemark(final String docId, final View v) {
        // Each open creates a new dialog, list view and adapter and repoints the fields at them,
        // so a late note response fills whichever dialog was opened last.
        showbeizhu = new Dialog(mContext, R.style.blend_theme_dialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_beizhu, null);
        listView = (ListView) inflate.findViewById(R.id.listview);
        TextView tv_send = (TextView) inflate.findViewById(R.id.send_id);
        et_content = (EditText) inflate
                .findViewById(R.id.et_content);

        tv_send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected, but accepted input is sent untrimmed.
                if (TextUtils.isEmpty(et_content.getText().toString()
                        .trim())) {
                    ((BaseActivity) mContext).showMsg("请输入内容");
                    return;
                }
                addNewRemark(docId,et_content.getText().toString(),v);
            }
        });
        noteAdapter = new ProjectNoteAdapter(mContext);

        listView.setAdapter(noteAdapter);

        // Starts the request before the dialog is shown; notes fill noteAdapter when the response
        // arrives.
        getEditMeetingNote();

        showbeizhu.setContentView(inflate);
        showbeizhu.show();
    }
    /**
     * 获取备注列表
     */
    private void getEditMeetingNote() {
        // Posts the docId of the row at mPosition with the access token. If the error code is the
        // string "200", the returned notes replace the adapter's list; otherwise the server
        // message is shown.
        Map<String, String> header = new HashMap<String, String>();
        header.put("accessToken", ((BaseActivity)mContext).getUserToken());

        Map<String, String> params = new HashMap<String, String>();
        params.put("docId", data.get(mPosition).getId());

        OKNetRequestUtil.postFormRequest(UrlConfig.queryEditMeetingZoneRemark(), params, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                GetNoteListJson json = JSONUtils
                        .fromJson(result,
                                GetNoteListJson.class);
                if (json.error.getCode().equals("200")) {


                    noteAdapter.setList(json.result);
                    noteAdapter.notifyDataSetChanged();
                } else {
                    ((BaseActivity)mContext).showMsg(json.error.getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity)mContext).showMsg("网络加载失败");
            }
        });
    }

    /**
     * Response shape parsed by JSONUtils.fromJson for the note list: an error object carrying code
     * and message, plus the result list of notes.
     */
    class GetNoteListJson {
        ResultJsonError error;
        List<NoteBean> result;
        public List<NoteBean> getResult() {
            return result;
        }

        public void setResult(List<NoteBean> result) {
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
     *  添加备注显示对话框
     * @param content
     * @param model 0查看   1添加
     * @param docId 会议文件的ID
     */
    protected void showOrAddRemarkDetail(String content, final int model, final String docId, final View v) {
        // Model 0 shows the text read-only with a close button; model 1 shows an empty editor with
        // a submit button. Any other model keeps the layout's button label, and its click does
        // nothing.
        final Dialog addNewBeizhu = new Dialog(mContext, R.style.blend_theme_dialog);
        View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_addbeizhu, null);
        // This local editor hides the field of the same name, so submit reads this dialog's text.
        // addNewRemark's success path still clears the field's editor in the list dialog.
        final EditText et_content = (EditText) inflate1.findViewById(R.id.et_content);
        Button ok = (Button) inflate1.findViewById(R.id.ok);

        switch(model){
            case 0:
                et_content.setText(content);
                et_content.setEnabled(false);
                et_content.setFocusable(false);
                ok.setText("关闭");
                break;
            case 1:
                ok.setText("提交");
                break;
        }
        ok.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {
                switch (model) {
                    case 0://查看备注内容
                        addNewBeizhu.dismiss();
                        break;
                    case 1://添加新备注内容
                        final String s = et_content.getText().toString();
                        if (TextUtils.isEmpty(s)) {
                            RApplication.app.showMsg("内容不能为空");
                            return;
                        }
                        // The dialog closes right after the request starts, before the server
                        // answers; the outcome is still reported through showMsg.
                        addNewRemark(docId,s,v);
                        addNewBeizhu.dismiss();
                        break;
                }
            }
        });
        addNewBeizhu.setContentView(inflate1);
        addNewBeizhu.show();
    }
    /**
     * 添加编辑会议备注
     *
     * @param content
     */
    protected void addNewRemark(String docId, String content,final View v) {
        // Posts docId and noteContent with the access token. On code "200" it clears et_content
        // and reloads notes for the row at mPosition, so showRemark must have run first to set
        // those fields.
        Map<String, String> header = new HashMap<String, String>();
        header.put("accessToken", ((BaseActivity)mContext).getUserToken());

        Map<String, String> params = new HashMap<String, String>();
        params.put("docId",docId );
        params.put("noteContent",content);

        OKNetRequestUtil.postFormRequest(UrlConfig.EditMeetingZoneAddRemark(), params, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                AddNoteResult json =  JSONUtils.fromJson(result, AddNoteResult.class);
                if(json.getCode().equals("200")){
                    ((BaseActivity)mContext).showMsg("备注添加成功");
                    et_content.setText("");
                    getEditMeetingNote();
                }else{
                    ((BaseActivity)mContext).showMsg(json.getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity)mContext).showMsg("备注添加失败");
            }
        });
    }

    /**
     * Response shape for adding a note, with code and message at the top level rather than nested
     * in an error object as in GetNoteListJson.
     */
    class AddNoteResult{
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private Dialog getPointMessageDialog(final int position) {
        // Builds a fresh confirmation dialog, stored in the field that the sure and cancel
        // listeners dismiss. The caller is the one that shows it.
        pointMessageDialog = new Dialog(mContext, R.style.blend_theme_dialog);
        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_point_message, null);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_content.setText("是否下载该文档");
        TextView sure = (TextView) inflate.findViewById(R.id.submit_check_sure_tv);
        TextView cancel = (TextView) inflate.findViewById(R.id.submit_check_cancel_tv);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
                // Records the confirmed row so getDownloadUrl targets it.
                mPosition = position;
                manuLoadDialog = new LoadDialog((BaseActivity)mContext);//进度提示信息
                // Not cancelable, so the indicator stays until the success or failure callback
                // dismisses it.
                manuLoadDialog.setCancelable(false);
                manuLoadDialog.setMessage("下载中...");
                manuLoadDialog.show();
                // Saves into the folder that checckDownloadStatus probes, passing the document
                // title as the name. Progress updates are ignored.
                OkDownloadUtil.get().download(getDownloadUrl(), FileUtils.getDocSaveSdcardPath(), data.get(position).getTitle(), new OkDownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        manuLoadDialog.dismiss();
                        ((BaseActivity)mContext).showMsg("下载成功");
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        manuLoadDialog.dismiss();
                        ((BaseActivity)mContext).showMsg("下载失败");
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }
                });
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(inflate);
        return pointMessageDialog;
    }

}
