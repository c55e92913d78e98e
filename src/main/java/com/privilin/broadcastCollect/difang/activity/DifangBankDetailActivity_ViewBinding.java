/*
 * Wires the DifangBankDetailActivity layout to that activity's fields and click handling, as a
 * ButterKnife Unbinder. The constructor looks up each required view by id inside a source view and
 * stores it on the activity. Seven of those views also get a private reference and a debouncing
 * listener that forwards every click to the activity's single onViewClicked(View). unbind undoes
 * this: it clears the activity's fields, then detaches and drops each kept listener view, and it
 * can succeed only once per binding.
 */
package com.privilin.broadcastCollect.difang.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class DifangBankDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set in the constructor and cleared by unbind,
   * which treats null as a sign that unbind has already run.
   */
  private DifangBankDetailActivity target;

  /**
   * Views are kept here only so unbind can remove the click listener installed on them; each is
   * non-null from the end of construction until unbind.
   */
  private View topBtBackView;

  private View tvCopyView;

  private View tvPassView;

  private View tvNoPassView;

  private View fenpaixiegaoView;

  private View chexiaoxiegaorenView;

  private View wengaolianjieView;

  public DifangBankDetailActivity_ViewBinding(DifangBankDetailActivity target) {
    // Searches the activity's whole window from the decor view, so the content view must already
    // be set; otherwise findRequiredView fails on the first id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type throws IllegalStateException naming the field from the
   * quoted description, and binding stops at that view, leaving the earlier fields already set on
   * the activity.
   */
  public DifangBankDetailActivity_ViewBinding(final DifangBankDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that also needs a listener is found untyped and then cast, instead of using
    // findRequiredViewAsType, so the plain View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.top_bt_back, "field 'topBtBack' and method 'onViewClicked'");
    target.topBtBack = Utils.castView(view, R.id.top_bt_back, "field 'topBtBack'", Button.class);
    topBtBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after the
    // current one, so a double tap calls onViewClicked once; the handler must tell the seven
    // sources apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTvTitle = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'topTvTitle'", TextView.class);
    target.topTvBankEdit = Utils.findRequiredViewAsType(source, R.id.top_tv_bank_edit, "field 'topTvBankEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_pass, "field 'tvNoPass' and method 'onViewClicked'");
    target.tvNoPass = Utils.castView(view, R.id.tv_no_pass, "field 'tvNoPass'", TextView.class);
    tvNoPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenpaixiegao, "field 'fenpaixiegao' and method 'onViewClicked'");
    target.fenpaixiegao = Utils.castView(view, R.id.fenpaixiegao, "field 'fenpaixiegao'", TextView.class);
    fenpaixiegaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chexiaoxiegaoren, "field 'chexiaoxiegaoren' and method 'onViewClicked'");
    target.chexiaoxiegaoren = Utils.castView(view, R.id.chexiaoxiegaoren, "field 'chexiaoxiegaoren'", TextView.class);
    chexiaoxiegaorenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wengaolianjie, "field 'wengaolianjie' and method 'onViewClicked'");
    target.wengaolianjie = Utils.castView(view, R.id.wengaolianjie, "field 'wengaolianjie'", TextView.class);
    wengaolianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views other than tv_copy are only bound, not clicked, so unbind nulls them
    // without touching any listener.
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", LinearLayout.class);
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RelativeLayout.class);
    target.docTitle = Utils.findRequiredViewAsType(source, R.id.doc_title, "field 'docTitle'", TextView.class);
    target.tv_line1_left = Utils.findRequiredViewAsType(source, R.id.tv_line1_left, "field 'tv_line1_left'", TextView.class);
    target.tv_line1_right = Utils.findRequiredViewAsType(source, R.id.tv_line1_right, "field 'tv_line1_right'", TextView.class);
    target.tv_line2_left = Utils.findRequiredViewAsType(source, R.id.tv_line2_left, "field 'tv_line2_left'", TextView.class);
    target.tv_line2_right = Utils.findRequiredViewAsType(source, R.id.tv_line2_right, "field 'tv_line2_right'", TextView.class);
    target.tv_line3_left = Utils.findRequiredViewAsType(source, R.id.tv_line3_left, "field 'tv_line3_left'", TextView.class);
    target.tv_line3_right = Utils.findRequiredViewAsType(source, R.id.tv_line3_right, "field 'tv_line3_right'", TextView.class);
    target.tv_person_contact = Utils.findRequiredViewAsType(source, R.id.tv_person_contact, "field 'tv_person_contact'", TextView.class);
    target.tv_person_contact_copy = Utils.findRequiredViewAsType(source, R.id.tv_person_contact_copy, "field 'tv_person_contact_copy'", TextView.class);
    target.ll_person_contact = Utils.findRequiredViewAsType(source, R.id.ll_person_contact, "field 'll_person_contact'", LinearLayout.class);
    target.docNote = Utils.findRequiredViewAsType(source, R.id.doc_note, "field 'docNote'", TextView.class);
    // tv_copy is bound after the plain views but is treated like the header and review buttons: it
    // is cast from an untyped lookup, kept in tvCopyView and given the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", WebView.class);
    target.bottomBtnShenhe = Utils.findRequiredViewAsType(source, R.id.bottom_btn_shenhe, "field 'bottomBtnShenhe'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so this.target can be cleared before the fields are nulled;
    // a second call then sees null and throws.
    DifangBankDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object stays reachable.
    target.topBtBack = null;
    target.topTvTitle = null;
    target.topTvBankEdit = null;
    target.tvPass = null;
    target.tvNoPass = null;
    target.fenpaixiegao = null;
    target.chexiaoxiegaoren = null;
    target.wengaolianjie = null;
    target.bottomBtn = null;
    target.tabRgMenu = null;
    target.docTitle = null;
    target.tv_line1_left = null;
    target.tv_line1_right = null;
    target.tv_line2_left = null;
    target.tv_line2_right = null;
    target.tv_line3_left = null;
    target.tv_line3_right = null;
    target.tv_person_contact = null;
    target.tv_person_contact_copy = null;
    target.ll_person_contact = null;
    target.docNote = null;
    target.tvCopy = null;
    target.llNote = null;
    target.webContent = null;
    target.bottomBtnShenhe = null;

    // Each anonymous listener holds the activity through target, so removing the listeners also
    // drops those references; these calls dereference the kept views, which the constructor always
    // sets when it completes.
    topBtBackView.setOnClickListener(null);
    topBtBackView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
    tvNoPassView.setOnClickListener(null);
    tvNoPassView = null;
    fenpaixiegaoView.setOnClickListener(null);
    fenpaixiegaoView = null;
    chexiaoxiegaorenView.setOnClickListener(null);
    chexiaoxiegaorenView = null;
    wengaolianjieView.setOnClickListener(null);
    wengaolianjieView = null;
  }
}
