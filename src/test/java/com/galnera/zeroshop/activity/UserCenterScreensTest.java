/*
 * Robolectric tests drive the user center's screens against the server that TestSupport starts:
 * purchases, account records, charging, addresses, prizes and their follow-up screens, shares,
 * messages and the QR code. Every test begins with user 10001 logged in, and several switch to
 * user 10002 to see the empty layout. Helpers wait for rows to be laid out before reading or
 * tapping them, and poll for the next started intent. Screens reached through an intent are
 * started here with that intent, since Robolectric does not launch them itself.
 */
package com.galnera.zeroshop.activity;

import static com.galnera.zeroshop.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.TestSupport;
import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.model.ImageEntity;
import com.galnera.zeroshop.model.MyAddressEntity;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.utils.SettingUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user center's screens on the stand-in's data, user 10001 (user 10002 has nothing yet); a tall screen
 * so that every row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class UserCenterScreensTest {

    /**
     * The server must be up and a user set before any screen loads, because each screen asks for
     * that user's data.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        logIn(10001);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.endTest();
    }

    /**
     * Only the id is set on the user object. Setting another user before starting a screen makes
     * that screen load the other user's data, which the empty-layout checks rely on.
     */
    private static void logIn(int id) {
        UserInfoEntity user = new UserInfoEntity();
        user.id = id;
        ((ZeroShopApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id in the list's row at this position, once that row is laid out. */
    private static String cell(AdapterView<?> list, int position, int id) {
        // Rows are added only after the data arrives, so getChildAt would return null before then.
        // The tall screen qualifier keeps every row of a list laid out.
        waitFor(() -> list.getChildCount() > position);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** A pull: the listener call that PullToRefreshView makes, then its 500 ms delay. */
    private static void pull(Runnable listenerCall) {
        listenerCall.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent next(Activity screen) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals. getNextStartedActivity also consumes the intent, so each call sees the
        // next one.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void purchasesTwoTabsWithTheirOwnPages() {
        MyBuyHistoryActivity screen = start(MyBuyHistoryActivity.class, new Intent());
        AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.grid_view);
        assertEquals("小米手环 运动版第12期", cell(grid, 0, R.id.name));
        grid.getChildAt(1).findViewById(R.id.goods_to_shopcart).performClick();
        assertEquals("购物车添加成功", getTextOfLatestToast());
        // The tapped cart button stores the goods in FinalDb under key 102, here with a buyNum of
        // 3.
        assertEquals(3, screen.application.getFinalDb().findById("102", ShopCartEntity.class).buyNum);
        tap(grid, 0);
        assertEquals(101L, next(screen).getLongExtra("id", 0));
        // A footer pull appends the next page, so a third row appears. A header pull then reloads
        // page 1, leaving two rows again.
        pull(() -> screen.onFooterRefresh(screen.refreshView));
        assertEquals("电动牙刷第2期", cell(grid, 2, R.id.name));
        pull(() -> screen.onHeaderRefresh(screen.refreshView));
        waitFor(() -> screen.saleList.size() == 2);

        // The right tab shows the other list, which has a lucky-number line in each row. Its
        // second page is loaded by a footer pull.
        screen.findViewById(R.id.btn_filter_right).performClick();
        assertEquals("幸运号码:10000123", cell(grid, 0, R.id.my_buyshop_seria_no));
        pull(() -> screen.onFooterRefresh(screen.refreshView));
        assertEquals("幸运号码:等待揭晓", cell(grid, 1, R.id.my_buyshop_seria_no));

        // User 10002 has no purchases, so a new screen shows its empty layout.
        logIn(10002);
        MyBuyHistoryActivity empty = start(MyBuyHistoryActivity.class, new Intent());
        waitFor(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void accountRechargeAndSpendingWithTheirTotals() throws Exception {
        // Requests made through the application's finalHttp are collected in sent and checked near
        // the end of the test.
        List<String> sent = TestSupport.recordRequests(RuntimeEnvironment.getApplication(), "finalHttp");
        MyCountActivity screen = start(MyCountActivity.class, new Intent());
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        assertEquals("微信支付", cell(list, 0, R.id.my_count_channel));
        // The recharge tab is shown first, with its total in totalText. The spending list loads
        // alongside it and already holds two rows before the tab switch.
        assertEquals("充值金额:150元", screen.totalText.getText().toString());
        waitFor(() -> screen.consumeList.size() == 2);
        screen.findViewById(R.id.btn_filter_right).performClick();
        assertEquals("消费总额:30元", screen.totalText.getText().toString());
        assertEquals("移动电源 10000mAh 第5期", cell(list, 1, R.id.my_count_channel));
        // A footer pull on the spending tab finds no further page: a toast says so and the two
        // rows remain.
        pull(() -> screen.onFooterRefresh(screen.refreshView));
        waitFor(() -> "没有数据可以加载".equals(getTextOfLatestToast()));
        assertEquals(2, screen.consumeList.size());
        // The user's records go over https only.
        assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("https://api.shop.example/1/user/spendlogs?"))
                && sent.stream().anyMatch(s -> s.startsWith("https://api.shop.example/1/payment/chargelist?")));

        logIn(10002);
        MyCountActivity empty = start(MyCountActivity.class, new Intent());
        waitFor(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
        waitFor(() -> "充值金额:0元".equals(empty.totalText.getText().toString()));
    }

    @Test
    public void chargeOpensThePaymentPageOfTheOrder() {
        ChargeMoneyActivity screen = start(ChargeMoneyActivity.class, new Intent());
        TextView amount = (TextView) screen.findViewById(R.id.edit_amount);
        View charge = screen.findViewById(R.id.btn_charge);
        // With the default channel the payment page URL has no query. Choosing Alipay adds
        // channel=alipay.
        amount.setText("100");
        charge.performClick();
        Intent page = next(screen);
        assertEquals(WebViewOnlineActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.shop.example/pages/pay.html", page.getStringExtra("loadUrl"));
        screen.findViewById(R.id.radio_alipay).performClick();
        charge.performClick();
        assertEquals("http://api.shop.example/pages/pay.html?channel=alipay", next(screen).getStringExtra("loadUrl"));

        // An amount of 0 is refused with a toast and starts nothing. Earlier intents were already
        // consumed by next, so the null check sees only this click.
        amount.setText("0");
        charge.performClick();
        waitFor(() -> "充值金额必须大于0".equals(getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addressesListEditDeleteAndPick() {
        MyAddressActivity screen = start(MyAddressActivity.class, new Intent());
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        assertEquals("广东省深圳市南山区科技园一路8号", cell(list, 0, R.id.address));
        screen.findViewById(R.id.btn_add).performClick();
        // The add button opens the form with type -1, the same value the new-address test uses for
        // an empty form.
        assertEquals(-1, next(screen).getIntExtra("type", 0));
        tap(list, 1);
        // The edit form is started with the intent that the row tap produced, and it shows that
        // address's area.
        AddAddressActivity edit = start(AddAddressActivity.class, next(screen));
        assertEquals("北京市 北京市 海淀区", text(edit, R.id.text_area));
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);

        // The long-click listener is called directly, which opens the delete dialog for row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Emptying the list first means the later count of 2 can only come from a reload after the
        // delete.
        screen.addresses.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_confirm).performClick();
        waitFor(() -> screen.addresses.size() == 2);
        assertEquals("删除成功", getTextOfLatestToast());

        // With type 2 the screen acts as a picker: a row tap sets result code 1002 and returns the
        // chosen MyAddressEntity in the extra "data".
        MyAddressActivity picker = start(MyAddressActivity.class, new Intent().putExtra("type", 2));
        tap((AdapterView<?>) picker.findViewById(R.id.list_view), 1);
        assertEquals(1002, shadowOf(picker).getResultCode());
        assertEquals("李芳", ((MyAddressEntity) shadowOf(picker).getResultIntent().getSerializableExtra("data")).name);

        logIn(10002);
        MyAddressActivity empty = start(MyAddressActivity.class, new Intent());
        waitFor(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void newAddressWithItsAreaFromTheLists() {
        AddAddressActivity form = start(AddAddressActivity.class, new Intent().putExtra("type", -1));
        View save = form.findViewById(R.id.btn_save);
        // Saving checks the name first. Once name, phone and street are filled, it checks the
        // area. Neither failure finishes the form.
        save.performClick();
        assertEquals("请输入收货人姓名", getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edit_name)).setText("张三");
        ((TextView) form.findViewById(R.id.edit_tel)).setText("13700137000");
        ((TextView) form.findViewById(R.id.edit_detail)).setText("中山路100号");
        save.performClick();
        assertEquals("请选择所在地区", getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Tapping the area opens a dialog with three lists, where picking a row in one fills the
        // next. Here the picks are the third province, the first city and the second district.
        form.findViewById(R.id.text_area).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] lists = { R.id.list_province, R.id.list_city, R.id.list_district };
        String[] names = { "河北省", "石家庄市", "桥西区" };
        int[] rows = { 2, 0, 1 };
        for (int i = 0; i < 3; i++) {
            AdapterView<?> list = (AdapterView<?>) dialog.findViewById(lists[i]);
            assertEquals(names[i], cell(list, rows[i], R.id.textView_area));
            tap(list, rows[i]);
        }
        // Picking the district closes the dialog and writes the three names, separated by spaces,
        // into the area field.
        assertFalse(dialog.isShowing());
        assertEquals("河北省 石家庄市 桥西区", text(form, R.id.text_area));
        save.performClick();
        waitFor(form::isFinishing);
        assertEquals("添加成功", getTextOfLatestToast());
    }

    /** The prize list, row n at step n+1. */
    private static AdapterView<?> prizes() {
        // Each call starts a new prize screen, so every test that uses it reads freshly loaded
        // rows.
        MyPrizeActivity screen = start(MyPrizeActivity.class, new Intent());
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 4);
        return list;
    }

    /** Taps the row's action and hands on what it started (null when nothing). */
    private static Intent act(AdapterView<?> prizes, int row, int action) {
        // The list's context is the prize screen itself, so that screen's next started intent
        // tells what this tap caused.
        prizes.getChildAt(row).findViewById(action).performClick();
        return shadowOf((Activity) prizes.getContext()).getNextStartedActivity();
    }

    @Test
    public void prizesShowTheirStep() {
        AdapterView<?> list = prizes();
        assertEquals("(未申请)", cell(list, 0, R.id.apply_info));
        assertEquals("(已发货)", cell(list, 1, R.id.receipt_confirm));
        int[] badges = { R.id.stage1_badge, R.id.stage2_badge, R.id.stage3_badge, R.id.stage4_badge };
        // Badges up to the row's index are blue and the rest are grey: row 1 has badges 0 and 1
        // blue, and badges 2 and 3 grey.
        for (int row = 0; row < 4; row++) {
            for (int badge = 0; badge < 4; badge++) {
                assertEquals(badge <= row ? R.drawable.blue_badge : R.drawable.grey_badge, shadowOf(
                        list.getChildAt(row).findViewById(badges[badge]).getBackground()).getCreatedFromResId());
            }
        }
        assertEquals(106L, act(list, 3, R.id.view_my_order).getLongExtra("id", 0));
    }

    @Test
    public void eachPrizeRowAnswersOnlyItsOwnAction() {
        int[] actions = { R.id.apply_prize, R.id.sure_receipt, R.id.prize_show, R.id.view_my_order, R.id.show_detail };
        Class<?>[] screens = { ApplyPrizeActivity.class, SureGoodsReceiptTempActivity.class,
                EditShowprizeActivity.class, ShopDetailActivity.class, ShopDetailActivity.class };
        AdapterView<?> list = prizes();
        for (int row = 0; row < 4; row++) {
            for (int action = 0; action < 5; action++) {
                Intent started = act(list, row, actions[action]);
                // A row answers the action that has its own index, and row 3 also answers
                // show_detail. Row 1, for example, opens SureGoodsReceiptTempActivity from
                // sure_receipt and starts nothing from the other four actions.
                boolean own = action == row || row == 3 && action == 4;
                assertEquals(own ? screens[action].getName() : null, started == null ? null : started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void applyForDeliveryToAPickedAddress() {
        // The apply screen is started with the intent from row 0's apply button, so it shows that
        // prize's title.
        ApplyPrizeActivity apply = start(ApplyPrizeActivity.class, act(prizes(), 0, R.id.apply_prize));
        assertEquals("移动电源 10000mAh(5期)", text(apply, R.id.text_title));
        apply.findViewById(R.id.btn_apply).performClick();
        assertEquals("请选择收货地址", getTextOfLatestToast());
        // The address row starts a picker for a result. The test runs that picker itself with the
        // same intent, taps row 0, and hands the picker's result code and intent back to the apply
        // screen.
        apply.findViewById(R.id.layout_address).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        MyAddressActivity addresses = start(MyAddressActivity.class, pick);
        tap((AdapterView<?>) addresses.findViewById(R.id.list_view), 0);
        shadowOf(apply).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The picked address shows as name and phone separated by two spaces.
        assertEquals("王小明  13800138000", text(apply, R.id.text_address_name));

        apply.findViewById(R.id.btn_apply).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申请发货成功", getTextOfLatestToast());
    }

    @Test
    public void confirmReceiptAndTrackTheParcel() {
        // The express lookup prefix is set before the screen starts. The tracking link is that
        // prefix followed by the parcel number.
        SettingUtils.setExpress(RuntimeEnvironment.getApplication(), "http://api.shop.example/kuaidi?nu=");
        SureGoodsReceiptTempActivity receipt = start(SureGoodsReceiptTempActivity.class,
                act(prizes(), 1, R.id.sure_receipt));
        assertEquals("顺丰速运", text(receipt, R.id.tv_period));
        receipt.findViewById(R.id.ivExpress).performClick();
        assertEquals(Uri.parse("http://api.shop.example/kuaidi?nu=SF1000000001"), next(receipt).getData());
        // Confirming needs a second tap, on the dialog's OK, before the screen finishes.
        receipt.findViewById(R.id.tvConfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(receipt::isFinishing);
    }

    /**
     * Native graphics make bitmaps real, so the camera picture read back from its file has a width
     * that can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showThePrizeWithPicturesFromCameraAndGallery() {
        EditShowprizeActivity edit = start(EditShowprizeActivity.class, act(prizes(), 2, R.id.prize_show));
        assertEquals("保温杯(9期)", text(edit, R.id.text_title));
        AdapterView<?> grid = (AdapterView<?>) edit.findViewById(R.id.grid_image);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery's content URI yields three bytes, which gives the copied and uploaded files
        // a known length.
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[3]));
        // Each round taps the grid's last cell. Dialog item 0 is the camera, answered with a 4x4
        // bitmap in "data"; item 1 is the gallery, answered with the URI.
        for (int source = 0; source < 2; source++) {
            tap(grid, grid.getCount() - 1);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
            Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
            Intent result = source == 0 ? new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
                    : new Intent().setData(picked);
            shadowOf(edit).receiveResult(request, Activity.RESULT_OK, result);
        }
        // Both pictures were written to files: the camera's file is non-empty and the gallery's is
        // exactly the three bytes. imageList then holds three entries.
        File camera = new File(((ImageEntity) edit.imageList.get(0)).imagePath);
        File gallery = new File(((ImageEntity) edit.imageList.get(1)).imagePath);
        assertTrue(camera.length() > 0 && gallery.length() == 3 && edit.imageList.size() == 3);
        // The camera's picture, read from its file, shows in place of the loading picture.
        waitFor(() -> ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable())
                .getBitmap().getWidth() == 4);

        ((TextView) edit.findViewById(R.id.edit_title)).setText("保温杯到了");
        ((TextView) edit.findViewById(R.id.edit_content)).setText("很保温，谢谢零购。");
        // Submitting shows a loading dialog. Once the screen closes with its toast, the dialog has
        // been dismissed.
        edit.findViewById(R.id.btn_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(edit::isFinishing);
        assertEquals("晒单成功", getTextOfLatestToast());
        assertFalse(loading.isShowing());
        // The second uploaded picture lands under the temp directory's upyun/YOUR_BUCKET folder
        // with the gallery's three bytes, and both local files are gone afterward.
        File uploaded = new File(System.getProperty("java.io.tmpdir"), "upyun/YOUR_BUCKET/" + edit.uploadedUrls.get(1));
        assertEquals(3, uploaded.length());
        assertFalse(camera.exists() || gallery.exists());
    }

    @Test
    public void mySharesListRefreshAndOpen() {
        MyShowPrizeActivity screen = start(MyShowPrizeActivity.class, new Intent());
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        tap(list, 1);
        assertEquals(312L, next(screen).getLongExtra("countId", 0));
        // Removing a row and then pulling down shows that the header refresh replaces the list
        // with the full first page.
        screen.shows.remove(1);
        pull(() -> screen.onHeaderRefresh(screen.refreshView));
        waitFor(() -> screen.shows.size() == 2);

        logIn(10002);
        MyShowPrizeActivity empty = start(MyShowPrizeActivity.class, new Intent());
        waitFor(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyLaterPageKeepsTheRows() {
        MyShowPrizeActivity screen = start(MyShowPrizeActivity.class, new Intent());
        // After the first page's two rows load, a footer pull gets an empty page: a toast says so,
        // the rows stay and the empty layout stays hidden.
        waitFor(() -> screen.shows.size() == 2);
        pull(() -> screen.onFooterRefresh(screen.refreshView));
        waitFor(() -> "没有数据可以加载了".equals(getTextOfLatestToast()));
        assertEquals(2, screen.shows.size());
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
    }

    @Test
    public void messagesMarkTheUnreadAndOpenTheText() {
        MyMessageActivity screen = start(MyMessageActivity.class, new Intent());
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        assertEquals("充值成功", cell(list, 1, R.id.message_title));
        // Row 0 is unread and shows its red point, while row 1 is read and hides it.
        assertTrue(list.getChildAt(0).findViewById(R.id.red_point).isShown());
        assertFalse(list.getChildAt(1).findViewById(R.id.red_point).isShown());
        tap(list, 1);
        MessageDetailActivity detail = start(MessageDetailActivity.class, next(screen));
        assertEquals("您已成功充值100元，感谢您对零购的支持。", text(detail, R.id.text_message));
    }

    @Test
    public void qrCodeTitleAndBack() {
        MyBarCodeActivity screen = start(MyBarCodeActivity.class, new Intent());
        // The title sits in text_right, and text_view acts as back by finishing the screen.
        assertEquals("我的二维码", text(screen, R.id.text_right));
        screen.findViewById(R.id.text_view).performClick();
        assertTrue(screen.isFinishing());
    }
}
