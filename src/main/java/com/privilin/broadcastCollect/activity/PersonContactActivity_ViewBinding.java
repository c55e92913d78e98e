/*
 * Connects PersonContactActivity's annotated fields to views in its layout and routes clicks on
 * the back, save and add views to onViewClicked. The views that got listeners are kept here so
 * unbind can detach them. unbind also nulls the activity's fields and works only once.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class PersonContactActivity_ViewBinding implements Unbinder {
  private PersonContactActivity target;

  private View btBackView;

  private View tvCommitSaveView;

  private View tvAddPersonView;

  /**
   * Uses the window's decor view as the root to search, so this must run after setContentView.
   */
  public PersonContactActivity_ViewBinding(PersonContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonContactActivity_ViewBinding(final PersonContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description text is used in that
    // error.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // The debouncing listener calls doClick, which passes the clicked view on so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_save, "field 'tvCommitSave' and method 'onViewClicked'");
    target.tvCommitSave = Utils.castView(view, R.id.tv_commit_save, "field 'tvCommitSave'", TextView.class);
    tvCommitSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_person, "field 'tvAddPerson' and method 'onViewClicked'");
    target.tvAddPerson = Utils.castView(view, R.id.tv_add_person, "field 'tvAddPerson'", TextView.class);
    tvAddPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException.
   */
  @Override
  public void unbind() {
    PersonContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;
    target.tvCommitSave = null;
    target.listView = null;
    target.tvAddPerson = null;

    // Removing the listeners drops the views' references to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvCommitSaveView.setOnClickListener(null);
    tvCommitSaveView = null;
    tvAddPersonView.setOnClickListener(null);
    tvAddPersonView = null;
  }
}
