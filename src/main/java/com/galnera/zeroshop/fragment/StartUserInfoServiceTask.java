/*
 * Header-refresh step for UserCenterFragment. It starts UserInforService and closes the header
 * indicator right away, without waiting for the service. The page's own fields change only through
 * its receiver or onResume.
 */
package com.galnera.zeroshop.fragment;

import android.content.Intent;

import com.galnera.zeroshop.services.UserInforService;

class StartUserInfoServiceTask implements Runnable {
    final UserCenterFragment fragment;

    StartUserInfoServiceTask(UserCenterFragment userCenterFragment) {
        fragment = userCenterFragment;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(fragment.activity, UserInforService.class);
        fragment.activity.startService(intent);
        fragment.refreshView.onHeaderRefreshComplete();
    }
}
