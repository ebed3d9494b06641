/*
 * Applies a successful cart-deletion reply to ShopCartActivity. On code 200 it removes every item
 * flagged isDelete from both the local database and cartItems, then refreshes the adapter. It then
 * broadcasts the cart and goods update actions, starts UserInforService and recalculates the
 * summary. It closes the screen when the cart is left empty.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.services.UserInforService;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class CartDeleteCallback extends LoadingCallback
{
	final ShopCartActivity cartActivity;
	
	CartDeleteCallback(ShopCartActivity mActivity,Context context)
	{
		super(context);
		cartActivity=mActivity;
	}

	@Override
	public void handleSuccess(String response)
	{
		super.handleSuccess(response);
		try
		{
			JSONObject json=new JSONObject(response);
			
			LUtils.i(response);
			
			if(200==json.optInt("code"))
			{
				// An explicit Iterator is used so that iterator.remove can drop items during the
				// walk; removing through the list itself inside this loop would throw
				// ConcurrentModificationException.
				for (Iterator<ShopCartEntity> iterator = cartActivity.cartItems.iterator(); iterator.hasNext();)
				{
					ShopCartEntity item =  iterator.next();
					
					if(item.isDelete)
					{
						//服务器删除成功，则删除本地数据
						cartActivity.application.getFinalDb().delete(item);
						
						iterator.remove();
					}
				}
				
				cartActivity.cartAdapter.notifyDataSetChanged();
				
				Intent intent=new Intent();
				intent.setAction("com.galnera.update.shopcart");
				cartActivity.activity.sendBroadcast(intent);
				
				//更新用户信息
				cartActivity.startService(new Intent(cartActivity.activity,UserInforService.class));
				
				//更新商品列表
				Intent update=new Intent();
				update.setAction("com.galnera.update.goods");
				cartActivity.activity.sendBroadcast(update);
				
				// This runs after the removals, so the summary counts only the items that are
				// left.
				cartActivity.updateSummary();
				
				if(null==cartActivity.cartItems||cartActivity.cartItems.size()<1)
				{
					
					//购物车没有item，则关闭界面
					cartActivity.activity.finish();
				}
			}
			
			// This runs for every code, not only 200; a reply without data shows its detail.
			JSONObject data=json.optJSONObject("data");
			ToastUtils.show(cartActivity.activity,data!=null?data.optString("msg"):json.optString("detail"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
