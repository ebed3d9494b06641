/*
 * Loads one page of prize-show posts into ShowPrizeAndShare's shareList. A pageState of 0 or -1
 * means a first load or a refresh, and the list is cleared before rows are added; any other state,
 * such as the 1 set for the next page, appends. An empty page shows the empty layout on a first
 * load or refresh, and a no-more-data toast otherwise. The refresh indicators are stopped on both
 * success and failure.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.ShowPrizeEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsShowPrizeListCallback extends LoadingCallback
{
	final ShowPrizeAndShare prizeActivity;

	GoodsShowPrizeListCallback(ShowPrizeAndShare mActivity, Context context)
	{
		super(context);
		prizeActivity = mActivity;
	}

	@Override
	public void handleSuccess(String response)
	{
		super.handleSuccess(response);
		
		// The indicators are stopped before parsing as well as at the end, so they are already
		// stopped if a runtime error cuts the method short.
		prizeActivity.listView.onHeaderRefreshComplete();
		prizeActivity.listView.onFooterRefreshComplete();
		try
		{

			JSONObject json = new JSONObject(response);

			LUtils.i(json.toString());

			if (200 == json.optInt("code"))
			{
				JSONArray jArray = json.optJSONArray("data");

				if (null != jArray && jArray.length() > 0)
				{
					

					if (prizeActivity.pageState == 0 || prizeActivity.pageState == -1)
					{
						// The list is cleared only when a non-empty page arrives, so a refresh
						// that returns nothing leaves the old posts in the list.
						prizeActivity.shareList.clear();
					}

					for (int i = 0; i < jArray.length(); i++)
					{
						ShowPrizeEntity item = new ShowPrizeEntity();

						item.addr = jArray.optJSONObject(i).optString("addr");
						item.created_at = jArray.optJSONObject(i).optString("created_at");
						item.gid = jArray.optJSONObject(i).optLong("gid");
						item.goodstitle = jArray.optJSONObject(i).optString("goodstitle");
						item.headpic = jArray.optJSONObject(i).optString("headpic");
						item.id = jArray.optJSONObject(i).optLong("id");
						item.imgs = jArray.optJSONObject(i).optString("imgs");
						item.ip = jArray.optJSONObject(i).optString("ip");
						item.issue = jArray.optJSONObject(i).optInt("issue");
						item.nickname = jArray.optJSONObject(i).optString("nickname");
						item.praisedtimes = jArray.optJSONObject(i).optInt("praisedtimes");
						item.sharedtimes = jArray.optJSONObject(i).optString("sharedtimes");
						item.text = jArray.optJSONObject(i).optString("text");
						item.title = jArray.optJSONObject(i).optString("title");
						item.uid = jArray.optJSONObject(i).optLong("uid");
						
						prizeActivity.shareList.add(item);
					}
				}
				else
				{
					if(prizeActivity.pageState==-1||prizeActivity.pageState==0)
					{
						prizeActivity.layoutEmpty.setVisibility(View.VISIBLE);
						prizeActivity.layoutLoading.setVisibility(View.GONE);
						ToastUtils.show(prizeActivity.activity, "没有数据");
					}
					else
					{
						//没有可加载的数据了
						ToastUtils.show(prizeActivity.activity, "没有数据可以加载了");
					}

				}
			}
			else
			{
				ToastUtils.show(prizeActivity.activity, json.optString("detail"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		prizeActivity.listView.onHeaderRefreshComplete();
		prizeActivity.listView.onFooterRefreshComplete();
		// The adapter is notified for every outcome, including a non-200 code or a parse error,
		// once shareList has its final contents.
		prizeActivity.shareAdapter.notifyDataSetChanged();


	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg)
	{
		super.onFailure(throwable, errorNo, strMsg);
		// On failure, shareList is left as it was and only the indicators are stopped.
		prizeActivity.listView.onHeaderRefreshComplete();
		prizeActivity.listView.onFooterRefreshComplete();
	}

}
