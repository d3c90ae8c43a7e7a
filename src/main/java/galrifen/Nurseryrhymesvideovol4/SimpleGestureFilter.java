package galrifen.Nurseryrhymesvideovol4;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reads swipes and double taps from the touch events an activity hands it in dispatchTouchEvent.
 * A swipe is a press and release at least SWIPE_MIN_DISTANCE apart, made faster than the system's
 * minimum fling velocity; its main axis gives the direction code.
 */
public class SimpleGestureFilter {

	public final static int SWIPE_UP = 1;
	public final static int SWIPE_DOWN = 2;
	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;

	private final static int SWIPE_MIN_DISTANCE = 100;

	public interface SimpleGestureListener {
		void onSwipe(int direction);
		void onDoubleTap();
	}

	private SimpleGestureListener listener;
	private int touchSlop;
	private int minVelocity;
	private float downX, downY;
	private long downTime;
	private long lastTapTime = -1;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		listener = sgl;
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// Distance is the larger of the two axis moves, so dx 250 and dy 10 count as 250.
			float distance = Math.max(Math.abs(dx), Math.abs(dy));
			// Clamps the duration to at least 1 ms so an up stamped with the down's time can't
			// divide by zero. Velocity is in pixels per second: 250 px in 100 ms gives 2500.
			long millis = Math.max(1, event.getEventTime() - downTime);
			if (distance >= SWIPE_MIN_DISTANCE && distance * 1000 / millis >= minVelocity) {
				// A swipe drops any waiting first tap, so a tap, then a swipe, then a tap is never
				// a double tap.
				lastTapTime = -1;
				// When both axes move the same amount, the swipe counts as vertical.
				if (Math.abs(dx) > Math.abs(dy))
					listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
				else
					listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
			} else if (distance < touchSlop) {
				// A lastTapTime of -1 means no first tap is waiting. A second tap within the
				// timeout fires once and resets it.
				if (lastTapTime >= 0 && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
					lastTapTime = -1;
					listener.onDoubleTap();
				} else {
					lastTapTime = event.getEventTime();
				}
			}
			break;
		}
	}
}
