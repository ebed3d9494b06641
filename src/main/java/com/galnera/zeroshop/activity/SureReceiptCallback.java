/*
 * Handles the reply to a receipt confirmation from SureGoodsReceiptTempActivity. Code 200 finishes
 * that screen with no message, any other code shows the reply's detail text, and a body that is
 * not JSON is only logged.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SureReceiptCallback extends LoadingCallback
{

	final SureGoodsReceiptTempActivity receiptActivity;
	
	SureReceiptCallback(SureGoodsReceiptTempActivity mActivity,Context context)
	{
		super(context);
		receiptActivity=mActivity;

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
				receiptActivity.activity.finish();
			}
			else
			{
				ToastUtils.show(receiptActivity.activity, json.optString("detail"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
