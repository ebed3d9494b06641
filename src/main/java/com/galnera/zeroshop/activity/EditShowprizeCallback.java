/*
 * Handles the reply to a show-prize post. It extends AjaxCallBack directly, so it dismisses the
 * host's loadingDialog itself on success, on error and on failure. On code 200 it deletes the
 * local image files and closes the screen. Any other code, or a failure, shows a retry toast.
 */
package com.galnera.zeroshop.activity;

import com.galnera.zeroshop.model.ImageEntity;
import com.galnera.zeroshop.utils.FileUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class EditShowprizeCallback extends AjaxCallBack {
    final EditShowprizeActivity activity;

    EditShowprizeCallback(EditShowprizeActivity host){
        activity = host;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String)o);
    }
    public void handleResponse(String response) {
        super.onSuccess(response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (200 == code) {
                ToastUtils.show(activity.activity, "晒单成功");
                // The loop stops one short of the end, so the last entry of imageList keeps its
                // file.
                for (int i = 0; i < activity.imageList.size() - 1; i++) {
                    FileUtils.deleteFile(((ImageEntity) activity.imageList.get(i)).imagePath);
                }
                activity.activity.finish();
            } else {
                ToastUtils.show(activity.activity, "晒单失败，请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity.activity, "晒单失败，请重试");
    }
}
