// Stand-in for the B4X OkHttpUtils2 library's HttpUtils2Service module: holds the worker threads that httpjob sends its requests on.
package com.brirevan.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class httputils2service {
	static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "httpjob");
		t.setDaemon(true);
		return t;
	});

	public static String _process_globals() throws Exception {
		return "";
	}
}
