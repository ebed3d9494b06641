// Stands in for Upyun's block uploader com.upyun.block.api.main.UploaderManager: a small working
// replacement written from the app's callers. fetchFileInfoDictionaryWith gives the parameters to
// sign (bucket, expiration, file_blocks, file_hash, file_size, and save-key from the template's
// {year} {mon} {day} {random32}); upload reads the save key from the policy, then on a background
// thread copies the file to ${java.io.tmpdir}/upyun/<bucket>/<save key> block by block, reporting
// progress and then the outcome on the main thread.
package com.upyun.block.api.main;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.listener.ProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploaderManager {
	private static final int BLOCK_SIZE = 500 * 1024;

	private final String bucket;
	/**
	 * Both timeouts are stored but never read in this stub. The library applies them to its HTTP
	 * requests to the upload service.
	 */
	private int connectTimeout;
	private int responseTimeout;

	private UploaderManager(String bucket) {
		this.bucket = bucket;
	}

	public static UploaderManager getInstance(String bucket) {
		return new UploaderManager(bucket);
	}

	public void setConnectTimeout(int seconds) {
		connectTimeout = seconds;
	}

	public void setResponseTimeout(int seconds) {
		responseTimeout = seconds;
	}

	public Map fetchFileInfoDictionaryWith(File file, String saveKeyTemplate) throws IOException {
		long size = file.length();
		Calendar now = Calendar.getInstance();
		String saveKey = saveKeyTemplate
				.replace("{year}", String.format("%04d", now.get(Calendar.YEAR)))
				.replace("{mon}", String.format("%02d", now.get(Calendar.MONTH) + 1))
				.replace("{day}", String.format("%02d", now.get(Calendar.DAY_OF_MONTH)))
				.replace("{random32}", UUID.randomUUID().toString().replace("-", ""));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", bucket);
		params.put("expiration", System.currentTimeMillis() / 1000 + 600);
		params.put("file_blocks", (size + BLOCK_SIZE - 1) / BLOCK_SIZE);
		params.put("file_hash", md5(file));
		params.put("file_size", size);
		params.put("save-key", saveKey);
		return params;
	}

	public void upload(final String policy, final String signature, final File file,
			final ProgressListener progressListener, final CompleteListener completeListener) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				String error = null;
				try {
					JSONObject fields = new JSONObject(new String(Base64.decode(policy, Base64.NO_WRAP), "UTF-8"));
					String saveKey = fields.optString("save-key");
					copy(file, new File(System.getProperty("java.io.tmpdir"), "upyun/" + bucket + "/" + saveKey),
							main, progressListener);
					JSONObject answer = new JSONObject();
					answer.put("code", 200);
					answer.put("url", saveKey);
					answer.put("bucket", bucket);
					result = answer.toString();
				} catch (Exception e) {
					error = String.valueOf(e.getMessage());
				}
				final String fResult = result;
				final String fError = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						completeListener.result(fError == null, fResult, fError);
					}
				});
			}
		}, "UpyunUpload");
		worker.setDaemon(true);
		worker.start();
	}

	private static void copy(File from, File to, Handler main, final ProgressListener progressListener) throws IOException {
		to.getParentFile().mkdirs();
		final long total = from.length();
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] block = new byte[BLOCK_SIZE];
			long sent = 0;
			int n;
			while ((n = in.read(block)) > 0) {
				out.write(block, 0, n);
				sent += n;
				final long fSent = sent;
				main.post(new Runnable() {
					@Override
					public void run() {
						progressListener.transferred(fSent, total);
					}
				});
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static String md5(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				digest.update(buf, 0, n);
			}
			StringBuilder hex = new StringBuilder();
			for (byte x : digest.digest()) {
				hex.append(String.format("%02x", x & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} finally {
			in.close();
		}
	}
}
