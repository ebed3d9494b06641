/*
 * Lists the signed-in user's shipping addresses and reloads them from the server on every
 * onResume, so edits made in AddAddressActivity appear on return. The pickType read in onCreate
 * decides what tapping a row does: 1 opens the address for editing, and 2 hands it back to the
 * caller with result code 1002. A long press opens a delete dialog for that address's id and
 * reports to deleteListener. The addresses list is shared by reference with addressAdapter, and
 * both click handlers index into it by row position.
 */
package com.galnera.zeroshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.AddressAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.MyAddressEntity;
import com.galnera.zeroshop.utils.CreateDeleteDialog;
import com.galnera.zeroshop.utils.OnCompleteListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private Button addAddressButton;
	private ListView addressListView;
	/**
	 * Holds MyAddressEntity items; the adapter reads the same list instance, so its order matches
	 * the row positions passed to the click handlers.
	 */
	List addresses;
	AddressAdapter addressAdapter;
	LinearLayout emptyLayout;
	private CreateDeleteDialog deleteDialog;
	private Dialog dialog;
	/**
	 * 1 means edit on tap and 2 means pick and return; it is set in onCreate and defaults to 1.
	 */
	private int pickType;

	/**
	 * Notified when the delete dialog completes; it is built with this activity.
	 */
	private OnCompleteListener deleteListener = new AddressDeleteListener(this);

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("我的收货地址");
		this.subtitleView.setText("返回");
		this.titleView.setText("新增");
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	/**
	 * Requires a signed-in user because application.getUserInfo() is dereferenced; the response
	 * goes to AddressListCallback.
	 */
	public void loadAddresses() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		this.application
				.getFinalHttp()
				.get("http://api.shop.example/1/user/addrlist",params, new AddressListCallback(this,activity));
	}

	@Override
	public void initData() {
		// Must run after initView, because addressListView is assigned there.
		addresses = new ArrayList();
		addressAdapter = new AddressAdapter(addresses,this.activity);
		addressListView.setAdapter(addressAdapter);
	}

	@Override
	public void initListener() {
		addAddressButton.setOnClickListener(this);
		addressListView.setOnItemClickListener(this);
		addressListView.setOnItemLongClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		addAddressButton = (Button) findViewById(R.id.btn_add);
		addressListView = (ListView) findViewById(R.id.list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_address);
		// The empty-state view starts hidden.
		this.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		} else if (view == this.addAddressButton) {
			Intent intent = new Intent(activity, AddAddressActivity.class);
			// Both the add button and the title's "new" text open the editor with type -1, which
			// marks a new address; row taps in edit mode use type 1 and pass the entity as "data".
			intent.putExtra("type", -1);
			startActivity(intent);
		} else if (view == this.titleView) {
			Intent intent = new Intent(activity, AddAddressActivity.class);
			intent.putExtra("type", -1);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		// Without a "type" extra the screen behaves as the editing list (1); a caller that passes
		// 2 gets picker behaviour instead.
		if (this.getIntent().hasExtra("type")) {
			pickType = this.getIntent().getIntExtra("type", 1);
		} else {
			pickType = 1;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on every return to the screen, including the first time it is shown.
		loadAddresses();
	}

	@Override
	public void onItemClick(final AdapterView parent, View view, int index,
			long id) {
		// 1: open the address for editing, 2: return it to the caller
		if (pickType == 1) {
			Intent intent = new Intent(activity, AddAddressActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("data", (Serializable) addresses.get(index));
			startActivity(intent);
		} else if (pickType == 2) {
			// Picker mode puts the tapped entity in "data", sets result code 1002 and closes the
			// screen.
			Intent intent = new Intent();
			intent.putExtra("data", (Serializable) addresses.get(index));
			this.setResult(1002, intent);
			this.activity.finish();
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, View view,
			final int index, long id) {
		// The dialog deletes by the entity's id converted to a string, uses the shared HTTP
		// client, and then notifies deleteListener.
		deleteDialog = new CreateDeleteDialog(activity,
				((MyAddressEntity) addresses.get(index)).id + "",this.application.getFinalHttp(),
				deleteListener);
		dialog = deleteDialog.createDialog();
		dialog.show();
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}
}
