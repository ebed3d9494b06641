/*
 * Builds the share, web, help and about screens under Robolectric and checks what each one shows
 * or hands on. The share test reads the target and request that the Tencent and WeChat classes
 * keep in static fields. webScreen feeds values to a screen's own WebChromeClient to check its
 * progress bar and title. The help and about checks read the list adapter, the title and the
 * version text.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import com.galnera.zeroshop.*;
import com.galnera.zeroshop.core.*;
import com.tencent.mm.sdk.modelmsg.*;
import com.tencent.mm.sdk.openapi.*;
import com.tencent.tauth.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** Sharing the app, the two web screens, help and about. */
@RunWith(RobolectricTestRunner.class)
public class ShareWebHelpTest {

	@After
	public void tearDown() throws Exception {
		TestSupport.endTest();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void shareTheAppToQqQzoneWeChatAndTimeline() {
		// Both fields are static and keep the previous test's values, so they are cleared first.
		Tencent.lastShareTarget = null;
		WXAPIFactory.lastRequest = null;
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		share.findViewById(R.id.share_item_qzone).performClick();
		// Idling the main looper runs work the click posted before the recorded target is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("qzone", Tencent.lastShareTarget);
		// The Qzone share finishes the screen, but the same activity object still takes the later
		// clicks.
		assertTrue(share.isFinishing());
		share.findViewById(R.id.share_item_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("qq", Tencent.lastShareTarget);
		// The QQ share's first imageUrl is a file path: the icon must have been written,
		// non-empty, into GlobalUtil.IMAGE_PATH.
		File icon = new File(Tencent.lastShareParams.getStringArrayList("imageUrl").get(0));
		assertEquals(GlobalUtil.IMAGE_PATH, icon.getParent());
		assertTrue(icon.length() > 0);
		share.findViewById(R.id.share_item_wechat_timeline).performClick();
		// The two WeChat items are told apart by the scene on the request they send: timeline for
		// one, session for the other.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
		share.findViewById(R.id.share_item_wechat).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
	}

	/**
	 * Shared by both web screens. The screen must load the url from its intent, show the bar with
	 * the given progress below 100, hide it at 100, and put the received page title in the title
	 * view.
	 */
	private static void webScreen(Class<? extends android.app.Activity> type, int webId, Intent intent, String url) {
		android.app.Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		WebView web = (WebView) screen.findViewById(webId);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		ProgressBar bar = (ProgressBar) screen.findViewById(R.id.webview_progress);
		// Calls the screen's chrome client directly with progress 40, then 100.
		chrome.onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
		chrome.onReceivedTitle(web, "用户协议");
		assertEquals("用户协议", text(screen, R.id.textview_title_right));
	}

	@Test
	public void webPageAndAppPageLoadWithProgressAndTitle() {
		String online = "http://api.shop.example/pages/goods.html";
		webScreen(WebViewOnlineActivity.class, R.id.webview_online, new Intent().putExtra("loadUrl", online), online);
		String local = "file:///android_asset/user_aggrement.html";
		// The local screen also takes loadType 1 along with an asset address.
		webScreen(WebViewLocationActivity.class, R.id.webview_location,
				new Intent().putExtra("loadType", 1).putExtra("loadUrl", local), local);
	}

	@Test
	public void helpListsTheQuestionsAndAboutShowsTheVersion() {
		NewHelpActivity help = Robolectric.buildActivity(NewHelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.help_listview);
		// Five questions in the help list; the first row is built through getView with no recycled
		// view.
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.my_help_ask)).getText().toString().startsWith("1. 什么是零购？"));
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("关于我们", text(about, R.id.textview_title_right));
		assertEquals("版本号：1.0", text(about, R.id.about_version));
	}
}
