/*
 * Turns the share-list reply into ShowPrizeEntity items for ShareListFragment. A code-200 reply
 * with posts fills shareList and shows the data layout. An empty reply shows the empty layout on a
 * first or reloaded page, or a toast on a later page. Any other code shows the server's detail in
 * a toast, and after parsing the indicators close and the adapter redraws in every case.
 */
package com.galnera.zeroshop.fragment;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.ShowPrizeEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareListCallback extends LoadingCallback {
	final ShareListFragment fragment;

	ShareListCallback(ShareListFragment sharelistfragment, Context context) {
		super(context);
		fragment = sharelistfragment;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		fragment.refreshView.onFooterRefreshComplete();
		fragment.refreshView.onHeaderRefreshComplete();
        try {
            JSONObject jsonobject = new JSONObject(s);
            // A missing code reads as 0 and is handled as an error.
            if(200 == jsonobject.optInt("code"))
            {
                JSONArray jsonarray = jsonobject.optJSONArray("data");
                if(jsonarray==null ||  jsonarray.length() <= 0)
                {
                    // Modes 0 and -1 ask for page 1, so no posts means nothing to show; the old
                    // items stay in shareList but their layout is hidden.
                    if(fragment.pageMode == 0 || fragment.pageMode ==-1)
                    {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.dataLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Mode 1 keeps the posts already shown and only reports that nothing more
                        // came.
                        ToastUtils.show(fragment.activity, "\u6CA1\u6709\u6570\u636E\u53EF\u4EE5\u52A0\u8F7D\u4E86");
                    }
                } else
                {
                    // Only modes 0 and -1 clear the list; mode 1 appends after existing posts. Posts
                    // bring the list back after an empty page.
                    if(fragment.pageMode == 0 || fragment.pageMode ==-1)
                    {
                        fragment.shareList.clear();
                    }
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.dataLayout.setVisibility(View.VISIBLE);
                    for(int j = 0; j < jsonarray.length(); j++)
                    {
                        ShowPrizeEntity entity = new ShowPrizeEntity();
                        // The opt getters return defaults for missing keys instead of throwing, so
                        // only a body that is not JSON reaches the catch.
                        entity.addr = jsonarray.optJSONObject(j).optString("addr");
                        entity.created_at = jsonarray.optJSONObject(j).optString("created_at");
                        entity.gid = jsonarray.optJSONObject(j).optLong("gid");
                        entity.goodstitle = jsonarray.optJSONObject(j).optString("goodstitle");
                        entity.headpic = jsonarray.optJSONObject(j).optString("headpic");
                        entity.id = jsonarray.optJSONObject(j).optLong("id");
                        entity.imgs = jsonarray.optJSONObject(j).optString("imgs");
                        entity.ip = jsonarray.optJSONObject(j).optString("ip");
                        entity.issue = jsonarray.optJSONObject(j).optInt("issue");
                        entity.nickname = jsonarray.optJSONObject(j).optString("nickname");
                        entity.praisedtimes = jsonarray.optJSONObject(j).optInt("praisedtimes");
                        entity.sharedtimes = jsonarray.optJSONObject(j).optString("sharedtimes");
                        entity.text = jsonarray.optJSONObject(j).optString("text");
                        entity.title = jsonarray.optJSONObject(j).optString("title");
                        entity.uid = jsonarray.optJSONObject(j).optLong("uid");
                        fragment.shareList.add(entity);
                    }

                }
            } else
            {
                ToastUtils.show(fragment.activity, jsonobject.optString("detail"));
            }
        } catch (JSONException jsonexception) {
            // After a parse failure the list stays as it was, but the indicators still close
            // below.
            jsonexception.printStackTrace();
        }
        fragment.refreshView.onFooterRefreshComplete();
        fragment.refreshView.onHeaderRefreshComplete();
        // Redraws from shareList, which the adapter shares with the fragment.
        fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		// Both indicators close on failure too, since either pull may have started the request;
		// the list is untouched.
		fragment.refreshView.onFooterRefreshComplete();
		fragment.refreshView.onHeaderRefreshComplete();
	}
}
