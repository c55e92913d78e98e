/*
 * Wires PersonContactEditActivity's views to its fields and sends taps on the commit-save and
 * delete text views to its onViewClicked handler; unbind reverses all of this. The one-argument
 * constructor searches the activity's decor view, so the content view must already be set. Each
 * required lookup throws if an id is missing or the view has another type. The two clickable views
 * are kept only so unbind can detach their listeners.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class PersonContactEditActivity_ViewBinding implements Unbinder {
  private PersonContactEditActivity target;

  private View commitSaveView;
  private View deleteView;

  public PersonContactEditActivity_ViewBinding(PersonContactEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonContactEditActivity_ViewBinding(final PersonContactEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_save, "field 'tvCommitSave' and method 'onViewClicked'");
    target.tvCommitSave = Utils.castView(view, R.id.tv_commit_save, "field 'tvCommitSave'", TextView.class);
    commitSaveView = view;
    // Both listeners pass the tapped view itself to onViewClicked, so that method must tell save
    // from delete by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonContactEditActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here and the nulling and
    // listener removal below run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvCommitSave = null;
    target.etName = null;
    target.etPhone = null;
    target.switchBtn = null;
    target.tvDelete = null;

    commitSaveView.setOnClickListener(null);
    commitSaveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
