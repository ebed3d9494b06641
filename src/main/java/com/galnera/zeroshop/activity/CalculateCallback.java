package com.galnera.zeroshop.activity;

import android.content.Context;
import android.widget.ScrollView;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the screen that shows how the winning number is derived.
 */
class CalculateCallback extends LoadingCallback {
    final CalculateActivity activity;

    CalculateCallback(CalculateActivity host, Context context) {
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        try {
            JSONObject json = new JSONObject(response);
            // Logs the whole response.
            LUtils.i(json.toString());
            int code = json.optInt("code");
            if (200 == code) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    JSONArray jsoArray = data.optJSONArray("items");
                    if (jsoArray != null) {
                        // getJSONObject throws on an entry that is not an object. The catch below
                        // then keeps the rows already added and skips the rest of the screen.
                        for (int i = 0; i < jsoArray.length(); i++) {
                            CalculateRecord item = new CalculateRecord(activity);
                            item.nickname = jsoArray.getJSONObject(i).optString(
                                    "nickname");
                            item.digital = jsoArray.getJSONObject(i).optString(
                                    "digital");
                            item.time = jsoArray.getJSONObject(i).optString(
                                    "time");
                            activity.resultItems.add(item);
                        }
                    }
                    activity.resultAdapter.notifyDataSetChanged();
                    // "total" is kept in startTime and also shown as the headline sum.
                    activity.startTime = data.optLong("total");
                    activity.goodsTitle.setText(activity.startTime + "");
                    activity.statusView.setText("(本奖品所需人次为" + activity.attendNum
                            + "次)");
                    activity.unusedText = data.optString("number");
                    // A val of "#" means the lottery result is not out yet. endTime is set to -1
                    // for that state, and every result line shows a waiting text.
                    if ("#".equals(data.optString("val"))) {
                        // 彩票暂未开奖，开奖数据为空
                        activity.endTime = -1L;
                        activity.periodView.setText("(第" + activity.unusedText
                                + "期)");
                        activity.winnerView.setText("彩票暂未开奖");
                        activity.countView.setText("=" + "等待彩票开奖数据");
                        activity.priceView.setText("=" + "等待彩票开奖数据");
                        activity.totalView.setText("=" + "等待彩票开奖数据");
                        activity.rateView.setText("=" + "等待彩票开奖数据");
                        activity.luckyView.setText("等待彩票开奖数据");
                    } else {
                        // optLong reads any non-numeric val other than "#" as 0.
                        activity.endTime = data.optLong("val");
                        // Example: total 1000, val 23456, attendNum 100 gives (1000+23456) % 100 =
                        // 56. The lucky number is then 56 + 10000001 = 10000057.
                        activity.unusedCount = (int) ((activity.startTime + activity.endTime) % activity.attendNum);
                        activity.periodView.setText("(第" + activity.unusedText
                                + "期)");
                        activity.winnerView
                                .setText(activity.endTime + "");
                        activity.countView.setText("=" + "("
                                + activity.startTime + "+" + activity.endTime
                                + ")求和/" + activity.attendNum + "(参与人次)");
                        activity.priceView.setText("=" + activity.unusedCount
                                + "(余数)");
                        activity.totalView.setText("=" + activity.unusedCount
                                + "(余数)+" + 10000001);
                        // The final number is the remainder offset by 10000001. This sum matches
                        // the text shown in totalView.
                        activity.unusedIndex = activity.unusedCount
                                + 10000001;
                        activity.rateView.setText("=" + activity.unusedIndex);
                        activity.luckyView
                                .setText(activity.unusedIndex + "");
                    }
                }
            } else {
                ToastUtils.show(activity.activity, json.optString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The scroll returns to the top on every outcome.
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
