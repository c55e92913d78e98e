/*
 * Lists downloaded files by display name, with an optional selection mode and tap-to-open. Display
 * names and file paths are two parallel lists indexed by the same row position. In selection mode,
 * tapping a row's select image toggles that position in selectIds. Leaving the mode clears
 * selectIds as soon as a row is bound. Tapping a name opens Word, Excel and PDF files through an
 * outside viewer, chosen by extension and MIME type, and opens anything else in
 * AttachShowActivity.
 */
package com.privilin.broadcastCollect.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.attach.AttachShowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Display text for each row. pathNames must hold the file path for the same position and be at
     * least as long.
     */
    private List<String> mList;
    private boolean showSelectImg = false;
    /**
     * Holds positions, not paths. It is cleared when a row is bound while the select images
     * are hidden.
     */
    private List<Integer> selectIds = new ArrayList<>();
    List<String> pathNames;

    public MyDownloadAdapter(Context mContext, List<String> mList, List<String> pathNames) {
        this.mContext = mContext;
        this.mList = mList;
        this.pathNames = pathNames;
    }

    /**
     * Returns the live list of selected positions, not a copy.
     */
    public List<Integer> getSelectIds() {
        return selectIds;
    }

    /**
     * Does not refresh the list, so the caller must trigger a redraw for rows to show or hide the
     * select images.
     */
    public void setShowSelectImg(boolean showSelectImg) {
        this.showSelectImg = showSelectImg;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_download, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.attachNameTv = (TextView) convertView.findViewById(R.id.attach_name_tv);
            viewHolder.iv_livevideo_select = (ImageView) convertView.findViewById(R.id.iv_livevideo_select);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (showSelectImg) {
            viewHolder.iv_livevideo_select.setVisibility(View.VISIBLE);
            // The int position is boxed to Integer for the lookup.
            boolean selected = selectIds.contains(position);
            viewHolder.iv_livevideo_select.setSelected(selected);
            viewHolder.iv_livevideo_select.setBackground(mContext.getDrawable(selected
                    ? R.drawable.iv_livevideo_item_selected : R.drawable.iv_livevideo_item_select));
            // Every rebuilt row is drawn to match selectIds.
        } else {
            viewHolder.iv_livevideo_select.setVisibility(View.GONE);
            // Runs for every row bound while the mode is off, so past selections are dropped even
            // though the rows were never clicked.
            selectIds.clear();
        }

        // A fresh listener on each bind keeps the captured position matched to the row this
        // recycled view now shows.
        viewHolder.iv_livevideo_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.iv_livevideo_select.isSelected()) {
                    viewHolder.iv_livevideo_select.setBackground(mContext.getDrawable(R.drawable.iv_livevideo_item_select));
                    viewHolder.iv_livevideo_select.setSelected(false);
                    // Integer.valueOf makes this remove(Object) by value. A plain int would call
                    // remove(int) and drop the entry at that index instead.
                    selectIds.remove(Integer.valueOf(position));
                } else {
                    viewHolder.iv_livevideo_select.setBackground(mContext.getDrawable(R.drawable.iv_livevideo_item_selected));
                    viewHolder.iv_livevideo_select.setSelected(true);
                    selectIds.add(position);
                }
            }
        });

        viewHolder.attachNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Attach attach = new Attach();
                // The path is stored in the Attach and read back, so both branches below use the
                // same value.
                String sPath = pathNames.get(position);
                attach.setUpLoadFilePath(sPath);

                String fileSpath = attach.getUpLoadFilePath();
                // Example: "report.PDF" gives "PDF", which matches "pdf" because case is ignored.
                String fileExtesion = getExtensionFromFilename(fileSpath);
                // Only these extensions open in an outside app; everything else opens in
                // AttachShowActivity.
                if (fileExtesion.equalsIgnoreCase("doc")
                        || fileExtesion.equalsIgnoreCase("docx")
                        || fileExtesion.equalsIgnoreCase("xls")
                        || fileExtesion.equalsIgnoreCase("xlsx")
                        || fileExtesion.equalsIgnoreCase("pdf")) {
                    Intent intent = null;
                    String type = "";
                    if (fileExtesion.equalsIgnoreCase("doc")
                            || fileExtesion.equalsIgnoreCase("docx")) {
                        type = "application/msword";
                    }
                    if (fileExtesion.equalsIgnoreCase("xls") || fileExtesion.equalsIgnoreCase("xlsx")) {
                        type = "application/vnd.ms-excel";
                    }
                    if (fileExtesion.equalsIgnoreCase("pdf")) {
                        type = "application/pdf";
                    }
                    // Exactly one of the three checks above sets the MIME type, because the outer
                    // condition limits the extension to these five.
                    intent = getWordFileIntent(fileSpath, type);
                    try {
                        // If no installed app handles the type, a short toast is shown instead of
                        // crashing.
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "没有发现打开该文件的应用", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The Attach object travels as an extra, together with comeFromId 1.
                    Intent intent = new Intent(mContext, AttachShowActivity.class);
                    intent.putExtra("comeFromId", 1);
                    intent.putExtra("attach", attach);
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.attachNameTv.setText(mList.get(position));
        return convertView;
    }


    /**
     * Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name is
     * returned.
     */
    private String getExtensionFromFilename(String fileName) {
        int size = fileName.length();
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1, size);
        return extension;
    }

    /**
     * 获取一个用于打开文档文件的intent
     */
    private Intent getWordFileIntent(String param, String type) {

        // NEW_TASK lets the intent start from a context that is not an activity. The read grant
        // lets the viewer open a content Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From API 24, passing a file Uri to another app throws FileUriExposedException, so a
        // FileProvider content Uri is used instead. Its authority must match the provider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            //参数二，生成一个包含authorities（URI authority）属性的Uri。
            Uri uri = FileProvider.getUriForFile(mContext, "com.privilin.broadcastCollect.fileProvider", new File(param));
            intent.setDataAndType(uri, type);//type为文件所对应的MIME TYPE
        } else {
            Uri uri = Uri.fromFile(new File(param));
            // On older versions a plain file Uri is used with the given MIME type.
            intent.setDataAndType(uri, type);
        }
        return intent;
    }

    private Dialog pointMessageDialog;

    /**
     * Each call builds a new Dialog and overwrites the field. Both buttons dismiss whichever
     * dialog the field holds when they are tapped.
     */
    private Dialog getPointMessageDialog(String content, int type) {
        pointMessageDialog = new Dialog(mContext, R.style.blend_theme_dialog);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_point_message, null);

        TextView mTv = (TextView) mView.findViewById(R.id.tv_content);
        mTv.setText(content);

        TextView sureTv = (TextView) mView.findViewById(R.id.submit_check_sure_tv);
        TextView cancelTv = (TextView) mView.findViewById(R.id.submit_check_cancel_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();
            }
        });

        pointMessageDialog.setContentView(mView);
        return pointMessageDialog;
    }

    /**
     * Caches the name view and select image of an inflated row.
     */
    class ViewHolder {
        TextView attachNameTv;
        ImageView iv_livevideo_select;
    }
}
