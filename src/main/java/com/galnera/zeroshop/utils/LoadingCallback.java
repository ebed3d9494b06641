package com.galnera.zeroshop.utils;

import android.content.Context;

import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Shows a LoadingDialog while the request runs and dismisses it on both outcomes. The body of a
 * successful reply goes to handleSuccess; a failure shows a toast.
 */
public class LoadingCallback extends AjaxCallBack<String> {

	private Context context;
	private LoadingDialog loadingDialog;

	public LoadingCallback(Context context) {
		this.context = context;
		this.loadingDialog = new LoadingDialog(context);
	}

	@Override
	public void onStart() {
		super.onStart();
		loadingDialog.show();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		loadingDialog.dismiss();
		handleSuccess(t);
	}

	/**
	 * Receives the body of a successful reply. Subclasses override it and call super first.
	 */
	public void handleSuccess(String body) {
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		loadingDialog.dismiss();
		ToastUtils.show(context, "网络异常，请稍候再试");
	}
}
