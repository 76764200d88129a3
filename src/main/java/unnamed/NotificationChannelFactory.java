/*
 * Builds a NotificationChannel by passing the id, the user-visible name and the importance level
 * straight to the framework constructor.
 */
package unnamed;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Makes notification channels (API 26+), in one place so callers need no version check of their
 * own beyond the one that guards the call.
 */
public final class NotificationChannelFactory {
	private NotificationChannelFactory() {
	}

	/**
	 * The annotation lets lint flag callers that lack an API 26 check; nothing in this method
	 * stops a call on older devices.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static NotificationChannel create(final String id, final String name, final int importance) {
		return new NotificationChannel(id, name, importance);
	}
}
