package com.privilin.broadcastCollect.alilivepush;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.alivc.live.pusher.AlivcLivePusher;
import com.privilin.broadcastCollect.R;

/**
 * Beauty settings of the live pusher: a switch that turns the pusher's beauty filter on or off.
 * The state the screen opens it with is applied to the pusher when the dialog shows.
 */
public class PushBeautyDialog extends DialogFragment {
    private static final String KEY_BEAUTY_ON = "beauty_on";

    private AlivcLivePusher mAlivcLivePusher;

    public static PushBeautyDialog newInstance(boolean beautyOn) {
        PushBeautyDialog dialog = new PushBeautyDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_BEAUTY_ON, beautyOn);
        dialog.setArguments(args);
        return dialog;
    }

    public void setAlivcLivePusher(AlivcLivePusher pusher) {
        this.mAlivcLivePusher = pusher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.push_beauty_dialog, container, false);
        Switch beautySwitch = view.findViewById(R.id.beauty_switch);
        boolean beautyOn = getArguments() != null && getArguments().getBoolean(KEY_BEAUTY_ON);
        beautySwitch.setChecked(beautyOn);
        applyBeauty(beautyOn);
        beautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyBeauty(isChecked);
            }
        });
        return view;
    }

    private void applyBeauty(boolean on) {
        // The pusher is handed in after construction and is gone if the dialog was recreated.
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.setBeautyOn(on);
        }
    }
}
