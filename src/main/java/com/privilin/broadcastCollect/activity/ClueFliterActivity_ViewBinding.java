/*
 * Binds `ClueFliterActivity` to its views. It fills `startDate` and `endDate` and routes clicks on
 * `shuaixuan_id` and `roundButton` to `onViewClicked`. `unbind` undoes all of this once: it clears
 * the fields and detaches both listeners.
 */
package com.privilin.broadcastCollect.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.broadcastCollect.R;

public class ClueFliterActivity_ViewBinding implements Unbinder {
    private ClueFliterActivity target;

    /**
     * Keeps the two clickable views so that `unbind` can remove their listeners.
     */
    private View view7f0702db;
    private View view7f0702a9;

    public ClueFliterActivity_ViewBinding(ClueFliterActivity target) {
        // Uses the window's decor view as the root in which the ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public ClueFliterActivity_ViewBinding(final ClueFliterActivity target, View source) {
        this.target = target;

        View view;
        target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shuaixuan_id, "method 'onViewClicked'");
        view7f0702db = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on the confirm
        // button does not set a result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roundButton, "method 'onViewClicked'");
        view7f0702a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClueFliterActivity target = this.target;
        // A second call to `unbind` throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startDate = null;
        target.endDate = null;

        view7f0702db.setOnClickListener(null);
        view7f0702db = null;
        view7f0702a9.setOnClickListener(null);
        view7f0702a9 = null;
    }
}
