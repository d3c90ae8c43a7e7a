/*
 * Robolectric tests for VideoPlayerActivity and SimpleGestureFilter. Touch events are dispatched
 * through the activity so its gesture handling turns them into swipes, and the completion listener
 * is invoked directly. A separate filter records the codes it reports for hand-built events.
 */
package galrifen.Nurseryrhymesvideovol4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

	/**
	 * Playing URIs are expected in this resource-name form, so tests compare against RAW plus the
	 * video name.
	 */
	static final String RAW = "android.resource://galrifen.Nurseryrhymesvideovol4/raw/";

	static String playing(VideoPlayerActivity player) {
		VideoView view = player.findViewById(R.id.video_player_view);
		return shadowOf(view).getVideoURIString();
	}

	private static VideoPlayerActivity open(String video, String position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("video", video).putExtra("position", position);
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}

	/**
	 * Down and up are 100 ms apart with only 10 px of vertical drift. A 250 px horizontal move
	 * therefore counts as a horizontal swipe at 2500 px/s.
	 */
	private static void swipe(VideoPlayerActivity player, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, 210, 0));
	}

	@Test
	public void swipesAndCompletionMoveThroughRhymesWrappingAtBothEnds() {
		VideoPlayerActivity player = open("london_bridge", "9");
		assertEquals(RAW + "london_bridge", playing(player));
		// From position 9, a left swipe is expected to wrap to ambulance. Right swipes then go
		// back to london_bridge and on to garbage, so left moves forward and right moves back.
		swipe(player, 300, 50);
		assertEquals(RAW + "ambulance", playing(player));
		swipe(player, 50, 300);
		assertEquals(RAW + "london_bridge", playing(player));
		swipe(player, 50, 300);
		assertEquals(RAW + "garbage", playing(player));

		VideoView view = player.findViewById(R.id.video_player_view);
		// Calling the completion listener with a null player is expected to advance from garbage
		// to the next rhyme.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertEquals(RAW + "london_bridge", playing(player));
	}

	@Test
	public void gestureFilterCodesVerticalSwipesIgnoresShortMovesAndSeesDoubleTaps() {
		VideoPlayerActivity player = open("clap", "4");
		final StringBuilder seen = new StringBuilder();
		SimpleGestureFilter filter = new SimpleGestureFilter(player, new SimpleGestureFilter.SimpleGestureListener() {
			public void onSwipe(int direction) {
				seen.append(direction);
			}

			public void onDoubleTap() {
				seen.append('d');
			}
		});
		long t = SystemClock.uptimeMillis();
		// The first pair moves 300 px down and 10 px across in 100 ms, so the filter reports
		// SWIPE_DOWN (2). The second pair moves 300 px up, giving SWIPE_UP (1). The third moves
		// only 40 px, below SWIPE_MIN_DISTANCE, so it is not a swipe.
		filter.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		filter.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 110, 400, 0));
		filter.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 100, 400, 0));
		filter.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
		filter.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_DOWN, 100, 100, 0));
		filter.onTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 140, 100, 0));
		assertEquals("21", seen.toString());
		for (int i = 0; i < 2; i++) {
			// Two near-still taps 100 ms apart fall within the double-tap timeout, so exactly one
			// double tap is expected.
			filter.onTouchEvent(MotionEvent.obtain(t, t + 500 + 100 * i, MotionEvent.ACTION_DOWN, 50, 50, 0));
			filter.onTouchEvent(MotionEvent.obtain(t, t + 550 + 100 * i, MotionEvent.ACTION_UP, 51, 50, 0));
		}
		assertEquals("21d", seen.toString());
	}

	@Test
	public void backShowsLoadedInterstitialAndClosesPlayer() {
		VideoPlayerActivity player = open("baba", "1");
		// Back is expected to log under the InterstitialAd tag and finish the player.
		player.onBackPressed();
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		assertTrue(player.isFinishing());
	}
}
