// Stand-in for the B4A runtime's NotificationWrapper (a status-bar notification on a channel): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
    private static final String CHANNEL = "default";
    private static int nextRequestCode = 1;
    private boolean sound, vibrate;

    public void Initialize() {
        setObject(new Notification.Builder(BA.applicationContext, CHANNEL));
        setIcon(null);
    }

    /** A drawable resource of the app, by name (falls back to the app's own icon). */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        int id = name == null ? 0 : c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        getObject().setSmallIcon(id != 0 ? id : c.getApplicationInfo().icon != 0 ? c.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon);
    }

    public void setAutoCancel(boolean value) { getObject().setAutoCancel(value); }

    public void setSound(boolean value) { sound = value; }

    public void setVibrate(boolean value) { vibrate = value; }

    /** Title, body and what a tap opens: an activity module (Class or name), an Intent or an IntentWrapper. */
    public void SetInfoNew(BA ba, Object title, Object body, Object activity) {
        Intent i;
        if (activity instanceof IntentWrapper) i = ((IntentWrapper) activity).getObject();
        else if (activity instanceof Intent) i = (Intent) activity;
        else {
            i = new Intent(BA.applicationContext, BA.moduleClass(activity));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        PendingIntent pi = PendingIntent.getActivity(BA.applicationContext, nextRequestCode++, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        getObject().setContentTitle(BA.ObjectToCharSequence(title)).setContentText(BA.ObjectToCharSequence(body)).setContentIntent(pi);
    }

    /** Shows (or replaces) the notification with this id. */
    @SuppressWarnings("deprecation")
    public void Notify(int id) {
        NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(CHANNEL) == null) {
            CharSequence label = BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager());
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, label, NotificationManager.IMPORTANCE_DEFAULT));
        }
        getObject().setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        nm.notify(id, getObject().build());
    }
}
