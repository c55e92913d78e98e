/*
 * Binds PictureShowActivity's fields to views in the source layout and makes both the ivLeft arrow
 * and the image_mCheck toggle call onViewClicked. Lookups throw when a required id is missing or
 * has another type, so the layout must contain all five views. unbind clears the fields, detaches
 * both click listeners and may be called only once.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class PictureShowActivity_ViewBinding implements Unbinder {
  private PictureShowActivity target;

  private View ivLeftView;
  private View imageMCheckView;

  /**
   * Searches from the decor view, so the activity's content view must already be set.
   */
  public PictureShowActivity_ViewBinding(PictureShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureShowActivity_ViewBinding(final PictureShowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    // Kept so unbind can remove the listener after the target's field has been cleared.
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_mCheck, "field 'imageMCheck' and method 'onViewClicked'");
    target.imageMCheck = Utils.castView(view, R.id.image_mCheck, "field 'imageMCheck'", ImageView.class);
    imageMCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PictureShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above.
    this.target = null;

    target.ivLeft = null;
    target.mPager = null;
    target.rl2 = null;
    target.tvTitle = null;
    target.imageMCheck = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    imageMCheckView.setOnClickListener(null);
    imageMCheckView = null;
  }
}
