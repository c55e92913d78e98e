/*
 * Binds Clue400Bean items in a load-more list built on BaseLoadMoreHeaderAdapter. Each row shows a
 * title, the caller's name with a phone number, and a time. Tapping the title switches which item
 * is marked as playing. The playing flag lives on the beans through isPlay and setPlay. convert
 * draws a playing title in the app color with an animated gif appended, and any other title as
 * plain black text. A title tap reports the item and its pre-tap flag to OnItemClickListener, then
 * clears every bean's flag, sets the new one and refreshes all rows. A more button opens a popup
 * whose entry downloads the attachment as an mp3 behind a progress dialog.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.bean.Clue400Bean;
import com.privilin.broadcastCollect.utils.BaseLoadMoreHeaderAdapter;
import com.privilin.broadcastCollect.utils.BaseViewHolder;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.GifEmoticonHelper;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;

import java.io.File;
import java.util.List;

import org.apache.http.util.TextUtils;

import pl.droidsonroids.gif.GifDrawable;

public class ClueFragment400RecAdapter extends BaseLoadMoreHeaderAdapter {
    ClueFragment400RecAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ClueFragment400RecAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * The data list is untyped, but convert casts every item to Clue400Bean, so it must hold only
     * those.
     */
    public ClueFragment400RecAdapter(Context context, RecyclerView recyclerView, List datas, int layoutId) {
        super(context, recyclerView, datas, layoutId);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, Object item) {
        // An item of any other type throws ClassCastException here.
        final Clue400Bean clue400Bean = (Clue400Bean) item;

        if (clue400Bean.isPlay()) {
            ((BaseViewHolder) holder).setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.appColor));

            // Asks the helper for the named gif, which becomes the inline playing marker.
            GifDrawable gifFromPath = GifEmoticonHelper.getInstance().getGifDrawable(((BaseViewHolder) holder).getView(R.id.tv_item_title).getContext(), 18, "test_image_audio_play.gif");
            // Two spaces are appended and the span covers only the last one, so the gif replaces
            // it and the first space stays as a gap; for title "ab" the text is "ab  " and the
            // span covers index 3 to 4.
            SpannableString titlebuf = new SpannableString(clue400Bean.getBakdata1() + "  ");
            ImageSpan span = new ImageSpan(gifFromPath, ImageSpan.ALIGN_BASELINE);
            titlebuf.setSpan(span, titlebuf.length() - 1, titlebuf.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) ((BaseViewHolder) holder).getView(R.id.tv_item_title)).setText(titlebuf);
            GifEmoticonHelper.getInstance().playGifEmoticon((TextView) ((BaseViewHolder) holder).getView(R.id.tv_item_title));
        } else {
            ((BaseViewHolder) holder).setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.black));
            ((BaseViewHolder) holder).setText(R.id.tv_item_title, clue400Bean.getBakdata1());
            // Stops any gif left running on a recycled title view.
            GifEmoticonHelper.getInstance().stopGifEmoticon((TextView) ((BaseViewHolder) holder).getView(R.id.tv_item_title));
        }

        ((BaseViewHolder) holder).setText(R.id.tv_item_from, clue400Bean.getCustomname() + "  " + clue400Bean.getLinktel1());
        ((BaseViewHolder) holder).setText(R.id.tv_item_time, clue400Bean.getCreatedtime());
        ((TextView) ((BaseViewHolder) holder).getView(R.id.tv_item_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no attachment path it only shows a message; no callback runs and no flag
                // changes.
                if (TextUtils.isEmpty(clue400Bean.getAttachpath())) {
                    ((BaseActivity) mContext).showMsg("无音频");
                } else {
                    // Called before the flags change, so isPlaying is the state before the tap:
                    // true means this tap stops playback and false means it starts it.
                    onItemClickListener.onItemClick(clue400Bean, clue400Bean.isPlay());
                    if (clue400Bean.isPlay()) {
                        // Every bean is cleared first, so at most one item in mDatas is marked
                        // playing afterwards.
                        for (Object clue400Bean1 : mDatas) {
                            ((Clue400Bean) clue400Bean1).setPlay(false);
                        }
                        // Stopping leaves the title plain and black at once; the refresh below
                        // redraws the rest.
                        clue400Bean.setPlay(false);
                        ((BaseViewHolder) holder).setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.black));
                        ((BaseViewHolder) holder).setText(R.id.tv_item_title, clue400Bean.getBakdata1());
                    } else {
                        for (Object clue400Bean1 : mDatas) {
                            ((Clue400Bean) clue400Bean1).setPlay(false);
                        }
                        // Only the tapped bean ends up true after the loop above.
                        clue400Bean.setPlay(true);
                        ((BaseViewHolder) holder).setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.appColor));
                        GifDrawable gifFromPath = GifEmoticonHelper.getInstance().getGifDrawable(((BaseViewHolder) holder).getView(R.id.tv_item_title).getContext(), 18, "test_image_audio_play.gif");
                        SpannableString titlebuf = new SpannableString(clue400Bean.getBakdata1() + "  ");
                        ImageSpan span = new ImageSpan(gifFromPath, ImageSpan.ALIGN_BASELINE);
                        titlebuf.setSpan(span, titlebuf.length() - 1, titlebuf.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((TextView) ((BaseViewHolder) holder).getView(R.id.tv_item_title)).setText(titlebuf);
                        GifEmoticonHelper.getInstance().playGifEmoticon((TextView) ((BaseViewHolder) holder).getView(R.id.tv_item_title));
                    }
                    // A full refresh is needed because the row that was playing before also has to
                    // be redrawn without its gif.
                    ClueFragment400RecAdapter.this.notifyDataSetChanged();
                }

            }
        });

        ((BaseViewHolder) holder).getView(R.id.iv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v, clue400Bean);
            }
        });

    }

    /**
     * Popup state shared by all rows; each showPopup call replaces both the content view and the
     * window.
     */
    private View contentview;
    private PopupWindow popupWindow;
    /**
     * Created fresh for each download and dismissed when it succeeds or fails.
     */
    private LoadDialog manuLoadDialog;//下载音频

    /**
     * 弹窗
     */
    private void showPopup(View view, final Clue400Bean clue400Bean) {


        // Inflated anew on each call, so each popup's click handler refers to the bean it was
        // opened for.
        contentview = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_clue_400_more, null);

        contentview.findViewById(R.id.ll_clue_400_popdown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(clue400Bean.getAttachpath())) {
                    ((BaseActivity) mContext).showMsg("无音频");
                } else {
                    // The popup closes before the modal progress dialog appears.
                    popupWindow.dismiss();
                    manuLoadDialog = new LoadDialog((BaseActivity) mContext);
                    // Not cancelable, so it stays up until the success or failure callback
                    // dismisses it.
                    manuLoadDialog.setCancelable(false);

                    manuLoadDialog.setMessage("下载中...");
                    manuLoadDialog.show();

                    // The file name joins title, customer name and phone with dashes plus ".mp3",
                    // for example "A-B-123.mp3", and is saved under the path from FileUtils.
                    String audioName = clue400Bean.getBakdata1() + "-" + clue400Bean.getCustomname() + "-" + clue400Bean.getLinktel1() + ".mp3";
                    OkDownloadUtil.get().download(clue400Bean.getAttachpath(), FileUtils.getAttachSaveSdcardPath(), audioName, new OkDownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            manuLoadDialog.dismiss();
                            App.getInstance().showMsg("下载成功");
                            System.out.println("======downloadutil:" + file.getName());
                        }

                        @Override
                        public void onDownloading(int progress) {
                            // Progress replaces the dialog text, so 40 shows as "40%".
                            manuLoadDialog.setMessage(progress + "%");
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // A failure also dismisses the dialog, so it never stays open after
                            // the download ends.
                            manuLoadDialog.dismiss();
                            App.getInstance().showMsg("下载失败");
                        }
                    });
                }


            }
        });


        // The popup is sized to its content and is focusable and outside-touchable, so a tap
        // outside it closes it. It drops down under the tapped button, moved 20 pixels up.
        popupWindow = new PopupWindow(contentview);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(view, 0, -20);

    }


    /**
     * isPlaying carries the item's flag from before the tap, letting the host tell a start from a
     * stop.
     */
    public interface OnItemClickListener {
        void onItemClick(Clue400Bean clue400Bean, boolean isPlaying);
    }
}
