/*
 * Confirmation dialog for deleting one delivery address. createDialog builds the view from
 * dialog_delete and wires both buttons to onClick. onClick dismisses the dialog and, only for the
 * confirm button, posts the delete with the user's id and the address id. createDialog must run
 * before any click, since onClick reads the dialog and confirmView it sets.
 */
package com.galnera.zeroshop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.ZeroShopApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Asks to confirm the delete of one address; on confirm deletes it on the server, and
 * DeleteResponseHandler answers the listener.
 */
public class CreateDeleteDialog implements View.OnClickListener {

	final Activity activity;
	final OnCompleteListener listener;
	private String addressId;
	private FinalHttp http;
	private Dialog dialog;
	private TextView confirmView;
	private TextView cancelView;

	public CreateDeleteDialog(Activity activity, String addressId, FinalHttp http, OnCompleteListener listener) {
		this.activity = activity;
		this.addressId = addressId;
		this.http = http;
		this.listener = listener;
	}

	/**
	 * Returns the dialog without showing it.
	 */
	public Dialog createDialog() {
		View view = View.inflate(activity, R.layout.dialog_delete, null);
		TextView messageView = (TextView) view.findViewById(R.id.dialog_delete_message_tv);
		confirmView = (TextView) view.findViewById(R.id.dialog_delete_confirm);
		cancelView = (TextView) view.findViewById(R.id.dialog_delete_cancel);
		messageView.setText("确定要删除该地址?");
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		dialog = DialogFactory.createDialog(activity, view);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Any view other than confirmView, such as cancel, only dismisses and sends nothing.
		if (v == confirmView) {
			AjaxParams params = new AjaxParams();
			params.put("app", "azerogo");
			params.put("version", "1.0");
			// The uid comes from the application's current user at click time, not from when the
			// dialog was built.
			params.put("uid", ((ZeroShopApplication) activity.getApplication()).getUserInfo().id + "");
			params.put("id", addressId);
			// Passing this gives DeleteResponseHandler the package-visible activity and listener
			// fields.
			http.post("http://api.shop.example/1/user/deladdress", params, new DeleteResponseHandler(this, activity));
		}
	}
}
