/*
 * Fills ShopDetailActivity with one goods item's details and lays the screen out by the item's
 * status. A code-200 reply becomes a new GoodsDetailEntity in goodsDetail. The texts, the
 * not-joined notice, the status panels, the progress bar and the image banner are then set from
 * it. Any other code, or a body that is not JSON, hides the scroll content and the recommend area
 * and leaves the rest of the layout untouched.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.GoodsDetailEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailCallback extends LoadingCallback
{
	final ShopDetailActivity detailActivity;
	
	GoodsDetailCallback(ShopDetailActivity mActivity,Context context)
	{
		super(context);
		detailActivity=mActivity;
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
				// A fresh entity replaces any earlier one, so a field missing from the reply falls
				// back to the opt default (0 or an empty string) rather than keeping an old value.
				detailActivity.goodsDetail=new GoodsDetailEntity();
				
				JSONObject data=json.optJSONObject("data");

				detailActivity.goodsDetail.account=data.optString("account");
				detailActivity.goodsDetail.addr=data.optString("addr");
				detailActivity.goodsDetail.gid=data.optLong("gid");
				detailActivity.goodsDetail.headpic=data.optString("headpic");
				detailActivity.goodsDetail.id=data.optLong("id");
				detailActivity.goodsDetail.imgs=data.optString("imgs");
				detailActivity.goodsDetail.ip=data.optString("ip");
				detailActivity.goodsDetail.issue=data.optString("issue");
				detailActivity.goodsDetail.joinintimes=data.optInt("joinintimes");
				detailActivity.goodsDetail.luckyno=data.optString("luckyno");
				detailActivity.goodsDetail.mynumbers=data.optString("mynumbers");
				detailActivity.goodsDetail.mytimes=data.optInt("mytimes");
				detailActivity.goodsDetail.nickname=data.optString("nickname");
				detailActivity.goodsDetail.opened_at=data.optString("opened_at");
				detailActivity.goodsDetail.remaintimes=data.optInt("remaintimes");
				detailActivity.goodsDetail.seconds=data.optLong("seconds");
				detailActivity.goodsDetail.status=data.optInt("status");
				detailActivity.goodsDetail.thumbimg=data.optString("thumbimg");
				detailActivity.goodsDetail.title=data.optString("title");
				detailActivity.goodsDetail.totaltimes=data.optInt("totaltimes");
				detailActivity.goodsDetail.uid=data.optLong("uid");
				detailActivity.goodsDetail.url=data.optString("url");

			}
			else
			{
				// Returning here skips all of the layout below, which reads goodsDetail.
				ToastUtils.show(detailActivity.activity, json.optString("detail"));
				detailActivity.scrollContent.setVisibility(View.GONE);
				detailActivity.layoutRecommend.setVisibility(View.GONE);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// An unreadable reply is handled as a failed one, and goodsDetail is not laid out.
			onFailure(e, 0, response);
			return;
		}
		

		
		// These lines run for every status. A status other than 2, 4, 5 or 6 gets only these texts
		// and the notice below, and the status panels keep their previous state.
		detailActivity.tvMyTimes.setText("(共"+ detailActivity.goodsDetail.mytimes + "条)");
		detailActivity.tvPeriod.setText(detailActivity.goodsDetail.title + "(第"+  detailActivity.goodsDetail.issue + "期)");
		detailActivity.tvProgressText.setText("总"+  detailActivity.goodsDetail.totaltimes + "/剩" +  detailActivity.goodsDetail.remaintimes);
		detailActivity.tvTotal.setText("价值:" +  detailActivity.goodsDetail.totaltimes);
		
		// tvNotJoined is visible only when mytimes is 0.
		if (0== detailActivity.goodsDetail.mytimes)
		{
			detailActivity.tvNotJoined.setVisibility(View.VISIBLE);
		}
		else
		{
			detailActivity.tvNotJoined.setVisibility(View.GONE);
		}
		

		// The status picks one layout: 2 shows the progress bar; 4 and 6 show a status message
		// without the user panel; 5 shows the winner's avatar, name, uid, join count and open
		// time.
		if(2== detailActivity.goodsDetail.status)
		{
			//进行中
			detailActivity.layoutRecommend.setVisibility(View.GONE);
			// Status 2 is the only branch that shows layoutBottom.
			detailActivity.layoutBottom.setVisibility(View.VISIBLE);
			detailActivity.layoutContent.setVisibility(View.GONE);
			detailActivity.tvStatusTag.setText("进行中");
			// Percent sold, rounded: (total - remain) / total * 100 + 0.5, cut down to an int. For
			// example, total 10 and remain 5 give 50.5, shown as 50. With totaltimes 0 the float
			// division gives an infinity or NaN, which the cast turns into an int bound or 0.
			detailActivity.progressBar.setProgress((int)((float)(detailActivity.goodsDetail.totaltimes- detailActivity.goodsDetail.remaintimes)/ detailActivity.goodsDetail.totaltimes*100+0.5f));
			detailActivity.layoutProgress.setVisibility(View.VISIBLE);
		}
		else if(4== detailActivity.goodsDetail.status)
		{
			//等待开奖
			detailActivity.layoutContent.setVisibility(View.VISIBLE);
			detailActivity.layoutUser.setVisibility(View.GONE);
			detailActivity.tvStatusMessage.setText("倒计时，等待开奖");
			detailActivity.layoutStatus.setVisibility(View.VISIBLE);
			detailActivity.layoutBottom.setVisibility(View.GONE);
			detailActivity.layoutProgress.setVisibility(View.GONE);
			detailActivity.tvStatusTag.setText("开奖中");
		}
		else if(5== detailActivity.goodsDetail.status)
		{
			//已开奖
			detailActivity.layoutStatus.setVisibility(View.VISIBLE);
			detailActivity.layoutUser.setVisibility(View.VISIBLE);
			detailActivity.tvCalculate.setVisibility(View.VISIBLE);
			// The winner's avatar is loaded from headpic into ivAvatar through the application's
			// FinalBitmap.
			detailActivity.application.getFinalBitmap().display(detailActivity.ivAvatar,  detailActivity.goodsDetail.headpic);
			detailActivity.tvStatusTag.setText("已揭晓");
			detailActivity.tvStatusMessage.setText("幸运号码:  " +  detailActivity.goodsDetail.luckyno);
			detailActivity.layoutContent.setVisibility(View.VISIBLE);
			detailActivity.tvWinnerName.setText( detailActivity.goodsDetail.nickname);
			detailActivity.tvWinnerUid.setText("(" +  detailActivity.goodsDetail.uid + ")");
			detailActivity.tvJoinTimes.setText("本期参与" +  detailActivity.goodsDetail.joinintimes + "次");
			detailActivity.tvOpenTime.setText( detailActivity.goodsDetail.opened_at);
			detailActivity.layoutProgress.setVisibility(View.GONE);
		}
		else if(6== detailActivity.goodsDetail.status)
		{
			//时时彩通讯错误，等待中
			detailActivity.layoutContent.setVisibility(View.VISIBLE);
			detailActivity.layoutUser.setVisibility(View.GONE);
			detailActivity.layoutStatus.setVisibility(View.VISIBLE);
			detailActivity.tvStatusMessage.setText("时时彩通讯错误，等待中");
			detailActivity.tvStatusTag.setText("等待中");
			detailActivity.layoutProgress.setVisibility(View.GONE);
			// Only statuses 5 and 6 set tvCalculate; under status 2 or 4 it keeps whatever
			// visibility it already had.
			detailActivity.tvCalculate.setVisibility(View.GONE);
		}
		
		// imgs is a comma-separated list of image paths. They replace what banners held, so a
		// reload shows each picture once.
		if(!StringUtils.isEmpty( detailActivity.goodsDetail.imgs))
		{
			String[] imagePaths=detailActivity.goodsDetail.imgs.split(",");
			
			if(null!=imagePaths)
			{
				detailActivity.banners.clear();
				for(int i=0;i<imagePaths.length;i++)
				{
					detailActivity.banners.add(imagePaths[i]);
				}
				// refresh is called only after the whole list is rebuilt, so the banner controller
				// is not refreshed with a partly filled list.
				detailActivity.bannerController.refresh();
			}
		}
	}

	/**
	 * The JSON error path in handleSuccess also calls this method. It keeps the parent's failure
	 * handling, then hides the same two views that the non-200 branch hides.
	 */
	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg)
	{
		super.onFailure(throwable, errorNo, strMsg);
		detailActivity.scrollContent.setVisibility(View.GONE);
		detailActivity.layoutRecommend.setVisibility(View.GONE);
	}
}
