/*
 * Stand-in for the load-more ultra-ptr's PtrDefaultHandler2 (not in the served 1.0.11): a base
 * for PtrHandler2s with the usual answers as static checks. A pull down may start when the
 * content is scrolled to its top, a pull up when it is scrolled to its end.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
