package image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import app.common.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Single loader that decodes local files on three pool threads and caches results in memory by
 * path.
 */
public class ImageLoader {

	private static ImageLoader instance = new ImageLoader();

	private LruCache<String, Bitmap> memoryCache = null;
	private ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);// 线程池，默认3个线程

	private final ArrayList<ImageRequest> pendingRequests = new ArrayList<>();
	private final ArrayList<ImageRequest> runningRequests = new ArrayList<>();

	private boolean dispatching = false;

	private ImageLoader() {
		// maxMemory is in bytes, so this is a quarter of the heap in KB; e.g. 256 MB gives 65536.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 4;

		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return bitmapSize(key, value);
			}

			protected int bitmapSize(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	public interface DisplayCallback {

		/**
		 * Called when a bitmap was loaded.
		 * @param bitmap
		 *           The loaded bitmap, null otherwise.
		 * @param path
		 *           The path the bitmap was requested for.
		 */
		void onBitmapLoaded(Bitmap bitmap, String path);
	}

	/**
	 * Asynchronously load the bitmap image.
	 *
	 * @param path
	 *            The path from which to load the bitmap.
	 * @param callback
	 *            The callback to be invoked when the bitmap is loaded.
	 * @return Bitmap, if a bitmap from bitmap memory cache, otherwise {@code null}.
	 */
	public Bitmap loadBitmap(String path, DisplayCallback callback) {
		return loadBitmapWithSize(path, null, callback);
	}

	/**
	 * Asynchronously load the bitmap image.
	 *
	 * @param path
	 *            The path from which to load the bitmap.
	 * @param size
	 *            request size
	 * @param callback
	 *            The callback to be invoked when the bitmap is loaded.
	 * @return Bitmap, if a bitmap from bitmap memory cache, otherwise {@code null}.
	 */
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmapWithSize(String path, Point size, DisplayCallback callback) {
		// Cache key is the path only, so one decoded size serves every requested size; the
		// callback runs only on a miss.
		Bitmap bitmap = getCachedBitmap(path);

		if (bitmap == null) {
			ImageRequest request = new ImageRequest(path, size, callback);
			addRequest(request);
		}

		return bitmap;
	}

	private void addRequest(final ImageRequest request) {
		if (request == null || TextUtils.isEmpty(request.getPath())) {
			return;
		}

		synchronized (pendingRequests) {
			// Removing first moves a repeated path to the end, where dispatch starts newest first.
			pendingRequests.remove(request);
			pendingRequests.add(request);
		}

		// While dispatching is true, new requests wait until a finished one triggers
		// removeRequest.
		if (!dispatching) {
			dispatchRequests();
		}
	}

	private void removeRequest(final ImageRequest request) {
		if (request == null || TextUtils.isEmpty(request.getPath())) {
			return;
		}

		synchronized (pendingRequests) {
			for (int i = 0; i < pendingRequests.size(); i++) {
				if (pendingRequests.get(i) == request) {
					pendingRequests.remove(i);
					break;
				}
			}
			runningRequests.remove(request);

			// Requests leave the pending list only here, after their result is delivered.
			if (pendingRequests.size() > 0) {
				dispatchRequests();
			} else {
				dispatching = false;
			}
		}
	}

	private void dispatchRequests() {
		dispatching = true;

		if (runningRequests.size() < threadPool.getCorePoolSize()) {
			final int count = threadPool.getCorePoolSize() - runningRequests.size();

			synchronized (pendingRequests) {
				if (pendingRequests.size() < count) {
					for (final ImageRequest request : pendingRequests) {
						startRequest(request);
					}
				} else {
					// Starts the newest requests from the end; e.g. 3 free threads and 5 pending
					// start indices 4, 3, 2.
					for (int i = pendingRequests.size() - 1; i >= pendingRequests.size() - count; i--) {
						startRequest(pendingRequests.get(i));
					}
				}
			}
		}
	}

	private void startRequest(final ImageRequest request) {
		// Started requests stay pending, so this check stops the same path from being decoded
		// twice.
		if (!runningRequests.contains(request)) {
			// The Handler binds to the calling thread's Looper, so loadBitmap must run on a Looper
			// thread, normally main.
			final ResultHandler handler = new ResultHandler(this, request);
			runningRequests.add(request);

			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					Point size = request.getSize();
					// Falling back to screen size keeps calculateInSampleSize from dividing by
					// zero.
					if (size == null || size.x == 0 || size.y == 0) {
						size = new Point(CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight());
					}
					Bitmap bitmap = decodeSampledBitmap(request.getPath(), size.x, size.y, false);
					Message message = handler.obtainMessage();
					message.obj = bitmap;
					handler.sendMessage(message);
					// Failed decodes yield null and are not cached, so a later request retries.
					cacheBitmap(request.getPath(), bitmap);
				}
			});
		}
	}

	/**
	 * Weak references stop queued messages from keeping the loader or request alive.
	 */
	private static class ResultHandler extends Handler {
		private final WeakReference<ImageLoader> loaderRef;
		private final WeakReference<ImageRequest> requestRef;

		private ResultHandler(final ImageLoader imageLoader, final ImageRequest request) {
			this.loaderRef = new WeakReference<>(imageLoader);
			this.requestRef = new WeakReference<>(request);
		}

		@Override
		public void handleMessage(Message message) {
			final ImageRequest request = requestRef.get();

			if (request != null) {
				final ImageLoader loader = loaderRef.get();

				if (loader != null) {
					loader.removeRequest(request);
				}
				request.getCallback().onBitmapLoaded((Bitmap) message.obj, request.getPath());
			}
		}
	}

	private void cacheBitmap(String path, Bitmap bitmap) {
		Bitmap cachedBmp = getCachedBitmap(path);

		if (cachedBmp == null && bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(path, bitmap);
			}
		}
	}

	private Bitmap getCachedBitmap(String path) {
		Bitmap cachedBmp;

		synchronized (memoryCache) {
			cachedBmp = memoryCache.get(path);

			if (cachedBmp != null) {
				memoryCache.remove(path);
				memoryCache.put(path, cachedBmp);
			}
		}
		return cachedBmp;
	}

	private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, boolean scalable) {
		Bitmap bitmap = null;
		File file = new File(path);

		if (file.exists()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			//因为options没有只按宽/高 scale处理方式，这里加一定的缩放比来处理
			//如果不需要高质量图片，再加上一半的值再加2
			if (!scalable) {
				// E.g. a sample size of 2 becomes 2 + 1 + 2 = 5.
				options.inSampleSize += (options.inSampleSize / 2 + 2);
			}
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;

			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * E.g. 4000x3000 into 1080x1920: ratios round to 4 and 2, the smaller is kept; 12,000,000 / 4
	 * is under the 4,147,200 cap, so 2 is returned.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory unless we sample further.
			final float totalPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample further.
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * ImageView与bmp绑定
	 */
	public static ImageLoader.DisplayCallback bindImageView(final ImageView imageView, Object sign, int defaultImgId, final int errorImgId) {
        
		if (imageView != null) {
			imageView.setImageResource(defaultImgId);
			imageView.setTag(sign);
		}
        
		// A result is applied only while the view's tag equals the path as a String, so sign must
		// be that path; recycled views drop stale loads.
		return new ImageLoader.DisplayCallback() {

			@Override
			public void onBitmapLoaded(Bitmap bitmap, String path) {
                  
				String imgTag = "" + path;
				if (imageView != null && imgTag.equals(imageView.getTag())) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(errorImgId);
					}
				}
			}
		};

	}

}
