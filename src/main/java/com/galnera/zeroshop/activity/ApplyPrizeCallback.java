/*
 * Reacts to the apply-for-shipping reply. On code 200 it shows a success toast and finishes the
 * host screen; otherwise it shows the server's detail text. A body that is not JSON is only
 * logged, and the screen stays open.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyPrizeCallback extends LoadingCallback {
    final ApplyPrizeActivity activity;

    ApplyPrizeCallback(ApplyPrizeActivity host, Context context) {
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (200 == code) {
                ToastUtils.show(activity.activity, "申请发货成功");
                activity.activity.finish();
            } else {
                ToastUtils.show(activity.activity, json.optString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
