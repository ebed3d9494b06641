package com.galnera.zeroshop.activity;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.weight.ToastUtils;
import com.upyun.block.api.listener.CompleteListener;

import org.json.JSONObject;

/**
 * Outcome of one picture upload of EditShowprizeActivity: keeps the save key and goes on with the
 * next picture, or stops the post on a failure.
 */
class ShowprizeUploadCallback implements CompleteListener {
	final EditShowprizeActivity activity;

	ShowprizeUploadCallback(EditShowprizeActivity host) {
		activity = host;
	}

	@Override
	public void result(boolean isComplete, String result, String error) {
		LUtils.i("upload:" + isComplete + "; " + result + "; " + error);
		try {
			if (isComplete) {
				activity.uploadedUrls.add(new JSONObject(result).optString("url"));
				activity.uploadNext();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity.activity, "图片上传失败，请重试");
	}
}
