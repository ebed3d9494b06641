// Stands in for Upyun's block uploader com.upyun.block.api.listener.ProgressListener, written from
// the app's callers: bytes sent so far of the total.
package com.upyun.block.api.listener;

public interface ProgressListener {
	void transferred(long transferedBytes, long totalBytes);
}
