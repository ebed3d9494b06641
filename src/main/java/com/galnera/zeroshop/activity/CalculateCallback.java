/*
 * Fills CalculateActivity's result screen from the server reply. It appends each item to
 * resultItems, stores the total, the period and the lottery value, and derives the lucky number
 * from them. The lucky number is (total + lottery value) mod attendNum, plus 10000001, so
 * attendNum must already hold a nonzero count when the reply arrives. When the lottery value is
 * the placeholder "#", every formula line shows a waiting text instead. Whatever the outcome, the
 * scroll view is sent back to the top.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.widget.ScrollView;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            LUtils.i(json.toString());
            if (200 == json.optInt("code")) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    JSONArray items = data.optJSONArray("items");
                    if (items != null) {
                        // Items are appended without clearing resultItems, so each successful
                        // reply adds to the rows already listed.
                        for (int i = 0; i < items.length(); i++) {
                            CalculateRecord item = new CalculateRecord(activity);
                            // getJSONObject throws JSONException if an entry is not an object,
                            // which ends the whole parse at that item.
                            item.nickname = items.getJSONObject(i).optString(
                                    "nickname");
                            item.digital = items.getJSONObject(i).optString(
                                    "digital");
                            item.time = items.getJSONObject(i).optString(
                                    "time");
                            activity.resultItems.add(item);
                        }
                    }
                    activity.resultAdapter.notifyDataSetChanged();
                    // "total" is kept in timeSum and also shown as the headline sum.
                    activity.timeSum = data.optLong("total");
                    activity.sumView.setText(activity.timeSum + "");
                    activity.attendNumView.setText("(本奖品所需人次为" + activity.attendNum
                            + "次)");
                    activity.lotteryPeriod = data.optString("number");
                    // A val of "#" means the lottery result is not out yet. lotteryValue is set to
                    // -1 for that state, and every result line shows a waiting text.
                    if ("#".equals(data.optString("val"))) {
                        // 彩票暂未开奖，开奖数据为空
                        activity.lotteryValue = -1L;
                        activity.periodView.setText("(第" + activity.lotteryPeriod
                                + "期)");
                        activity.lotteryValueView.setText("彩票暂未开奖");
                        activity.formulaView.setText("=" + "等待彩票开奖数据");
                        activity.remainderView.setText("=" + "等待彩票开奖数据");
                        activity.offsetView.setText("=" + "等待彩票开奖数据");
                        activity.resultView.setText("=" + "等待彩票开奖数据");
                        activity.luckyView.setText("等待彩票开奖数据");
                    } else {
                        // A missing val gives "" from optString and so lands in this branch, where
                        // optLong yields 0.
                        activity.lotteryValue = data.optLong("val");
                        // Worked example: timeSum 1000, lotteryValue 23 and attendNum 100 give
                        // 1023 % 100 = 23, so remainder is 23 and luckyNumber becomes 10000024.
                        // The sum and modulo are done in long before the cast to int. With
                        // non-negative operands, the remainder lies from 0 to attendNum - 1.
                        activity.remainder = (int) ((activity.timeSum + activity.lotteryValue) % activity.attendNum);
                        activity.periodView.setText("(第" + activity.lotteryPeriod
                                + "期)");
                        activity.lotteryValueView
                                .setText(activity.lotteryValue + "");
                        activity.formulaView.setText("=" + "("
                                + activity.timeSum + "+" + activity.lotteryValue
                                + ")求和/" + activity.attendNum + "(参与人次)");
                        activity.remainderView.setText("=" + activity.remainder
                                + "(余数)");
                        activity.offsetView.setText("=" + activity.remainder
                                + "(余数)+" + 10000001);
                        // The final number is the remainder offset by 10000001. This sum matches
                        // the text shown in offsetView.
                        activity.luckyNumber = activity.remainder
                                + 10000001;
                        activity.resultView.setText("=" + activity.luckyNumber);
                        activity.luckyView
                                .setText(activity.luckyNumber + "");
                    }
                }
            } else {
                ToastUtils.show(activity.activity, json.optString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is outside the try, so the view scrolls to the top after parse errors too.
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
