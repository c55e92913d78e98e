/*
 * Robolectric end-to-end tests of the message centre, run against the stub server's store.
 * Messages are seeded with MessageApi.notify, the user signs in through AppTestBase helpers, and
 * each test drives the real activities by clicks, touch events, broadcasts and started intents.
 * The first test enters the centre from the work grid's message cell, pages with a pull-up, opens
 * one message and marks all read. The second delivers a notification-opened broadcast and expects
 * the detail screen plus a flipped readState. Checks that depend on loaded or stored data go
 * through waitFor with a condition, so they run once the screen or store reflects the change.
 */
package com.privilin.broadcastCollect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.MessageCenterActivity;
import com.privilin.broadcastCollect.activity.MessageDetailActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.stubserver.MessageApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class MessageCenterTest extends AppTestBase {

    /**
     * Finds the message list and waits until its adapter holds exactly count items, with a label
     * built from count such as "10 messages". The view is returned so callers can scroll it and
     * wait again.
     */
    static RecyclerView rows(Activity centre, int count) {
        RecyclerView list = centre.findViewById(R.id.recycle_view);
        waitFor(count + " messages", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** A finger drags the pull-to-refresh frame up by 400 px at the end of the list. */
    static void pullUp(View frame) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {450, 430, 250, 50};
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        // ys[0] becomes the DOWN point and each later entry a MOVE 20 ms apart; for example i=3 is
        // sent at t+60 with y 50, and UP follows at t+100 at that same y.
        for (int i = 1; i < ys.length; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    @Test
    public void myMessagesPagedOpenedAndAllMarkedRead() {
        // Twelve messages go to user 1, the signed-in reporter, and one goes to user 2, which must
        // be neither counted nor listed. Twelve exceeds a first page of ten, so paging is needed.
        for (int i = 1; i <= 12; i++) MessageApi.notify(server.store, "1", "任务", "消息" + i);
        MessageApi.notify(server.store, "2", "任务", "别人的消息");
        MainActivity main = open(signIn("reporter"));
        GridView grid = main.findViewById(R.id.work_gridview);
        waitFor("work functions", () -> grid.getAdapter().getCount() > 0);
        int xxzx = 0;
        while (!"XXZX".equals(((WorkTaskBean) grid.getAdapter().getItem(xxzx)).getFunctionId())) xxzx++;
        // The badge reads 12, so the other user's message is left out of the count.
        assertEquals("12", ((WorkTaskBean) grid.getAdapter().getItem(xxzx)).getFunctionCount());
        grid.performItemClick(null, xxzx, xxzx);
        // The grid click only records a started intent; open builds the activity from it.
        MessageCenterActivity centre = open(shadowOf(main).getNextStartedActivity());

        RecyclerView list = rows(centre, 10);
        // Scrolling to row 9, the last of the first page, puts the list at its end, so the pull-up
        // triggers a load-more that brings the count to 12.
        list.scrollToPosition(9);
        // Idling the main looper runs the queued scroll work before the touch sequence is sent.
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(centre.findViewById(R.id.ptr_classic_frame_layout));
        rows(centre, 12);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageDetailActivity detail = open(shadowOf(centre).getNextStartedActivity());
        // Row 0 shows the last message filed, so the list is newest first.
        assertEquals("消息12", text(detail, R.id.mes_detail_content));

        // Tapping this control marks every message of the signed-in user read. Only the other
        // user's message keeps readState 0, hence the expected count of 1.
        centre.findViewById(R.id.mes_center_choice_tv).performClick();
        waitFor("all mine read", () -> server.store.where("messages", m -> "0".equals(m.getString("readState"))).size() == 1);
        // the list is reloaded from its first page, not appended to
        rows(centre, 10);
    }

    @Test
    public void anOpenedNotificationShowsItsMessageAndMarksItRead() {
        open(signIn("reporter"));
        Application app = RuntimeEnvironment.getApplication();
        // Signing in must have registered the device for push and set the alias to 1, the same
        // user id that messages are filed for.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertEquals("1", JPushInterface.getAlias(app));

        JSONObject m = MessageApi.notify(server.store, "1", "稿件退回", "您的稿件被退回");
        // The broadcast mimics a tapped notification. It is limited to the app's package and
        // category and carries the message id as JSON in the extras.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgid\":\"" + m.getString("id") + "\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "您的稿件被退回"));
        // Idling delivers the broadcast, after which the application has recorded the detail
        // activity as started.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDetailActivity detail = open(shadowOf(app).getNextStartedActivity());
        assertEquals("您的稿件被退回", text(detail, R.id.mes_detail_content));
        // The object returned by notify is watched directly, so it must be the record the store
        // updates.
        waitFor("message read", () -> "1".equals(m.getString("readState")));
    }
}
