/*
 * Handles the code-verification reply while recovering a password, logging the response before
 * checking the code. On code 200 it opens FindPasswordInputPasswordActivity with the phone number
 * under the "phoneNum" extra and finishes this screen. Otherwise it shows the server's detail
 * text.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FindPhoneVerifyCallback extends LoadingCallback {
    final FindPasswordInputPhoneActivity activity;

    FindPhoneVerifyCallback(FindPasswordInputPhoneActivity host, Context context) {
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        try {
            JSONObject json = new JSONObject(response);
            LUtils.i(json.toString());
            int code = json.optInt("code");
            if (200 == code) {
                ToastUtils.show(activity.activity, "验证成功");
                Intent intent = new Intent(activity.activity,
                        FindPasswordInputPasswordActivity.class);
                // phoneNumber comes from the host activity, not from this reply.
                intent.putExtra("phoneNum", activity.phoneNumber);
                activity.startActivity(intent);
                activity.activity.finish();
            } else {
                ToastUtils.show(activity.activity, json.optString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
