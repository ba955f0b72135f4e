// Stand-in for the B4A runtime's ReceiverHelper (the receiver instance handed to a receiver module): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public final BroadcastReceiver receiver;

    public ReceiverHelper(BroadcastReceiver receiver) { this.receiver = receiver; }
}
