/*
 * Connects MyLiveVedioActivity's @BindView fields and its onViewClicked handler to views under a
 * given root. The constructor looks up each required view and stores it in the target's field. It
 * hooks the two buttons to debounced click listeners, which pass to onViewClicked. unbind reverses
 * this once, clearing the fields and listeners.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.widget.PullListView;

public class MyLiveVedioActivity_ViewBinding implements Unbinder {
  private MyLiveVedioActivity target;

  private View commitSaveView;
  private View deleteView;

  public MyLiveVedioActivity_ViewBinding(MyLiveVedioActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyLiveVedioActivity_ViewBinding(final MyLiveVedioActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, so a layout mismatch
    // fails at bind time.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullListView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_save, "field 'tvCommitSave' and method 'onViewClicked'");
    target.tvCommitSave = Utils.castView(view, R.id.tv_commit_save, "field 'tvCommitSave'", TextView.class);
    // The clicked views are kept so unbind can remove their listeners later.
    commitSaveView = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyLiveVedioActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvCommitSave = null;
    target.tvDelete = null;
    target.layout_nodata = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click handlers.
    commitSaveView.setOnClickListener(null);
    commitSaveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
