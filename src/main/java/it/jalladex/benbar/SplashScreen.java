/*
 * Starts the image download in the background on every launch. If a session is saved, it logs in
 * again through JsonLogin, which opens Main or Login when it finishes; otherwise it goes straight
 * to Login. It always finishes itself, so Back never returns to this screen.
 */
package it.jalladex.benbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import it.jalladex.benbar.collection.SessionManager;
import it.jalladex.benbar.connection.JsonLogin;
import it.jalladex.benbar.connection.JsonScaricoImmagini;

public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// immagini del listino e degli ordini in locale
		new JsonScaricoImmagini().execute();

		SessionManager session = new SessionManager(getApplicationContext());
		if (session.isLoggedIn()) {
			// The login result arrives after this activity has finished, so JsonLogin gets the
			// application context; that is also why it adds NEW_TASK when it starts the next
			// screen.
			JsonLogin login = new JsonLogin(getApplicationContext(),
					session.sessionEmail(), session.sessionPassword());
			login.execute();
		} else {
			Intent intent = new Intent(SplashScreen.this, Login.class);
			startActivity(intent);
		}
		finish();
	}
}
