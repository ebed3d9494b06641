/*
 * Shows the locally stored shopping cart, lets the user mark items, and supports deleting or
 * buying the marked ones. Rows come from the local database into cartItems, a list shared with
 * ShopCartAdapter, so each change to it is followed by notifyDataSetChanged. The isDelete flag on
 * each entity marks the row as selected. updateSummary turns the marked rows into selectedCount
 * and totalPrice, which the buy dialog and the balance check then read. Tapping a row stores its
 * index in selectedPosition and opens a bottom sheet for deleting that single row. Purchases go
 * through a confirm dialog and a balance check before submitOrder posts a signed request.
 */
package com.galnera.zeroshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.CountChangeListener;
import com.galnera.zeroshop.adapter.ShopCartAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.utils.BottomDialog;
import com.galnera.zeroshop.utils.DialogFactory;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.Md5Utils;
import com.galnera.zeroshop.weight.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 购物车
 * 
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private Button buyButton;
	private Drawable arrowDrawable;
	private UserInfoEntity currentUser;
	private Dialog deleteConfirmDialog;
	private Dialog buyConfirmDialog;
	private Dialog itemDialog;
	private LinearLayout emptyLayout;
	private BottomDialog dialogBuilder;
	private ListView listView;
	/**
	 * Recomputed from scratch by updateSummary; stale until that runs after a list change.
	 */
	private int selectedCount = 0;
	private int totalPrice;
	/**
	 * Row chosen for the bottom-sheet delete; -1 means none. Set by item click or long click and
	 * reset after a delete attempt.
	 */
	private int selectedPosition = -1;
	/**
	 * Raw list of ShopCartEntity, the same instance the adapter displays.
	 */
	List cartItems;

	private TextView deleteCancelView;
	private TextView deleteConfirmView;
	private TextView deleteMessageView;
	private TextView itemDeleteView;
	private TextView itemCancelView;
	private TextView buyMessageView;
	private TextView buyConfirmView;
	private TextView buyCancelView;
	ShopCartAdapter cartAdapter;

	/**
	 * Given to the adapter in initData so it can report count changes.
	 */
	private CountChangeListener cartCountListener = new CartRefreshListener(this);
	private TextView summaryTextView;

	public void initTitleViews() {
		rightTextView = ((TextView) findViewById(R.id.title_right_tv));
		subtitleView = ((TextView) findViewById(R.id.title_subtitle_tv));
		titleView = ((TextView) findViewById(R.id.title_title_tv));
		arrowDrawable = getResources().getDrawable(R.drawable.ic_more);
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum dimensions first.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		titleView.setCompoundDrawables(null, null, arrowDrawable, null);
		rightTextView.setText("购物车");
		subtitleView.setText("返回");
		titleView.setText("");
		// The title with its arrow acts as the delete-selected trigger in onClick.
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}

	public void loadCartItems() {
		// Appends every stored row without clearing, so the list is expected to be empty when this
		// runs.
		cartItems.addAll(application.getFinalDb().findAll(ShopCartEntity.class));
		if (cartItems == null || cartItems.size() < 1) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		cartAdapter.notifyDataSetChanged();
		updateSummary();
	}

	public void updateSummary() {
		selectedCount = 0;
		totalPrice = 0;
		if (cartItems != null) {
			for (int i = 0; i < cartItems.size(); i++) {
				// isDelete marks a row as chosen. Each chosen row adds its buyNum to the total and
				// counts as one kind of item. For example, chosen rows with buyNum 3 and 5 give
				// "共2种商品，合计8零币".
				if (((ShopCartEntity) cartItems.get(i)).isDelete) {
					totalPrice += ((ShopCartEntity) cartItems.get(i)).buyNum;
					selectedCount++;
				}
			}
			summaryTextView.setText(new StringBuilder().append("共").append(selectedCount).append("种商品，合计")
					.append(totalPrice).append("零币").toString());
		}
	}

	public void submitOrder() {
		String ids = "";
		String nums = "";
		boolean isFirstItem = true;
		// Builds parallel comma-separated lists of ids and quantities for the chosen rows only.
		// For example, ids 12 and 15 with buyNum 3 and 5 become "12,15" and "3,5".
		for (int i = 0; i < cartItems.size(); i++) {
			if (((ShopCartEntity) cartItems.get(i)).isDelete) {
				if (isFirstItem) {
					ids = new StringBuilder().append(ids).append(((ShopCartEntity) cartItems.get(i)).id)
							.toString();
					nums = new StringBuilder().append(nums).append(((ShopCartEntity) cartItems.get(i)).buyNum)
							.toString();
					isFirstItem = false;
				} else {
					ids = new StringBuilder().append(ids).append(",").append(((ShopCartEntity) cartItems.get(i)).id)
							.toString();
					nums = new StringBuilder().append(nums).append(",")
							.append(((ShopCartEntity) cartItems.get(i)).buyNum).toString();
				}
			}
		}
		AjaxParams params = new AjaxParams();
		params.put("app", "YOUR_APP_ID");
		params.put("version", "1.0");
		params.put("uid", currentUser.id + "");
		params.put("ghids", ids);
		params.put("times", nums);
		// The signature is MD5 applied twice to the parameter string. It is computed before "sign"
		// is added, so it covers only the earlier parameters.
		String sign = Md5Utils.md5(Md5Utils.md5(params.toString()));
		params.put("sign", sign);
		LUtils.i(params.toString());
		// The server response is handled by CartDeleteCallback.
		application.getFinalHttp().post("http://api.example/1/goods/buy", params,
				new CartDeleteCallback(this, activity));
	}

	@Override
	public void initData() {
		// Needs listView from initView. It also creates itemDeleteView and the other views that
		// initListener uses, so it must run between those two.
		cartItems = new ArrayList();
		cartAdapter = new ShopCartAdapter(cartItems, activity, application.getFinalBitmap());
		cartAdapter.countChangeListener = cartCountListener;
		listView.setAdapter(cartAdapter);
		loadCartItems();
		// 购买对话框
		View buyView = View.inflate(activity, R.layout.dialog_delete, null);
		buyMessageView = ((TextView) buyView.findViewById(R.id.dialog_delete_message_tv));
		buyConfirmView = ((TextView) buyView.findViewById(R.id.dialog_delete_confirm));
		buyCancelView = ((TextView) buyView.findViewById(R.id.dialog_delete_cancel));
		buyConfirmView.setOnClickListener(this);
		buyCancelView.setOnClickListener(this);
		buyConfirmDialog = DialogFactory.createDialog(activity, buyView);

		// 列表项操作BottomDialog
		dialogBuilder = new BottomDialog(activity);
		itemDialog = dialogBuilder.getDialog();
		itemDeleteView = (TextView) dialogBuilder.getView().findViewById(R.id.dialog_item_bottom_publish);
		itemCancelView = (TextView) dialogBuilder.getView().findViewById(R.id.dialog_item_bottom_cancel);

		// 删除对话框
		View deleteView = View.inflate(activity, R.layout.dialog_delete, null);
		deleteMessageView = ((TextView) deleteView.findViewById(R.id.dialog_delete_message_tv));
		deleteConfirmView = ((TextView) deleteView.findViewById(R.id.dialog_delete_confirm));
		deleteCancelView = ((TextView) deleteView.findViewById(R.id.dialog_delete_cancel));
		deleteConfirmDialog = DialogFactory.createDialog(activity, deleteView);
	}
	@Override
	public void initListener() {
		buyButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		itemDeleteView.setOnClickListener(this);
		itemCancelView.setOnClickListener(this);
		deleteConfirmView.setOnClickListener(this);
		deleteCancelView.setOnClickListener(this);
	}
	@Override
	public void initView() {
		initTitleViews();
		listView = ((ListView) findViewById(R.id.common_swipe_list_view));
		summaryTextView = ((TextView) findViewById(R.id.shop_cart_submit_summary_view));
		buyButton = ((Button) findViewById(R.id.shop_cart_submit_button));
		emptyLayout = ((LinearLayout) findViewById(R.id.common_empty_view));
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			activity.finish();
		} else if (view == buyButton) {
			// The user is re-read on each buy tap; the confirm branch depends on this having found
			// a non-null user, since the dialog opens only after this check passes.
			currentUser =application.getUserInfo();
			if (currentUser == null) {
				ToastUtils.show(activity, "您还没有登陆，请登陆。");
				startActivity(new Intent(activity, LoginActivity.class));
				return;
			}
			if (cartItems == null || cartItems.size() == 0) {
				ToastUtils.show(activity, "购物空空如也，马上去添加吧。");
				return;
			}
			boolean hasItem = false;
			for (int i = 0; i < cartItems.size(); i++) {
				if (((ShopCartEntity) cartItems.get(i)).isDelete) {
					hasItem = true;
					break;
				}
			}
			if (hasItem) {
				// The dialog shows the values from the last updateSummary.
				buyMessageView.setText(new StringBuilder().append("您将花费").append(totalPrice).append("零钱币,购买")
						.append(selectedCount).append("种商品").append("\n").append("是否确认购买?").toString());
				buyConfirmDialog.show();
			} else {
				ToastUtils.show(activity, "请选择要购买的商品");
			}
		} else if (view == buyConfirmView) {
			buyConfirmDialog.dismiss();
			// The order is sent only if the balance covers the total; otherwise a toast is shown
			// and nothing is posted.
			if (currentUser.balance < totalPrice) {
				ToastUtils.show(activity, "对不起，余额不足，请充值后购买。");
			} else {
				submitOrder();
			}
		} else if (view == buyCancelView) {
			buyConfirmDialog.dismiss();
		} else if (view == titleView) {
			// 删除购物车
			if (cartItems == null || cartItems.size() < 1) {
				return;
			}
			// A refresh happens before the selection check, so the list reflects current flags
			// when the dialog opens.
			cartAdapter.notifyDataSetChanged();
			boolean hasItem = false;
			for (int i = 0; i < cartItems.size(); i++) {
				if (((ShopCartEntity) cartItems.get(i)).isDelete) {
					hasItem = true;
					break;
				}
			}
			if (hasItem) {
				deleteMessageView.setText("确定要删除选中商品?");
				deleteConfirmDialog.show();
			} else {
				ToastUtils.show(activity, "请选择要删除的商品");
			}
		} else if(view == itemDeleteView){
			itemDialog.dismiss();
			if (selectedPosition != -1) {
				ShopCartEntity entity = (ShopCartEntity) cartItems.get(selectedPosition);
				// The row is removed from the database and from the shared list, then the adapter
				// and summary are refreshed and a cart-changed broadcast is sent.
				application.getFinalDb().delete(entity);
				cartItems.remove(selectedPosition);
				if (cartItems.size() < 1) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				cartAdapter.notifyDataSetChanged();
				updateSummary();
				Intent intent = new Intent();
				intent.setAction("com.galnera.update.shopcart");
				activity.sendBroadcast(intent);
			}
			// Reset even when no row was chosen, so a later sheet action cannot reuse a stale
			// index.
			selectedPosition = -1;
		} else if (view == itemCancelView) {
			itemDialog.dismiss();
		} else if (view == deleteCancelView) {
			deleteConfirmDialog.dismiss();
		} else if (view == deleteConfirmView) {
			// Removing through the iterator allows deleting during the walk without a
			// ConcurrentModificationException; each removed row is also deleted from the database.
			Iterator<ShopCartEntity> iterator = cartItems.iterator();
			while (iterator.hasNext()) {
				ShopCartEntity entity = iterator.next();
				if (entity.isDelete) {
					application.getFinalDb().delete(entity);
					iterator.remove();
				}
			}
			if (cartItems == null || cartItems.size() < 1) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			cartAdapter.notifyDataSetChanged();
			ToastUtils.show(activity, "删除成功");
			Intent intent = new Intent();
			intent.setAction("com.galnera.update.shopcart");
			activity.sendBroadcast(intent);
			updateSummary();
			deleteConfirmDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcart);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		itemDialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		itemDialog.show();
		// Returning true consumes the long press, so the plain click handler does not also fire.
		return true;
	}
}
