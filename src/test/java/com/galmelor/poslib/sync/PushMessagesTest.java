/*
 * Feeds push messages into GalmelorFirebaseMessagingService the way the platform delivers them, as
 * an ACTION_MESSAGING_EVENT intent that starts the service, then inspects the notification manager
 * and the app's sent broadcasts through Robolectric shadows. One test sends notification keys plus
 * data keys and expects both a notice and a notification_data broadcast carrying a
 * FirebaseContainer. The other sends notification keys only and expects a notice alone. tearDown
 * resets app statics so state from one test does not carry into the next.
 */
package com.galmelor.poslib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.helpers.FirebaseContainer;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A push message from the back office handed to the library's messaging service as Android does
 * (a MESSAGING_EVENT intent starting the service): the notice is posted on a channel that exists
 * and the data is rebroadcast in-app; a plain notice (no data title) is only shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

	@After
	public void tearDown() {
		com.galmelor.emenu.StartTestSupport.INSTANCE.resetAppStatics();
	}

	@Test
	public void dataMessageIsNotifiedAndBroadcast() {
		POSlibApp app = (POSlibApp) RuntimeEnvironment.getApplication();
		// The gcm.notification extras form the notification part, while title and url are data
		// keys; the data title is what makes the message get rebroadcast.
		Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
				.putExtra("from", "/topics/emenu")
				.putExtra("gcm.notification.title", "Nowe menu")
				.putExtra("gcm.notification.body", "Menu zostało zmienione")
				.putExtra("title", "Nowe menu")
				.putExtra("url", "https://example.test/menu");
		Robolectric.buildService(GalmelorFirebaseMessagingService.class, message).create().startCommand(0, 1);
		// Idling the main looper runs work the service posted there, so notices and broadcasts
		// exist before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Nowe menu", shadowOf(notification).getContentTitle().toString());
		// Android O+ drops notices posted on a channel that was never created.
		assertNotNull("channel " + notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()));

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Other broadcasts may have been sent too, so only the one with the notification_data
		// action is taken.
		Intent broadcast = broadcasts.stream().filter(i -> "notification_data".equals(i.getAction())).findFirst().orElse(null);
		assertNotNull(broadcast);
		// The container travels as a Serializable extra under the same key as the action, and its
		// url field carries the data url.
		FirebaseContainer data = (FirebaseContainer) broadcast.getSerializableExtra("notification_data");
		assertEquals("https://example.test/menu", data.url);
	}

	@Test
	public void plainNoticeIsShownButNotBroadcast() {
		POSlibApp app = (POSlibApp) RuntimeEnvironment.getApplication();
		Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
				.putExtra("gcm.notification.title", "Promocja")
				.putExtra("gcm.notification.body", "Dziś -20%");
		Robolectric.buildService(GalmelorFirebaseMessagingService.class, message).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertNotNull(manager.getNotificationChannel(posted.get(0).getChannelId()));
		// noneMatch over every broadcast the app sent: a message with no data title must not be
		// rebroadcast.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "notification_data".equals(i.getAction())));
	}
}
