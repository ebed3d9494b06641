/*
 * Exercises the cart screen under Robolectric, on rows saved straight into the app's FinalDb, with
 * the local server started before each test. Helpers save rows, build the cart, tap checkboxes,
 * dialogs and row names, and idle the main looper before reading the list, the summary or the home
 * badge. The tests cover the list or its empty view, plus, minus and the summary of checked rows,
 * and cutting typed counts. They also cover removing rows in three ways, and buying: refused when
 * logged out, empty, unchecked or short of balance, then success and server error codes. A
 * HomeActivity built beforehand lets a test watch its badge follow the cart.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.services.UserInforService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart and buying, on rows kept in the app's FinalDb. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

	/**
	 * Set in setUp; the screens read its FinalDb and its logged-in user.
	 */
	private ZeroShopApplication app;
	/**
	 * The cart screen under test; each openCart replaces it with a new one.
	 */
	private ShopCartActivity cart;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (ZeroShopApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.endTest();
	}

	/**
	 * Saves one row; totalNum is given the price, so the row shows the price as the total needed.
	 */
	private void store(String id, String name, int price, int nowNum, int buyNum) {
		ShopCartEntity row = new ShopCartEntity();
		row.id = id;
		row.name = name;
		row.price = price;
		row.totalNum = price;
		row.nowNum = nowNum;
		row.buyNum = buyNum;
		app.getFinalDb().save(row);
	}

	/**
	 * Row 2001 has 10 left with 5 chosen, and row 2003 has 3 left with 3 chosen; the worked totals
	 * below come from these numbers.
	 */
	private void storeTwo() {
		store("2001", "小米手环 运动版", 199, 10, 5);
		store("2003", "保温杯", 60, 3, 3);
	}

	/**
	 * Idles the main looper after setup so work the screen posted runs before the test looks at
	 * it.
	 */
	private void openCart() {
		cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list() {
		return (ListView) cart.findViewById(R.id.common_swipe_list_view);
	}

	/** The row as the list shows it now (rows are rebuilt on every redraw). */
	private View row(int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list().getChildAt(position);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the row's checkbox, then idles so the summary is redrawn before it is read.
	 */
	private void check(int position) {
		row(position).findViewById(R.id.checkBox).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String summary() {
		shadowOf(Looper.getMainLooper()).idle();
		return text(cart.getWindow().getDecorView(), R.id.shop_cart_submit_summary_view);
	}

	/**
	 * Returns an empty string while the badge is hidden, so asserting "" means the badge is gone.
	 */
	private String badge(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		TextView num = (TextView) home.findViewById(R.id.shop_num_count);
		return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
	}

	/**
	 * Logs in user 10001 with the given balance; the buy tests set it against the sum of checked
	 * counts.
	 */
	private void logIn(long balance) {
		UserInfoEntity user = new UserInfoEntity();
		user.id = 10001;
		user.balance = balance;
		app.setUserInfo(user);
	}

	/**
	 * Clicks a view in the newest dialog, then idles so work its click handler posted runs.
	 */
	private void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openCartFromBadgeListsRowsOrEmptyView() {
		openCart();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.common_empty_view).getVisibility());

		storeTwo();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Home counts both saved rows; tapping the badge starts the cart, which is then built from
		// that very intent.
		assertEquals("2", badge(home));
		home.findViewById(R.id.mainacti_shopcartnum_view).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopCartActivity.class.getName(), next.getComponent().getClassName());
		cart = Robolectric.buildActivity(ShopCartActivity.class, next).setup().get();
		assertEquals(View.GONE, cart.findViewById(R.id.common_empty_view).getVisibility());
		assertEquals(2, list().getCount());
		View first = row(0);
		assertEquals("小米手环 运动版", text(first, R.id.textView_name));
		assertEquals("价值:199元", text(first, R.id.textView_price));
		// Total needed shows totalNum, here the price 199, and remaining shows nowNum, 10.
		assertEquals("总需:199,剩余10", text(first, R.id.textView_remain));
		assertEquals("5", text(first, R.id.editText_count));
		assertEquals("保温杯", text(row(1), R.id.textView_name));
	}

	@Test
	public void plusMinusAndSummaryFollowCheckedRows() {
		storeTwo();
		openCart();
		assertEquals("共0种商品，合计0零币", summary());
		// Row 1 already holds all 3 that remain, so plus leaves it at 3; row 0 goes from 5 to 6.
		row(1).findViewById(R.id.imageView_plus).performClick();
		assertEquals("3", text(row(1), R.id.editText_count));
		row(0).findViewById(R.id.imageView_plus).performClick();
		assertEquals("6", text(row(0), R.id.editText_count));
		// Six minuses from 6 would reach 0, but the count stops at 1.
		for (int i = 0; i < 6; i++) {
			row(0).findViewById(R.id.imageView_minus).performClick();
		}
		assertEquals("1", text(row(0), R.id.editText_count));

		// The total adds the checked counts, not prices: row 0 at 1 gives 1, adding row 1 at 3
		// gives 4, and one more plus on row 0 gives 2 + 3 = 5.
		check(0);
		assertEquals("共1种商品，合计1零币", summary());
		check(1);
		assertEquals("共2种商品，合计4零币", summary());
		row(0).findViewById(R.id.imageView_plus).performClick();
		assertEquals("共2种商品，合计5零币", summary());
	}

	@Test
	public void typedCountIsCutToRemaining() {
		storeTwo();
		openCart();
		check(1);
		((TextView) row(1).findViewById(R.id.editText_count)).setText("12");
		// Typing 12 on a row with 3 remaining is cut back to 3, and the checked row's summary
		// follows.
		assertEquals("3", text(row(1), R.id.editText_count));
		assertEquals("共1种商品，合计3零币", summary());
		// More digits than an int holds: cut to what remains too.
		((TextView) row(1).findViewById(R.id.editText_count)).setText("123456789012");
		assertEquals("3", text(row(1), R.id.editText_count));
	}

	/** A finger on the name of the row at this position: a tap, or held past the long-press time. */
	private void touch(int position, boolean hold) {
		// The touch is dispatched to the list, so the name's position is taken relative to the
		// list and moved 5 pixels inside the name view.
		int[] nameLocation = new int[2];
		int[] listLocation = new int[2];
		row(position).findViewById(R.id.textView_name).getLocationInWindow(nameLocation);
		list().getLocationInWindow(listLocation);
		float x = nameLocation[0] - listLocation[0] + 5;
		float y = nameLocation[1] - listLocation[1] + 5;
		long t = SystemClock.uptimeMillis();
		list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding 1000 ms lets the long-press time pass; 50 ms stays a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
		list().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Lets the click or long-click handling that follows the up event run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	@Test
	public void removeRowsByTapTitleAndLongPress() {
		storeTwo();
		store("2004", "充电宝", 99, 8, 2);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		openCart();
		// Checking row 0 puts its 5 into the total; removing that row by a tap on its name must
		// take the 5 back out.
		check(0);
		assertEquals("共1种商品，合计5零币", summary());
		touch(0, false);
		Dialog itemDialog = ShadowDialog.getLatestDialog();
		assertTrue(itemDialog.isShowing());
		clickDialog(R.id.dialog_item_bottom_publish);
		assertFalse(itemDialog.isShowing());
		assertEquals("共0种商品，合计0零币", summary());
		// The row is gone from FinalDb and from the list, and the home badge built earlier now
		// counts 2.
		assertEquals(2, app.getFinalDb().findAll(ShopCartEntity.class).size());
		assertEquals(2, list().getCount());
		assertEquals("保温杯", text(row(0), R.id.textView_name));
		assertEquals("2", badge(home));

		check(0);
		// With 2003 checked, the title's delete asks for confirmation, then removes the checked
		// rows.
		cart.findViewById(R.id.title_title_tv).performClick();
		assertEquals("确定要删除选中商品?",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_delete_message_tv));
		clickDialog(R.id.dialog_delete_confirm);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("充电宝", text(row(0), R.id.textView_name));

		// The last row, checked, by a long press: the cart empties and its totals go back to nothing.
		check(0);
		touch(0, true);
		clickDialog(R.id.dialog_item_bottom_publish);
		assertTrue(app.getFinalDb().findAll(ShopCartEntity.class).isEmpty());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.common_empty_view).getVisibility());
		assertEquals("共0种商品，合计0零币", summary());
		assertEquals("", badge(home));
	}

	@Test
	public void buyIsRefusedWhenLoggedOutEmptyOrNothingChecked() {
		openCart();
		// Logged out: the buy stops with a toast and starts the login screen.
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		assertEquals("您还没有登陆，请登陆。", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		logIn(100);
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		// Logged in but with no rows: refused as empty.
		assertEquals("购物空空如也，马上去添加吧。", ShadowToast.getTextOfLatestToast());

		storeTwo();
		// The cart is rebuilt to pick up the new rows; with none checked, the buy is refused.
		openCart();
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyIsRefusedForBalance() {
		storeTwo();
		logIn(7);
		openCart();
		check(0);
		check(1);
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		// The checked total is 5 + 3 = 8 against a balance of 7, so after confirming, the buy is
		// refused and both rows stay.
		clickDialog(R.id.dialog_delete_confirm);
		assertEquals("对不起，余额不足，请充值后购买。", ShadowToast.getTextOfLatestToast());
		assertEquals(2, app.getFinalDb().findAll(ShopCartEntity.class).size());
	}

	/** The stand-in answers 购买成功，共2种商品 only to the sign md5(md5(the parameters' string)). */
	@Test
	public void buyCheckedRowsEmptiesAndClosesTheCart() {
		storeTwo();
		logIn(100);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		openCart();
		check(0);
		check(1);
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		// The confirm message states the 8 from both checked rows.
		assertEquals("您将花费8零钱币,购买2种商品\n是否确认购买?",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_delete_message_tv));
		clickDialog(R.id.dialog_delete_confirm);
		// The buy is answered over the network, so wait until the cart closes.
		TestSupport.waitFor(() -> cart.isFinishing());
		assertEquals("购买成功，共2种商品", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getFinalDb().findAll(ShopCartEntity.class).isEmpty());
		assertEquals("", badge(home));
		// A successful buy also starts the user-info service and sends the goods-update broadcast.
		assertEquals(UserInforService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.galnera.update.goods".equals(i.getAction())));
	}

	/** The stand-in refuses uid 10009 with code 400, and uid 10010 with code 500 and no data. */
	@Test
	public void buyErrorCodeKeepsTheRows() {
		storeTwo();
		logIn(100);
		// Set after logIn, so the balance stays 100 while the id decides the answer.
		app.getUserInfo().id = 10009;
		openCart();
		check(0);
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		clickDialog(R.id.dialog_delete_confirm);
		TestSupport.waitFor(() -> "商品已揭晓，请选择其他商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, app.getFinalDb().findAll(ShopCartEntity.class).size());
		assertEquals(2, list().getCount());
		// An error code keeps both rows and leaves the cart open.
		assertFalse(cart.isFinishing());
		app.getUserInfo().id = 10010;
		// Row 0 is still checked, so the same buy is retried without a new check.
		cart.findViewById(R.id.shop_cart_submit_button).performClick();
		clickDialog(R.id.dialog_delete_confirm);
		TestSupport.waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list().getCount());
	}
}
