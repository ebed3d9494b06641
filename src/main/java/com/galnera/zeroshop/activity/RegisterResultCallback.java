/*
 * Handles the reply to a registration request from RegistInputPasswordActivity. Code 200 shows a
 * success toast, opens LoginActivity and finishes the password screen; any other code shows the
 * reply's detail text. A body that is not JSON is only logged as a stack trace.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback extends LoadingCallback
{
	final RegistInputPasswordActivity passwordActivity;
	
	RegisterResultCallback(RegistInputPasswordActivity mActivity,Context context)
	{
		super(context);
		passwordActivity=mActivity;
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
				ToastUtils.show(passwordActivity.activity,"注册成功");
				
				Intent intent=new Intent(passwordActivity.activity,LoginActivity.class);
				passwordActivity.startActivity(intent);
				passwordActivity.activity.finish();
			}
			else
			{
				ToastUtils.show(passwordActivity.activity,json.optString("detail"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
