package com.galnera.zeroshop.fragment;

import static com.galnera.zeroshop.activity.GoodsDetailTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.activity.GoodsDetailTest;
import com.galnera.zeroshop.activity.HomeActivity;
import com.galnera.zeroshop.model.GoodsItemEntity;
import com.galnera.zeroshop.weight.HeaderGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home tab: goods pages under the banner, taps, the cart button and pulling. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private HomeFragment home;
    private HeaderGridView grid;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        grid = (HeaderGridView) activity.findViewById(R.id.goods_gridview);
        home = (HomeFragment) grid.getOnItemClickListener();
        TestSupport.waitFor(() -> home.goodsItems.size() == 4 && home.bannerImages.size() == 2 && grid.getChildCount() > 3);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.endTest();
    }

    private long idOfGoods(int index) {
        return ((GoodsItemEntity) home.goodsItems.get(index)).id;
    }

    @Test
    public void homeTab() {
        assertEquals("苹果手机 64G(第5期)", ((TextView) grid.getChildAt(2).findViewById(R.id.title_text)).getText());

        // A banner picture opens the goods of its gid, asked for by gid.
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.view_pager);
        TestSupport.waitFor(() -> pager.getChildCount() > 0);
        View picture = pager.getChildAt(0);
        picture.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(home.bannerIds.get((Integer) picture.getTag()), intent.getLongExtra("id", 0));
        assertEquals("1", intent.getStringExtra("type"));

        // The cart button of the first goods adds it once; the badge counts it.
        View cartButton = grid.getChildAt(2).findViewById(R.id.goods_to_shopcart);
        TextView badge = (TextView) activity.findViewById(R.id.shop_num_count);
        cartButton.performClick();
        assertEquals("购物车添加成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> "1".equals(badge.getText().toString()) && badge.isShown());
        cartButton.performClick();
        assertEquals("购物车中已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("1", badge.getText().toString());

        // Pull up appends page 2, pull down brings back page 1 alone.
        pull(home.refreshView, -600);
        TestSupport.waitFor(() -> home.goodsItems.size() == 6);
        assertEquals(2010L, idOfGoods(0));
        assertEquals(2015L, idOfGoods(5));
        pull(home.refreshView, 600);
        TestSupport.waitFor(() -> home.goodsItems.size() == 4);
        assertEquals(1, home.page);
        assertEquals(2013L, idOfGoods(3));
        // The banner's reload puts its new pictures in place of the old ones.
        TestSupport.waitFor(() -> picture.getParent() == null && pager.getChildCount() > 0);

        // Closing the screen stops the banner's scrolling.
        controller.pause().stop().destroy();
        assertTrue(GoodsDetailTest.stopped(home.bannerController));
    }

    @Test
    public void laterPagesEmptyOrFailingLoseNoRows() {
        pull(home.refreshView, -600);
        TestSupport.waitFor(() -> home.goodsItems.size() == 6);
        // Page 3 is empty: the rows stay and the user is told.
        pull(home.refreshView, -600);
        TestSupport.waitFor(() -> "没有数据可以加载了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, home.goodsItems.size());
        // Page 4 answers with an error code: its detail is shown, the rows stay.
        pull(home.refreshView, -600);
        TestSupport.waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, home.goodsItems.size());
        assertEquals(2015L, idOfGoods(5));
    }
}
