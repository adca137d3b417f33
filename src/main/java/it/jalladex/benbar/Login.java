/*
 * Drives the login screen: the access button checks connectivity, stores the remember-me choice
 * through SessionManager, checks that both fields are filled and then hands the credentials to a
 * JsonLogin task. Other buttons open registration or password recovery, and a toggle flips
 * flagRicorda, which Sessione reads on the next login attempt. settoEditText must run before any
 * click so that email and password are set.
 */
package it.jalladex.benbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import it.jalladex.benbar.collection.SessionManager;
import it.jalladex.benbar.connection.JsonLogin;
import it.jalladex.benbar.registrazione.RegistratiPasso1;

public class Login extends Activity {

	EditText email;
	EditText password;
	AlertDialog alert;
	ProgressDialog pd;
	SessionManager session;
	/**
	 * Starts true, so credentials are saved unless the user taps the toggle before logging in.
	 */
	private boolean flagRicorda = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		settoBottoni();
		settoEditText();
	}

	private void settoBottoni() {

		ImageButton iscriviti = (ImageButton) findViewById(R.id.iscriviti);
		iscriviti.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Login.this, RegistratiPasso1.class);
				startActivity(intent);
			}
		});

		ImageButton accedi = (ImageButton) findViewById(R.id.accedi);
		accedi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(isOnline()){
					// Runs before the empty-field check, so the remember-me setting is written to
					// the session even when the alert below is shown instead of logging in.
					Sessione();
					if (email.getText().toString().length() < 1
							|| password.getText().toString().length() < 1) {
						alertError("Inserire i dati per effettuare l’accesso");
					} else {
						// The task gets the application context rather than this activity.
						JsonLogin login = new JsonLogin(getApplicationContext(),
								email.getText().toString(),
								password.getText().toString());
						login.execute();
					}					
				}
			
			}
		});

		Button recupera = (Button) findViewById(R.id.recupera);
		recupera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						RecuperaPassword.class);
				startActivity(intent);
			}
		});

		final ImageButton ricorda = (ImageButton) findViewById(R.id.ricorda);
		ricorda.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each tap inverts the flag and swaps the icon to match, so the icon and the flag
				// stay in step.
				if (flagRicorda) {
					ricorda.setImageResource(R.drawable.ricorda_spento);
					flagRicorda = false;
				} else {
					ricorda.setImageResource(R.drawable.ricorda_acceso);
					flagRicorda = true;
				}
			}
		});
	}

	private void settoEditText() {
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
	}

	/**
	 * With remembering on, the typed email and password go into the session; with it off, blank
	 * values are stored and the saved user id is cleared as well.
	 */
	public void Sessione() {
		session = new SessionManager(getApplicationContext());
		if (flagRicorda) {
			session.createLoginSession(email.getText().toString(),
					password.getText().toString(), flagRicorda);
		} else {
			session.createLoginSession("", "", flagRicorda);
			session.createSessionIdUtente("");
		}

	}

	/**
	 * Shows the missing-connection alert itself, so callers only need to skip their work on false;
	 * a network that is still connecting counts as online.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		alertError("Connessione mancante");
		return false;
	}

	/**
	 * The message is inserted unescaped into the HTML markup; the OK handler is empty because the
	 * dialog closes on its own.
	 */
	public void alertError(String errore) {
		alert = new AlertDialog.Builder(this)
				.setTitle(Html.fromHtml("<font color='#00A2DA'><b>Errore</b></font>"))
				.setMessage(
						Html.fromHtml("<font color='#00A2DA'>" + errore + "</font>"))
				.setPositiveButton(
						Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}

	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
