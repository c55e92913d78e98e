/*
 * Binds the views of a BankFliterActivity layout to the activity's fields and sends clicks on four
 * of them to its onViewClicked, then undoes both in unbind. The constructor looks each id up under
 * one root view and stores the result on the target. If a view is missing or has the wrong type,
 * the lookup throws, and the description string names the field. The four clickable views are also
 * kept in this object's own fields so unbind can detach their listeners. The binding must be built
 * after the activity's content view is set, and unbind may run only once; a second call throws.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class BankFliterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private BankFliterActivity target;

  /**
   * This field and the next three keep the clickable views, so unbind can remove their listeners
   * without looking the views up again.
   */
  private View view7f0702db;

  private View view7f070375;

  private View view7f070376;

  private View view7f070378;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window; the
   * content view must already be set or the required lookups throw.
   */
  public BankFliterActivity_ViewBinding(BankFliterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched; all fields are assigned here, before any
   * click can reach the activity.
   */
  public BankFliterActivity_ViewBinding(final BankFliterActivity target, View source) {
    this.target = target;

    target.titleId = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'titleId'", TextView.class);
    // The view is found once as a plain View and then cast, so the same instance is stored on the
    // target and kept for the listener; the description names both the field and the method, so a
    // failure tells which binding broke.
    View view = Utils.findRequiredView(source, R.id.shuaixuan_id, "field 'shuaixuanId' and method 'onViewClicked'");
    target.shuaixuanId = Utils.castView(view, R.id.shuaixuan_id, "field 'shuaixuanId'", ImageView.class);
    view7f0702db = view;
    // The debouncing listener ignores further clicks until a reset posted by the first one has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so onViewClicked must tell them apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The views from here on only get their fields filled; none of them gets a listener.
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", Spinner.class);
    target.channelR = Utils.findRequiredViewAsType(source, R.id.channelR, "field 'channelR'", RelativeLayout.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", Spinner.class);
    target.departmentR = Utils.findRequiredViewAsType(source, R.id.departmentR, "field 'departmentR'", RelativeLayout.class);
    target.columnallModels = Utils.findRequiredViewAsType(source, R.id.columnallModels, "field 'columnallModels'", Spinner.class);
    target.columnallModelsR = Utils.findRequiredViewAsType(source, R.id.columnallModelsR, "field 'columnallModelsR'", RelativeLayout.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    target.zhuantiLayou = Utils.findRequiredViewAsType(source, R.id.zhuanti_layou, "field 'zhuantiLayou'", LinearLayout.class);
    target.zhuantiParentLayout = Utils.findRequiredViewAsType(source, R.id.zhuanti_parent_layout, "field 'zhuantiParentLayout'", LinearLayout.class);
    target.includeTypeFilterLl = Utils.findRequiredViewAsType(source, R.id.include_type_filter_ll, "field 'includeTypeFilterLl'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.dateToday = Utils.findRequiredViewAsType(source, R.id.dateToday, "field 'dateToday'", TextView.class);
    target.yesterday = Utils.findRequiredViewAsType(source, R.id.yesterday, "field 'yesterday'", TextView.class);
    target.twoday = Utils.findRequiredViewAsType(source, R.id.twoday, "field 'twoday'", TextView.class);
    target.dateWeek = Utils.findRequiredViewAsType(source, R.id.dateWeek, "field 'dateWeek'", TextView.class);
    target.llDate1 = Utils.findRequiredViewAsType(source, R.id.ll_date1, "field 'llDate1'", LinearLayout.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.llBianqiantime = Utils.findRequiredViewAsType(source, R.id.ll_bianqiantime, "field 'llBianqiantime'", LinearLayout.class);
    target.quanbu = Utils.findRequiredViewAsType(source, R.id.quanbu, "field 'quanbu'", TextView.class);
    target.xinbaoti = Utils.findRequiredViewAsType(source, R.id.xinbaoti, "field 'xinbaoti'", TextView.class);
    target.zhidingbochu = Utils.findRequiredViewAsType(source, R.id.zhidingbochu, "field 'zhidingbochu'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvTopicCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_topic_check_status, "field 'tvTopicCheckStatus'", TextView.class);
    // The same local variable is reused for each clickable view; its value is copied into a
    // dedicated field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.topic_check_all_tv, "field 'topicCheckAllTv' and method 'onViewClicked'");
    target.topicCheckAllTv = Utils.castView(view, R.id.topic_check_all_tv, "field 'topicCheckAllTv'", TextView.class);
    view7f070375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_check_already_tv, "field 'topicCheckAlreadyTv' and method 'onViewClicked'");
    target.topicCheckAlreadyTv = Utils.castView(view, R.id.topic_check_already_tv, "field 'topicCheckAlreadyTv'", TextView.class);
    view7f070376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_check_uncheck_tv, "field 'topicCheckUncheckTv' and method 'onViewClicked'");
    target.topicCheckUncheckTv = Utils.castView(view, R.id.topic_check_uncheck_tv, "field 'topicCheckUncheckTv'", TextView.class);
    view7f070378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicCheckStatusLl = Utils.findRequiredViewAsType(source, R.id.topic_check_status_ll, "field 'topicCheckStatusLl'", LinearLayout.class);
    target.llSpinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'llSpinner'", LinearLayout.class);
    // roundButton is only bound here; any click handling for it has to be set up by the activity
    // itself.
    target.roundButton = Utils.findRequiredViewAsType(source, R.id.roundButton, "field 'roundButton'", Button.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a repeated call hits the
    // check and throws instead of clearing twice.
    BankFliterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so activity code must not touch them
    // once unbind has run.
    target.titleId = null;
    target.shuaixuanId = null;
    target.channel = null;
    target.channelR = null;
    target.department = null;
    target.departmentR = null;
    target.columnallModels = null;
    target.columnallModelsR = null;
    target.categoryLayout = null;
    target.zhuantiLayou = null;
    target.zhuantiParentLayout = null;
    target.includeTypeFilterLl = null;
    target.tvDate = null;
    target.dateToday = null;
    target.yesterday = null;
    target.twoday = null;
    target.dateWeek = null;
    target.llDate1 = null;
    target.startDate = null;
    target.endDate = null;
    target.llTime = null;
    target.tvTime = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.llBianqiantime = null;
    target.quanbu = null;
    target.xinbaoti = null;
    target.zhidingbochu = null;
    target.llState = null;
    target.tvTopicCheckStatus = null;
    target.topicCheckAllTv = null;
    target.topicCheckAlreadyTv = null;
    target.topicCheckUncheckTv = null;
    target.topicCheckStatusLl = null;
    target.llSpinner = null;
    target.roundButton = null;
    target.tomorrow = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity; the fields are then nulled.
    view7f0702db.setOnClickListener(null);
    view7f0702db = null;
    view7f070375.setOnClickListener(null);
    view7f070375 = null;
    view7f070376.setOnClickListener(null);
    view7f070376 = null;
    view7f070378.setOnClickListener(null);
    view7f070378 = null;
  }
}
