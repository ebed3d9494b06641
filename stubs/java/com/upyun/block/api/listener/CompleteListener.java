// Stands in for Upyun's block uploader com.upyun.block.api.listener.CompleteListener, written from
// the app's callers. On success result is the JSON text
// {"code":200,"url":"<save key>","bucket":"<bucket>"} and error is null; on failure isComplete is
// false and error says why. Called on the main thread.
package com.upyun.block.api.listener;

public interface CompleteListener {
	void result(boolean isComplete, String result, String error);
}
