/*
 * Runs on the Timer's thread and only posts a what-1 message, so the countdown UI is updated by
 * countdownHandler rather than from this thread.
 */
package com.galnera.zeroshop.activity;

import android.os.Message;

import java.util.TimerTask;

class FindPhoneCountdownTask extends TimerTask {
    final FindPasswordInputPhoneActivity activity;

    FindPhoneCountdownTask(FindPasswordInputPhoneActivity host){activity=host;}

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.countdownHandler.sendMessage(message);
    }
}
