/*
 * Binds ClueDetailActivity's annotated TextView fields to views in its window by id, and clears
 * them again on unbind. Each lookup fails fast, with the field name in the error, if the view is
 * missing or has the wrong type.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class ClueDetailActivity_ViewBinding implements Unbinder {
  private ClueDetailActivity target;

  public ClueDetailActivity_ViewBinding(ClueDetailActivity target) {
    // Uses the activity's decor view as the root, so views anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ClueDetailActivity_ViewBinding(ClueDetailActivity target, View source) {
    this.target = target;

    target.docTitle = Utils.findRequiredViewAsType(source, R.id.doc_title, "field 'docTitle'", TextView.class);
    target.docDepart = Utils.findRequiredViewAsType(source, R.id.doc_depart, "field 'docDepart'", TextView.class);
    target.docUser = Utils.findRequiredViewAsType(source, R.id.doc_user, "field 'docUser'", TextView.class);
    target.docXingshi = Utils.findRequiredViewAsType(source, R.id.doc_xingshi, "field 'docXingshi'", TextView.class);
    target.docWriter = Utils.findRequiredViewAsType(source, R.id.doc_writer, "field 'docWriter'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ClueDetailActivity target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so the check above catches repeated calls; every bound field is then
    // nulled to drop the references to the views.
    this.target = null;

    target.docTitle = null;
    target.docDepart = null;
    target.docUser = null;
    target.docXingshi = null;
    target.docWriter = null;
    target.tvContent = null;
  }
}
