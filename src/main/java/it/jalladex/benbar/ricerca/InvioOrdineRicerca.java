/*
 * Sends the order as soon as the screen opens, provided a network is active, and afterwards
 * returns to Main. When online, JsonInvioOrdineBar is created with this activity and started with
 * execute(). ordineInviato returns to Main after a delay, and the OK button of alertError also
 * leads to Main, so both the success and the error path end there.
 */
package it.jalladex.benbar.ricerca;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import it.jalladex.benbar.Main;
import it.jalladex.benbar.R;
import it.jalladex.benbar.connection.JsonInvioOrdineBar;

public class InvioOrdineRicerca extends Activity {
	private AlertDialog alert;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invio_ordine_bar);

		// testo la connessione Internet, se attiva viene fatto l' invio
		// dell'ordine al server
		if (isOnline()) {
			// When offline, no request is started; the alert from isOnline leads back to Main.
			JsonInvioOrdineBar jinvioordine = new JsonInvioOrdineBar(this);
			jinvioordine.execute();
		}
	}

	public void ordineInviato() {

		// The switch to Main happens 2000 ms after the call rather than at once; the Handler is
		// bound to the looper of the thread that calls this method.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(InvioOrdineRicerca.this, Main.class);
				startActivity(intent);
				finish();
			}
		}, 2000);

	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active; that case and a network
		// that is neither connected nor connecting both show the alert and return false.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		alertError("Connessione mancante");
		return false;
	}

	public void startDialog() {
		// Indeterminate and not cancelable; quitDialog relies on pd, which only this method
		// assigns.
		pd = ProgressDialog.show(this, "Invio ordine in corso", "Attendere...",
				true, false);
	}

	public void quitDialog() {
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	public void alertError(String errore) {

		alert = new AlertDialog.Builder(this)
				.setTitle(
						Html.fromHtml("<font color='#00A2DA'>" + "<b>Info"
								+ "</b></font>"))
				.setMessage(
						Html.fromHtml("<font color='#00A2DA'>" + errore
								+ "</font>"))
				.setPositiveButton(
						Html.fromHtml("<font color='#00A2DA'>"
								+ "<b>OK</b></font>"),
						new DialogInterface.OnClickListener() {
							// OK sends the user to Main and finishes this screen, so any error
							// shown here ends the sending flow.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(InvioOrdineRicerca.this, Main.class);
								startActivity(intent);
								finish();
							}
						}).show();

	}

	/**
	 * The back key is ignored, so the screen leaves only through the delayed return or the alert's
	 * OK.
	 */
	@Override
	public void onBackPressed() {
		// Bypass back button
	}

}
