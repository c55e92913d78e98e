/*
 * Stand-in for ultra-ptr's PtrHandler (the served 1.0.11 lacks the load-more API the app uses,
 * so the whole in.srain.cube.views.ptr API it calls is written here): decides whether a pull
 * down may start and runs the refresh.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
