/*
 * Connects the views in a LiveSetActivity layout to the activity's fields and routes their clicks,
 * and it can later undo that wiring. The constructor finds each view by id inside the source view,
 * casts it to the field's type and stores it on the target. Eight of these views also get a
 * debouncing click listener that calls target.onViewClicked, and this object keeps those eight
 * views in its own fields. unbind may be called once after construction: it clears the target's
 * fields, removes the listeners and releases the saved views.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class LiveSetActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind sets it to null, so a null value means the binding has
   * already been released.
   */
  private LiveSetActivity target;

  /**
   * Only views that have a click listener are kept here, so unbind can still remove each listener
   * after the target's matching fields are nulled.
   */
  private View btBackView;
  private View roundButtonView;
  private View tvCode1View;
  private View tvCode2View;
  private View tvCode3View;
  private View tvType1View;
  private View tvType2View;
  private View switchBtnView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below throw.
   */
  public LiveSetActivity_ViewBinding(LiveSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveSetActivity_ViewBinding(final LiveSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the source tree, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    // All eight listeners send clicks to the same onViewClicked, which has to tell them apart by
    // the clicked view's id. The debouncing base class drops a repeat click that arrives before
    // the pending one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvTitle and etTitle are only assigned to fields and get no listener, so this object does not
    // keep them for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.roundButton, "field 'roundButton' and method 'onViewClicked'");
    target.roundButton = Utils.castView(view, R.id.roundButton, "field 'roundButton'", Button.class);
    roundButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_1, "field 'tvCode1' and method 'onViewClicked'");
    target.tvCode1 = Utils.castView(view, R.id.tv_code_1, "field 'tvCode1'", TextView.class);
    tvCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_2, "field 'tvCode2' and method 'onViewClicked'");
    target.tvCode2 = Utils.castView(view, R.id.tv_code_2, "field 'tvCode2'", TextView.class);
    tvCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_3, "field 'tvCode3' and method 'onViewClicked'");
    target.tvCode3 = Utils.castView(view, R.id.tv_code_3, "field 'tvCode3'", TextView.class);
    tvCode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The Switch uses a click listener rather than a checked-change listener, so a user tap
    // reaches onViewClicked but a programmatic setChecked does not.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LiveSetActivity target = this.target;
    // A second unbind stops here instead of calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.roundButton = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.switchBtn = null;

    // Each listener is detached from the saved view because the target fields were set to null
    // just above.
    btBackView.setOnClickListener(null);
    btBackView = null;
    roundButtonView.setOnClickListener(null);
    roundButtonView = null;
    tvCode1View.setOnClickListener(null);
    tvCode1View = null;
    tvCode2View.setOnClickListener(null);
    tvCode2View = null;
    tvCode3View.setOnClickListener(null);
    tvCode3View = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
  }
}
