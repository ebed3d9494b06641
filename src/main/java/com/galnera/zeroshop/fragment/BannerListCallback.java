package com.galnera.zeroshop.fragment;

import com.galnera.zeroshop.utils.LUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces HomeFragment.bannerImages and bannerIds with the banner reply and redraws the banner. It
 * runs beside the goods request, so it shows no loading dialog of its own.
 */
class BannerListCallback extends AjaxCallBack<String> {
	final HomeFragment fragment;

	BannerListCallback(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			JSONObject jsonobject = new JSONObject(s);
			if (200 == jsonobject.optInt("code")) {
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				if (jsonarray != null) {
					fragment.bannerImages.clear();
					fragment.bannerIds.clear();
					for (int i = 0; i < jsonarray.length(); i++) {
						fragment.bannerImages.add(jsonarray.optJSONObject(i).optString("img"));
						fragment.bannerIds.add(jsonarray.optJSONObject(i).optLong("gid"));
					}
					fragment.bannerController.refresh();
				}
			} else {
				LUtils.i(jsonobject.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
