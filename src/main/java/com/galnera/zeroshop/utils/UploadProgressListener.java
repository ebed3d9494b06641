package com.galnera.zeroshop.utils;

/**
 * Logs transferred and total byte counts and shows nothing on screen.
 */
class UploadProgressListener implements com.upyun.block.api.a.d  {
	final UpyunUploader uploader;

	 UploadProgressListener(UpyunUploader uploader){
		this.uploader = uploader;
	}

	@Override
    public void a(long transferedBytes, long totalBytes) {
				LUtils.i("trans:" + transferedBytes + "; total:" + totalBytes);
    }

}
