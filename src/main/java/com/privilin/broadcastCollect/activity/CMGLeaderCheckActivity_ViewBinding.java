/*
 * Connects CMGLeaderCheckActivity's annotated fields to the views in its layout and sends clicks
 * on four of them to onViewClicked. The constructor looks up each view by ID inside the given
 * root, casts it to the field's type and assigns it. It also keeps the four clickable views in
 * fields of this class. unbind reverses all of this and can run only once, because a second call
 * finds target already cleared.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class CMGLeaderCheckActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CMGLeaderCheckActivity target;

  /**
   * Kept only so unbind can remove the click listener attached here; the same holds for the three
   * view fields below.
   */
  private View btBackView;

  private View rlCmgClassView;

  private View rlCmgTypeView;

  private View btnCommitView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole content the
   * activity set.
   */
  public CMGLeaderCheckActivity_ViewBinding(CMGLeaderCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CMGLeaderCheckActivity_ViewBinding(final CMGLeaderCheckActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup. The description string names the field and method in the error raised
    // when no view with this ID exists, and castView reports a wrong type the same way.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // The debouncing listener suppresses rapid repeat clicks. It passes the clicked view on, so
    // onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in a single step.
    target.choiceAllTv = Utils.findRequiredViewAsType(source, R.id.choice_all_tv, "field 'choiceAllTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.tvCommitSave = Utils.findRequiredViewAsType(source, R.id.tv_commit_save, "field 'tvCommitSave'", TextView.class);
    target.tvBankEdit = Utils.findRequiredViewAsType(source, R.id.tv_bank_edit, "field 'tvBankEdit'", TextView.class);
    target.timeImagId = Utils.findRequiredViewAsType(source, R.id.time_imag_id, "field 'timeImagId'", ImageView.class);
    target.shaiXuanId = Utils.findRequiredViewAsType(source, R.id.shai_xuan_id, "field 'shaiXuanId'", ImageView.class);
    target.delateTv = Utils.findRequiredViewAsType(source, R.id.delate_tv, "field 'delateTv'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvCmgClass = Utils.findRequiredViewAsType(source, R.id.tv_cmg_class, "field 'tvCmgClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cmg_class, "field 'rlCmgClass' and method 'onViewClicked'");
    target.rlCmgClass = Utils.castView(view, R.id.rl_cmg_class, "field 'rlCmgClass'", LinearLayout.class);
    rlCmgClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCmgType = Utils.findRequiredViewAsType(source, R.id.tv_cmg_type, "field 'tvCmgType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cmg_type, "field 'rlCmgType' and method 'onViewClicked'");
    target.rlCmgType = Utils.castView(view, R.id.rl_cmg_type, "field 'rlCmgType'", LinearLayout.class);
    rlCmgTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCmgTeam = Utils.findRequiredViewAsType(source, R.id.et_cmg_team, "field 'etCmgTeam'", EditText.class);
    target.etCmgTip = Utils.findRequiredViewAsType(source, R.id.et_cmg_tip, "field 'etCmgTip'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchBtn1 = Utils.findRequiredViewAsType(source, R.id.switch_btn1, "field 'switchBtn1'", Switch.class);
    target.switchBtn2 = Utils.findRequiredViewAsType(source, R.id.switch_btn2, "field 'switchBtn2'", Switch.class);
    target.switchBtn3 = Utils.findRequiredViewAsType(source, R.id.switch_btn3, "field 'switchBtn3'", Switch.class);
    target.switchBtn4 = Utils.findRequiredViewAsType(source, R.id.switch_btn4, "field 'switchBtn4'", Switch.class);
    target.switchCooperateWithHeadquarters = Utils.findRequiredViewAsType(source, R.id.switch_cooperate_with_headquarters, "field 'switchCooperateWithHeadquarters'", Switch.class);
    // The headquarters description field is bound like any other, so initView's listener can show,
    // hide and clear it.
    target.etCooperateWithHeadquarter = Utils.findRequiredViewAsType(source, R.id.et_cooperate_with_headquarters, "field 'etCooperateWithHeadquarter'", EditText.class);
    target.switchBtn5 = Utils.findRequiredViewAsType(source, R.id.switch_btn5, "field 'switchBtn5'", Switch.class);
    target.switchBtn6 = Utils.findRequiredViewAsType(source, R.id.switch_btn6, "field 'switchBtn6'", Switch.class);
    target.switchCooperateWithLocal = Utils.findRequiredViewAsType(source, R.id.switch_cooperate_with_local, "field 'switchCooperateWithLocal'", Switch.class);
  }

  /**
   * Clears every bound field of the activity, then detaches and drops the four listeners using the
   * view references the constructor kept.
   */
  @Override
  public void unbind() {
    CMGLeaderCheckActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.choiceAllTv = null;
    target.tvTitle = null;
    target.button = null;
    target.tvCommitSave = null;
    target.tvBankEdit = null;
    target.timeImagId = null;
    target.shaiXuanId = null;
    target.delateTv = null;
    target.rlTitle = null;
    target.tvCmgClass = null;
    target.rlCmgClass = null;
    target.tvCmgType = null;
    target.rlCmgType = null;
    target.etCmgTeam = null;
    target.etCmgTip = null;
    target.btnCommit = null;
    target.switchBtn1 = null;
    target.switchBtn2 = null;
    target.switchBtn3 = null;
    target.switchBtn4 = null;
    target.switchCooperateWithHeadquarters = null;
    target.etCooperateWithHeadquarter = null;
    target.switchBtn5 = null;
    target.switchBtn6 = null;
    target.switchCooperateWithLocal = null;

    // Removing the listener stops later clicks from reaching an activity whose view fields are now
    // null.
    btBackView.setOnClickListener(null);
    btBackView = null;
    rlCmgClassView.setOnClickListener(null);
    rlCmgClassView = null;
    rlCmgTypeView.setOnClickListener(null);
    rlCmgTypeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
