// Stand-in for the B4A runtime's IOnActivityResult (callback of BA.startActivityForResult): written from this app's callers.
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, Intent intent);
}
