/*
 * Robolectric tests of the goods detail screen and the screens it opens, run against the local
 * shop server process. The detail helper builds the screen for an id and waits until either the
 * goods arrive or the content is hidden on failure. openFrom taps one view on a detail and builds
 * the screen that the tap's intent names. pull drives a PullToRefreshView with synthetic touches
 * so the list screens can be paged and refreshed, and shows searches the view tree for a visible
 * text.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.banner.BannerController;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.model.WQJXEntity;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The goods detail and the screens it opens: past records, everyone who joined, my numbers, the calculation. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void setUp() throws Exception {
        // startServer returns at once while both ports answer, so calling it before every test
        // starts the process only the first time.
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Drains late replies and drops the cached preferences helper, so a test's user or pages
        // do not reach the next test.
        TestSupport.endTest();
    }

    /**
     * Scrolls the list of a PullToRefreshView to its start (dy > 0) or end, drags a finger dy pixels over the
     * view, lets go and waits out the 500 ms delay.
     */
    public static void pull(PullToRefreshView view, float dy) {
        // Index 1 is the list, because onFinishInflate inserts the header at index 0 in front of
        // the content.
        AbsListView list = (AbsListView) view.getChildAt(1);
        // Pulling down needs the list at its first row and pulling up needs it at its last.
        // Otherwise canContentScroll reports room to scroll and no pull starts.
        int target = dy > 0 ? 0 : list.getCount() - 1;
        list.setSelection(target);
        TestSupport.waitFor(() -> (dy > 0 ? list.getFirstVisiblePosition() : list.getLastVisiblePosition()) == target);
        long t = SystemClock.uptimeMillis();
        // The finger starts 5 px inside the edge it moves away from, so a 600 px pull up goes from
        // height-5 to height-605.
        float y = dy > 0 ? 5 : view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves of dy/4, e.g. 150 px each for 600. The first already passes the touch
            // slop, so onInterceptTouchEvent starts the pull and later moves reach onTouchEvent.
            // That scrolls by half the finger's travel, 300 px at the last move, and the release
            // refreshes when this reaches the header's or footer's height.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // idleFor advances the paused looper's clock, so work delayed after the release runs
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Whether a TextView on the screen shows the text. */
    static boolean shows(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, and the whole text must
        // match. The search is depth first and stops at the first hit.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static ShopDetailActivity detail(long id, boolean fromBanner) {
        Intent intent = new Intent().putExtra("id", id);
        if (fromBanner) {
            // With the banner flag the screen is asked for the same number as a gid instead of a
            // goods id.
            intent.putExtra("type", "1");
        }
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Either outcome ends the wait: goodsDetail is set by a good reply, or the scroll content
        // is hidden after an error. Callers then check which one happened.
        TestSupport.waitFor(() -> detail.goodsDetail != null || detail.scrollContent.getVisibility() == View.GONE);
        return detail;
    }

    /** Opens the detail of goods id, taps the view and starts the screen that the tap asks for. */
    private static <T extends Activity> T openFrom(long id, int viewId, Class<T> screen) {
        ShopDetailActivity detail = detail(id, false);
        detail.findViewById(viewId).performClick();
        // getNextStartedActivity consumes the intent, so the new screen is built from exactly what
        // the tap asked for, extras included.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void goodsDetail() {
        // In progress (status 2), asked for by id: progress and the buttons at the bottom.
        ShopDetailActivity detail = detail(2010, false);
        assertTrue(shows(detail, "苹果手机 64G(第5期)"));
        assertTrue(shows(detail, "进行中"));
        assertEquals(76, detail.progressBar.getProgress());
        assertEquals(View.VISIBLE, detail.layoutBottom.getVisibility());
        assertEquals(View.GONE, detail.layoutContent.getVisibility());
        assertEquals(2, detail.banners.size());

        detail.findViewById(R.id.btnAddCart).performClick();
        assertEquals("购物车添加成功", ShadowToast.getTextOfLatestToast());
        ZeroShopApplication application = (ZeroShopApplication) RuntimeEnvironment.getApplication();
        // The cart entry is stored under the goods id as a string. The second tap finds it and
        // toasts instead of adding again.
        assertEquals(5, application.getFinalDb().findById("2010", ShopCartEntity.class).buyNum);
        detail.findViewById(R.id.btnAddCart).performClick();
        assertEquals("购物车中已存在", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnAddCartGo).performClick();
        assertEquals(ShopCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.layoutDetailImage).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewOnlineActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.shop.example/pages/goods.html", page.getStringExtra("loadUrl"));

        // The goods broadcast asks again.
        detail.tvPeriod.setText("");
        // The period text was just cleared, so this wait passes only once the broadcast's reload
        // has written the title again. The banner count staying at 2 shows the list was replaced,
        // not added to.
        detail.sendBroadcast(new Intent("com.galnera.update.goods"));
        TestSupport.waitFor(() -> shows(detail, "苹果手机 64G(第5期)"));
        assertEquals(2, detail.banners.size());

        // From a banner: asked for by gid.
        assertTrue(shows(detail(101, true), "小米手环 运动版(第12期)"));

        // Waiting for the draw (4), drawn (5), lottery feed error (6), and an error reply.
        ShopDetailActivity waiting = detail(2005, false);
        assertTrue(shows(waiting, "倒计时，等待开奖"));
        // While waiting for the draw, the bottom buttons are hidden.
        assertEquals(View.GONE, waiting.layoutBottom.getVisibility());
        ShopDetailActivity drawn = detail(2001, false);
        assertTrue(shows(drawn, "幸运号码:  10000088"));
        assertTrue(shows(drawn, "幸运的小王"));
        assertTrue(shows(drawn, "已揭晓"));
        ShopDetailActivity feedError = detail(1995, false);
        assertTrue(shows(feedError, "时时彩通讯错误，等待中"));
        // The lottery feed error state hides the calculation link.
        assertEquals(View.GONE, feedError.tvCalculate.getVisibility());
        // The reload finds it drawn: the winner's row and the calculation show again.
        ReflectionHelpers.setField(feedError, "goodsId", 2001L);
        // goodsId now points at an item the server reports as drawn, so the same screen's reload
        // moves it out of the error state.
        feedError.sendBroadcast(new Intent("com.galnera.update.goods"));
        TestSupport.waitFor(() -> shows(feedError, "已揭晓"));
        assertEquals(View.VISIBLE, feedError.layoutUser.getVisibility());
        assertEquals(View.VISIBLE, feedError.tvCalculate.getVisibility());
        ShopDetailActivity missing = detail(9999, false);
        // An unknown id gives a toast and hides the content, without closing the screen.
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.scrollContent.getVisibility());
        // A reply that is no JSON at all (an error page) is taken as a failure.
        ShopDetailActivity unreadable = detail(9998, false);
        assertEquals("网络异常，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unreadable.scrollContent.getVisibility());
    }

    /** Whether the banner's auto-scroll is stopped: a stopped Timer takes no new task. */
    public static boolean stopped(BannerController banner) {
        // Timer.schedule throws IllegalStateException once the timer has been cancelled. A live
        // timer accepts the probe, which is cancelled straight away so it never runs.
        TimerTask probe = new TimerTask() {
            @Override
            public void run() {
            }
        };
        try {
            ((Timer) ReflectionHelpers.getField(banner, "timer")).schedule(probe, 60000);
            probe.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void bannerStopsScrollingOnReloadAndClose() {
        ActivityController<ShopDetailActivity> controller =
                Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 2010L)).setup();
        ShopDetailActivity detail = controller.get();
        TestSupport.waitFor(() -> detail.goodsDetail != null);
        // The reload builds a new BannerController. Waiting on identity makes sure the new one
        // exists before the old timer is probed.
        BannerController first = detail.bannerController;
        detail.sendBroadcast(new Intent("com.galnera.update.goods"));
        TestSupport.waitFor(() -> detail.bannerController != first);
        assertTrue(stopped(first));
        assertFalse(stopped(detail.bannerController));
        // Destroying the activity stops the current banner's timer too.
        controller.pause().stop().destroy();
        assertTrue(stopped(detail.bannerController));
    }

    @Test
    public void pastRecords() {
        HistoryShopActivity history = openFrom(2001, R.id.layoutHistory, HistoryShopActivity.class);
        // The first page gives three records. The pull up loads the next page and adds one, and
        // the pull down reloads the first page and replaces the list.
        TestSupport.waitFor(() -> shows(history, "(第12期)") && shows(history, "幸运的小王"));
        assertEquals(3, history.records.size());
        pull(history.refreshView, -600);
        TestSupport.waitFor(() -> history.records.size() == 4);
        assertEquals("老张", ((WQJXEntity) history.records.get(3)).nickname);
        pull(history.refreshView, 600);
        TestSupport.waitFor(() -> history.records.size() == 3);
        assertTrue(shows(history, "(第12期)"));
        // The pull-down started again at page 1, so the next pull-up asks page 2 again.
        pull(history.refreshView, -600);
        TestSupport.waitFor(() -> history.records.size() == 4);
    }

    @Test
    public void everyoneWhoJoined() {
        AllJoinUser users = openFrom(2001, R.id.layoutAllJoinUsers, AllJoinUser.class);
        TestSupport.waitFor(() -> shows(users, "小李飞刀  (10003)"));
        assertTrue(shows(users, "参与了6次 2015-06-01 20:15:02.456"));
        pull(users.refreshView, -600);
        // The end-of-data toast shows the pull up found nothing more, and the list keeps its three
        // users.
        TestSupport.waitFor(() -> "没有数据可以加载了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, users.users.size());
        pull(users.refreshView, 600);
        // Both the mode reset and the view back at scroll 0 are needed, so the refresh has fully
        // ended before the size is checked.
        TestSupport.waitFor(() -> users.loadMode == -1 && users.refreshView.getScrollY() == 0);
        assertEquals(3, users.users.size());
    }

    @Test
    public void myNumbers() {
        UserInfoEntity user = new UserInfoEntity();
        user.id = 10002;
        ((ZeroShopApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        MyJoinHistoryActivity numbers = openFrom(2005, R.id.layoutMyJoin, MyJoinHistoryActivity.class);
        TestSupport.waitFor(() -> shows(numbers, "10000052"));
        assertEquals(3, numbers.items.size());
        pull(numbers.refreshView, -600);
        // As with the joined users, the pull up finds nothing more and the item count stays at
        // three.
        TestSupport.waitFor(() -> "没有数据可以加载了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, numbers.items.size());
        pull(numbers.refreshView, 600);
        TestSupport.waitFor(() -> numbers.refreshView.getScrollY() == 0 && numbers.items.size() == 3);
        // After the pull down the screen is back on its first page.
        assertEquals(1, numbers.page);
    }

    @Test
    public void calculation() {
        // (987640020 + 23467) % 100 participations = 87, + 10000001: the detail's lucky number.
        CalculateActivity calculate = openFrom(2001, R.id.tvCalculate, CalculateActivity.class);
        // Both the result and each term of the formula are checked as separate texts on the
        // screen.
        TestSupport.waitFor(() -> shows(calculate, "10000088"));
        assertTrue(shows(calculate, "=(987640020+23467)求和/100(参与人次)"));
        assertTrue(shows(calculate, "(本奖品所需人次为100次)"));
        assertTrue(shows(calculate, "(第20150601-084期)"));
        assertTrue(shows(calculate, "=87(余数)"));
        assertTrue(shows(calculate, "老张"));
        assertEquals(5, calculate.resultItems.size());
    }

    @Test
    public void calculationBeforeTheLotteryDraws() {
        CalculateActivity calculate = openFrom(2005, R.id.tvCalculate, CalculateActivity.class);
        TestSupport.waitFor(() -> shows(calculate, "彩票暂未开奖"));
        // With no lottery result, lotteryValue holds -1, while the first term of the sum still
        // shows.
        assertEquals(-1L, calculate.lotteryValue);
        assertTrue(shows(calculate, "987640020"));
        assertTrue(shows(calculate, "等待彩票开奖数据"));
        assertEquals(5, calculate.resultItems.size());
    }
}
