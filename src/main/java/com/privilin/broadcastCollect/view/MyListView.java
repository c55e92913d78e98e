package com.privilin.broadcastCollect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Measure with an unbounded height so every row is shown when nested in a scrolling parent.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 536870911 is Integer.MAX_VALUE >> 2, a size that fits in a MeasureSpec. With AT_MOST,
		// ListView measures all of its rows up to that limit instead of one screen's worth.
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
	}
}
