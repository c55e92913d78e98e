/*
 * Drives the clue tab of the main screen under Robolectric against the test server's store, with
 * one test per behaviour. Each test first calls clueTab, which sets the shared main and tab fields
 * that every other helper reads, so nothing else may run before it. The role that signs in decides
 * the source the tab shows: the title bar reads 新华社 for reporter, 应急广播 for local and 400热线 for
 * editor. The tests act through views and then check titles, counts, toasts, started screens and
 * store records. Robolectric only records activity results and service commands, so the filter and
 * runService helpers deliver them by hand.
 */
package com.privilin.broadcastCollect.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.Clue400Activity;
import com.privilin.broadcastCollect.activity.ClueDetailActivity;
import com.privilin.broadcastCollect.activity.ClueFliterActivity;
import com.privilin.broadcastCollect.activity.ClueXinhuaActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.bean.Clue400Bean;
import com.privilin.broadcastCollect.fragment.ClueFragment;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.BaseLoadMoreHeaderAdapter;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The clue tab: each source's list, search, filter, the three clue screens, playing a 400 call, filing a topic. */
public class ClueTest extends AppTestBase {
    /**
     * Set by clueTab; openNext, filter and playingMark read the activities it started and its
     * resources.
     */
    private MainActivity main;
    /**
     * Root view of the shown ClueFragment; text, rows, list and type all look up views under it,
     * so it must be set first.
     */
    private View tab;

    /** Signs in as the user and shows the clue tab once its first page has come. */
    private void clueTab(String user, String firstRow) {
        main = SignInTest.signInToMain(user);
        tab = ((ClueFragment) SignInTest.showTab(main, R.id.tab_rb_2, 1)).getView();
        // Waiting for a known title rather than for any row means the first page has really
        // arrived before the test asserts on counts.
        waitFor(firstRow, () -> rows().contains(firstRow));
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.recycle_view);
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The titles the list shows (laid out tall enough for every row). */
    private List<String> rows() {
        RecyclerView rv = list();
        // At the default zero size the RecyclerView binds no children, so it is measured 20000
        // pixels tall to bind every loaded row before the titles are read.
        layout(rv, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Xinhua and emergency rows carry doc_title and hotline rows carry tv_item_title, so
            // each child adds whichever of the two it holds; a row holding both would be counted
            // twice.
            for (int id : new int[] {R.id.doc_title, R.id.tv_item_title}) {
                TextView t = rv.getChildAt(i).findViewById(id);
                if (t != null) out.add(t.getText().toString().trim());
            }
        }
        // A list that is not VISIBLE counts as empty, so the empty-view case compares against an
        // empty list even if old children are still attached.
        return rv.getVisibility() == View.VISIBLE ? out : new ArrayList<>();
    }

    private static void layout(View v, int height) {
        // Both specs are EXACTLY, so the view takes exactly 480 by height pixels whatever its
        // layout params say; layout then places the children inside those bounds.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    private View row(int position) {
        // The list is laid out first because findViewHolderForAdapterPosition returns null for a
        // position that is not bound, and the itemView call would then throw.
        layout(list(), 20000);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Setting the text alone is enough to start a search, as the search tests rely on it.
     */
    private void type(String words) {
        ((EditText) tab.findViewById(R.id.et_search)).setText(words);
    }

    private <T extends Activity> T openNext(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Opens the topic editor the clue screen started: create mode shows the filer's default department. */
    private void assertTopicCreatePrefilled(Activity clueScreen, String title) {
        // Peeked rather than taken, so openNext below can still consume the same intent.
        Intent next = shadowOf(clueScreen).peekNextStartedActivity();
        assertTrue(next.hasExtra("clueTopic"));
        assertFalse(next.hasExtra("topic"));
        TopicCreateActivity create = openNext(clueScreen, TopicCreateActivity.class);
        assertEquals(title, ((EditText) create.findViewById(R.id.et_title)).getText().toString());
        ViewGroup departs = create.findViewById(R.id.myFlowLayout);
        // The default department chip is added after the editor loads, so the test waits until the
        // flow layout holds exactly one child.
        waitFor("default department", () -> departs.getChildCount() == 1);
        String depart = ((TextView) departs.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        // The expected name comes from the signed-in user held in GData, not from a fixed string.
        assertEquals(GData.getInstance().getUserBean().getDepartmentName(), depart);
    }

    @Test
    public void xinhuaListHasTabsCountRefreshAndLoadMore() {
        clueTab("reporter", "长江流域进入主汛期 多地启动防汛应急响应");
        assertEquals("新华社", text(R.id.title_bar_title));
        assertEquals("总共6条", text(R.id.main_option_clue));
        // The count label says 6 while only 5 rows show, because the first page holds 5 of the 6
        // clues.
        assertEquals(5, rows().size());

        tab.findViewById(R.id.tv_xinhua_guoji).performClick();
        waitFor("国际", () -> rows().equals(List.of("国际粮价小幅回落", "多国举行海洋保护论坛")));
        assertEquals("总共2条", text(R.id.main_option_clue));
        tab.findViewById(R.id.tv_xinhua_tonggao).performClick();
        waitFor("通稿", () -> rows().size() == 5);

        // The new clue goes straight into the server store; the list only shows it after the
        // pull-to-refresh below.
        server.store.list("cluesXinhua").add(JSONObject.parseObject("{\"title\":\"新到通稿\",\"date\":\"2024-05-30 08:00:00\","
                + "\"storyClass\":\"国内\",\"productType\":\"1\",\"dataContent\":\"新到\",\"content\":\"<p>新到</p>\"}"));
        View ptr = tab.findViewById(R.id.ptr_classic_frame_layout);
        long t = SystemClock.uptimeMillis();
        // One DOWN at y 0, then MOVE events to 60, 400 and 900, all sharing the timestamp t; this
        // 900-pixel drag followed by UP is what starts the refresh that the next wait sees.
        int[] ys = {0, 60, 400, 900};
        for (int i = 0; i < ys.length; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
        // After the refresh the count rises from 6 to 7 and the added clue heads the list.
        waitFor("refreshed", () -> text(R.id.main_option_clue).equals("总共7条") && rows().get(0).equals("新到通稿"));

        // Shrinking the list to 150 pixels makes scrollBy reach the bottom and ask for the next
        // page; rows() lays it out tall again when it reads.
        layout(list(), 150);
        list().scrollBy(0, 10000);
        // Page 2 brings the seventh row, so all 7 clues are loaded.
        waitFor("page 2", () -> rows().size() == 7);
        assertEquals("春季植树造林任务基本完成", rows().get(6));
        layout(list(), 150);
        // A second scroll with nothing left to fetch ends in the toast instead of new rows.
        list().scrollBy(0, 10000);
        waitFor("no more", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchAsYouTypeAndFromTheKeyboard() {
        clueTab("reporter", "全国夏粮收购工作全面展开");
        type("夏粮");
        waitFor("typed search", () -> rows().equals(List.of("全国夏粮收购工作全面展开")));
        assertEquals("总共1条", text(R.id.main_option_clue));
        // Added after the typed search has finished, so only a new search can find it.
        server.store.list("cluesXinhua").add(JSONObject.parseObject("{\"title\":\"夏粮价格平稳\",\"date\":\"2024-05-29 08:00:00\","
                + "\"storyClass\":\"经济\",\"productType\":\"1\",\"content\":\"<p>平稳</p>\"}"));
        ((EditText) tab.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("keyboard search", () -> rows().equals(List.of("夏粮价格平稳", "全国夏粮收购工作全面展开")));
        // The keyword is kept in the global clue filter held by GData.
        assertEquals("夏粮", GData.getInstance().clue_filter.getKeyWords());
    }

    @Test
    public void searchMatchingNothingShowsEmptyView() {
        clueTab("local", "暴雨橙色预警");
        assertEquals("应急广播", text(R.id.title_bar_title));
        type("地震");
        // With no matches the no-data layout is shown and the list is set to GONE, so rows() would
        // also report nothing.
        waitFor("empty view", () -> tab.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list().getVisibility());
        assertEquals("总共0条", text(R.id.main_option_clue));
        // A matching search hides the no-data layout again and brings the list back.
        type("火险");
        waitFor("found again", () -> rows().equals(List.of("森林火险黄色预警")));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_nodata).getVisibility());
    }

    /** Opens the filter from the tab, lets it pick, and hands its answer back to the main screen. */
    private void filter(Consumer<ClueFliterActivity> pick) {
        tab.findViewById(R.id.shai_xuan_id).performClick();
        // The intent is peeked and the request is then taken from the same queue to check its
        // request code, 5.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(5, shadowOf(main).getNextStartedActivityForResult().requestCode);
        ClueFliterActivity f = open(request);
        pick.accept(f);
        // The confirm button is expected to finish the filter screen with a result.
        f.findViewById(R.id.roundButton).performClick();
        assertTrue(f.isFinishing());
        // The recorded result code and intent are delivered to the main screen's onActivityResult
        // by hand.
        shadowOf(main).receiveResult(request, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    private static void pickDate(Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is passed 1-based and DatePickerDialog wants it 0-based, so pickDate(f, id,
        // 2024, 4, 1) sets month index 3.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted so the chosen date is on screen before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterSwitchesSourceToTheHotline() {
        clueTab("reporter", "长江流域进入主汛期 多地启动防汛应急响应");
        // Choosing the hotline source in the filter switches both the list and the title bar.
        filter(f -> f.findViewById(R.id.fromrexian).performClick());
        waitFor("400 list", () -> rows().equals(List.of("小区门口道路塌陷", "节目收听频率咨询", "公交站台夜间无照明")));
        assertEquals("400热线", text(R.id.title_bar_title));
        assertEquals("总共3条", text(R.id.main_option_clue));
        // The tap_id view is gone while the hotline source is shown.
        assertEquals(View.GONE, tab.findViewById(R.id.tap_id).getVisibility());
    }

    @Test
    public void dateRangeExcludesClues() {
        clueTab("reporter", "长江流域进入主汛期 多地启动防汛应急响应");
        filter(f -> {
            pickDate(f, R.id.start_date, 2024, 4, 1);
            pickDate(f, R.id.end_date, 2024, 5, 20);
        });
        // Only 4 of the reporter's clues fall inside the picked range.
        waitFor("range", () -> text(R.id.main_option_clue).equals("总共4条"));
        assertEquals(List.of("高校毕业生就业服务月启动", "新能源汽车下乡活动在多省举行", "全民健身月活动丰富多彩", "春季植树造林任务基本完成"), rows());
        // The end date is kept in the global filter as a year-month-day string.
        assertEquals("2024-05-20", GData.getInstance().clue_filter.getEndTime());
    }

    @Test
    public void xinhuaClueShowsContentAndFilesTopic() {
        clueTab("reporter", "全国夏粮收购工作全面展开");
        row(1).performClick();
        ClueXinhuaActivity clue = openNext(main, ClueXinhuaActivity.class);
        assertEquals("全国夏粮收购工作全面展开", ((TextView) clue.findViewById(R.id.doc_title)).getText().toString());
        assertEquals("分类：经济", ((TextView) clue.findViewById(R.id.doc_depart)).getText().toString());
        // The body reaches the WebView through loadDataWithBaseURL, so its data is read from the
        // shadow.
        assertTrue(shadowOf((WebView) clue.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                .contains("确保农民售粮顺畅"));
        // tv_commit_save starts the topic editor, which the helper checks is in create mode and
        // prefilled with the clue's title.
        clue.findViewById(R.id.tv_commit_save).performClick();
        assertTopicCreatePrefilled(clue, "全国夏粮收购工作全面展开");
    }

    @Test
    public void emergencyClueOpensItsDetail() {
        clueTab("local", "森林火险黄色预警");
        // For the local role a row opens ClueDetailActivity instead of the Xinhua screen.
        row(1).performClick();
        ClueDetailActivity clue = openNext(main, ClueDetailActivity.class);
        assertEquals("森林火险黄色预警", ((TextView) clue.findViewById(R.id.doc_title)).getText().toString());
        assertEquals("级别:黄色", ((TextView) clue.findViewById(R.id.doc_depart)).getText().toString());
        assertEquals("近期气温高、湿度低，森林火险等级高。", ((TextView) clue.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Hands the service commands the screen sent (Robolectric only records them) to the running RadioService. */
    private static void runService(RadioService service) {
        Intent i;
        // The loop drains every queued command in order; a startId of 1 is passed to each.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(i, 0, 1);
        }
        // Runs callbacks posted by the service, such as the player finishing preparation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean playingMark(int position) {
        TextView title = row(position).findViewById(R.id.tv_item_title);
        CharSequence s = title.getText();
        // Both the app colour and exactly one ImageSpan are required; a row with only one of them
        // does not count as playing.
        return title.getCurrentTextColor() == main.getResources().getColor(R.color.appColor)
                && s instanceof Spanned && ((Spanned) s).getSpans(0, s.length(), ImageSpan.class).length == 1;
    }

    @Test
    public void hotlineRecordingPlaysAndPausesFromTheList() {
        // The service is built by hand and its binder registered, so a bind from the screen
        // connects to this same instance.
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioService.class), service.onBind(null));
        clueTab("editor", "小区门口道路塌陷");
        assertEquals("400热线", text(R.id.title_bar_title));
        // The attachment URL is read from the adapter's data, so the media info below matches what
        // the service will play.
        String url = ((Clue400Bean) ((BaseLoadMoreHeaderAdapter<?>) list().getAdapter()).mDatas.get(0)).getAttachpath();
        assertTrue(url.startsWith(server.base() + "/"));
        // ShadowMediaPlayer only plays sources it has been told about; here a duration of 500 ms
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Commands sent while the tab was opening are handed over before the first tap.
        runService(service);

        // The first tap on the title starts playback; only this row gets the playing mark.
        row(0).findViewById(R.id.tv_item_title).performClick();
        runService(service);
        assertTrue(RadioService.mediaPlayer.isPlaying());
        assertEquals(service, RadioManger.getRadioManger().getRadioService());
        assertTrue(playingMark(0));
        assertFalse(playingMark(1));

        // A second tap on the same row pauses: the player stops playing but stays prepared, and
        // the mark is removed.
        row(0).findViewById(R.id.tv_item_title).performClick();
        runService(service);
        assertFalse(RadioService.mediaPlayer.isPlaying());
        assertTrue(RadioService.isPrepared);
        assertFalse(playingMark(0));
    }

    @Test
    public void hotlineClueOpensKeepsFavouriteAndFilesTopic() {
        clueTab("editor", "节目收听频率咨询");
        row(1).performClick();
        Clue400Activity clue = openNext(main, Clue400Activity.class);
        assertEquals("节目收听频率咨询", ((TextView) clue.findViewById(R.id.doc_title)).getText().toString());
        assertEquals("提供者：陈女士", ((TextView) clue.findViewById(R.id.doc_xingshi)).getText().toString());
        assertEquals("类型：咨询", ((TextView) clue.findViewById(R.id.doc_user)).getText().toString());
        // The first tap adds the favourite; the second tap on the same clue is refused with a
        // different toast.
        clue.findViewById(R.id.shoucang).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        clue.findViewById(R.id.shoucang).performClick();
        assertEquals("您已收藏过了", ShadowToast.getTextOfLatestToast());
        // faqibaoti starts the topic editor, which is checked in create mode with the clue's
        // title.
        clue.findViewById(R.id.faqibaoti).performClick();
        assertTopicCreatePrefilled(clue, "节目收听频率咨询");
    }

    @Test
    public void expiredSessionGoesBackToSignIn() {
        // One case for each role, so each of the three clue sources is checked.
        String[][] cases = {{"reporter", "全民健身月活动丰富多彩"}, {"editor", "小区门口道路塌陷"}, {"local", "暴雨橙色预警"}};
        for (String[] c : cases) {
            // Global state is reset before each role signs in, so the previous role's user and
            // filter do not carry over.
            GData.reSetInstatnce();
            clueTab(c[0], c[1]);
            // Changing the stored token makes the server reject this user's next request.
            server.store.find("users", "userName", c[0]).put("token", "expired");
            // Typing starts that next request.
            type("a");
            waitFor(c[0] + " back to sign-in", () -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("很抱歉，您的登录已失效，请重新登录。", ShadowToast.getTextOfLatestToast());
        }
    }
}
