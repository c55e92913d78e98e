/*
 * Stand-in for the NiceImageView library's NiceImageView (not served by any registry): the app
 * uses it only as an ImageView that Glide loads into, so it is a plain ImageView here (no
 * rounded corners or borders).
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
