// Stand-in for Firebase Cloud Messaging's RemoteMessage (the push service is not rebuilt): a
// message's data map, given by whoever plays the push service's part.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> data;

	public RemoteMessage(Map<String, String> data) {
		this.data = data;
	}

	public Map<String, String> getData() {
		return data;
	}
}
