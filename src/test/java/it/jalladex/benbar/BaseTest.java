/*
 * Drives the app the way a user would: launch SplashScreen, follow each started Activity, type
 * into fields, click, read list rows and dialogs, and query the server directly. Most steps idle
 * the main looper afterwards, so AsyncTask results and posted work land before the next assertion.
 * segui must follow every step that starts an Activity, because Robolectric only records the
 * Intent and never opens the Activity itself.
 */
package it.jalladex.benbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps: the app runs from SplashScreen against the stand-in server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {

	protected static final String EMAIL = "mario@benbar.example";
	protected static final String PASSWORD = "caffe123";

	/**
	 * Must be in place before any Activity creates an AsyncTask, so that network work has finished
	 * by the time the creating call returns.
	 */
	@Before
	public void sincrono() {
		// the AsyncTasks run their background work at once, their onPostExecute on the next idle
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static void aspetta() {
		// Runs everything already queued on the main looper, including pending onPostExecute
		// calls.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void aspetta(int secondi) {
		// Also advances the looper clock, so posts delayed by up to that many seconds run, such as
		// a screen that moves on by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondi));
	}

	/** The last Intent that the app started an Activity with, or null. */
	protected static Intent avviata() {
		aspetta();
		Intent ultima = null;
		// Drains every recorded start and keeps only the last one. Earlier intents are consumed,
		// and a later call returns null unless something new was started.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			ultima = i;
		}
		return ultima;
	}

	/** Opens the last Activity that the app started, as the system would. */
	protected static Activity segui() throws Exception {
		Intent intent = avviata();
		// Builds the Activity from the class named in the Intent's component. If nothing was
		// started, intent is null and this throws NullPointerException.
		Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The Intent is passed to buildActivity so its extras reach the new Activity; setup runs
		// it through to resumed and visible.
		Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
		aspetta();
		return activity;
	}

	protected static Activity avvio() throws Exception {
		// SplashScreen finishes in onCreate, so the Activity returned is whatever it or its login
		// task started, Login or Main.
		Robolectric.buildActivity(SplashScreen.class).setup();
		return segui();
	}

	protected static void scrivo(Activity activity, int id, String testo) {
		((EditText) activity.findViewById(id)).setText(testo);
	}

	protected static Activity clicco(Activity activity, int id) {
		// Returns the same Activity, so callers can keep using a screen that a click did not
		// leave.
		activity.findViewById(id).performClick();
		aspetta();
		return activity;
	}

	protected static Activity accedo(String email, String password) throws Exception {
		return entro(avvio(), email, password);
	}

	/**
	 * Takes an already open Login, so callers can set options such as the ricorda checkbox before
	 * logging in.
	 */
	protected static Activity entro(Activity login, String email, String password) throws Exception {
		scrivo(login, R.id.email, email);
		scrivo(login, R.id.password, password);
		clicco(login, R.id.accedi);
		return segui();
	}

	protected static void posizione(double lat, double lng) {
		// Enables the network provider and makes it report this point as its last known location.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	protected static View riga(Activity activity, int lista, int posizione) {
		ListView list = (ListView) activity.findViewById(lista);
		// Asks the adapter for a new row view with no recycled view, so the list need not be laid
		// out on screen.
		return list.getAdapter().getView(posizione, null, list);
	}

	protected static int righe(Activity activity, int lista) {
		return ((ListView) activity.findViewById(lista)).getAdapter().getCount();
	}

	protected static String testo(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The bitmap that an ImageView shows, or null. */
	protected static Bitmap immagine(View view, int id) {
		return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
	}

	protected static Activity tocco(Activity activity, int posizione) throws Exception {
		// Always clicks in the list with id lista, and passes the position as the row id too.
		ListView list = (ListView) activity.findViewById(R.id.lista);
		list.performItemClick(riga(activity, R.id.lista, posizione), posizione, posizione);
		return segui();
	}

	/** Asks the stand-in server directly, to see what the app left there. */
	protected static String server(String query) throws Exception {
		// Opens a plain connection with no app session, so it sees only what the server has
		// stored.
		try (InputStream in = new URL("http://www.server.example/main/gestione/app/action.php?" + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	protected static void ok() {
		// Clicks the positive button of the most recent dialog and then idles; it throws if no
		// dialog was shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		aspetta();
	}

	protected static String messaggio() {
		// Returns the latest dialog's message, which may come from an earlier step of the same
		// test.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}
}
