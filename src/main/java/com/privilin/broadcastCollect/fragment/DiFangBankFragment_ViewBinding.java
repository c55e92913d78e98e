/*
 * Copies the views of a fragment layout into fields of a DiFangBankFragment and routes clicks on
 * the filter icon and the search button to its onViewClicked. The constructor looks up each view
 * in source by id and casts it to the field's type; a missing id or wrong type fails with an error
 * that names the field. The two clickable views are kept so that unbind can detach their listeners
 * and null every bound field. unbind works only once, because it clears target, which serves as
 * the marker that the bindings are still live.
 */
package com.privilin.broadcastCollect.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.widget.PullListView;

public class DiFangBankFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private DiFangBankFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the target field itself is nulled
   * first.
   */
  private View shaiXuanIdClick;
  private View btSearchClick;

  public DiFangBankFragment_ViewBinding(final DiFangBankFragment target, View source) {
    this.target = target;

    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shai_xuan_id, "field 'shaiXuanId' and method 'onViewClicked'");
    target.shaiXuanId = Utils.castView(view, R.id.shai_xuan_id, "field 'shaiXuanId'", ImageView.class);
    shaiXuanIdClick = view;
    // The debouncing listener lets one click through and drops any repeat delivered before that
    // click is handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeSort = Utils.findRequiredViewAsType(source, R.id.time_sort, "field 'timeSort'", ImageView.class);
    target.ivWriterlist = Utils.findRequiredViewAsType(source, R.id.iv_writerlist, "field 'ivWriterlist'", ImageView.class);
    target.mainOptionClue = Utils.findRequiredViewAsType(source, R.id.main_option_clue, "field 'mainOptionClue'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchText'", EditText.class);
    target.iv_deletetext = Utils.findRequiredViewAsType(source, R.id.iv_deletetext, "field 'iv_deletetext'", ImageView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    // The search button and the filter icon both go to the same onViewClicked, which must tell
    // them apart by the view id.
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'btSearch' and method 'onViewClicked'");
    target.btSearch = Utils.castView(view, R.id.bt_search, "field 'btSearch'", Button.class);
    btSearchClick = view;
    // Same debounced routing as the filter icon; onViewClicked receives the clicked view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.pullListView = Utils.findRequiredViewAsType(source, R.id.pullListView, "field 'pullListView'", PullListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'loadView'", ProgressBar.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiFangBankFragment target = this.target;
    // A second call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitle = null;
    target.shaiXuanId = null;
    target.timeSort = null;
    target.ivWriterlist = null;
    target.mainOptionClue = null;
    target.searchText = null;
    target.iv_deletetext = null;
    target.searchRl = null;
    target.btSearch = null;
    target.rlSearch = null;
    target.pullListView = null;
    target.loadView = null;
    target.layoutNodata = null;

    // Removing the listener drops the anonymous callback, which holds the final target parameter,
    // so the fragment is no longer reachable through this view.
    shaiXuanIdClick.setOnClickListener(null);
    shaiXuanIdClick = null;
    btSearchClick.setOnClickListener(null);
    btSearchClick = null;
  }
}
