/*
 * Robolectric tests check HomeActivity's goods grid under its banner row, and a failing request.
 * Before each test, setUp starts the server, builds the home screen and waits for four goods with
 * their cells laid out. One test maps grid positions to goods, and the other sends a request to a
 * missing path with the goods-list callback.
 */
package com.galnera.zeroshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.activity.HomeActivity;
import com.galnera.zeroshop.activity.ShopDetailActivity;
import com.galnera.zeroshop.weight.HeaderGridView;

import net.tsz.afinal.http.AjaxParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shared parts as the home screen uses them: HeaderGridView under its banner, LoadingCallback failing. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private HomeActivity activity;
    private HomeFragment home;
    private HeaderGridView grid;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        grid = (HeaderGridView) activity.findViewById(R.id.goods_gridview);
        // The fragment is reached through the grid because it is the grid's item click listener.
        home = (HomeFragment) grid.getOnItemClickListener();
        // More than three children means the banner row's two cells and at least two goods cells
        // exist, so positions 2 and 3 can be read.
        TestSupport.waitFor(() -> home.goodsItems.size() == 4 && grid.getChildCount() > 3);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.endTest();
    }

    @Test
    public void goodsFollowTheBannerRow() {
        // Two columns: the banner fills the first row, goods 2010, 2011... start at position 2.
        assertEquals(2, grid.getNumColumns());
        assertEquals("苹果手机 64G(第5期)", ((TextView) grid.getChildAt(2).findViewById(R.id.title_text)).getText());
        assertEquals("蓝牙音箱(第9期)", ((TextView) grid.getChildAt(3).findViewById(R.id.title_text)).getText());

        // Position 0 belongs to the banner row, so clicking it starts nothing.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        View cell = grid.getChildAt(3);
        grid.performItemClick(cell, 3, grid.getItemIdAtPosition(3));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 3 holds the second goods, whose id 2011 travels as the long extra "id".
        assertEquals(2011L, detail.getLongExtra("id", 0));
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndSaysSo() {
        home.application.getFinalHttp().get("http://api.shop.example/1/goods/missing", new AjaxParams(),
                new GoodsListCallback(home, activity));
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Once the failure arrives the dialog closes and a toast appears, while the four goods
        // already loaded stay untouched.
        TestSupport.waitFor(() -> !loading.isShowing());
        assertEquals("网络异常，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(4, home.goodsItems.size());
    }
}
