/*
 * Stand-in for ultra-ptr's PtrLocalDisplay (the served ultra-ptr 1.0.11 lacks the load-more
 * API the app uses, so the whole in.srain.cube.views.ptr API it calls is written here): screen
 * density and dp conversion. PtrFrameLayout calls init when it is created.
 */
package in.srain.cube.views.ptr.util;

import android.content.Context;

public class PtrLocalDisplay {
    public static float SCREEN_DENSITY;

    public static void init(Context context) {
        SCREEN_DENSITY = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }
}
