// Stand-in for B4A's FirebaseNotifications library (no push service here): hands broadcast intents to the app's fm_* subs.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

public class FirebaseNotificationsService {
	/** Broadcast actions HandleIntent reads as a push message (the extras are the data); NEW_TOKEN_ACTION issues a new token. */
	public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	/** The token is a random UUID kept in FirebaseMessaging.PREFS under "token": issued at the first Initialize of the
	 *  install (then <event>_tokenrefresh is raised, after the calling sub returns) and anew on NEW_TOKEN_ACTION. */
	public static class FirebaseMessageWrapper extends AbsObjectWrapper<FirebaseMessaging> {
		private BA ba;
		private String event;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			event = eventName.toLowerCase(BA.cul);
			setObject(FirebaseMessaging.getInstance());
			if (!FirebaseMessaging.prefs().contains("token")) issueToken();
		}

		public void HandleIntent(Intent intent) {
			if (intent != null && MESSAGING_EVENT.equals(intent.getAction())) {
				RemoteMessageWrapper m = new RemoteMessageWrapper();
				m.setObject(intent.getExtras() == null ? new Bundle() : intent.getExtras());
				ba.raiseEvent(this, event + "_messagearrived", m);
			}
		}

		public void SubscribeToTopic(String topic) { getObject().subscribeToTopic(topic); }

		public void UnsubscribeFromTopic(String topic) { getObject().unsubscribeFromTopic(topic); }

		private void issueToken() {
			String token = UUID.randomUUID().toString();
			FirebaseMessaging.prefs().edit().putString("token", token).commit();
			ba.raiseEventFromUI(this, event + "_tokenrefresh", token);
		}
	}

	public static class RemoteMessageWrapper extends AbsObjectWrapper<Bundle> {
		/** The message data: the extras as strings, without the transport's own keys. */
		public Map GetData() {
			Map m = new Map();
			m.Initialize();
			Bundle b = getObject();
			for (String k : b.keySet())
				if (!k.startsWith("google.") && !k.startsWith("gcm.") && !k.equals("from") && !k.equals("collapse_key"))
					m.Put(k, String.valueOf(b.get(k)));
			return m;
		}
	}
}
