/*
 * Loads another user's profile into UserInfoOthersActivity. On code 200 it copies the data fields
 * into the host, puts the prize and show counts into the tab labels, fills the signature, nickname
 * and ID lines, and loads the avatar. Any other code shows a fixed failure toast rather than the
 * server's detail.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends LoadingCallback {
    final UserInfoOthersActivity activity;

    UserInfoCallback(UserInfoOthersActivity host, Context context){
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (200 == code) {
                JSONObject data = json.optJSONObject("data");
                // optString turns each missing field into an empty string, so a tab can read like
                // 获得奖品() when its count is absent.
                activity.nickname = data.optString("nickname");
                activity.headPic = data.optString("headpic");
                activity.sign = data.optString("sign");
                activity.account = data.optString("account");
                activity.zeroGoTimes = data.optString("zerogotimes");
                activity.luckyTimes = data.optString("luckytimes");
                activity.sharedTimes = data.optString("sharedtimes");


                activity.recordTab.setText("零购记录");
                activity.prizeTab.setText("获得奖品(" + activity.luckyTimes + ")");
                activity.showTab.setText("他的晒单(" + activity.sharedTimes + ")");

                // An empty signature is replaced by a default sentence instead of leaving the line
                // blank.
                if (StringUtils.isEmpty(activity.sign)) {
                    activity.signView.setText("个性签名：我没有个性签名，不是我不个性，是因为我懒。");
                } else {
                    activity.signView.setText("个性签名：" + activity.sign);
                }

                activity.nicknameView.setText("昵称：" + activity.nickname);
                // userId comes from the host, not from this reply.
                activity.idView.setText("ID：" + activity.userId);
                // The avatar is shown in avatarView through the application's FinalBitmap, using
                // the headpic value as the source.
                activity.application.getFinalBitmap().display(activity.avatarView, activity.headPic);
            } else {
                ToastUtils.show(activity.activity, "无法获取到用户信息");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
