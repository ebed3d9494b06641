/*
 * Runs Robolectric tests on HomeActivity's user-center page, first logged out and then logged in.
 * The test server is started once for the class. openUserCenter() builds the activity, clicks the
 * bottom button and empties the queue of started activities. After that, opens() can tie each
 * click to the one intent it starts. The logged-in state comes from the user put on the
 * application before the activity is built. The refresh test runs the update service by hand from
 * the intent it recorded, and its reply comes back to the page.
 */
package com.galnera.zeroshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.activity.*;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.services.UserInforService;
import com.galnera.zeroshop.utils.SettingUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.endTest();
	}

	private static ZeroShopApplication app() {
		return (ZeroShopApplication) RuntimeEnvironment.getApplication();
	}

	private static HomeActivity openUserCenter() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.mainacti_rd_mine).performClick();
		// Drains intents started during setup and the tab click. The loop body is meant to be
		// empty: each call removes one intent.
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
		return home;
	}

	private static void opens(HomeActivity home, int id, Class<?> screen) {
		home.findViewById(id).performClick();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void loggedOutOffersLoginAndRegisterAndSendsEntriesToLogin() {
		HomeActivity home = openUserCenter();
		assertEquals(View.VISIBLE, home.findViewById(R.id.logged_out_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.logged_in_layout).getVisibility());
		opens(home, R.id.login_button, LoginActivity.class);
		opens(home, R.id.register_button, RegistInputPhoneActivity.class);
		// Logged out, each of these entries opens login and shows the same please-log-in toast.
		for (int id : new int[] { R.id.buy_history_layout, R.id.prize_layout, R.id.show_prize_layout,
				R.id.address_layout, R.id.message_layout, R.id.charge_layout, R.id.info_layout, R.id.count_layout }) {
			opens(home, id, LoginActivity.class);
			assertEquals("您还没有登陆，请先登录", ShadowToast.getTextOfLatestToast());
		}
		// No lock-screen app is installed: the free-buy page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.lock_screen_layout).performClick();
		Intent page = shadowOf(app()).getNextStartedActivity();
		assertEquals(WebViewOnlineActivity.class.getName(), page.getComponent().getClassName());
		// The fallback page is loaded with the URL from SettingUtils.getFreeBuy.
		assertEquals(SettingUtils.getFreeBuy(home), page.getStringExtra("loadUrl"));
	}

	@Test
	public void loggedInShowsUserOpensEntriesAndRefreshes() {
		UserInfoEntity user = new UserInfoEntity();
		user.id = 10001;
		user.nickName = "小王";
		user.balance = 120;
		user.signature = "每天都有好运气";
		// Set before the activity is built, so the first display already shows the logged-in
		// layout.
		app().setUserInfo(user);
		HomeActivity home = openUserCenter();
		assertEquals(View.VISIBLE, home.findViewById(R.id.logged_in_layout).getVisibility());
		assertEquals("小王", text(home, R.id.nickname_text));
		assertEquals("ID：10001", text(home, R.id.id_text));
		assertEquals("120", text(home, R.id.balance_text));
		assertEquals("每天都有好运气", text(home, R.id.signature_text));
		// Pairs of a clicked view and the activity it must start. Logged in, info_layout opens
		// MyInformationActivity rather than login.
		Object[][] entries = { { R.id.settings_icon, SettingActivity.class },
				{ R.id.my_avatar, MyInformationActivity.class }, { R.id.info_layout, MyInformationActivity.class },
				{ R.id.buy_history_layout, MyBuyHistoryActivity.class }, { R.id.prize_layout, MyPrizeActivity.class },
				{ R.id.show_prize_layout, MyShowPrizeActivity.class }, { R.id.address_layout, MyAddressActivity.class },
				{ R.id.message_layout, MyMessageActivity.class }, { R.id.bar_code_layout, MyBarCodeActivity.class },
				{ R.id.count_layout, MyCountActivity.class }, { R.id.charge_layout, ChargeMoneyActivity.class } };
		for (Object[] entry : entries) {
			opens(home, (Integer) entry[0], (Class<?>) entry[1]);
		}

		// The pull-down starts the service, whose reply comes back through the update broadcast.
		View pull = home.findViewById(R.id.user_center_refresh);
		// Each pair is an action and a y position at x 50: down at 0, moves to 100 and 900, and up
		// at 900, a 900-pixel pull-down.
		for (float[] move : new float[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) move[0], 50, move[1], 0));
		}
		assertEquals("正在为您刷新", ShadowToast.getTextOfLatestToast());
		// Moves the main looper 600 ms on, so the service start that follows the refresh toast
		// takes place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(UserInforService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records started services. The test builds the service from that intent
		// and runs its start command with flags 0 and start id 1.
		Robolectric.buildService(UserInforService.class, service).create().startCommand(0, 1);
		// The nickname changes only when the service's answer reaches the page through the update
		// broadcast.
		TestSupport.waitFor(() -> "零购小王".equals(text(home, R.id.nickname_text)));
	}
}
