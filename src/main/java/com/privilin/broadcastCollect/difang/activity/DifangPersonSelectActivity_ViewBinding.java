/*
 * Binds the header buttons, title and department list of DifangPersonSelectActivity, routing
 * clicks on the back button and the confirm text through debouncing listeners to
 * onViewClicked(View). The two clickable views are kept privately so unbind can detach their
 * listeners after clearing the activity's four fields; a second unbind throws.
 */
package com.privilin.broadcastCollect.difang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class DifangPersonSelectActivity_ViewBinding implements Unbinder {
  private DifangPersonSelectActivity target;

  private View topBtBackView;

  private View topTvBankEditView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  public DifangPersonSelectActivity_ViewBinding(DifangPersonSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DifangPersonSelectActivity_ViewBinding(final DifangPersonSelectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_bt_back, "field 'topBtBack' and method 'onViewClicked'");
    target.topBtBack = Utils.castView(view, R.id.top_bt_back, "field 'topBtBack'", Button.class);
    topBtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTvTitle = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'topTvTitle'", TextView.class);
    // The confirm text needs its untyped View kept for unbind, so it is found and then cast in two
    // steps rather than found by type.
    view = Utils.findRequiredView(source, R.id.top_tv_bank_edit, "field 'topTvBankEdit' and method 'onViewClicked'");
    target.topTvBankEdit = Utils.castView(view, R.id.top_tv_bank_edit, "field 'topTvBankEdit'", TextView.class);
    topTvBankEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expandListDepart = Utils.findRequiredViewAsType(source, R.id.expand_list_depart, "field 'expandListDepart'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    DifangPersonSelectActivity target = this.target;
    // target is cleared right after this check, so a repeated call finds null and throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBtBack = null;
    target.topTvTitle = null;
    target.topTvBankEdit = null;
    target.expandListDepart = null;

    // Detaching the listeners drops the references that each one holds to the activity through
    // target.
    topBtBackView.setOnClickListener(null);
    topBtBackView = null;
    topTvBankEditView.setOnClickListener(null);
    topTvBankEditView = null;
  }
}
