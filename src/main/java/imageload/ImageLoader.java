package imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the loader drawable at once, then downloads and decodes the image off the main thread and
 * sets it on the view on the main thread. A failed download leaves the loader.
 */
public class ImageLoader {

	/**
	 * The pool is shared by all loaders, so at most three downloads run at once and the rest
	 * queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private Handler handler;

	public ImageLoader(Context context) {
		// Bitmaps are posted through this main-looper handler, since views may only be touched on
		// the main thread.
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		imageView.setImageResource(loader);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				// A null bitmap means a failed download or undecodable data, and the loader
				// drawable stays.
				if (bitmap != null) {
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			InputStream input = new URL(url).openStream();
			try {
				// decodeStream returns null rather than throwing when the bytes are not an image.
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
