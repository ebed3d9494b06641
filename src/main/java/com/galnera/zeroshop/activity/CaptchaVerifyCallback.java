/*
 * Handles the server's reply to a captcha check for RegistInputCaptchaActivity. A reply with code
 * 200 opens RegistInputPasswordActivity, carrying the phone number and the captcha, and finishes
 * the captcha screen. Any other code shows the reply's detail text.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaVerifyCallback extends LoadingCallback
{
	final RegistInputCaptchaActivity captchaActivity;
	
	CaptchaVerifyCallback(RegistInputCaptchaActivity mActivity,Context context)
	{
		super(context);
		captchaActivity=mActivity;
	}

	@Override
	public void handleSuccess(String response)
	{
		// The parent handling runs before the reply is parsed, so it happens even when the body is
		// not JSON.
		super.handleSuccess(response);
		try
		{
			JSONObject json=new JSONObject(response);
			
			LUtils.i(json.toString());
			
			if(200==json.optInt("code"))
			{
				//跳转到设置密码界面
				ToastUtils.show(captchaActivity.activity,"验证成功");
				
				Intent intent=new Intent(captchaActivity.activity,RegistInputPasswordActivity.class);
				intent.putExtra("phoneNum", captchaActivity.phoneNum);
				intent.putExtra("captcalNum", captchaActivity.captchaCode);
				captchaActivity.startActivity(intent);
				// The captcha screen is finished, so Back from the password screen does not return
				// to it.
				captchaActivity.activity.finish();
				
			}
			else
			{
				ToastUtils.show(captchaActivity.activity,json.optString("detail"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
