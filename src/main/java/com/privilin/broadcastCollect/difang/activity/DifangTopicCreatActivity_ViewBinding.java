/*
 * Wires a DifangTopicCreatActivity to its inflated layout. The constructor looks up each view by
 * id under a root view and stores it in the activity's field. For each clickable view it also
 * keeps its own reference and installs a debouncing listener that hands the clicked view to the
 * activity. unbind undoes this in two passes: it nulls every activity field, then detaches each
 * listener through the kept references. It may run only once, after the constructor.
 */
package com.privilin.broadcastCollect.difang.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.widget.MyFlowLayout;

/**
 * Binds the 27 views of activity_difang_topic_creat to DifangTopicCreatActivity's fields and sends
 * the clicks of the header buttons, the content area and the six selection rows to onViewClicked.
 */
public class DifangTopicCreatActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The listeners reach it through the final constructor parameter,
   * while this field is what unbind reads and clears.
   */
  private DifangTopicCreatActivity target;
  /**
   * Nine views get a click listener, and each one is kept here. One of them, tv_select_person, has
   * no activity field, so this set is the only way to reach its listener later.
   */
  private View topBtBackView;
  private View topTvBankEditView;
  private View whiteviewView;
  private View rlStyleView;
  private View rlPersonView;
  private View rlDepartView;
  private View rlTypeView;
  private View rlTypeoralbumView;
  private View tvSelectPersonView;

  public DifangTopicCreatActivity_ViewBinding(DifangTopicCreatActivity target) {
    // The decor view is the search root, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Missing or wrongly typed views throw here rather than leaving null fields.
   */
  public DifangTopicCreatActivity_ViewBinding(final DifangTopicCreatActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView finds it, then castView checks its type.
    // The same View object ends up as both the field value and the listener host.
    View view;
    // The description names the field and the method. Butter Knife uses it in the exception
    // message when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.top_bt_back, "field 'topBtBack' and method 'onViewClicked'");
    target.topBtBack = Utils.castView(view, R.id.top_bt_back, "field 'topBtBack'", Button.class);
    topBtBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has run
    // again. A fast double tap on back therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onViewClicked with the clicked view, so the activity
        // has to tell the nine views apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field are found and cast in one call. No reference is kept for them,
    // because unbind has no listener to remove.
    target.top_tv_title = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'top_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_tv_bank_edit, "field 'top_tv_bank_edit' and method 'onViewClicked'");
    target.top_tv_bank_edit = Utils.castView(view, R.id.top_tv_bank_edit, "field 'top_tv_bank_edit'", TextView.class);
    topTvBankEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    // Kept as a plain View, so no cast is done and any view type in the layout fits.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tvPersonLeft = Utils.findRequiredViewAsType(source, R.id.tv_person_left, "field 'tvPersonLeft'", TextView.class);
    target.myFlowLayout = Utils.findRequiredViewAsType(source, R.id.myFlowLayout, "field 'myFlowLayout'", MyFlowLayout.class);
    target.tv_person_contact = Utils.findRequiredViewAsType(source, R.id.tv_person_contact, "field 'tv_person_contact'", TextView.class);
    target.ivPersonRight = Utils.findRequiredViewAsType(source, R.id.iv_person_right, "field 'ivPersonRight'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tv_album_select = Utils.findRequiredViewAsType(source, R.id.tv_album_select, "field 'tv_album_select'", TextView.class);
    // whiteview gets both a field and a listener, but its field is a plain View, so there is no
    // castView step.
    view = Utils.findRequiredView(source, R.id.whiteview, "field 'whiteview' and method 'onViewClicked'");
    target.whiteview = view;
    whiteviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content_hint = Utils.findRequiredViewAsType(source, R.id.tv_content_hint, "field 'tv_content_hint'", TextView.class);
    // The WebView is bound like any other view. unbind only nulls the field and calls nothing on
    // the WebView itself.
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'contentWebView'", WebView.class);
    target.styleLabel = Utils.findRequiredViewAsType(source, R.id.style_label, "field 'styleLabel'", TextView.class);
    target.styleArrow = Utils.findRequiredViewAsType(source, R.id.style_arrow, "field 'styleArrow'", ImageView.class);
    target.style_content = Utils.findRequiredViewAsType(source, R.id.style_content, "field 'style_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_style, "field 'rlStyle' and method 'onViewClicked'");
    target.rlStyle = Utils.castView(view, R.id.rl_style, "field 'rlStyle'", RelativeLayout.class);
    rlStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
    target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    rlPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_depart, "field 'rlDepart' and method 'onViewClicked'");
    target.rlDepart = Utils.castView(view, R.id.rl_depart, "field 'rlDepart'", RelativeLayout.class);
    rlDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onViewClicked'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up for its click only: there is no cast and no target field, and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.tv_select_person, "method 'onViewClicked'");
    tvSelectPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_typeoralbum, "field 'rlTypeoralbum' and method 'onViewClicked'");
    target.rlTypeoralbum = Utils.castView(view, R.id.rl_typeoralbum, "field 'rlTypeoralbum'", RelativeLayout.class);
    rlTypeoralbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    // Copied to a local variable, because this.target is cleared next while the field writes still
    // need the activity.
    DifangTopicCreatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 27 fields set by the constructor is nulled, so the activity stops holding the
    // views.
    target.topBtBack = null;
    target.top_tv_title = null;
    target.top_tv_bank_edit = null;
    target.tvTitle = null;
    target.et_title = null;
    target.view_line = null;
    target.tv_type = null;
    target.tv_ty = null;
    target.tvPhone = null;
    target.et_phone = null;
    target.tvPersonLeft = null;
    target.myFlowLayout = null;
    target.tv_person_contact = null;
    target.ivPersonRight = null;
    target.ivType = null;
    target.tv_album_select = null;
    target.whiteview = null;
    target.tv_content_hint = null;
    target.contentWebView = null;
    target.styleLabel = null;
    target.styleArrow = null;
    target.style_content = null;
    target.rlStyle = null;
    target.rlPerson = null;
    target.rlDepart = null;
    target.rlType = null;
    target.rlTypeoralbum = null;

    // Listeners are removed through the saved references, since the target fields are already null
    // by this point.
    topBtBackView.setOnClickListener(null);
    // Removing the listener also drops the anonymous class, which captured the activity through
    // the final target parameter. Clearing the saved reference then leaves this binding holding no
    // view either.
    topBtBackView = null;
    tvSelectPersonView.setOnClickListener(null);
    tvSelectPersonView = null;
    topTvBankEditView.setOnClickListener(null);
    topTvBankEditView = null;
    whiteviewView.setOnClickListener(null);
    whiteviewView = null;
    rlStyleView.setOnClickListener(null);
    rlStyleView = null;
    rlPersonView.setOnClickListener(null);
    rlPersonView = null;
    rlDepartView.setOnClickListener(null);
    rlDepartView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlTypeoralbumView.setOnClickListener(null);
    rlTypeoralbumView = null;
  }
}
