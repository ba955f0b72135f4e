// Stand-in for the B4X DateUtils library code module: the app only declares it, so it holds its process globals only.
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
