/*
 * Fills ShowPrizeDetailActivity from a prize-show detail reply. On code 200 it loads the goods
 * picture and the avatar, passing placeholderBitmap for both bitmap arguments. It stores goodsId,
 * attendNum and openTime, sets the text views, and adds one ImageView for each entry in the
 * comma-separated imgs. Other codes show the reply's detail text.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.widget.ImageView;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShowPrizeDetailCallback extends LoadingCallback
{
	final ShowPrizeDetailActivity prizeDetailActivity;
	
	ShowPrizeDetailCallback(ShowPrizeDetailActivity mActivity,Context context)
	{
		super(context);
		prizeDetailActivity=mActivity;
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
				JSONObject data=json.optJSONObject("data");
				
				prizeDetailActivity.application.getFinalBitmap().display(prizeDetailActivity.ivPicture, data.optString("goodsimg"), prizeDetailActivity.placeholderBitmap, prizeDetailActivity.placeholderBitmap);	
				prizeDetailActivity.application.getFinalBitmap().display(prizeDetailActivity.civAvatar, data.optString("headpic"), prizeDetailActivity.placeholderBitmap, prizeDetailActivity.placeholderBitmap);
				
				prizeDetailActivity.goodsId=data.optString("ghid");
				
				// attendNum is read from "price" with optInt, so a missing or non-numeric price
				// gives 0.
				prizeDetailActivity.attendNum=data.optInt("price");
				
				prizeDetailActivity.openTime=data.optString("opened_at");
				
				// Each view gets the field set here, whatever its name suggests: tvNickname shows
				// the issue and goods title, tvGoodsName the price, tvPrice the nickname and
				// tvLike the title.
				prizeDetailActivity.tvShare.setText("参与次数:"+data.optString("joinintimes"));
				
				prizeDetailActivity.tvTotal.setText(data.optString("luckyno"));
				
				prizeDetailActivity.tvNickname.setText("(第"+data.optString("issue")+"期)"+data.optString("goodstitle"));
				
				prizeDetailActivity.tvGoodsName.setText("总需:"+ data.optString("price"));
				
				prizeDetailActivity.tvPeriod.setText("公布时间:"+ data.optString("opened_at"));
				
				prizeDetailActivity.tvComment.setText(data.optString("text"));
				
				prizeDetailActivity.tvLike.setText(data.optString("title"));
				
				prizeDetailActivity.tvContent.setText(data.optString("luckyno"));
				
				prizeDetailActivity.tvPrice.setText(data.optString("nickname"));
				
				prizeDetailActivity.tvCode.setText("("+data.optString("uid")+")");
				
				prizeDetailActivity.tvTime.setText(data.optString("opened_at"));
				
				
				//开始加载图片
				String imgs=data.optString("imgs");
				// An empty or missing imgs adds no views.
				if(!StringUtils.isEmpty(imgs))
				{
					// Each path becomes one ImageView, appended to layoutImages in list order; the
					// children already in the layout stay in place.
					String[] imgPath=imgs.split(",");
					
					for(int i=0;i<imgPath.length;i++)
					{
						//加载图片
						ImageView imageView=prizeDetailActivity.createImageView(imgPath[i]);
						prizeDetailActivity.layoutImages.addView(imageView);
					}
					
				}
				
			}
			else
			{
				ToastUtils.show(prizeDetailActivity.activity, json.optString("detail"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
