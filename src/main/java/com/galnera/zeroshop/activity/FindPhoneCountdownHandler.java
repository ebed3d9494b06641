/*
 * Runs the send-code countdown on the Handler's looper thread. Each message with what 1 takes a
 * second off countdownSeconds, writes the count into the send button's label, and calls
 * stopCountdown once it reaches zero.
 */
package com.galnera.zeroshop.activity;

import android.os.Handler;
import android.os.Message;

class FindPhoneCountdownHandler extends Handler {
    final FindPasswordInputPhoneActivity activity;

    FindPhoneCountdownHandler(FindPasswordInputPhoneActivity host){activity=host;}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.countdownSeconds--;
                activity.sendCodeButton.setText("重新发送(" + activity.countdownSeconds + "s)");
                // Example: at 1, the tick gives 0, the label reads 重新发送(0s), and stopCountdown
                // runs.
                if(activity.countdownSeconds<=0){
                    activity.stopCountdown();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
