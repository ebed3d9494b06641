/*
 * Drives the resend-captcha countdown on RegistInputCaptchaActivity. Each message with what 1
 * takes a second off countdownSeconds, redraws btnResend's label and background, and calls
 * stopCountdown once the count reaches 0 or below.
 */
package com.galnera.zeroshop.activity;

import android.os.Handler;
import android.os.Message;

import com.galnera.zeroshop.R;

class CaptchaCountdownHandler extends Handler{

	final RegistInputCaptchaActivity activity;

	CaptchaCountdownHandler(RegistInputCaptchaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.countdownSeconds--;
            activity.btnResend.setText("重新发送(" + activity.countdownSeconds + "s)");
            activity.btnResend.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.captcha_resend_btn3));
            // With 1 second left, the count falls to 0, the label reads "重新发送(0s)" and the
            // countdown stops.
            if(activity.countdownSeconds <= 0){
            	activity.stopCountdown();
            }
			break;
		}
		super.handleMessage(msg);
	}
}
