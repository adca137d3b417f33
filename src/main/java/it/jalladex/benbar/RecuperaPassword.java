/*
 * Drives the password recovery screen: when online, the typed email is passed to a
 * JsonRecuperaPassword task together with this activity, and the back button returns to Login.
 * startDialog and quitDialog show and hide a blocking progress dialog, and quitDialog needs
 * startDialog to have run first since pd is only assigned there.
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
import android.widget.EditText;
import android.widget.ImageButton;

import it.jalladex.benbar.connection.JsonRecuperaPassword;

public class RecuperaPassword extends Activity {
	EditText email;
	AlertDialog alert;
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recupera_password);
		settoBottoni();
		settoEditText();
	}

	private void settoBottoni() {

		ImageButton recupera = (ImageButton) findViewById(R.id.recupera);
		recupera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isOnline()) {
					JsonRecuperaPassword recuperaPassword = new JsonRecuperaPassword(
							RecuperaPassword.this, email.getText().toString());
					recuperaPassword.execute();
				}
			}
		});

		ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
		indietro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Login is started explicitly because the hardware back key is disabled below.
				Intent intent = new Intent(RecuperaPassword.this, Login.class);
				startActivity(intent);
				RecuperaPassword.this.finish();
			}
		});
	}

	private void settoEditText() {
		email = (EditText) findViewById(R.id.email);
	}

	/**
	 * Same check as on the login screen: it shows its own alert and returns false when no network
	 * is active or connecting.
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

	public void alertError(String errore) {
		alert = new AlertDialog.Builder(this)
				.setTitle(
						Html.fromHtml("<font color='#00A2DA'><b>Errore</b></font>"))
				.setMessage(
						Html.fromHtml("<font color='#00A2DA'>" + errore
								+ "</font>"))
				.setPositiveButton(
						Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Throws NullPointerException if called before startDialog, because pd is still null then.
	 */
	public void quitDialog() {
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	public void startDialog() {
		// Indeterminate and not cancelable, so the user cannot dismiss it; it stays until
		// quitDialog runs.
		pd = ProgressDialog.show(this, "Richiesta re-invio password",
				"Attendere...", true, false);
	}
}
