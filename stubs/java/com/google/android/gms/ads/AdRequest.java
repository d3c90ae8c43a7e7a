// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service is not rebuilt): it only
// carries the child-directed flag that the app sets.
package com.google.android.gms.ads;

public class AdRequest {

	final boolean childDirected;

	private AdRequest(boolean childDirected) {
		this.childDirected = childDirected;
	}

	public static class Builder {
		private boolean childDirected;

		public Builder tagForChildDirectedTreatment(boolean value) {
			childDirected = value;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(childDirected);
		}
	}
}
