// Stand-in for Martin Pearman's B4A Picasso wrapper (Square's Picasso): written from this app's callers; loads images itself.
package uk.co.martinpearman.b4a.squareup.picasso;

import android.graphics.Bitmap;
import android.util.LruCache;

import anywheresoftware.b4a.BA;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
	static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
		@Override protected int sizeOf(String key, Bitmap b) { return b.getByteCount(); }
	};
	static final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "picasso");
		t.setDaemon(true);
		return t;
	});
	public void Initialize(BA ba) { }

	/** http(s):// or file:// URL (file:///android_asset/... for assets). */
	public RequestCreatorWrapper LoadUrl(String url) { return new RequestCreatorWrapper(url); }

	/** A file path; "AssetsDir/name" (B4A's File.DirAssets) reads an asset. */
	public RequestCreatorWrapper LoadFile(String path) { return new RequestCreatorWrapper("file://" + path); }
}
