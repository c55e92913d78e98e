/*
 * Connects a GaokuFliterActvity to the views of its layout. The constructor looks up each required
 * view by resource id and stores it in the matching field of the activity. For twelve of those
 * views it also installs a debouncing click listener that forwards to the activity's single
 * onViewClicked method. The twelve clickable views are kept in this object's own fields so that
 * unbind can later detach their listeners. unbind nulls every field it filled on the activity and
 * may run only once, after which the object cannot be used again.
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

/**
 * Holds the activity until unbind; a null target marks a binding that has already been released.
 */
public class GaokuFliterActvity_ViewBinding implements Unbinder {
  private GaokuFliterActvity target;

  /**
   * These clickable-view fields are kept apart from the activity's fields so unbind can still
   * reach each view and clear its listener after it has nulled the activity's own references.
   */
  private View viewShuaixuanId;

  private View viewTypeBC;

  private View viewTypeTG;

  private View viewHasAttachment;

  private View viewNoAttachment;

  private View viewPlanPublishYgwTv;

  private View viewPlanPublishYjgbwTv;

  private View viewPublishYgwTv;

  private View viewPublishYgwTv2;

  private View viewTvGaojianNormal;

  private View viewTvGaojianAll;

  private View viewRoundButton;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window. This must
   * run after the activity's content view is set, or the required lookups fail.
   */
  public GaokuFliterActvity_ViewBinding(GaokuFliterActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class makes ButterKnife's Utils
   * throw IllegalStateException, and the quoted description names the field in that message. The
   * first lookup that fails stops the constructor, so later fields stay unset.
   */
  public GaokuFliterActvity_ViewBinding(final GaokuFliterActvity target, View source) {
    this.target = target;

    View view;
    target.titleId = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'titleId'", TextView.class);
    // One lookup serves both the field and the click handler, so the uncast View is held in view
    // before being cast to the field's type.
    view = Utils.findRequiredView(source, R.id.shuaixuan_id, "field 'shuaixuanId' and method 'onViewClicked'");
    target.shuaixuanId = Utils.castView(view, R.id.shuaixuan_id, "field 'shuaixuanId'", ImageView.class);
    // Remembered here because unbind needs the view after target.shuaixuanId has already been set
    // to null.
    viewShuaixuanId = view;
    // DebouncingOnClickListener filters rapid repeated clicks and then calls doClick. Every bound
    // view sends its clicks to the same onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Spinners and their RelativeLayout containers are bound as plain fields; no listener is
    // attached to them here.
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
    // The date TextViews are bound without a click binding in this class.
    target.dateToday = Utils.findRequiredViewAsType(source, R.id.dateToday, "field 'dateToday'", TextView.class);
    target.dateYesterday = Utils.findRequiredViewAsType(source, R.id.dateYesterday, "field 'dateYesterday'", TextView.class);
    target.dateTwoday = Utils.findRequiredViewAsType(source, R.id.dateTwoday, "field 'dateTwoday'", TextView.class);
    target.dateWeek = Utils.findRequiredViewAsType(source, R.id.dateWeek, "field 'dateWeek'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    // From here on, each clickable view follows the same sequence as shuaixuanId: find it, cast
    // it, remember it, then attach a listener.
    view = Utils.findRequiredView(source, R.id.typeBC, "field 'typeBC' and method 'onViewClicked'");
    target.typeBC = Utils.castView(view, R.id.typeBC, "field 'typeBC'", TextView.class);
    viewTypeBC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeTG, "field 'typeTG' and method 'onViewClicked'");
    target.typeTG = Utils.castView(view, R.id.typeTG, "field 'typeTG'", TextView.class);
    viewTypeTG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hasAttachment, "field 'hasAttachment' and method 'onViewClicked'");
    target.hasAttachment = Utils.castView(view, R.id.hasAttachment, "field 'hasAttachment'", TextView.class);
    viewHasAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noAttachment, "field 'noAttachment' and method 'onViewClicked'");
    target.noAttachment = Utils.castView(view, R.id.noAttachment, "field 'noAttachment'", TextView.class);
    viewNoAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // wcmnameDetailLayout sits between the clickable views but is bound as a plain field with no
    // listener.
    target.wcmnameDetailLayout = Utils.findRequiredViewAsType(source, R.id.wcmname_detail_layout, "field 'wcmnameDetailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.plan_publish_ygw_tv, "field 'planPublishYgwTv' and method 'onViewClicked'");
    target.planPublishYgwTv = Utils.castView(view, R.id.plan_publish_ygw_tv, "field 'planPublishYgwTv'", TextView.class);
    viewPlanPublishYgwTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_publish_yjgbw_tv, "field 'planPublishYjgbwTv' and method 'onViewClicked'");
    target.planPublishYjgbwTv = Utils.castView(view, R.id.plan_publish_yjgbw_tv, "field 'planPublishYjgbwTv'", TextView.class);
    viewPlanPublishYjgbwTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_ygw_tv, "field 'publishYgwTv' and method 'onViewClicked'");
    target.publishYgwTv = Utils.castView(view, R.id.publish_ygw_tv, "field 'publishYgwTv'", TextView.class);
    viewPublishYgwTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_ygw_tv2, "field 'publishYgwTv2' and method 'onViewClicked'");
    target.publishYgwTv2 = Utils.castView(view, R.id.publish_ygw_tv2, "field 'publishYgwTv2'", TextView.class);
    viewPublishYgwTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gaojian_normal, "field 'tvGaojianNormal' and method 'onViewClicked'");
    target.tvGaojianNormal = Utils.castView(view, R.id.tv_gaojian_normal, "field 'tvGaojianNormal'", TextView.class);
    viewTvGaojianNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gaojian_all, "field 'tvGaojianAll' and method 'onViewClicked'");
    target.tvGaojianAll = Utils.castView(view, R.id.tv_gaojian_all, "field 'tvGaojianAll'", TextView.class);
    viewTvGaojianAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // roundButton is the only clickable view cast to Button rather than TextView or ImageView; a
    // layout that declares it as another class fails the cast.
    view = Utils.findRequiredView(source, R.id.roundButton, "field 'roundButton' and method 'onViewClicked'");
    target.roundButton = Utils.castView(view, R.id.roundButton, "field 'roundButton'", Button.class);
    viewRoundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the lines below can still reach the
    // activity.
    GaokuFliterActvity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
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
    target.dateToday = null;
    target.dateYesterday = null;
    target.dateTwoday = null;
    target.dateWeek = null;
    target.startDate = null;
    target.endDate = null;
    target.typeBC = null;
    target.typeTG = null;
    target.hasAttachment = null;
    target.noAttachment = null;
    target.wcmnameDetailLayout = null;
    target.planPublishYgwTv = null;
    target.planPublishYjgbwTv = null;
    target.publishYgwTv = null;
    target.publishYgwTv2 = null;
    target.tvGaojianNormal = null;
    target.tvGaojianAll = null;
    target.roundButton = null;

    // Each anonymous listener captures target, so clearing it stops the views from referring to
    // the activity. These fields are non-null here because the constructor either set all of them
    // or threw.
    viewShuaixuanId.setOnClickListener(null);
    viewShuaixuanId = null;
    viewTypeBC.setOnClickListener(null);
    viewTypeBC = null;
    viewTypeTG.setOnClickListener(null);
    viewTypeTG = null;
    viewHasAttachment.setOnClickListener(null);
    viewHasAttachment = null;
    viewNoAttachment.setOnClickListener(null);
    viewNoAttachment = null;
    viewPlanPublishYgwTv.setOnClickListener(null);
    viewPlanPublishYgwTv = null;
    viewPlanPublishYjgbwTv.setOnClickListener(null);
    viewPlanPublishYjgbwTv = null;
    viewPublishYgwTv.setOnClickListener(null);
    viewPublishYgwTv = null;
    viewPublishYgwTv2.setOnClickListener(null);
    viewPublishYgwTv2 = null;
    viewTvGaojianNormal.setOnClickListener(null);
    viewTvGaojianNormal = null;
    viewTvGaojianAll.setOnClickListener(null);
    viewTvGaojianAll = null;
    viewRoundButton.setOnClickListener(null);
    viewRoundButton = null;
  }
}
