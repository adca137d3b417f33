/*
 * Tests order notifications and scheduling. After login, Main starts TestService; servizio runs
 * that service the way the system would, and the tests read what it posted. Two pending updates
 * give one summary, one update gives its own text, and a second run after the first posts nothing.
 * A boot broadcast must schedule the service every fifteen minutes.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import it.jalladex.benbar.notifiche.TestService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Order notifications and the start at boot. */
public class NotificheTest extends BaseTest {

	private static NotificationManager notifiche() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Runs the service that Main started, as the system would. */
	private static void servizio() {
		Intent avviato = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Consumes the recorded start and checks that it targets TestService before running it.
		assertEquals(TestService.class.getName(), avviato.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1; aspetta then lets posted work finish.
		Robolectric.buildService(TestService.class, avviato).create().startCommand(0, 1);
		aspetta();
	}

	@Test
	public void piuNotificheUnRiepilogoPoiNessuna() throws Exception {
		accedo(EMAIL, PASSWORD);
		servizio();
		Notification notifica = shadowOf(notifiche()).getAllNotifications().get(0);
		assertEquals("2 ordini aggiornati.", shadowOf(notifica).getContentText());
		// Tapping the notification must reopen the app through SplashScreen, so the session check
		// runs again.
		assertEquals(SplashScreen.class.getName(),
				shadowOf(notifica.contentIntent).getSavedIntent().getComponent().getClassName());

		// Cancelling and relaunching shows that updates already reported are not reported twice.
		notifiche().cancelAll();
		avvio();
		servizio();
		assertEquals(0, shadowOf(notifiche()).getAllNotifications().size());
	}

	@Test
	public void unaNotificaIlSuoTesto() throws Exception {
		accedo("anna@benbar.example", "cornetto9");
		servizio();
		assertEquals("Il tuo ordine e pronto",
				shadowOf(shadowOf(notifiche()).getAllNotifications().get(0)).getContentText());
	}

	@Test
	public void alBootOgniQuindiciMinuti() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		aspetta();
		ShadowAlarmManager.ScheduledAlarm allarme = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// 15 × 60000 ms = 900000 ms, fifteen minutes.
		assertEquals(15 * 60000, allarme.getIntervalMs());
		assertEquals(TestService.class.getName(),
				shadowOf(allarme.operation).getSavedIntent().getComponent().getClassName());
	}
}
