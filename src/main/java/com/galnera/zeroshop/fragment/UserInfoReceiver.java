/*
 * Reacts to the user-info broadcast that UserCenterFragment registers for: it logs the receipt and
 * reruns refreshUserInfo, copying the stored user into the header on the main thread.
 */
package com.galnera.zeroshop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.utils.LUtils;

class UserInfoReceiver extends BroadcastReceiver {

    final UserCenterFragment fragment;
    
    UserInfoReceiver(UserCenterFragment userCenterFragment) {
        fragment = userCenterFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LUtils.i("receiver");   
        fragment.refreshUserInfo();
    }
}
