/*
 * Opens the prize shares of a goods, one share's detail and another user's page under Robolectric.
 * Each screen is built from an intent with one long extra and filled from the local server started
 * before each test. Answers come back later, so the tests wait until lists or texts are filled,
 * and they idle the main looper before taking a list's child views. The other-user test walks its
 * three tabs: records with the add-to-cart button, then prizes and shares. On those two tabs,
 * pulling up for a next page that comes back empty keeps the rows and steps the tab's page back to
 * 1.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.weight.CircleImageView;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shares of one goods, one share, and another user's page. */
@RunWith(RobolectricTestRunner.class)
public class ShowPrizeAndUserTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.endTest();
	}

	/**
	 * Every screen here takes its id as a long extra; int literals such as 101 are widened to long
	 * by this parameter.
	 */
	private static <T extends Activity> T open(Class<T> screen, String key, long value) {
		return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
	}

	/**
	 * Idles first so the list has laid out its children; getChildAt only reaches rows that are
	 * laid out.
	 */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Polls until the newest toast has exactly this text.
	 */
	private static void waitForToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sharesOfOneGoodsListAndOpenOneShare() {
		ShowPrizeAndShare screen = open(ShowPrizeAndShare.class, "gid", 101);
		ListView list = (ListView) screen.findViewById(R.id.list_goods);
		// The list is filled by a network answer, so wait for both rows.
		TestSupport.waitFor(() -> list.getCount() == 2);
		View first = row(list, 0);
		assertEquals("幸运的小王", text(first, R.id.textView_nickname));
		assertEquals("获得奖品:小米手环 运动版", text(first, R.id.textView_prize));
		assertEquals("喜欢(5)", text(first, R.id.textView_praise));
		assertEquals("小李飞刀", text(row(list, 1), R.id.textView_nickname));

		// Clicking row 0 opens the detail with that share's count id, 301.
		list.performItemClick(first, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowPrizeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(301L, next.getLongExtra("countId", -1));
	}

	@Test
	public void oneShareShowsItsDetailAndOpensTheCalculation() {
		ShowPrizeDetailActivity screen = open(ShowPrizeDetailActivity.class, "countId", 301);
		// Wait until the nickname view is filled before reading the rest of the detail.
		TestSupport.waitFor(() -> text(screen, R.id.tvNickname).length() > 0);
		assertEquals("(第12期)小米手环 运动版", text(screen, R.id.tvNickname));
		assertEquals("幸运的小王", text(screen, R.id.tv_name));
		assertEquals("10000088", text(screen, R.id.tvTotal));
		assertEquals("参与次数:20", text(screen, R.id.tvShare));
		assertTrue(screen.findViewById(R.id.ivAvatar) instanceof CircleImageView);
		// The share's two images are added as children of layoutImages.
		assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.layoutImages)).getChildCount());

		// The calculate link passes the goods id, the attend count and the time on to
		// CalculateActivity.
		screen.findViewById(R.id.tvCalculate).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CalculateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("ghid"));
		assertEquals(199, next.getIntExtra("attendNum", 0));
		assertEquals("2015-06-01 20:30:00", next.getStringExtra("time"));
	}

	@Test
	public void anotherUsersPageHeaderTabsCartAndPaging() {
		UserInfoOthersActivity screen = open(UserInfoOthersActivity.class, "uid", 10002);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		// The page fills three lists and a header from separate answers, so wait for all of them.
		TestSupport.waitFor(() -> screen.historyList.size() == 3 && screen.userPrizes.size() == 2
				&& screen.showPrizes.size() == 1 && text(screen, R.id.tv_nickname).length() > 0);
		assertEquals("昵称：幸运的小王", text(screen, R.id.tv_nickname));
		assertEquals("ID：10002", text(screen, R.id.tv_id));
		assertEquals("个性签名：天天好心情", text(screen, R.id.tv_sign));
		assertEquals("获得奖品(2)", text(screen, R.id.tab_prize));
		assertEquals("他的晒单(1)", text(screen, R.id.tab_show));

		// Records: a row's cart button adds the goods once.
		assertEquals(3, list.getCount());
		assertEquals("蓝牙音箱(第5期)", text(row(list, 1), R.id.title_text));
		// The first tap saves goods 2002 to FinalDb with buyNum 5; a second tap finds it there and
		// only shows a toast.
		row(list, 1).findViewById(R.id.goods_to_shopcart).performClick();
		assertEquals("购物车添加成功", ShadowToast.getTextOfLatestToast());
		ShopCartEntity stored = ((ZeroShopApplication) RuntimeEnvironment.getApplication()).getFinalDb()
				.findById("2002", ShopCartEntity.class);
		assertEquals("蓝牙音箱", stored.name);
		assertEquals(5, stored.buyNum);
		row(list, 1).findViewById(R.id.goods_to_shopcart).performClick();
		assertEquals("购物车中已存在", ShadowToast.getTextOfLatestToast());

		// Prizes: an empty next page keeps the rows and steps the tab's page back.
		screen.findViewById(R.id.tab_prize).performClick();
		assertEquals(2, list.getCount());
		assertEquals("幸运号码:10000088", text(row(list, 0), R.id.lucky_number_text));
		// The next page of prizes comes back empty: the toast shows, the 2 rows stay and tab2Page
		// falls back to 1.
		pullUp(screen);
		waitForToast("没有数据可以加载了");
		assertEquals(2, list.getCount());
		assertEquals(1, screen.tab2Page);

		// Shares: the same.
		screen.findViewById(R.id.tab_show).performClick();
		assertEquals("幸运的小王", text(row(list, 0), R.id.textView_nickname));
		// The earlier toast had the same text, so without this reset waitForToast would pass
		// before this pull's answer arrives.
		ShadowToast.reset();
		pullUp(screen);
		waitForToast("没有数据可以加载了");
		assertEquals(1, list.getCount());
		assertEquals(1, screen.tab3Page);
	}

	/**
	 * Calls the footer refresh that a pull-up would trigger, then idles 500 ms so posted work
	 * runs.
	 */
	private static void pullUp(UserInfoOthersActivity screen) {
		screen.onFooterRefresh((PullToRefreshView) screen.findViewById(R.id.refresh_view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
