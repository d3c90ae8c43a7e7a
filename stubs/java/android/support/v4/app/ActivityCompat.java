// Replacement for the Android support library's ActivityCompat (the version with these calls is
// not served): both calls hand on to the platform's own permission calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class ActivityCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Needs API 23, unlike the library.
		activity.requestPermissions(permissions, requestCode);
	}
}
