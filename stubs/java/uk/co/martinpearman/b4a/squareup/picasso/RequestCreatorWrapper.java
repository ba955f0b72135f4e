// Stand-in for the request builder of Martin Pearman's B4A Picasso wrapper: fetches and decodes off the main thread, sets the ImageView on it.
package uk.co.martinpearman.b4a.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestCreatorWrapper {
	/** The latest request per ImageView: an older request finishing later does not overwrite a newer one. */
	private static final Map<ImageView, RequestCreatorWrapper> latest = new WeakHashMap<>();
	private final String url; // http(s) results are kept in memory; files are read again (they may have changed)
	private boolean fade = true;

	RequestCreatorWrapper(String url) { this.url = url; }

	public RequestCreatorWrapper NoFade() { fade = false; return this; }

	public void IntoImageView(Object imageView) {
		ImageView iv = (ImageView) imageView;
		latest.put(iv, this);
		Bitmap cached = Picasso.cache.get(url);
		if (cached != null) { iv.setImageBitmap(cached); return; }
		Picasso.pool.execute(() -> {
			Bitmap b = null;
			try (InputStream in = open()) {
				b = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				BA.LogInfo("Picasso: " + url + ": " + e);
			}
			final Bitmap bmp = b;
			if (bmp != null && url.startsWith("http")) Picasso.cache.put(url, bmp);
			BA.handler.post(() -> {
				if (bmp == null || latest.get(iv) != this) return;
				latest.remove(iv);
				iv.setImageBitmap(bmp);
				if (fade) { iv.setAlpha(0f); iv.animate().alpha(1f).setDuration(200); }
			});
		});
	}

	private InputStream open() throws Exception {
		if (url.startsWith("file://")) return new FileInputStream(url.substring(7));
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(15000);
		int code = c.getResponseCode();
		if (code / 100 != 2) throw new java.io.IOException("HTTP " + code);
		return c.getInputStream();
	}
}
