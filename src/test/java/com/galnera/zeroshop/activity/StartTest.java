/*
 * Robolectric tests drive the launch flow. WelcomeActivity is started and the main looper advanced
 * until it forwards to another screen. The introduction pager is stepped through its five pages,
 * and the temporary screen is checked for its title and back action. The first test depends on the
 * welcome screen storing state between its two launches in the same test.
 */
package com.galnera.zeroshop.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.*;
import android.os.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;
import com.galnera.zeroshop.*;
import com.galnera.zeroshop.utils.*;
import java.time.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** The app's start: welcome, introduction, and the temporary screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() throws Exception {
		TestSupport.endTest();
	}

	/**
	 * Launches the welcome screen and lets 2000 ms of main-looper time pass so its delayed step
	 * runs. The screen must have finished itself by then. Returns the class name of the screen it
	 * started.
	 */
	private static String welcomeLeadsTo() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheIntroductionAndLaterRunsHome() {
		// The first launch goes to the introduction and clears the first-use flag, so the second
		// launch in the same test goes home.
		assertEquals(IntroduceActivity.class.getName(), welcomeLeadsTo());
		assertFalse(SettingUtils.isFirstUse(org.robolectric.RuntimeEnvironment.getApplication()));
		assertEquals(HomeActivity.class.getName(), welcomeLeadsTo());
	}

	@Test
	public void introductionPagesDotsAndEnter() {
		IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.vp_guide);
		assertEquals(5, pager.getAdapter().getCount());
		// Dots and pictures share an index with the page: page 2 must show the page3 picture and
		// have only the third dot white.
		int[] dots = { R.id.page1, R.id.page2, R.id.page3, R.id.page4, R.id.page5 };
		int[] pictures = { R.drawable.page1, R.drawable.page2, R.drawable.page3, R.drawable.page4, R.drawable.page5 };
		for (int page = 0; page < 5; page++) {
			pager.setCurrentItem(page);
			IntroPageHolder holder = (IntroPageHolder) intro.pageViews.get(page);
			assertEquals(pictures[page], shadowOf(((BitmapDrawable) holder.imageView.getDrawable()).getBitmap()).getCreatedFromResId());
			for (int d = 0; d < 5; d++) {
				assertEquals(d == page ? R.drawable.dot_white : R.drawable.dot_default,
						shadowOf(intro.findViewById(dots[d]).getBackground()).getCreatedFromResId());
			}
			// Only the last page, index 4, shows the enter button.
			assertEquals(page == 4 ? View.VISIBLE : View.GONE, holder.button.getVisibility());
		}
		((IntroPageHolder) intro.pageViews.get(4)).button.performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void tempScreenShowsItsTitleBarAndGoesBack() {
		TempActivity temp = Robolectric.buildActivity(TempActivity.class).setup().get();
		assertEquals("我的晒单", ((TextView) temp.findViewById(R.id.tv_title)).getText().toString());
		temp.findViewById(R.id.tv_subtitle).performClick();
		assertTrue(temp.isFinishing());
	}
}
