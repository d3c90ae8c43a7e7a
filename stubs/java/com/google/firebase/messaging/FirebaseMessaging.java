// Stand-in for Firebase Cloud Messaging's client (the push service is not rebuilt): subscribing
// to a topic is only logged.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public void subscribeToTopic(String topic) {
		Log.i("FirebaseMessaging", "subscribed to " + topic);
	}
}
