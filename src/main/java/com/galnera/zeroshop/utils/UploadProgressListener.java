/*
 * Upload progress listener that writes each transferred byte count and total byte count to the
 * log.
 */
package com.galnera.zeroshop.utils;

import com.upyun.block.api.listener.ProgressListener;

class UploadProgressListener implements ProgressListener {
	final UpyunUploader uploader;

	 UploadProgressListener(UpyunUploader uploader){
		this.uploader = uploader;
	}

	@Override
    public void transferred(long transferedBytes, long totalBytes) {
				LUtils.i("trans:" + transferedBytes + "; total:" + totalBytes);
    }

}
