// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (no push service here): keeps the subscribed topics in SharedPreferences.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

import java.util.Set;
import java.util.TreeSet;

/** Topics live in SharedPreferences PREFS under key "topics" (a string set); FirebaseNotificationsService shares them. */
public class FirebaseMessaging {
	public static final String PREFS = "firebase_messaging_stand_in";
	private static final FirebaseMessaging instance = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() { return instance; }

	public static SharedPreferences prefs() { return BA.applicationContext.getSharedPreferences(PREFS, 0); }

	public void subscribeToTopic(String topic) { change(topic, true); }

	public void unsubscribeFromTopic(String topic) { change(topic, false); }

	private static synchronized void change(String topic, boolean add) {
		if (topic == null || topic.isEmpty()) throw new IllegalArgumentException("empty topic");
		Set<String> topics = new TreeSet<>(prefs().getStringSet("topics", new TreeSet<>()));
		if (add ? topics.add(topic) : topics.remove(topic)) prefs().edit().putStringSet("topics", topics).commit();
	}
}
