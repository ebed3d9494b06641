// Stands in for afinal's net.tsz.afinal.FinalBitmap: a small working replacement written from the
// app's callers. display loads the picture over HTTP, or from a local file, on a background thread,
// keeps it in a memory cache and sets it on the main thread: an ImageView's bitmap, any other View's
// background. The loading bitmap shows meanwhile, the failed one when the picture can't be had.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalBitmap {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalBitmap");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** The latest display request of each view, so a late picture can't cover a newer one. */
	private final Map<View, Object> requests = new WeakHashMap<View, Object>();

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(View view, String url) {
		display(view, url, null, null);
	}

	public void display(View view, String url, Bitmap loadingBitmap) {
		display(view, url, loadingBitmap, null);
	}

	public void display(final View view, final String url, Bitmap loadingBitmap,
			final Bitmap failedBitmap) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		final Object request = new Object();
		requests.put(view, request);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		if (loadingBitmap != null) {
			show(view, loadingBitmap);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				try {
					byte[] bytes = null;
					if (url.startsWith("/")) {
						// A local file, such as a picture just taken or picked.
						bytes = FinalHttp.readAll(new FileInputStream(url));
					} else {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(15000);
						conn.setReadTimeout(30000);
						if (conn.getResponseCode() / 100 == 2) {
							bytes = FinalHttp.readAll(conn.getInputStream());
						}
						conn.disconnect();
					}
					if (bytes != null) {
						loaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					}
				} catch (Exception e) {
					loaded = null;
				}
				if (loaded != null) {
					cache.put(url, loaded);
				}
				final Bitmap result = loaded != null ? loaded : failedBitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (requests.get(view) == request && result != null) {
							show(view, result);
						}
					}
				});
			}
		});
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
