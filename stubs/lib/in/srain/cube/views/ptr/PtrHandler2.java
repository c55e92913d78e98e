/*
 * Stand-in for the load-more ultra-ptr's PtrHandler2 (not in the served 1.0.11): a PtrHandler
 * that also decides whether a pull up at the end may start and runs the load of more rows.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
