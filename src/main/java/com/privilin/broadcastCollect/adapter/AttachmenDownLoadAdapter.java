/*
 * Binds each attachment of a manuscript to a list row, choosing the row's icon and click behaviour
 * by matching the lowercased play URL against extension patterns for image, video, audio and
 * document files. Image and video names open preview screens. Document names download to a cache
 * folder and open in a viewer chosen by MIME type. Audio rows play inline through the shared
 * RadioManger, whose progress and state callbacks reach musicVU and change only the row held in
 * curViewHolder. The host screen should call stopRadioPlay when it goes away, which pauses
 * playback and releases the binding taken by bindRadioServiceOnce.
 */
package com.privilin.broadcastCollect.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.VideoAttachShowActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.ui.PhotoPriviewActivity;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.utils.FileUtil;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.codeboy.android.aligntextview.AlignTextView;

import okhttp3.Request;

/**
 * 稿库详情页的附件
 */
public class AttachmenDownLoadAdapter extends BaseAdapter {

    /**
     * Context is cast to BaseActivity for dialogs, messages and the user token, so the adapter
     * must be built with a BaseActivity.
     */
    private Context context;
    private List<Attach> list;
    private LoadDialog manuLoadDialog;
    private Dialog pointMessageDialog;

    private Manuscript m_Manuscript;
    private OnDeleteClickListener itemDeleteClickListener;

    /**
     * The given list is kept by reference, so later changes to it appear after
     * notifyDataSetChanged; it must not be null because getCount reads its size.
     */
    public AttachmenDownLoadAdapter(Context context, List<Attach> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passed to the photo preview as the "attach" extra; it stays null until this setter is
     * called.
     */
    public void setM_Manuscript(Manuscript m_Manuscript) {
        this.m_Manuscript = m_Manuscript;
    }

    private boolean playRadioState = false;
    /**
     * When true, tapping an audio file's name no longer swaps the name for the player panel.
     */
    private boolean notplayRadio = false;

    public void setDownLoadAttachNotPlay(boolean notplayRadio) {
        this.notplayRadio = notplayRadio;
    }

    @Override
    public int getCount() {
        // One row per attachment; positions match list indexes, and getItemId returns that same
        // index.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row whose player is active and the attachment it plays; every playback callback updates
     * only this holder, so at most one row shows live progress.
     */
    private ViewHolder curViewHolder;
    private Attach curAttach;
    /**
     * True while this adapter holds a binding to the radio service; bindRadioServiceOnce sets it
     * and stopRadioPlay clears it.
     */
    private boolean radioBound = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated only when none is supplied, and the holder
        // kept in its tag avoids repeated findViewById calls.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attachment_download, parent, false);
            holder = new ViewHolder();
            holder.doc_down = (ImageView) convertView.findViewById(R.id.doc_down);
            holder.file_len = (TextView) convertView.findViewById(R.id.file_lenth);
            holder.iv_type_pic = (ImageView) convertView.findViewById(R.id.iv_type_pic);
            holder.ll_radio_play = (LinearLayout) convertView.findViewById(R.id.ll_radio_play);
            holder.radio_start = (ImageView) convertView.findViewById(R.id.radio_start);
            holder.radio_play = (ImageView) convertView.findViewById(R.id.radio_play);
            holder.radio_pause = (ImageView) convertView.findViewById(R.id.radio_pause);
            holder.progress_bar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekBar);
            holder.proTxt = (TextView) convertView.findViewById(R.id.proTxt);
            holder.allTxt = (TextView) convertView.findViewById(R.id.allTxt);
            holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
            holder.alignTextView = (AlignTextView) convertView.findViewById(R.id.atv_name);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Attach attach = list.get(position);
        // When a recycled row now shows another attachment, any player state it shows is reset and
        // curViewHolder dropped, so playback callbacks stop drawing on a row that no longer
        // belongs to the playing file. The row goes back to showing the name.
        if (attach != curAttach) {
            if (curViewHolder == holder) {
                resetLastRadio();
                curViewHolder = null;
            }
            holder.alignTextView.setVisibility(View.VISIBLE);
            holder.ll_radio_play.setVisibility(View.GONE);
        }
        holder.alignTextView.setText(attach.getFileName() + "(" + attach.getFileSizeText() + ")");
        String picandvedio = attach.getPlayPath().toLowerCase();
        if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp)|(?:gif))[\\S]*")) {
            holder.iv_type_pic.setBackgroundResource(R.drawable.gaoku_pic);
        } else if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mov)|(?:mp4)|(?:avi)|(?:rmvb)|(?:m4v)|(?:flv)|(?:3gp))[\\S]*")) {
            holder.iv_type_pic.setBackgroundResource(R.drawable.gaoku_vadio);
        } else if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mp3)|(?:wav)|(?:aac)|(?:m4a)|(?:amr))[\\S]*")) {
            // The one musicVU listener is registered again on each audio bind, so the manager
            // always reports to this adapter.
            RadioManger.getRadioManger().setMusicReceive(musicVU);
            holder.iv_type_pic.setBackgroundResource(R.drawable.gaoku_radio);
            // Each button's tag holds its row's holder, so the click handler reads the row that
            // was clicked, not whichever row was bound last.
            holder.radio_start.setTag(holder);
            holder.radio_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // playRadioState records that playback was started at least once, so
                    // stopRadioPlay only pauses when something was actually played.
                    playRadioState = true;
                    // The previous row is reset before curViewHolder moves, so only the new row
                    // shows the loading spinner.
                    resetLastRadio();
                    curViewHolder = (ViewHolder) v.getTag();
                    curAttach = attach;
                    // stopRadioPlay unbinds when the screen pauses, so the service is bound again here.
                    bindRadioServiceOnce();
                    setLoading();
                    RadioManger.getRadioManger().playRadio(context, attach.getPlayPath());
                }
            });

            holder.radio_play.setTag(holder);
            holder.radio_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resuming changes the buttons right away, while pausing waits for the
                    // service's state callback to call pauseRadio.
                    RadioManger.getRadioManger().continuePlay(context);
                    ViewHolder tag = (ViewHolder) v.getTag();
                    tag.radio_play.setVisibility(View.GONE);
                    tag.radio_pause.setVisibility(View.VISIBLE);
                }
            });

            holder.radio_pause.setTag(holder);
            holder.radio_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioManger.getRadioManger().pausePlay(context);
                }
            });

            holder.seekBar.setOnSeekBarChangeListener(new ProcessBarListener());
            // The service is bound once, when the first audio row is bound.
            bindRadioServiceOnce();
        } else if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:doc)|(?:docx)|(?:xlsx)|(?:xls)|(?:pdf)|(?:ppt)|(?:pptx)|(?:txt))[\\S]*")) {
            holder.iv_type_pic.setBackgroundResource(R.drawable.gaoku_word);
        }

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAttach(attach);
            }
        });

        // Each bind sets the delete button's visibility from the attachment's own flag, so a
        // recycled row never keeps the last item's choice; the listener passes the position from
        // this bind.
        holder.iv_delete.setVisibility(attach.isCanDelete() ? View.VISIBLE : View.GONE);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteClickListener != null) {
                    itemDeleteClickListener.onItemDelete(attach, position);
                }
            }
        });
        // A final copy, so the click handler below can reach this row's holder.
        final ViewHolder viewHolder = holder;
        holder.alignTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String picandvedio = attach.getPlayPath().toLowerCase();
                if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp)|(?:gif))[\\S]*")) {
                    Intent intent = new Intent(context, PhotoPriviewActivity.class);
                    intent.putExtra("photopath", attach.getPlayPath());
                    intent.putExtra("name", attach.getFileName().toString());

                    //加三个参数
                    intent.putExtra("attachId", attach.getAttachId());
                    intent.putExtra("fromAct", "GaokuDetailActivityPic");
                    intent.putExtra("attach", m_Manuscript);
                    context.startActivity(intent);
                } else if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mov)|(?:mp4)|(?:avi)|(?:rmvb)|(?:m4v)|(?:flv)|(?:3gp))[\\S]*")) {
                    Intent intent = new Intent(context, VideoAttachShowActivity.class);
                    intent.putExtra("path", attach.getPlayPath());
                    intent.putExtra("name", attach.getFileName());
                    intent.putExtra("title", attach.getFileName());
                    intent.putExtra("attachId", attach.getAttachId());
                    context.startActivity(intent);
                } else if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mp3)|(?:wav)|(?:aac)|(?:m4a)|(?:amr))[\\S]*")) {
                    if (!notplayRadio) {
                        viewHolder.alignTextView.setVisibility(View.GONE);
                        viewHolder.ll_radio_play.setVisibility(View.VISIBLE);
                    }
                } else if (picandvedio.matches("http[s]?\\://[\\s|\\S]+?\\.((?:doc)|(?:docx)|(?:xlsx)|(?:xls)|(?:pdf)|(?:ppt)|(?:pptx)|(?:txt))[\\S]*")) {
                    // A new modal dialog is made for each download and stored in a field shared
                    // with the download dialog, so its progress messages go to the newest one.
                    manuLoadDialog = new LoadDialog((BaseActivity) context);
                    manuLoadDialog.setCancelable(false);
                    manuLoadDialog.setMessage("下载中...");
                    manuLoadDialog.show();
                    // Documents opened for viewing are saved to the cache path under the
                    // attachment's file name.
                    OkDownloadUtil.get().download(attach.getPlayPath(), FileUtils.getCacheSdcardPath(), attach.getFileName(), new OkDownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            manuLoadDialog.dismiss();
                            System.out.println("======downloadutil:" + file.getName());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(context, "com.privilin.broadcastCollect.fileProvider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The MIME type follows the file extension, falling back to the Word
                            // type when the extension is not known.
                            intent.setDataAndType(uri, getDocMimeType(file, attach.getPlayPath()));
                            // If no installed app handles the MIME type, a message is shown
                            // instead of crashing.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                App.getInstance().showMsg("没有发现打开该文件的应用");
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Progress is a percentage and replaces the "下载中..." text.
                            manuLoadDialog.setMessage(progress + "%");
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            manuLoadDialog.dismiss();
                            App.getInstance().showMsg("下载失败");
                        }
                    });
                }
            }
        });
        // The tag holds the attachment itself, so the click handler reads the item this row shows
        // now.
        holder.doc_down.setTag(attach);
        holder.doc_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context);
                Object obj = v.getTag();
                if (obj instanceof Attach) {
                    Attach attachs = (Attach) obj;
                    // The confirm dialog downloads into the attachment save folder rather than the
                    // cache, and only reports success without opening the file.
                    getPointMessageDialog(attachs).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Call this when the screen goes away. It pauses only if audio was started from this adapter,
     * and unbinds the service if an audio row bound it.
     */
    public void stopRadioPlay() {
        if (playRadioState) {
            RadioManger.getRadioManger().pausePlay(context);
        }
        if (radioBound) {
            RadioManger.getRadioManger().unbindService(context);
            // Clearing the flag lets the next audio bind or play bind the service again.
            radioBound = false;
        }
    }

    /**
     * Guards against binding on every getView of an audio row; the flag stays true until
     * stopRadioPlay unbinds.
     */
    private void bindRadioServiceOnce() {
        if (!radioBound) {
            RadioManger.getRadioManger().bindRadioService(context);
            radioBound = true;
        }
    }

    /**
     * Looks up the type from the saved file's extension, e.g. "report.PDF" gives "pdf" and then
     * "application/pdf". With no dot in the name, lastIndexOf gives -1, so the whole name is
     * tried; if that fails, the URL's extension is tried.
     */
    private String getDocMimeType(File file, String url) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase()));
        }
        return type != null ? type : "application/msword";
    }

    /**
     * Returns the active row to its not-started state, with only the start button shown and
     * progress at zero; curViewHolder itself is left as it is.
     */
    private void resetLastRadio() {
        if (curViewHolder != null) {
            curViewHolder.radio_start.setVisibility(View.VISIBLE);
            curViewHolder.progress_bar.setVisibility(View.GONE);
            curViewHolder.radio_play.setVisibility(View.GONE);
            curViewHolder.radio_pause.setVisibility(View.GONE);
            curViewHolder.seekBar.setProgress(0);
        }
    }

    /**
     * Replaces the start button with a spinner until the first progress or state callback reaches
     * upDateSeekBar.
     */
    private void setLoading() {
        if (curViewHolder != null) {
            curViewHolder.radio_start.setVisibility(View.GONE);
            curViewHolder.progress_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the values last stored by musicVU. The bar's max is the duration, so progress shares
     * the player's units (ShowTime treats them as milliseconds), and a drag's value can go
     * straight to seekPlay.
     */
    private void upDateSeekBar() {
        if (curViewHolder != null) {
            curViewHolder.proTxt.setText(ShowTime(mCurrentPosition));
            curViewHolder.allTxt.setText(ShowTime(mDuration));
            curViewHolder.progress_bar.setVisibility(View.GONE);
            curViewHolder.radio_pause.setVisibility(View.VISIBLE);
            curViewHolder.seekBar.setMax(mDuration);
            curViewHolder.seekBar.setProgress(mCurrentPosition);
        }
    }

    /**
     * Shows the play button so the finished file can be started again, and collapses the panel
     * back to the file name.
     */
    public void finishRadio() {
        if (curViewHolder != null) {
            curViewHolder.radio_play.setVisibility(View.VISIBLE);
            curViewHolder.radio_pause.setVisibility(View.GONE);
            curViewHolder.seekBar.setProgress(0);
            curViewHolder.alignTextView.setVisibility(View.VISIBLE);
            curViewHolder.ll_radio_play.setVisibility(View.GONE);
        }
    }

    private void pauseRadio() {
        if (curViewHolder != null) {
            curViewHolder.radio_play.setVisibility(View.VISIBLE);
            curViewHolder.radio_pause.setVisibility(View.GONE);
        }
    }

    /**
     * Child views of one row, made once when it is inflated and kept as the row view's tag.
     */
    class ViewHolder {
        LinearLayout ll_radio_play;
        ImageView radio_start;
        ImageView radio_play;
        ImageView radio_pause;
        ImageView doc_down;
        TextView file_len;
        ImageView iv_type_pic;
        ProgressBar progress_bar;
        SeekBar seekBar;
        TextView proTxt;
        TextView allTxt;
        AlignTextView alignTextView;
        ImageView iv_share;
        ImageView iv_delete;
    }

    /**
     * Latest position and duration from the service; upDateSeekBar draws from these, so
     * state-change refreshes reuse the last progress values.
     */
    private int mCurrentPosition;
    private int mDuration;

    private RadioService.musicViewUpdate musicVU = new RadioService.musicViewUpdate() {
        @Override
        public void updatePreGress(int CurrentPosition, int Duration) {
            mCurrentPosition = CurrentPosition;
            mDuration = Duration;
            upDateSeekBar();
        }

        @Override
        public void stateChange(int code) {
            System.out.println("======RadioServicestate:" + code);
            // Codes map to actions: 1 redraws the bar, 5 shows the play button, 3 finishes or
            // resets depending on the service's prepared flag, and 2 resets the row and shows a
            // failure message. Any other code is ignored.
            switch (code) {
                case 1:
                    upDateSeekBar();
                    break;
                case 5:
                    pauseRadio();
                    break;
                case 3:
                    // If the file had been prepared, the row keeps a play button for replay; if
                    // not, it returns fully to the start button.
                    if (RadioService.isPrepared) {
                        finishRadio();
                    } else {
                        resetLastRadio();
                    }
                    break;
                case 2:
                    resetLastRadio();
                    ((BaseActivity) context).showMsg("音频播放失败");
                    break;
                default:
                    break;
            }
        }
    };

    class ProcessBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are sent to the player. Without this check, the setProgress calls
            // made in upDateSeekBar would trigger seeks back into the player. Only the playing
            // row's bar seeks.
            if (!fromUser || curViewHolder == null || seekBar != curViewHolder.seekBar) {
                return;
            } else {
                RadioManger.getRadioManger().seekPlay(context, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Divides by 1000 and formats minutes (taken mod 60) and seconds; e.g. 125000 gives 125 s,
     * minute 2 and second 5, so "02:05".
     */
    public String ShowTime(int time) {
        time = time / 1000;
        int hour = time / 60 / 60;
        int minute = time / 60 % 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    private Dialog getPointMessageDialog(Attach attachs) {
        // A new dialog is built on each tap and stored in the field, so its buttons can dismiss
        // it; the chosen attachment is captured for the confirm handler.
        pointMessageDialog = new Dialog(context, R.style.blend_theme_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_point_message, null);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_content.setText("是否下载该文档");
        TextView submit_check_sure_tv = (TextView) dialogView.findViewById(R.id.submit_check_sure_tv);
        TextView submit_check_cancel_tv = (TextView) dialogView.findViewById(R.id.submit_check_cancel_tv);

        submit_check_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();

                manuLoadDialog = new LoadDialog((BaseActivity) context);
                manuLoadDialog.setCancelable(false);
                manuLoadDialog.setMessage("下载中...");
                manuLoadDialog.show();
                OkDownloadUtil.get().download(attachs.getPlayPath(), FileUtils.getAttachSaveSdcardPath(), attachs.getFileName(), new OkDownloadUtil.OnDownloadListener() {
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
        submit_check_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(dialogView);
        return pointMessageDialog;
    }

    /**
     * 分享附件
     */
    private void shareAttach(final Attach attach) {
        // Sharing first posts the user's access token to the share URL for this attachment's id;
        // only on success is the file downloaded and passed to the system share sheet.
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", ((BaseActivity) context).getUser_2().getToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.sharefile() + attach.getAttachId(), null, params, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                //下载
                final LoadDialog shareLoadDialog = new LoadDialog((BaseActivity) context);
                shareLoadDialog.setCancelable(false);
                shareLoadDialog.setMessage("下载中...");
                shareLoadDialog.show();
                OkDownloadUtil.get().download(attach.getPlayPath(), FileUtils.getAttachSaveSdcardPath(), attach.getFileName(), new OkDownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        shareLoadDialog.dismiss();
                        System.out.println("======downloadutil:" + file.getName());
                        String mimeType = "*/*";
                        String str = attach.getPlayPath().toLowerCase();
                        if (str.matches("http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp)|(?:gif))[\\S]*")) {
                            mimeType = "image/*";
                        } else if (str.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mov)|(?:mp4)|(?:avi)|(?:rmvb)|(?:m4v)|(?:flv)|(?:3gp))[\\S]*")) {
                            mimeType = "video/*";
                        }
                        Uri uri = FileUtil.getFileUri(context, file);

                        new Share2.Builder((BaseActivity) context)
                                .setContentType(mimeType)
                                .setShareFileUri(uri)
                                .setTitle(file.getName())
                                .build()
                                .shareBySystem();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        shareLoadDialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // A failed share download closes the dialog and shows a message, like
                        // the other download paths.
                        shareLoadDialog.dismiss();
                        App.getInstance().showMsg("下载失败");
                    }
                });
            }

            // If the share request fails, nothing is downloaded; only a retry message is shown.
            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) context).showMsg("获取分享地址失败，稍后重试");
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener itemDeleteClickListener) {
        this.itemDeleteClickListener = itemDeleteClickListener;
    }

    /**
     * Implemented by the host to delete an attachment; it receives the item and the position it
     * had when its row was bound.
     */
    public interface OnDeleteClickListener {
        void onItemDelete(Attach attach, int position);
    }


}
