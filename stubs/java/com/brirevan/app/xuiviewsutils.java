// Stand-in for the B4X XUI Views library's XUIViewsUtils code module: the app only declares it, so it holds its process globals only.
package com.brirevan.app;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
