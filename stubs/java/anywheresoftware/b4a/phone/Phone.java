// Stand-in for the B4A runtime's Phone library (device facts, ContentChooser): written from this app's callers.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public String getManufacturer() { return Build.MANUFACTURER; }

    public String getModel() { return Build.MODEL; }

    /**
     * Lets the user pick content (ACTION_GET_CONTENT). The answer is raised as eventName_Result(success, dir,
     * fileName) on the BA given to Show: dir "ContentDir" and fileName the content URI (File reads such names
     * through the ContentResolver).
     */
    public static class ContentChooser {
        public static final String CONTENT_DIR = "ContentDir";
        private String event;

        public void Initialize(String eventName) { event = eventName.toLowerCase(BA.cul) + "_result"; }


        public void Show(BA ba, String mimeType, String title) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult((resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                    ba.raiseEvent(this, event, true, CONTENT_DIR, data.getData().toString());
                else
                    ba.raiseEvent(this, event, false, "", "");
            }, Intent.createChooser(get, title));
        }
    }
}
