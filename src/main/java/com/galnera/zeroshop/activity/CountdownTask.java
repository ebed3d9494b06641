/*
 * On each timer tick, sends a message with what 1 to the captcha screen's countdownHandler, so the
 * countdown work runs on the handler's thread instead of the timer thread.
 */
package com.galnera.zeroshop.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
	final RegistInputCaptchaActivity captchaActivity;
	
	CountdownTask(RegistInputCaptchaActivity mActivity)
	{
		captchaActivity=mActivity;
	}

	@Override
	public void run()
	{
		Message message=new Message();
		message.what=1;
		captchaActivity.countdownHandler.sendMessage(message);

	}

}
