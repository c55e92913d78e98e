package com.privilin.broadcastCollect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "More" menu: a popup listing ActionItem rows (icon and title) that opens above the view it is
 * shown for. Tapping a row closes the popup and reports the row's item and position. After an
 * item's icon is changed, populateActions redraws the rows.
 */
public class TitlePopup extends PopupWindow {

    private final Context mContext;
    private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private final LinearLayout mListLayout;
    private OnItemOnClickListener mItemOnClickListener;
    /** Set when items were added since the rows were last built. */
    private boolean mIsDirty;

    public TitlePopup(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.title_popup, null), width, height);
        mContext = context;
        mListLayout = (LinearLayout) getContentView().findViewById(R.id.title_popup_list);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside the popup to close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            mIsDirty = true;
        }
    }

    public ActionItem getAction(int position) {
        if (position < 0 || position >= mActionItems.size()) {
            return null;
        }
        return mActionItems.get(position);
    }

    /**
     * Rebuilds one row per item. An item's icon comes from its drawable id when it has one, so a
     * changed id shows the new icon.
     */
    public void populateActions() {
        mIsDirty = false;
        mListLayout.removeAllViews();
        for (int i = 0; i < mActionItems.size(); i++) {
            final ActionItem item = mActionItems.get(i);
            final int position = i;
            TextView row = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.title_popup_item, mListLayout, false);
            row.setText(item.mTitle);
            Drawable icon = item.getDrawableId() != 0
                    ? mContext.getResources().getDrawable(item.getDrawableId()) : item.mDrawable;
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            row.setCompoundDrawables(icon, null, null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onItemClick(item, position);
                    }
                }
            });
            mListLayout.addView(row);
        }
    }

    /**
     * Opens the popup above anchor, right-aligned with it; below it when there is no room above.
     */
    public void show(View anchor) {
        if (mIsDirty) {
            populateActions();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(spec, spec);
        int popupWidth = getContentView().getMeasuredWidth();
        int popupHeight = getContentView().getMeasuredHeight();
        int x = Math.max(0, location[0] + anchor.getWidth() - popupWidth);
        int y = location[1] - popupHeight;
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
