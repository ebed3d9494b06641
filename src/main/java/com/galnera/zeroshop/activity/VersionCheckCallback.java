/*
 * Handles the version-check reply. On code 200 it stores the kuaidi and LotteryUrl values from
 * data through SettingUtils. It then opens the activity's update dialog when update is 1 (forced)
 * or 2 (optional), and any other update value leaves the dialog closed.
 */
package com.galnera.zeroshop.activity;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.SettingUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallBack{
	final HomeActivity activity;

	VersionCheckCallback(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void onSuccess(Object obj) {
		// The reply body is cast to String before it is parsed.
		handleSuccess((String) obj);
	}

	public void handleSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			if (200 == json.optInt("code")) {
				LUtils.i(json.toString());
				JSONObject obj = json.optJSONObject("data");
				SettingUtils.setExpress(activity.activity,obj.optString("kuaidi"));
				SettingUtils.setLottery(activity.activity,obj.optString("LotteryUrl"));
				if (obj.optInt("update") == 1) {
					// 强制更新
					activity.forceUpdate = true;
					activity.updateTitle.setText(obj.optString("message"));
					activity.downloadUrl = obj.optString("updateurl");
					activity.updateDialog.show();

				} else if (obj.optInt("update") == 2) {
					// 普通更新
					activity.forceUpdate = false;
					// The optional-update message uses @ as a line break, so "a@b" shows as two
					// lines. The forced message is shown unchanged.
					activity.updateTitle.setText(obj.optString("message").replaceAll("@", "\n"));
					activity.downloadUrl = obj.optString("updateurl");
					activity.updateDialog.show();

				}
			}else{
				ToastUtils.show(activity.activity,json.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
