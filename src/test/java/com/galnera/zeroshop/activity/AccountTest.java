/*
 * Robolectric tests of the account screens: phone, WeChat and QQ login, three-step registration,
 * password recovery, settings with logout, and profile editing. Each test fills and clicks views
 * directly, reads the latest toast, and waits on the main looper for the server's replies and for
 * the next screen to start. The server process starts once per class, and endTest after each test
 * drains pending replies and drops the cached preferences helper. restart uses the same reset to
 * show what a new launch would load.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.services.UserInforService;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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

	/**
	 * setup runs create, start and resume. The intent may be null for screens that need no extras.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Runs the looper until an activity start is queued, then consumes it and asserts its class. A
	 * start of the wrong screen fails here instead of later.
	 */
	private static Intent started(Class<?> type) {
		// peek does not consume, so the intent is still there for getNextStartedActivity below.
		TestSupport.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** What the app finds when it starts again. */
	private static UserInfoEntity restart() throws Exception {
		// The in-memory user and the preferences helper are both cleared before onCreate runs
		// again, so getUserInfo afterwards reflects only what onCreate loads. A null result means
		// nothing was kept.
		app().setUserInfo(null);
		TestSupport.endTest();
		app().onCreate();
		return app().getUserInfo();
	}

	@Test
	public void phoneLoginChecksInputAndKeepsUserAcrossRestart() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		// A ten-digit phone fails first, then a five-character password. Each is rejected with its
		// own toast.
		type(login, R.id.edt_phone, "1380013800");
		type(login, R.id.edt_password, "123456");
		click(login, R.id.btn_login);
		assertEquals("请输入正确手机号码", toast());
		type(login, R.id.edt_phone, "13800138000");
		type(login, R.id.edt_password, "12345");
		click(login, R.id.btn_login);
		assertEquals("密码格式不正确", toast());
		type(login, R.id.edt_password, "123456");
		// The recorder goes in only after both invalid attempts, so sent.get(0) is the request of
		// the valid login.
		List<String> sent = TestSupport.recordRequests(app(), "finalHttp");
		click(login, R.id.btn_login);
		// Success shows as the login screen finishing. The toast and the user are checked only
		// after that.
		TestSupport.waitFor(login::isFinishing);
		assertEquals("登陆成功", toast());
		// The password goes over https only.
		assertTrue(sent.get(0), sent.get(0).startsWith("https://api.shop.example/1/user/login?"));
		assertEquals("零购小王", app().getUserInfo().nickName);
		// The id, phone and balance survive the restart, so they were saved, not just kept in
		// memory.
		UserInfoEntity restored = restart();
		assertEquals(10001, restored.id);
		assertEquals("零购小王", restored.nickName);
		assertEquals("13800138000", restored.tel);
		assertEquals(120, restored.balance);
	}

	@Test
	public void wrongLoginShowsDetail() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.edt_phone, "13900000000");
		type(login, R.id.edt_password, "123456");
		click(login, R.id.btn_login);
		// The wait is on the toast text, because a failed login leaves the screen open and sets no
		// user.
		TestSupport.waitFor(() -> "账号或密码错误".equals(toast()));
		assertNull(app().getUserInfo());
		assertFalse(login.isFinishing());
	}

	@Test
	public void weChatAndQqLoginThenAliasOnLeaving() throws Exception {
		// Reset so that the assertion at the end sees only an alias set during this test.
		JPushInterface.lastAlias = null;
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		List<String> sent = TestSupport.recordRequests(app(), "finalHttp");
		// The WeChat button is checked only through the auth request handed to the SDK. The login
		// that finishes the screen comes from the QQ button.
		click(login, R.id.btn_wechat);
		assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastRequest).scope);
		click(login, R.id.btn_qq);
		TestSupport.waitFor(login::isFinishing);
		assertEquals("QQ用户", app().getUserInfo().nickName);
		assertTrue(sent.get(0), sent.get(0).startsWith("https://api.shop.example/1/user/openapi?"));
		// The alias is checked after pause, stop and destroy, so it is in place by the time the
		// screen has left.
		controller.pause().stop().destroy();
		assertEquals("10002", JPushInterface.lastAlias);
	}

	@Test
	public void registerInThreeSteps() {
		RegistInputPhoneActivity phone = start(RegistInputPhoneActivity.class, null);
		// A nine-digit phone is refused first. The eleven-digit phone is then refused until the
		// agreement box is checked.
		type(phone, R.id.et_phone_number, "138001380");
		click(phone, R.id.btn_next);
		assertEquals("请输入正确的手机号码", toast());
		type(phone, R.id.et_phone_number, "13800138000");
		click(phone, R.id.btn_next);
		assertEquals("请仔细阅读并同意用户协议", toast());
		// Tapping the agreement text opens the bundled HTML page in WebViewLocationActivity
		// through the loadUrl extra.
		click(phone, R.id.tv_agreement);
		assertEquals("file:///android_asset/user_aggrement.html",
				started(WebViewLocationActivity.class).getStringExtra("loadUrl"));
		((CheckBox) phone.findViewById(R.id.cb_agree)).setChecked(true);
		click(phone, R.id.btn_next);

		// The captcha screen is built from the intent that step one started, so the phone number
		// carries on to step three.
		RegistInputCaptchaActivity captcha = start(RegistInputCaptchaActivity.class,
				started(RegistInputCaptchaActivity.class));
		TextView resend = captcha.findViewById(R.id.btn_resend_captcha);
		// Resend starts disabled. After the first tick it shows 59 seconds left.
		assertFalse(resend.isEnabled());
		TestSupport.waitFor(() -> "重新发送(59s)".equals(resend.getText().toString()));
		// Setting countdownSeconds to 1 jumps to the last tick, so the button comes back without
		// waiting out 60 seconds.
		captcha.countdownSeconds = 1; // the last second of the 60
		TestSupport.waitFor(resend::isEnabled);
		assertEquals("重新发送", resend.getText().toString());
		// Five digits are refused and six digits move on.
		type(captcha, R.id.et_captcha, "12345");
		click(captcha, R.id.btn_captcha_next);
		assertEquals("请输入正确的验证码", toast());
		type(captcha, R.id.et_captcha, "123456");
		click(captcha, R.id.btn_captcha_next);

		Intent step3 = started(RegistInputPasswordActivity.class);
		// The phone typed in step one arrives in step three as the phoneNum extra.
		assertEquals("13800138000", step3.getStringExtra("phoneNum"));
		RegistInputPasswordActivity password = start(RegistInputPasswordActivity.class, step3);
		type(password, R.id.et_password, "abc123");
		type(password, R.id.et_password_confirm, "abc124");
		click(password, R.id.btn_register);
		// Mismatched passwords stop the request before it is sent. The matching pair then leads
		// back to LoginActivity.
		assertEquals("两次输入密码不一致", toast());
		type(password, R.id.et_password_confirm, "abc123");
		click(password, R.id.btn_register);
		started(LoginActivity.class);
		assertEquals("注册成功", toast());
	}

	@Test
	public void findPassword() {
		FindPasswordInputPhoneActivity find = start(FindPasswordInputPhoneActivity.class, null);
		// These buttons are read from the activity's fields because this screen enables them as
		// the text changes, not on click.
		TextView send = find.sendCodeButton;
		TextView next = find.nextButton;
		type(find, R.id.phone, "1380013800");
		// Send needs an eleven-digit phone and next needs a six-digit code. Both are checked right
		// after typing, with no wait.
		assertFalse(send.isEnabled());
		type(find, R.id.phone, "13800138000");
		assertTrue(send.isEnabled());
		type(find, R.id.code, "12345");
		assertFalse(next.isEnabled());
		type(find, R.id.code, "123456");
		assertTrue(next.isEnabled());
		send.performClick();
		TestSupport.waitFor(() -> "重新发送(59s)".equals(send.getText().toString()));
		assertFalse(send.isEnabled());
		// Jumps to the last second of the countdown, as in registration.
		find.countdownSeconds = 1;
		TestSupport.waitFor(send::isEnabled);
		next.performClick();

		Intent reset = started(FindPasswordInputPasswordActivity.class);
		// The phone from the first screen reaches the reset screen as the phoneNum extra.
		assertEquals("13800138000", reset.getStringExtra("phoneNum"));
		FindPasswordInputPasswordActivity password = start(FindPasswordInputPasswordActivity.class, reset);
		assertEquals("找回密码", password.rightTextView.getText().toString());
		type(password, R.id.password, "abc123");
		type(password, R.id.repassword, "abc124");
		click(password, R.id.nextbtn);
		assertEquals("两次输入密码不一致", toast());
		type(password, R.id.repassword, "abc123");
		click(password, R.id.nextbtn);
		// The password change finishes the screen once the server answers.
		TestSupport.waitFor(password::isFinishing);
		assertEquals("密码修改成功", toast());
	}

	@Test
	public void settingsOpenPagesAndLogOut() throws Exception {
		UserInfoEntity user = new UserInfoEntity();
		user.id = 10001;
		// The user is saved to storage as well as set in memory, so the final restart can show
		// that logout also removed the saved copy.
		user.saveInfo(app());
		app().setUserInfo(user);
		SettingActivity setting = start(SettingActivity.class, null);
		click(setting, R.id.layout_user_agreement);
		// The agreement page is started for real, to check that its WebView loads the URL it was
		// given.
		WebView page = start(WebViewLocationActivity.class, started(WebViewLocationActivity.class))
				.findViewById(R.id.webview_location);
		assertEquals("file:///android_asset/user_aggrement.html", shadowOf(page).getLastLoadedUrl());
		click(setting, R.id.layout_some_problems);
		assertEquals("file:///android_asset/some_problem.html",
				started(WebViewLocationActivity.class).getStringExtra("loadUrl"));
		// Opening both assets proves the pages named in the extras exist in the app's assets.
		setting.getAssets().open("user_aggrement.html").close();
		setting.getAssets().open("some_problem.html").close();
		click(setting, R.id.layout_help_whosay);
		started(NewHelpActivity.class);
		click(setting, R.id.layout_about_us);
		started(AboutUsActivity.class);
		click(setting, R.id.btn_logout);
		// Logout finishes the screen at once, with no wait, and clears the user in memory.
		assertTrue(setting.isFinishing());
		assertNull(app().getUserInfo());
		// After the restart nothing is loaded, so the saved user is gone as well.
		assertNull(restart());
	}

	@Test
	public void myInformationSavesAndUploadsAvatar() {
		UserInfoEntity user = new UserInfoEntity();
		user.id = 10001;
		user.nickName = "零购小王";
		user.tel = "13800138000";
		app().setUserInfo(user);
		MyInformationActivity info = start(MyInformationActivity.class, null);
		// The profile screen fills its fields from the application's current user.
		assertEquals("零购小王", info.nicknameEdit.getText().toString());
		assertEquals("13800138000", info.telEdit.getText().toString());
		info.nicknameEdit.setText("新名字");
		type(info, R.id.et_signature, "好运");
		click(info, R.id.btn_save);
		TestSupport.waitFor(() -> "修改成功".equals(toast()));
		// Saving updates the same UserInfoEntity the application holds, which is why the local
		// user is checked directly.
		assertEquals("新名字", user.nickName);
		assertEquals("好运", user.signature);

		click(info, R.id.iv_avatar);
		// The avatar tap shows a chooser dialog. Its camera entry starts an activity for result.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		// The camera result is faked with an 8x8 bitmap under the data extra and fed back as
		// RESULT_OK.
		Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, picture);
		TestSupport.waitFor(() -> "头像修改成功".equals(toast()));
		// After the avatar upload succeeds, the screen starts UserInforService to refresh the
		// user.
		assertEquals(UserInforService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}
