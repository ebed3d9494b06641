/*
 * Timer-thread tick that does no UI work itself; it only sends a message so the fragment's handler
 * does the countdown on its own thread.
 */
package com.galnera.zeroshop.fragment;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final NewPrizeFragment fragment;

    RefreshTimerTask(NewPrizeFragment newprizefragment) {
        fragment = newprizefragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        fragment.handler.sendMessage(message);
    }
}
