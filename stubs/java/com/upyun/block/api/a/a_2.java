// Stands in for Upyun's block uploader com.upyun.block.api.a.a_2 (the SDK's obfuscated name for its
// completion listener), written from the app's callers. On success result is the JSON text
// {"code":200,"url":"<save key>","bucket":"<bucket>"} and error is null; on failure isComplete is
// false and error says why. Called on the main thread.
package com.upyun.block.api.a;

public interface a_2 {
	void a(boolean isComplete, String result, String error);
}
