/*
 * Drives the home screen under Robolectric, and every test builds its screens through home(),
 * which starts the local server first and keeps each controller. The tests check five things: the
 * radio tabs and the ViewPager follow each other, the online config is stored and its version
 * answer opens an update dialog, back twice within two seconds finishes, the cart badge counts
 * FinalDb rows and refreshes on a broadcast, and the push alias comes from the logged-in user.
 * tearDown waits for dialogs to close, then winds the screens down, then ends the test.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;
import cn.jpush.android.api.*;
import com.galnera.zeroshop.*;
import com.galnera.zeroshop.model.*;
import com.galnera.zeroshop.utils.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

/** Home: its tabs, the online config, leaving, the cart badge and the push alias. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Every controller home() builds, in build order, so tearDown can pause, stop and destroy all
	 * of them, including earlier screens that a test later replaced.
	 */
	private final List<ActivityController<HomeActivity>> built = new ArrayList<>();
	private final ZeroShopApplication app = (ZeroShopApplication) RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		// Lets the screens' requests come back here, not in the next test; destroying them stops
		// the latest prizes' countdown timer.
		TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
		built.forEach(c -> c.pause().stop().destroy());
		TestSupport.endTest();
	}

	/**
	 * Starts the server, builds a fresh HomeActivity through its full setup and records the
	 * controller for tearDown. Each call makes a new screen, so a test calls it again to see state
	 * saved in between.
	 */
	private HomeActivity home() throws Exception {
		TestSupport.startServer();
		built.add(Robolectric.buildActivity(HomeActivity.class).setup());
		return built.get(built.size() - 1).get();
	}

	@Test
	public void tabsAndPagerFollowEachOther() throws Exception {
		HomeActivity home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.mainacti_viewpager_homepage);
		int[] tabs = { R.id.mainacti_rd_home, R.id.mainacti_rd_discover, R.id.mainacti_rd_shopcart, R.id.mainacti_rd_mine };
		// Walks the tabs from last to first so every click moves the pager away from the page it
		// shows; clicking tab 0 first would assert the page already current.
		for (int i = 3; i >= 0; i--) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
		}
		// The other way round: setting the pager's page must check the matching radio button.
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			assertTrue(((RadioButton) home.findViewById(tabs[i])).isChecked());
		}
	}

	@Test
	public void onlineConfigIsStoredAndAsksForUpdates() throws Exception {
		HomeActivity home = home();
		// The config comes back from the network, so wait until the express address is stored
		// before reading the free-buy page from the same settings.
		TestSupport.waitFor(() -> SettingUtils.getExpress(home).equals("http://api.shop.example/kuaidi?nu="));
		assertEquals("http://api.shop.example/pages/lottery.html", SettingUtils.getFreeBuy(home));
		assertFalse(home.updateDialog.isShowing());
		// The stand-in answers update 0; the other answers go through the same callback.
		new VersionCheckCallback(home).onSuccess("{\"code\":200,\"data\":{\"update\":2,\"message\":\"新版本@修复\"}}");
		assertTrue(home.updateDialog.isShowing());
		assertEquals("新版本\n修复", home.updateTitle.getText().toString());
		// With update 2, cancel only closes the dialog and the screen stays open.
		home.updateDialog.findViewById(R.id.but_dialog_cancel).performClick();
		assertFalse(home.updateDialog.isShowing());
		assertFalse(home.isFinishing());

		// With update 1, the same cancel button finishes the home screen.
		new VersionCheckCallback(home).onSuccess("{\"code\":200,\"data\":{\"update\":1,\"message\":\"必须更新\"}}");
		assertTrue(home.updateDialog.isShowing());
		home.updateDialog.findViewById(R.id.but_dialog_cancel).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		HomeActivity home = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // the screen reads the wall clock
		// After more than two seconds the earlier press no longer counts, so this press starts
		// over and does not finish; the next one, right after it, does.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	private void addToCart(String id) {
		ShopCartEntity row = new ShopCartEntity();
		row.id = id;
		app.getFinalDb().save(row);
	}

	@Test
	public void cartBadgeShowsRowsAndFollowsTheBroadcast() throws Exception {
		assertEquals(View.GONE, home().findViewById(R.id.shop_num_count).getVisibility());
		addToCart("101");
		HomeActivity home = home();
		TextView badge = (TextView) home.findViewById(R.id.shop_num_count);
		assertEquals("1", badge.getText().toString());
		addToCart("102");
		// The screen re-counts its rows on this broadcast; idling the main looper delivers it
		// before the badge is read.
		home.sendBroadcast(new Intent("com.galnera.update.shopcart"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void pushAliasIsTheLoggedInUsersId() throws Exception {
		// lastAlias is static and outlives a test, so it is cleared before the first screen is
		// built.
		JPushInterface.lastAlias = null;
		home();
		assertNull(JPushInterface.lastAlias);
		UserInfoEntity user = new UserInfoEntity();
		user.id = 10001;
		app.setUserInfo(user);
		// Built after setUserInfo, the new screen sets the user's id, as a string, as the alias.
		home();
		assertEquals("10001", JPushInterface.lastAlias);
	}
}
