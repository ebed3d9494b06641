// Stands in for Upyun's block uploader com.upyun.block.api.a.d (the SDK's obfuscated name for its
// progress listener), written from the app's callers: bytes sent so far of the total.
package com.upyun.block.api.a;

public interface d {
	void a(long transferedBytes, long totalBytes);
}
