// Stand-in for the B4A runtime's RuntimePermissions (dangerous permissions at run time): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Already granted: activity_permissionresult(permission, True) is raised on ba. Otherwise the activity asks
     * the user; its onRequestPermissionsResult raises the event with the answer.
     */
    public void CheckAndRequest(BA ba, String permission) {
        BA a = ba.activityBAOrNull();
        Activity act = a == null ? null : a.activity;
        if (Check(permission) || act == null) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[]{permission, Check(permission)});
            return;
        }
        act.requestPermissions(new String[]{permission}, 1);
    }
}
