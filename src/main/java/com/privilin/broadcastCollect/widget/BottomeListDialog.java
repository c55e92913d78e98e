/*
 * The adapter is built in the constructor and lives as long as the dialog, so setDialogDatas can
 * fill it before onCreate has made any views. onCreate then inflates the layout, attaches that
 * same adapter to the RecyclerView and sizes the window. A selection travels from the adapter's
 * click callback through the listener field to the caller, and then the dialog dismisses itself.
 */
package com.privilin.broadcastCollect.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.BottomSheetDialogAdapter;
import com.privilin.broadcastCollect.bean.CheckClassMenu;

import java.util.List;

/**
 * Menu that slides up from the bottom of the screen and lists CheckClassMenu names. Tapping a
 * name reports its position to the listener and closes the menu; "取消" only closes it. The data
 * may be set before or after show().
 */
public class BottomeListDialog extends Dialog {

    /**
     * Created once per dialog and used by both setDialogDatas and onCreate, which is why the data
     * and show() can come in either order.
     */
    private final BottomSheetDialogAdapter mAdapter;
    private OnDialogItemClickListener mListener;

    public BottomeListDialog(Context context, int themeResId) {
        super(context, themeResId);
        mAdapter = new BottomSheetDialogAdapter(context);
        mAdapter.setOnItemClickListener(new BottomSheetDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is optional; with none set, a tap still dismisses the dialog.
                if (mListener != null) {
                    mListener.onSelected(position);
                }
                // Dismiss runs after the callback, so the listener is called while the dialog is
                // still showing.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottome_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bottome_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        TextView cancel = (TextView) findViewById(R.id.bottome_list_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null window skips the bottom gravity and full-width sizing but leaves the list
        // working.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width with content height makes the menu hug the bottom edge instead of sitting
            // centred as a box.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setDialogDatas(List<CheckClassMenu> datas) {
        mAdapter.setDatas(datas);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onSelected(int position);
    }
}
