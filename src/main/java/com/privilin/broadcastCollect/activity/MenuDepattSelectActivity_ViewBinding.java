/*
 * Binds the three views of MenuDepattSelectActivity from a root view. tv_bank_edit is the only
 * view that gets a click listener: it calls the activity's no-argument onViewClicked through a
 * debouncing listener. unbind clears the fields and detaches that listener, and may be called
 * once.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class MenuDepattSelectActivity_ViewBinding implements Unbinder {
  private MenuDepattSelectActivity target;

  private View tvBankEditView;

  public MenuDepattSelectActivity_ViewBinding(MenuDepattSelectActivity target) {
    // Using the decor view as the root means binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MenuDepattSelectActivity_ViewBinding(final MenuDepattSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // btBack is bound as a field only and gets no listener here.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_edit, "field 'tvBankEdit' and method 'onViewClicked'");
    target.tvBankEdit = Utils.castView(view, R.id.tv_bank_edit, "field 'tvBankEdit'", TextView.class);
    // Only this view is kept in a field, so that unbind can remove its listener.
    tvBankEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.expandListDepart = Utils.findRequiredViewAsType(source, R.id.expand_list_depart, "field 'expandListDepart'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MenuDepattSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target on the first call makes any later call throw.
    this.target = null;

    target.btBack = null;
    target.tvBankEdit = null;
    target.expandListDepart = null;

    tvBankEditView.setOnClickListener(null);
    tvBankEditView = null;
  }
}
