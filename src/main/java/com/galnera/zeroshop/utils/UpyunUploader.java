/*
 * Uploads one local file to an UpYun bucket. upload builds the file-info parameters from a name
 * template and adds a return URL. It signs them with the bucket secret, then hands the policy,
 * signature, file, logging progress listener and caller's CompleteListener to UpYun's
 * UploaderManager.
 */
package com.galnera.zeroshop.utils;

import android.content.Context;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.listener.ProgressListener;
import com.upyun.block.api.main.UploaderManager;
import com.upyun.block.api.utils.UpYunUtils;

import java.io.File;
import java.util.Map;

public class UpyunUploader {
    Context context;
    /**
     * Every file is stored under this one template, so saved names differ only through its
     * placeholders and always end in .jpg.
     */
    String fileNameTemplate = "/{year}/{mon}/upload_{random32}.jpg";
    String bucket;
    String secret;
    ProgressListener progressListener = new UploadProgressListener(this);
    LoadingDialog loadingDialog;
    CompleteListener callback;

    /**
     * callback must not be null, because upload's failure path calls it directly.
     */
    public UpyunUploader(Context context, String bucket, String secret, CompleteListener callback) {
        this.context = context;
        this.bucket = bucket;
        this.secret = secret;
        loadingDialog = new LoadingDialog(context);
        this.callback = callback;
    }


    public void upload(String path) {
        File file = new File(path);
        try {
            UploaderManager uploaderManager = UploaderManager.getInstance(bucket);
            uploaderManager.setConnectTimeout(60);
            uploaderManager.setResponseTimeout(60);
            // 图片命名
            Map params = uploaderManager.fetchFileInfoDictionaryWith(file, fileNameTemplate);
            // return_url must be added before the policy and signature are computed, since both
            // are derived from the same params map.
            params.put("return_url", "http://httpbin.org/get");
            String policyForSign = UpYunUtils.getPolicy(params);
            String signature = UpYunUtils.getSignature(params, secret);
            // Progress only goes to the log and the outcome arrives on callback; an exception
            // before this line reaches callback as a failure.
            uploaderManager.upload(policyForSign, signature, file, progressListener, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure report has false as its result, null as its second argument and the
            // exception's toString as its message.
            callback.result(false, null, e.toString());
        }
    }
}
