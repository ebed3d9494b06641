/*
 * Runs Robolectric tests on HomeActivity's prizes and shares pages. tab() starts the TestSupport
 * server, builds the activity, clicks a bottom button, checks the pager page and waits for the
 * first answer. It returns the page's fragment. The tests then drive the fragment's
 * package-visible fields and refresh listeners directly. pull() runs one refresh listener, moves
 * the main looper on and waits for a given condition. A test must go through tab() first, because
 * tab() sets controller and home, and tearDown uses controller.
 */
package com.galnera.zeroshop.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;
import com.galnera.zeroshop.*;
import com.galnera.zeroshop.activity.*;
import com.galnera.zeroshop.model.*;
import java.time.*;
import java.util.*;
import java.util.function.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

/** Home's second and third tabs: the latest prizes and the shares. */
@RunWith(RobolectricTestRunner.class)
public class PrizesAndSharesTest {
	/**
	 * The toast text that the pull-up checks wait for when the server has no further page.
	 */
	private static final String NO_MORE = "没有数据可以加载了";
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@After
	public void tearDown() throws Exception {
		// Lets the requests come back here, not in the next test, and stops the countdown timer.
		TestSupport.waitFor(PrizesAndSharesTest::answered);
		controller.pause().stop().destroy();
		TestSupport.endTest();
	}

	/** True when every request sent has come back (each shows a loading dialog until then). */
	static boolean answered() {
		// Looks at every dialog Robolectric has recorded. If none was ever shown, noneMatch on the
		// empty stream gives true.
		return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
	}

	/**
	 * The test relies on getItem(page) giving the fragment the pager already shows, since callers
	 * go on to read that fragment's loaded list.
	 */
	private Object tab(int tab, int page) throws Exception {
		// Started before setup(), since setup() runs the activity's create and resume, which may
		// send the first requests.
		TestSupport.startServer();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		home.findViewById(tab).performClick();
		ViewPager pager = (ViewPager) home.findViewById(R.id.mainacti_viewpager_homepage);
		assertEquals(page, pager.getCurrentItem());
		Object fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		// Waiting here means callers' size checks (3 prizes, 2 shares) see the first page already
		// loaded.
		TestSupport.waitFor(PrizesAndSharesTest::answered);
		return fragment;
	}

	private NewPrizeFragment prizes() throws Exception {
		NewPrizeFragment fragment = (NewPrizeFragment) tab(R.id.mainacti_rd_discover, 1);
		assertEquals(3, fragment.list.size());
		return fragment;
	}

	private NewPrizeFragment prizes;
	private ShareListFragment shares;

	/**
	 * Builds a fresh row from the adapter (no convertView), so the row always shows the adapter's
	 * current data; the like-count check in sharesList depends on this.
	 */
	private static View row(View root, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private Intent started(Class<?> screen) {
		// Each call takes one intent from the queue, so calls must follow the clicks in the same
		// order.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs a pull's listener, waits out its 500 ms delay and then for its answer. */
	private static void pull(Runnable pull, BooleanSupplier done) {
		pull.run();
		// Moves Robolectric's main-looper clock 500 ms forward, running the delayed load the
		// listener posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestSupport.waitFor(done);
	}

	@Test
	public void latestPrizes() throws Exception {
		prizes = prizes();
		View root = prizes.getView();
		View revealed = row(root, R.id.new_prize_gridview, 1);
		assertEquals("幸运的小王", text(revealed, R.id.new_prize_nickname));
		assertEquals("10000088", text(revealed, R.id.my_buyshop_seria_no));
		assertEquals("揭晓时间:2015-06-01 20:30:00", text(revealed, R.id.top_time));
		// The pattern 02:5x means 170 to 179 seconds are left, so row 0 is still counting down and
		// the timer is running.
		TestSupport.waitFor(() -> text(row(root, R.id.new_prize_gridview, 0), R.id.my_buyshop_count_down).matches("02:5\\d"));

		pull(() -> prizes.onFooterRefresh(null), () -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, prizes.list.size());
		Object first = prizes.list.get(0);
		// Compared by identity, because a reload builds new entity objects even when the server
		// sends the same data.
		pull(() -> prizes.onHeaderRefresh(null), () -> prizes.list.get(0) != first);
		Object again = prizes.list.get(0);
		home.findViewById(R.id.mainacti_rd_home).performClick();
		home.findViewById(R.id.mainacti_rd_discover).performClick();
		// Switching away and back reloads page 1: a new first object, with the size back at 3.
		TestSupport.waitFor(() -> prizes.list.get(0) != again && prizes.list.size() == 3);

		revealed.findViewById(R.id.new_prize_nickname).performClick();
		assertEquals(10002L, started(UserInfoOthersActivity.class).getLongExtra("uid", 0));
		((AdapterView<?>) root.findViewById(R.id.new_prize_gridview)).performItemClick(revealed, 1, 1);
		assertEquals(2001L, started(ShopDetailActivity.class).getLongExtra("id", 0));

		// An empty first page (the stand-in's page 2 stands for one) shows the empty view.
		prizes.pageMode = 0;
		prizes.page = 2;
		prizes.loadNewPrizes();
		TestSupport.waitFor(() -> prizes.emptyLayout.getVisibility() == View.VISIBLE);
		// Coming back to the tab brings page 1 and the list back.
		home.findViewById(R.id.mainacti_rd_home).performClick();
		home.findViewById(R.id.mainacti_rd_discover).performClick();
		TestSupport.waitFor(() -> prizes.dataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, prizes.emptyLayout.getVisibility());
	}

	@Test
	public void countdownReachingZeroReloadsTheList() throws Exception {
		prizes = prizes();
		// Moves paging past page 1 first, so the later pull-up can show that the countdown's
		// reload reset the paging.
		pull(() -> prizes.onFooterRefresh(null), () -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
		NewPrizeEntity waiting = (NewPrizeEntity) prizes.list.get(0);
		// One second left makes the countdown reach zero on its next tick, which triggers the
		// reload.
		waiting.seconds = 1;
		TestSupport.waitFor(() -> prizes.list.get(0) != waiting);
		// Over 170 seconds means the first entry now comes from a fresh server answer.
		assertTrue(((NewPrizeEntity) prizes.list.get(0)).seconds > 170);
		// The reload started again at page 1, so the next pull-up asks page 2 again: empty, no rows added.
		ShadowToast.reset();
		pull(() -> prizes.onFooterRefresh(null), () -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, prizes.list.size());
	}

	@Test
	public void countdownGoesOnWhenTheViewIsRebuilt() throws Exception {
		prizes = prizes();
		android.support.v4.app.FragmentManager fragments = home.getSupportFragmentManager();
		// Detach then attach destroys and rebuilds the fragment's view while the same fragment and
		// list live on; executePendingTransactions makes each commit take effect immediately.
		fragments.beginTransaction().detach(prizes).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(prizes).commit();
		fragments.executePendingTransactions();
		TestSupport.waitFor(PrizesAndSharesTest::answered);
		NewPrizeEntity waiting = (NewPrizeEntity) prizes.list.get(0);
		long seconds = waiting.seconds;
		// Only passes if the countdown keeps lowering seconds on the same entity after the
		// rebuild.
		TestSupport.waitFor(() -> waiting.seconds < seconds);
	}

	/** The shares tab, its adapter sending through a FinalHttp that notes each request. */
	private List<String> shares() throws Exception {
		shares = (ShareListFragment) tab(R.id.mainacti_rd_shopcart, 2);
		assertEquals(2, shares.shareList.size());
		return TestSupport.recordRequests(shares.adapter, "http");
	}

	@Test
	public void sharesList() throws Exception {
		List<String> sent = shares();
		View root = shares.getView();
		View row = row(root, R.id.share_listview, 0);
		assertEquals("幸运的小王", text(row, R.id.textView_nickname));
		row.findViewById(R.id.linearLayout_praise).performClick();
		// The row is built again to read the count: 5 likes became 6 after one click.
		assertEquals("喜欢(6)", text(row(root, R.id.share_listview, 0), R.id.textView_praise));
		// sent.toString() is the failure message, so a mismatch lists every URL that was recorded.
		assertTrue(sent.toString(), sent.get(0).matches("http://shop-api.example/1/common/praiseit\\?.*id=301"));

		row.findViewById(R.id.linearLayout_share).performClick();
		started(ShareActivity.class);
		row.findViewById(R.id.linearLayout_shop).performClick();
		assertEquals(101L, started(ShopDetailActivity.class).getLongExtra("id", 0));
		row.findViewById(R.id.linearLayout_user).performClick();
		assertEquals(10002L, started(UserInfoOthersActivity.class).getLongExtra("uid", 0));
		((AdapterView<?>) root.findViewById(R.id.share_listview)).performItemClick(row, 0, 0);
		assertEquals(301L, started(ShowPrizeDetailActivity.class).getLongExtra("countId", 0));

		pull(() -> shares.onFooterRefresh(null), () -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, shares.shareList.size());
		Object first = shares.shareList.get(0);
		// Waits for both a new first object and the full two rows, so the check doesn't pass on a
		// half-filled list.
		pull(() -> shares.onHeaderRefresh(null), () -> shares.shareList.get(0) != first && shares.shareList.size() == 2);

		shares.pageMode = 0;
		shares.page = 2;
		shares.loadShareList();
		TestSupport.waitFor(() -> shares.emptyLayout.getVisibility() == View.VISIBLE);
		// Here a pull-down, not a tab switch, loads page 1 again and brings back the data view.
		pull(() -> shares.onHeaderRefresh(null), () -> shares.dataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, shares.emptyLayout.getVisibility());
	}

	@Test
	public void secondLikeOnTheSameRowSendsNothing() throws Exception {
		List<String> sent = shares();
		View row = row(shares.getView(), R.id.share_listview, 1);
		row.findViewById(R.id.linearLayout_praise).performClick();
		row.findViewById(R.id.linearLayout_praise).performClick();
		// The second click on the same row sends no request, and the count rises by one only, to
		// 3.
		assertEquals(1, sent.size());
		assertEquals("喜欢(3)", text(row(shares.getView(), R.id.share_listview, 1), R.id.textView_praise));
	}
}
