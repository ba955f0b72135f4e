// Stand-in for the B4A runtime's PackageManagerWrapper (installed packages' versions): written from this app's callers.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/**
 * Reads installed packages' versions via PackageManager; unknown package names throw
 * RuntimeException.
 */
public class PackageManagerWrapper {
    public int GetVersionCode(String packageName) { return (int) info(packageName).getLongVersionCode(); }

    public String GetVersionName(String packageName) { return info(packageName).versionName; }

    private static PackageInfo info(String packageName) {
        try {
            return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
