/*
 * Binds the views of the ManuscriptCreateNewActivity layout to the activity's fields, adds click
 * handling, and releases both on unbind. The constructor looks up each id under a root view and
 * stores the typed view in the target's field. For twelve of those views it also keeps the view in
 * a private field and installs a debouncing listener that forwards the clicked view to
 * target.onViewClicked. unbind may run once, after construction: it clears the target's fields,
 * then detaches and forgets the twelve listeners.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class ManuscriptCreateNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ManuscriptCreateNewActivity target;

  /**
   * These fields hold every view that was given a click listener, one per view wired to
   * onViewClicked in the constructor, so that unbind can later detach exactly those listeners.
   */
  private View btSubmitView;
  private View rlPersonView;
  private View llTonggaoShenheView;
  private View cmgCheckRlView;
  private View btBackView;
  private View rlTitleView;
  private View whiteviewView;
  private View rlStyleView;
  private View rlTypeoralbumView;
  private View planPublishRlView;
  private View rlTypeView;
  private View ivAddAttachView;

  /**
   * The window's decor view is the lookup root, so every id must exist in the activity's window
   * hierarchy. Call this only after setContentView, or the required lookups fail.
   */
  public ManuscriptCreateNewActivity_ViewBinding(ManuscriptCreateNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent under
   * source. The typed lookups and castView also throw when the view is not of the requested class.
   * So a layout change that drops or retypes one of these views fails here at bind time, not later
   * as a null field.
   */
  public ManuscriptCreateNewActivity_ViewBinding(final ManuscriptCreateNewActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view feeds both a field
    // and the click handler. It is looked up once and then cast, so the same View object is stored
    // and also gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once. The anonymous listener captures
    // target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets a single onViewClicked method serve all twelve clickable
        // views.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the checked cast for views that only fill a
    // field and get no listener.
    target.tvCommitSave = Utils.findRequiredViewAsType(source, R.id.tv_commit_save, "field 'tvCommitSave'", TextView.class);
    // Bound as a plain View with no cast, so any view class at view_line is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPersonContact = Utils.findRequiredViewAsType(source, R.id.tv_person_contact, "field 'tvPersonContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
    target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    rlPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTonggaoshenheContent = Utils.findRequiredViewAsType(source, R.id.tv_tonggaoshenhe_content, "field 'tvTonggaoshenheContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tonggao_shenhe, "field 'llTonggaoShenhe' and method 'onViewClicked'");
    target.llTonggaoShenhe = Utils.castView(view, R.id.ll_tonggao_shenhe, "field 'llTonggaoShenhe'", LinearLayout.class);
    llTonggaoShenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTonggaoshenheLabel = Utils.findRequiredViewAsType(source, R.id.tv_tonggaoshenhe_label, "field 'tvTonggaoshenheLabel'", TextView.class);
    target.tvTonggaoshenheArrow = Utils.findRequiredViewAsType(source, R.id.tv_tonggaoshenhe_arrow, "field 'tvTonggaoshenheArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cmg_check_rl, "field 'cmgCheckRl' and method 'onViewClicked'");
    target.cmgCheckRl = Utils.castView(view, R.id.cmg_check_rl, "field 'cmgCheckRl'", RelativeLayout.class);
    cmgCheckRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btBack is wired to the same shared handler as the other clickable views.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choiceAllTv = Utils.findRequiredViewAsType(source, R.id.choice_all_tv, "field 'choiceAllTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.tvBankEdit = Utils.findRequiredViewAsType(source, R.id.tv_bank_edit, "field 'tvBankEdit'", TextView.class);
    target.timeImagId = Utils.findRequiredViewAsType(source, R.id.time_imag_id, "field 'timeImagId'", ImageView.class);
    target.shaiXuanId = Utils.findRequiredViewAsType(source, R.id.shai_xuan_id, "field 'shaiXuanId'", ImageView.class);
    target.delateTv = Utils.findRequiredViewAsType(source, R.id.delate_tv, "field 'delateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content_webView, "field 'contentWebView'", WebView.class);
    target.tvContentHint = Utils.findRequiredViewAsType(source, R.id.tv_content_hint, "field 'tvContentHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.whiteview, "field 'whiteview' and method 'onViewClicked'");
    // Stored without a cast, unlike the other clickable views, so the whiteview field holds a
    // plain View of any class.
    target.whiteview = view;
    whiteviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.participant = Utils.findRequiredViewAsType(source, R.id.participant, "field 'participant'", EditText.class);
    target.styleLabel = Utils.findRequiredViewAsType(source, R.id.style_label, "field 'styleLabel'", TextView.class);
    target.styleArrow = Utils.findRequiredViewAsType(source, R.id.style_arrow, "field 'styleArrow'", ImageView.class);
    target.styleContent = Utils.findRequiredViewAsType(source, R.id.style_content, "field 'styleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_style, "field 'rlStyle' and method 'onViewClicked'");
    target.rlStyle = Utils.castView(view, R.id.rl_style, "field 'rlStyle'", RelativeLayout.class);
    rlStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTy = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tvTy'", TextView.class);
    target.tvAlbumSelect = Utils.findRequiredViewAsType(source, R.id.tv_album_select, "field 'tvAlbumSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_typeoralbum, "field 'rlTypeoralbum' and method 'onViewClicked'");
    target.rlTypeoralbum = Utils.castView(view, R.id.rl_typeoralbum, "field 'rlTypeoralbum'", RelativeLayout.class);
    rlTypeoralbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.planPublishContentTv2 = Utils.findRequiredViewAsType(source, R.id.plan_publish_content_tv2, "field 'planPublishContentTv2'", TextView.class);
    target.styleArrow2 = Utils.findRequiredViewAsType(source, R.id.style_arrow2, "field 'styleArrow2'", ImageView.class);
    target.planPublishContentTv = Utils.findRequiredViewAsType(source, R.id.plan_publish_content_tv, "field 'planPublishContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.plan_publish_rl, "field 'planPublishRl' and method 'onViewClicked'");
    target.planPublishRl = Utils.castView(view, R.id.plan_publish_rl, "field 'planPublishRl'", RelativeLayout.class);
    planPublishRlView = view;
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
    // The attachment grid only fills a field. Clicks reach the handler through ivAddAttach, bound
    // next.
    target.attachesShowGv = Utils.findRequiredViewAsType(source, R.id.attaches_show_gv, "field 'attachesShowGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_attach, "field 'ivAddAttach' and method 'onViewClicked'");
    target.ivAddAttach = Utils.castView(view, R.id.iv_add_attach, "field 'ivAddAttach'", ImageView.class);
    ivAddAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the remaining steps can still
    // reach the activity.
    ManuscriptCreateNewActivity target = this.target;
    // On a second call target is already null, because the first call cleared this.target, so the
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views. Any access to
    // these fields after this point sees null.
    target.btSubmit = null;
    target.tvCommitSave = null;
    target.viewLine = null;
    target.tvPersonContact = null;
    target.rlPerson = null;
    target.tvTonggaoshenheContent = null;
    target.llTonggaoShenhe = null;
    target.tvTonggaoshenheLabel = null;
    target.tvTonggaoshenheArrow = null;
    target.cmgCheckRl = null;
    target.btBack = null;
    target.choiceAllTv = null;
    target.tvTitle = null;
    target.button = null;
    target.tvBankEdit = null;
    target.timeImagId = null;
    target.shaiXuanId = null;
    target.delateTv = null;
    target.rlTitle = null;
    target.etTitle = null;
    target.contentWebView = null;
    target.tvContentHint = null;
    target.whiteview = null;
    target.tvPhone = null;
    target.participant = null;
    target.styleLabel = null;
    target.styleArrow = null;
    target.styleContent = null;
    target.rlStyle = null;
    target.tvTy = null;
    target.tvAlbumSelect = null;
    target.rlTypeoralbum = null;
    target.ivType = null;
    target.tvType = null;
    target.planPublishContentTv2 = null;
    target.styleArrow2 = null;
    target.planPublishContentTv = null;
    target.planPublishRl = null;
    target.rlType = null;
    target.attachesShowGv = null;
    target.ivAddAttach = null;

    // Removing each listener drops the view's reference to the captured activity. Every saved view
    // is non-null here, because the constructor either set all twelve or threw before returning.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    rlPersonView.setOnClickListener(null);
    rlPersonView = null;
    llTonggaoShenheView.setOnClickListener(null);
    llTonggaoShenheView = null;
    cmgCheckRlView.setOnClickListener(null);
    cmgCheckRlView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    whiteviewView.setOnClickListener(null);
    whiteviewView = null;
    rlStyleView.setOnClickListener(null);
    rlStyleView = null;
    rlTypeoralbumView.setOnClickListener(null);
    rlTypeoralbumView = null;
    planPublishRlView.setOnClickListener(null);
    planPublishRlView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    ivAddAttachView.setOnClickListener(null);
    ivAddAttachView = null;
  }
}
