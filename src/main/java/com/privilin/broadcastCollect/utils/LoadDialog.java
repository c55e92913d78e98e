package com.privilin.broadcastCollect.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

/**
 * Small busy dialog: a spinner with a message such as "上传中..." that the caller can change
 * while it is shown (for example to a percentage).
 */
public class LoadDialog extends Dialog {

    private final TextView mMessageTv;

    public LoadDialog(Context context) {
        super(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
        mMessageTv = (TextView) view.findViewById(R.id.load_dialog_msg);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessageTv.setText(message);
        mMessageTv.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
