/*
 * Connects the annotated fields of QueryWritingTaskFilterActivity to views found by ID and sends
 * clicks on the nine tv_style views to its onViewClicked method. The constructor looks up each
 * view, casts it into the activity field and installs a listener, and unbind later drops those
 * references and listeners. Binding must happen after the activity has set its content view,
 * because the lookups search the view tree as it is at that moment.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class QueryWritingTaskFilterActivity_ViewBinding implements Unbinder {
  private QueryWritingTaskFilterActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each view to remove its
   * listener after those fields are set to null.
   */
  private View tvStyle1View;
  private View tvStyle2View;
  private View tvStyle3View;
  private View tvStyle4View;
  private View tvStyle5View;
  private View tvStyle6View;
  private View tvStyle7View;
  private View tvStyle8View;
  private View tvStyle9View;

  /**
   * Uses the window's decor view as the search root, which covers the whole content view.
   */
  public QueryWritingTaskFilterActivity_ViewBinding(QueryWritingTaskFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an error naming the field when its ID is missing from the view
   * tree, so every bound ID must exist in the layout the activity has set.
   */
  public QueryWritingTaskFilterActivity_ViewBinding(final QueryWritingTaskFilterActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlSelectType = Utils.findRequiredViewAsType(source, R.id.rl_select_type, "field 'rlSelectType'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_style1, "field 'tvStyle1' and method 'onViewClicked'");
    target.tvStyle1 = Utils.castView(view, R.id.tv_style1, "field 'tvStyle1'", TextView.class);
    tvStyle1View = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onViewClicked once; p0 is the clicked view, which onViewClicked
    // switches on by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style2, "field 'tvStyle2' and method 'onViewClicked'");
    target.tvStyle2 = Utils.castView(view, R.id.tv_style2, "field 'tvStyle2'", TextView.class);
    tvStyle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style3, "field 'tvStyle3' and method 'onViewClicked'");
    target.tvStyle3 = Utils.castView(view, R.id.tv_style3, "field 'tvStyle3'", TextView.class);
    tvStyle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style4, "field 'tvStyle4' and method 'onViewClicked'");
    target.tvStyle4 = Utils.castView(view, R.id.tv_style4, "field 'tvStyle4'", TextView.class);
    tvStyle4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style5, "field 'tvStyle5' and method 'onViewClicked'");
    target.tvStyle5 = Utils.castView(view, R.id.tv_style5, "field 'tvStyle5'", TextView.class);
    tvStyle5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style6, "field 'tvStyle6' and method 'onViewClicked'");
    target.tvStyle6 = Utils.castView(view, R.id.tv_style6, "field 'tvStyle6'", TextView.class);
    tvStyle6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style7, "field 'tvStyle7' and method 'onViewClicked'");
    target.tvStyle7 = Utils.castView(view, R.id.tv_style7, "field 'tvStyle7'", TextView.class);
    tvStyle7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style8, "field 'tvStyle8' and method 'onViewClicked'");
    target.tvStyle8 = Utils.castView(view, R.id.tv_style8, "field 'tvStyle8'", TextView.class);
    tvStyle8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_style9 gets the same forwarding listener, though onViewClicked has no case for its ID.
    view = Utils.findRequiredView(source, R.id.tv_style9, "field 'tvStyle9' and method 'onViewClicked'");
    target.tvStyle9 = Utils.castView(view, R.id.tv_style9, "field 'tvStyle9'", TextView.class);
    tvStyle9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShengaorenwu = Utils.findRequiredViewAsType(source, R.id.ll_shengaorenwu, "field 'llShengaorenwu'", LinearLayout.class);
  }

  /**
   * Clears target first, so a second call throws instead of running twice; the activity fields are
   * then nulled so the activity no longer holds the bound views.
   */
  @Override
  public void unbind() {
    QueryWritingTaskFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectType = null;
    target.tvStyle1 = null;
    target.tvStyle2 = null;
    target.tvStyle3 = null;
    target.tvStyle4 = null;
    target.tvStyle5 = null;
    target.tvStyle6 = null;
    target.tvStyle7 = null;
    target.tvStyle8 = null;
    target.tvStyle9 = null;
    target.llShengaorenwu = null;

    // Each listener must be removed because the anonymous listeners capture target, so a view
    // outliving the activity would otherwise keep the activity reachable.
    tvStyle1View.setOnClickListener(null);
    tvStyle1View = null;
    tvStyle2View.setOnClickListener(null);
    tvStyle2View = null;
    tvStyle3View.setOnClickListener(null);
    tvStyle3View = null;
    tvStyle4View.setOnClickListener(null);
    tvStyle4View = null;
    tvStyle5View.setOnClickListener(null);
    tvStyle5View = null;
    tvStyle6View.setOnClickListener(null);
    tvStyle6View = null;
    tvStyle7View.setOnClickListener(null);
    tvStyle7View = null;
    tvStyle8View.setOnClickListener(null);
    tvStyle8View = null;
    tvStyle9View.setOnClickListener(null);
    tvStyle9View = null;
  }
}
