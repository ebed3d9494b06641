/*
 * Turns one page of a user's history reply into UserHistoryEntity items in
 * UserInfoOthersActivity's historyList. A loadMode of -1, set by a refresh, clears the list before
 * a non-empty page is added; a loadMode of 1, set by load-more, appends. The header and footer
 * refresh indicators are stopped after every reply, whether it succeeds or fails.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.UserHistoryEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserHistoryCallback extends LoadingCallback
{

	final UserInfoOthersActivity userInfoActivity;
	
	UserHistoryCallback(UserInfoOthersActivity mActivity,Context context)
	{
		super(context);
		
		userInfoActivity=mActivity;
		
	}

	@Override
	public void handleSuccess(String response)
	{
		
		try
		{
			JSONObject json = new JSONObject(response);
			
			if (200 == json.optInt("code"))
			{
				JSONArray j=json.optJSONArray("data");
				
				if(null!=j&&j.length()>0)
				{
					// Only a non-empty page clears the list, so a refresh that returns no rows
					// leaves the old history on screen.
					if(userInfoActivity.loadMode==-1)
					{
						userInfoActivity.historyList.clear();
					}
					
					for(int i=0;i<j.length();i++)
					{
						UserHistoryEntity item=new UserHistoryEntity();
						
						item.ghid=j.optJSONObject(i).optLong("ghid");
						item.img=j.optJSONObject(i).optString("img");
						item.issue=j.optJSONObject(i).optInt("issue");
						item.joinintimes=j.optJSONObject(i).optInt("joinintimes");
						item.luckyno=j.optJSONObject(i).optString("luckyno");
						item.luckyuid=j.optJSONObject(i).optLong("luckyuid");
						item.nickname=j.optJSONObject(i).optString("nickname");
						item.opened_at=j.optJSONObject(i).optString("opened_at");
						item.remaintimes=j.optJSONObject(i).optInt("remaintimes");
						item.status=j.optJSONObject(i).optInt("status");
						item.title=j.optJSONObject(i).optString("title");
						item.totaltimes=j.optJSONObject(i).optInt("totaltimes");
						item.zerogotimes=j.optJSONObject(i).optInt("zerogotimes");
						
						userInfoActivity.historyList.add(item);
					}
					
					// The adapter is notified only when rows were added; a non-200 code or a parse
					// error changes nothing on screen except the indicators.
					userInfoActivity.historyAdapter.notifyDataSetChanged();
					
				}
				else
				{
					if(userInfoActivity.loadMode ==1)
					{
						userInfoActivity.tab1Page--;
						ToastUtils.show(userInfoActivity.activity, "没有数据可以加载了");
					}

				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		// Here the parent handling runs after the list and adapter are updated, not before
		// parsing.
		super.handleSuccess(response);
		
		userInfoActivity.refreshView.onHeaderRefreshComplete();
		userInfoActivity.refreshView.onFooterRefreshComplete();

	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg)
	{
		// On failure, the list and the page counters are left unchanged.
		super.onFailure(throwable, errorNo, strMsg);
		
		userInfoActivity.refreshView.onHeaderRefreshComplete();
		userInfoActivity.refreshView.onFooterRefreshComplete();
	}

}
