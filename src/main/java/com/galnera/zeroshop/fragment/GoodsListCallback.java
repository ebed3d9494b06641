/*
 * Handles the goods-list reply for HomeFragment. A code-200 reply with items either replaces or
 * extends goodsItems, depending on pageState, and other outcomes show a toast. On success, parse
 * error or empty data, the pull-to-refresh indicators close and the adapter redraws. pageState
 * must be set before the request goes out, because it is read only when the reply arrives.
 */
package com.galnera.zeroshop.fragment;

import android.content.Context;

import com.galnera.zeroshop.model.GoodsItemEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsListCallback extends LoadingCallback {
    final HomeFragment fragment;

    GoodsListCallback(HomeFragment homefragment, Context context) {
        super(context);
        fragment = homefragment;
    }

    @Override
    public void handleSuccess(String s)
    {
        try {
            JSONObject jsonobject = new JSONObject(s);
            // optInt gives 0 when code is missing, so such a reply takes the error branch.
            if (200 == jsonobject.optInt("code")) {
                JSONArray jsonarray = jsonobject.optJSONArray("data");
                if (jsonarray != null && jsonarray.length() > 0) {
                    // pageState -1 or 0 means page 1 was asked for, so old items are dropped; 1
                    // appends the next page after them. An empty reply never clears the list.
                    if (fragment.pageState == -1 || fragment.pageState == 0) {
                        fragment.goodsItems.clear();
                    }
                    for (int i = 0; i < jsonarray.length(); i++) {
                        GoodsItemEntity goodsitementity = new GoodsItemEntity();
                        goodsitementity.id = jsonarray.optJSONObject(i).optLong("id");
                        goodsitementity.issue = jsonarray.optJSONObject(i).optString("issue");
                        goodsitementity.remain = jsonarray.optJSONObject(i).optInt("remain");
                        goodsitementity.title = jsonarray.optJSONObject(i).optString("title");
                        goodsitementity.total = jsonarray.optJSONObject(i).optInt("total");
                        // The server's img field is stored as url.
                        goodsitementity.url = jsonarray.optJSONObject(i).optString("img");
                        fragment.goodsItems.add(goodsitementity);
                    }

                } else if (fragment.pageState == 1) {
                    ToastUtils.show(fragment.activity, "\u6CA1\u6709\u6570\u636E\u53EF\u4EE5\u52A0\u8F7D\u4E86");
                } else {
                    ToastUtils.show(fragment.activity, "\u6CA1\u6709\u6570\u636E");
                }
            } else {
                ToastUtils.show(fragment.activity, jsonobject.optString("detail"));

            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here; after a parse failure control still
            // reaches the indicator calls below.
            e.printStackTrace();
        }
        // Both indicators close because the callback cannot tell whether a header or a footer pull
        // started the request.
        fragment.refreshView.onFooterRefreshComplete();
        fragment.refreshView.onHeaderRefreshComplete();
        fragment.goodsAdapter.notifyDataSetChanged();
        super.handleSuccess(s);
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        super.onFailure(throwable, errorNo, strMsg);
        fragment.refreshView.onFooterRefreshComplete();
        fragment.refreshView.onHeaderRefreshComplete();
    }
}
