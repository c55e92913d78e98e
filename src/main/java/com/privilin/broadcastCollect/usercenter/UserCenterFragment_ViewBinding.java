/*
 * Wires a UserCenterFragment to its layout. The constructor looks up eighteen views in the source
 * view and stores each in a field of the fragment. It attaches click listeners to twelve of them,
 * all forwarding to the fragment's single onViewClicked method, which must tell them apart by the
 * clicked view. unbind reverses this once: it clears the fragment's fields, detaches the listeners
 * and drops its own references, and a second call throws.
 */
package com.privilin.broadcastCollect.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private UserCenterFragment target;

  /**
   * Own references to each clickable view, kept so unbind can still remove the listeners after the
   * fragment's fields are nulled.
   */
  private View rl1View;
  private View rl2View;
  private View rl3View;
  private View rl4View;
  private View rl5View;
  private View rl6View;
  private View loginOutView;
  private View myUserView;
  private View switchView;
  private View rl7View;
  private View rl8View;
  private View rl9View;

  /**
   * Each required lookup throws an exception naming the quoted field and method if the id is
   * absent from source. A layout missing any of these ids therefore cannot be bound.
   */
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views are fetched and type-checked in one call and get no listener.
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.tvUsetName = Utils.findRequiredViewAsType(source, R.id.tv_uset_name, "field 'tvUsetName'", TextView.class);
    target.tvUserChannel = Utils.findRequiredViewAsType(source, R.id.tv_user_channel, "field 'tvUserChannel'", TextView.class);
    target.tvUserDepart = Utils.findRequiredViewAsType(source, R.id.tv_user_depart, "field 'tvUserDepart'", TextView.class);
    // Clickable views take two steps. findRequiredView gets the plain View, castView checks that
    // it is a RelativeLayout before it is stored, and the plain View is kept in rl1View.
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
    // DebouncingOnClickListener drops a repeat click that arrives before an earlier one has been
    // handled, then calls doClick. Every listener here passes the clicked view to onViewClicked,
    // so that view's id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onViewClicked'");
    target.rl2 = Utils.castView(view, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onViewClicked'");
    target.rl3 = Utils.castView(view, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "field 'rl4' and method 'onViewClicked'");
    target.rl4 = Utils.castView(view, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvVersion sits between the clickable rows but is bound without a listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_5, "field 'rl5' and method 'onViewClicked'");
    target.rl5 = Utils.castView(view, R.id.rl_5, "field 'rl5'", RelativeLayout.class);
    rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_6, "field 'rl6' and method 'onViewClicked'");
    target.rl6 = Utils.castView(view, R.id.rl_6, "field 'rl6'", RelativeLayout.class);
    rl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_user, "field 'ivMyUser' and method 'onViewClicked'");
    // This view is cast to CircleImageView, so the element at iv_my_user must be of that type or
    // the cast check throws.
    target.ivMyUser = Utils.castView(view, R.id.iv_my_user, "field 'ivMyUser'", CircleImageView.class);
    myUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The switch gets a click listener, not a checked-change listener, so onViewClicked sees taps
    // on it the same way as taps on the rows.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCleanCache = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'tvCleanCache'", TextView.class);
    // rl_7 to rl_9 follow the same pattern as rl_1 to rl_6 and share the same handler.
    view = Utils.findRequiredView(source, R.id.rl_7, "field 'rl7' and method 'onViewClicked'");
    target.rl7 = Utils.castView(view, R.id.rl_7, "field 'rl7'", RelativeLayout.class);
    rl7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_8, "field 'rl8' and method 'onViewClicked'");
    target.rl8 = Utils.castView(view, R.id.rl_8, "field 'rl8'", RelativeLayout.class);
    rl8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_9, "field 'rl9' and method 'onViewClicked'");
    target.rl9 = Utils.castView(view, R.id.rl_9, "field 'rl9'", RelativeLayout.class);
    rl9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target right away makes any later unbind hit the null check above and throw.
    this.target = null;

    // Clearing the fragment's fields stops it from holding these views after unbind.
    target.bgImg = null;
    target.tvUsetName = null;
    target.tvUserChannel = null;
    target.tvUserDepart = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.tvVersion = null;
    target.rl5 = null;
    target.rl6 = null;
    target.tvLoginOut = null;
    target.ivMyUser = null;
    target.switchBtn = null;
    target.tvCleanCache = null;
    target.rl7 = null;
    target.rl8 = null;
    target.rl9 = null;

    // Each anonymous listener captured the final target parameter, so removing the listeners stops
    // the views from referring to the fragment. The private references are then dropped as well.
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
    rl6View.setOnClickListener(null);
    rl6View = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    myUserView.setOnClickListener(null);
    myUserView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    rl7View.setOnClickListener(null);
    rl7View = null;
    rl8View.setOnClickListener(null);
    rl8View = null;
    rl9View.setOnClickListener(null);
    rl9View = null;
  }
}
