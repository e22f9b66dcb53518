// Stand-in for the j2w.team framework (absent): the image loader.
package j2w.team.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.MainExecutor;
import j2w.team.mvp.presenter.J2WHelper;

public class PicassoHelper {

	private final Loader loader;

	/** The url each view waits for (main thread only). */
	private final Map<ImageView, String> targets = new WeakHashMap<>();

	public PicassoHelper(int cacheBytes) {
		loader = new Loader(new Cache(Math.max(1024 * 1024, cacheBytes)));
	}

	public Loader getLoader() {
		return loader;
	}

	public Request load(String url) {
		return new Request(this, url);
	}

	public void clearImageCache() {
		loader.getCache().evictAll();
	}

	/** Memory cache of decoded bitmaps, sized in bytes. */
	public static class Cache extends LruCache<String, Bitmap> {

		Cache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}

		/** Bytes in use. */
		public int getSize() {
			return size();
		}
	}

	public static class Loader {

		private final Cache cache;

		Loader(Cache cache) {
			this.cache = cache;
		}

		public Cache getCache() {
			return cache;
		}

		/** Fetches and decodes; null on failure. */
		Bitmap fetch(String url) {
			if (url == null || url.isEmpty()) return null;
			Bitmap cached = cache.get(url);
			if (cached != null) return cached;
			Bitmap bitmap = null;
			try {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(30000);
					try {
						if (c.getResponseCode() / 100 == 2) {
							InputStream in = c.getInputStream();
							try {
								bitmap = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
						}
					} finally {
						c.disconnect();
					}
				} else {
					bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
				}
			} catch (IOException | RuntimeException e) {
				L.e("PicassoHelper", url + ": " + e);
			}
			if (bitmap != null) cache.put(url, bitmap);
			return bitmap;
		}
	}

	/** One image request. */
	public static class Request {

		private final PicassoHelper helper;

		private final String url;

		private int placeholder;

		private int error;

		private ImageView.ScaleType scaleType;

		Request(PicassoHelper helper, String url) {
			this.helper = helper;
			this.url = url;
		}

		public Request placeholder(int resId) {
			placeholder = resId;
			return this;
		}

		public Request error(int resId) {
			error = resId;
			return this;
		}

		/** Scales into the view's bounds. */
		public Request fit() {
			if (scaleType == null) scaleType = ImageView.ScaleType.FIT_CENTER;
			return this;
		}

		/** Crops to fill the view's bounds. */
		public Request centerCrop() {
			scaleType = ImageView.ScaleType.CENTER_CROP;
			return this;
		}

		/** Fetches at once on the calling thread (not the main one). */
		public Bitmap get() {
			return helper.loader.fetch(url);
		}

		public void into(ImageView view) {
			into(view, null);
		}

		/** Shows the placeholder, loads on a worker, then sets the bitmap (or the error drawable) on the main thread. */
		public void into(final ImageView view, final ImageLoadCallback callback) {
			if (view == null) return;
			if (!MainExecutor.isMain()) {
				J2WHelper.getMainLooper().post(new Runnable() {
					@Override
					public void run() {
						into(view, callback);
					}
				});
				return;
			}
			if (scaleType != null) view.setScaleType(scaleType);
			helper.targets.put(view, url);
			Bitmap cached = url == null ? null : helper.loader.getCache().get(url);
			if (cached != null) {
				view.setImageBitmap(cached);
				if (callback != null) callback.onSuccess();
				return;
			}
			if (placeholder != 0) view.setImageResource(placeholder);
			J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = helper.loader.fetch(url);
					J2WHelper.getMainLooper().post(new Runnable() {
						@Override
						public void run() {
							String wanted = helper.targets.get(view);
							if (wanted != url && (wanted == null || !wanted.equals(url))) return;
							if (bitmap != null) {
								view.setImageBitmap(bitmap);
								if (callback != null) callback.onSuccess();
							} else {
								if (error != 0) view.setImageResource(error);
								if (callback != null) callback.onError();
							}
						}
					});
				}
			});
		}
	}
}
