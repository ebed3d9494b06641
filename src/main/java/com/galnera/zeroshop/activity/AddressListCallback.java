/*
 * Parses the address-list reply into MyAddressActivity's shared addresses list and redraws its
 * adapter.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.MyAddressEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces addresses with the server's list. An empty list shows layout_no_address.
 */
class AddressListCallback extends LoadingCallback {

	final MyAddressActivity activity;

	AddressListCallback(MyAddressActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			LUtils.i(s);
			JSONObject object = new JSONObject(s);
			// Only code 200 touches the list. The list is cleared first, so an empty or missing
			// data array leaves no rows and shows the empty layout. Any other code keeps the old
			// rows and toasts the server's detail text.
			if (200 == object.optInt("code")) {
				activity.addresses.clear();
				JSONArray array = object.optJSONArray("data");
				if (array != null && array.length() > 0) {
					activity.emptyLayout.setVisibility(View.GONE);
					for (int i = 0; i < array.length(); i++) {
						MyAddressEntity entity = new MyAddressEntity();
						// The opt getters do not throw here: a missing id becomes 0 and a missing
						// text field becomes an empty string.
						entity.id = array.optJSONObject(i).optLong("id");
						entity.name = array.optJSONObject(i).optString("name");
						entity.tel = array.optJSONObject(i).optString("tel");
						entity.sheng = array.optJSONObject(i).optString("sheng");
						entity.shi = array.optJSONObject(i).optString("shi");
						entity.qu = array.optJSONObject(i).optString("qu");
						entity.detail = array.optJSONObject(i).optString("detail");
						activity.addresses.add(entity);
					}
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
				activity.addressAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			// The JSONException can only come from parsing the body. It is printed and the list is
			// left as it was.
			e.printStackTrace();
		}
	}

}
