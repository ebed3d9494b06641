/*
 * Chooses the screen that follows the welcome page: IntroduceActivity on first use and
 * HomeActivity otherwise. The welcome screen is finished either way.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;

import com.galnera.zeroshop.utils.SettingUtils;

class WelcomeRedirectTask implements Runnable {
    final WelcomeActivity activity;
    WelcomeRedirectTask(WelcomeActivity host) {
        activity = host;
    }

    @Override
    public void run() {
        if (SettingUtils.isFirstUse(activity)) { // 第一次运行
            // The flag is cleared before leaving, so later launches go straight to HomeActivity.
            SettingUtils.setFirstUse(activity, false);
            activity.startActivity(new Intent(activity, IntroduceActivity.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }
    }
}
