/*
 * Links the detail activity's view fields to views found under a root view, and clears those
 * fields again on unbind. The one-argument constructor uses the activity window as the root, and
 * the two-argument constructor does the lookups. Once `unbind` has run, the object cannot be used
 * again.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.view.MyListView;

public class GeneralManuscriptDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until `unbind`; null means the bindings were already cleared.
   */
  private GeneralManuscriptDetailActivity target;

  public GeneralManuscriptDetailActivity_ViewBinding(GeneralManuscriptDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralManuscriptDetailActivity_ViewBinding(GeneralManuscriptDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the given class, and the
    // quoted field name is used in that error message.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.gmdTabEditTv = Utils.findRequiredViewAsType(source, R.id.gmd_tab_edit_tv, "field 'gmdTabEditTv'", TextView.class);
    target.gmdTabPassTv = Utils.findRequiredViewAsType(source, R.id.gmd_tab_pass_tv, "field 'gmdTabPassTv'", TextView.class);
    target.tvToAttachView = Utils.findRequiredViewAsType(source, R.id.tv_to_attach_view, "field 'tvToAttachView'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", WebView.class);
    target.lvAttach = Utils.findRequiredViewAsType(source, R.id.lv_attach, "field 'lvAttach'", MyListView.class);
    target.llAttachs = Utils.findRequiredViewAsType(source, R.id.ll_attachs, "field 'llAttachs'", LinearLayout.class);
    // This field is bound to the id `gmd_tab_back_tv`, so the field name and the id differ.
    target.gmdTabSendBackTv = Utils.findRequiredViewAsType(source, R.id.gmd_tab_back_tv, "field 'gmdTabSendBackTv'", TextView.class);
    target.tabLhCld2 = Utils.findRequiredViewAsType(source, R.id.tab_lh_cld2, "field 'tabLhCld2'", TextView.class);
    target.tabCzjl = Utils.findRequiredViewAsType(source, R.id.tab_czjl, "field 'tabCzjl'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvAddAttachment = Utils.findRequiredViewAsType(source, R.id.tv_add_attachment, "field 'tvAddAttachment'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralManuscriptDetailActivity target = this.target;
    // A second call to `unbind` ends here with an exception instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call fails at the check
    // above.
    this.target = null;

    // Nulling the fields stops the activity from holding on to these views after unbinding.
    target.btBack = null;
    target.button = null;
    target.gmdTabEditTv = null;
    target.gmdTabPassTv = null;
    target.tvToAttachView = null;
    target.webContent = null;
    target.lvAttach = null;
    target.llAttachs = null;
    target.gmdTabSendBackTv = null;
    target.tabLhCld2 = null;
    target.tabCzjl = null;
    target.title = null;
    target.tvAddAttachment = null;
  }
}
