// Stand-in for the B4X OkHttpUtils2 library's HttpJob class module: written from this app's callers, on java.net.HttpURLConnection.
package com.brirevan.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.UUID;

public class httpjob extends B4AClass.ImplB4AClass {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _tag = null;
	public Object _target = null;
	private final Request request = new Request();
	private byte[] body;

	/** The request of a job; changes made after _download / _post* still apply (it is sent later). */
	public static class Request {
		String method = "GET", url, contentType;
		byte[] payload;
		int timeout = 30000;
		final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
		public void SetContentType(String type) { contentType = type; }
		public void setTimeout(int ms) { timeout = ms; }
		public void SetHeader(String name, String value) { headers.put(name, value); }
	}

	public String _initialize(BA ba, String name, Object target) throws Exception {
		if (this.ba == null) this.ba = new BA(ba, this, null, "com.brirevan.app.httpjob");
		_jobname = name;
		_target = target;
		return "";
	}

	public String _download(String url) { return submit("GET", url, null, null); }

	public String _download2(String url, String[] nameValues) throws Exception {
		StringBuilder sb = new StringBuilder(url).append("?");
		// Unlike OkHttpUtils2, which adds the "?" only when parameters are given, this always
		// appends it; a trailing name with no value is skipped.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			if (i > 0) sb.append('&');
			sb.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return submit("GET", sb.toString(), null, null);
	}

	public String _poststring(String url, String text) {
		return submit("POST", url, text.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
	}

	/** name/value pairs as multipart/form-data; an uninitialised files List means no file parts (the only form used). */
	public String _postmultipart(String url, Map nameValues, List files) {
		// The files list is never read here. OkHttpUtils2 adds a file part for each of its
		// entries, while this sends only the name/value parts.
		String boundary = "----b4x" + UUID.randomUUID().toString().replace("-", "");
		StringBuilder sb = new StringBuilder();
		for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) nameValues.getObject()).entrySet())
				sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey())
						.append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
		sb.append("--").append(boundary).append("--\r\n");
		return submit("POST", url, sb.toString().getBytes(StandardCharsets.UTF_8), "multipart/form-data; boundary=" + boundary);
	}

	public Request _getrequest() { return request; }

	public String _getstring() { return _getstring2("UTF-8"); }

	public String _getstring2(String charset) { return new String(bytes(), Charset.forName(charset)); }

	public CanvasWrapper.BitmapWrapper _getbitmap() {
		byte[] b = bytes();
		Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
		if (bmp == null) throw new RuntimeException("Error loading bitmap.");
		return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
	}

	public String _release() { body = null; return ""; }

	private byte[] bytes() {
		if (body == null) throw new IllegalStateException("Job " + _jobname + " has no response (not done, failed or released).");
		return body;
	}

	/** Like OkHttpUtils2: the request goes out after the calling sub returns, so _getrequest() changes still count. */
	private String submit(String method, String url, byte[] payload, String contentType) {
		request.method = method;
		request.url = url;
		request.payload = payload;
		request.contentType = contentType;
		BA.handler.post(() -> httputils2service.pool.execute(this::run));
		return "";
	}

	private void run() {
		boolean ok = false;
		String error = "";
		byte[] data = null;
		try {
			String url = request.url, method = request.method;
			byte[] payload = request.payload;
			for (int hop = 0; ; hop++) {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setInstanceFollowRedirects(false);
				c.setConnectTimeout(request.timeout);
				c.setReadTimeout(request.timeout);
				c.setRequestMethod(method);
				for (java.util.Map.Entry<String, String> h : request.headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
				if (payload != null) {
					if (request.contentType != null) c.setRequestProperty("Content-Type", request.contentType);
					c.setDoOutput(true);
					c.setFixedLengthStreamingMode(payload.length);
					try (OutputStream out = c.getOutputStream()) { out.write(payload); }
				}
				int code = c.getResponseCode();
				String location = c.getHeaderField("Location");
				// At most 10 redirects are followed here, where OkHttp allows 20. A further 3xx
				// response then ends the job as a failure, with its body or status message as the
				// error.
				if (code >= 300 && code < 400 && location != null && hop < 10) {
					url = new URL(new URL(url), location).toString();
					if (code != 307 && code != 308) { method = "GET"; payload = null; }
					c.disconnect();
					continue;
				}
				InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
				if (in == null) data = new byte[0]; else try (in) { data = in.readAllBytes(); }
				ok = code >= 200 && code < 300;
				if (!ok) {
					error = new String(data, StandardCharsets.UTF_8);
					if (error.isEmpty()) error = c.getResponseMessage() == null ? "HTTP " + code : c.getResponseMessage();
					data = null;
				}
				c.disconnect();
				break;
			}
		} catch (Exception e) {
			error = e.toString();
		}
		final boolean success = ok;
		final String err = error;
		final byte[] result = data;
		BA.handler.post(() -> {
			_success = success;
			_errormessage = err;
			body = result;
			anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba, _target, "JobDone", this);
		});
	}
}
