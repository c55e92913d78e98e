/*
 * Connects TopicListSortActivity's four view fields to views found under a root view, and gives
 * the back button and the save text debounced click listeners that both call onViewClicked. unbind
 * undoes this by clearing the fields and the listeners.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class TopicListSortActivity_ViewBinding implements Unbinder {
  private TopicListSortActivity target;

  private View view2131165283;

  private View view2131166111;

  public TopicListSortActivity_ViewBinding(TopicListSortActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TopicListSortActivity_ViewBinding(final TopicListSortActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and its message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    // The clickable views are kept so that unbind can remove their listeners.
    view2131165283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_save, "field 'tvCommitSave' and method 'onViewClicked'");
    target.tvCommitSave = Utils.castView(view, R.id.tv_commit_save, "field 'tvCommitSave'", TextView.class);
    view2131166111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicListSortActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;
    target.tvCommitSave = null;
    target.rvList = null;

    view2131165283.setOnClickListener(null);
    view2131165283 = null;
    view2131166111.setOnClickListener(null);
    view2131166111 = null;
  }
}
