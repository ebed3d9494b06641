/*
 * Logs the charge reply and hands the raw response string to ChargeMoneyActivity.startPayment,
 * without reading any of its fields here.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;

class ChargeMoneyCallback extends LoadingCallback {
    final ChargeMoneyActivity activity;

    ChargeMoneyCallback(ChargeMoneyActivity host, Context context){
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        LUtils.i(response);
        activity.startPayment(response);
    }
}
