/*
 * Handles the reply to a captcha send request from RegistInputPhoneActivity. Code 200 confirms
 * with a toast, opens RegistInputCaptchaActivity with phoneNum under the "phoneNum" key, and
 * finishes the phone-entry screen. Other codes show the reply's detail text, and a body that is
 * not JSON is only logged.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendCaptchaCallback extends LoadingCallback
{
	final RegistInputPhoneActivity phoneActivity;
	
	SendCaptchaCallback(RegistInputPhoneActivity mActivity,Context context)
	{
		super(context);
		phoneActivity=mActivity;
	}

	@Override
	public void handleSuccess(String response)
	{
		super.handleSuccess(response);
		
		try
		{
			JSONObject json=new JSONObject(response);
			
			if(200==json.optInt("code"))
			{
				ToastUtils.show(phoneActivity.activity,"验证码已发送，请注意查收。");
				
				Intent intent=new Intent(phoneActivity.activity,RegistInputCaptchaActivity.class);
				intent.putExtra("phoneNum", phoneActivity.phoneNum);
				phoneActivity.startActivity(intent);
				phoneActivity.activity.finish();
				
			}
			else
			{
				ToastUtils.show(phoneActivity.activity, json.optString("detail"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
