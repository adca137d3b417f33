/*
 * Marks a bar as a favourite of a customer with one GET request, and only its HTTP status is used.
 * onPreExecute opens the activity's dialog on the UI thread. doInBackground runs connect on a
 * worker thread. onPostExecute closes the dialog and picks the message from the shared field
 * stato.
 */
package it.jalladex.benbar.connection;

import android.os.AsyncTask;
import android.util.Log;

import it.jalladex.benbar.ricerca.RicercaInfoBar;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class JsonAggiungoBarPreferiti extends AsyncTask<String, String, String> {

	/**
	 * Stays -1 unless connect receives a 200 reply; onPostExecute reads it after the background
	 * step ends.
	 */
	int stato = -1;
	RicercaInfoBar activity;
	int bar, utente;

	/**
	 * The parameter order puts utente before bar, while the fields are declared bar first.
	 */
	public JsonAggiungoBarPreferiti(RicercaInfoBar activity, int utente, int bar) {
		this.activity = activity;
		this.bar = bar;
		this.utente = utente;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.startDialog();
		Log.i("sono pre", "pre");
	}

	@Override
	protected String doInBackground(String... strings) {
		try {
			connect();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "Json Working";
	}

	/**
	 * The confirmation is shown only when the server answered the request with 200.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.quitDialog();
		// Any failure, including an IOException swallowed in connect, leaves stato at -1 and ends
		// here as a connection error.
		if (stato == 0) {
			activity.alertError("BAR AGGIUNTO AI PREFERITI");
		} else {
			activity.alertError("Errore di connessione");
		}
	}

	private void connect() throws JSONException {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();

			// For bar 12 and utente 5 the request is ...?act=inseriscipreferito&bar=12&cliente=5.
			// Integer values are unchanged by the quote removal, space encoding and lower-casing.
			String url = "http://www.app-service.example/main/gestione/app/action.php?";
			url += "act=inseriscipreferito";
			url += "&bar=" + this.bar;
			url += "&cliente=" + this.utente;

			url = url.replaceAll("'", "");
			url = url.replaceAll(" ", "%20");
			url = url.toLowerCase();

			Log.i("url", url);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);
			response.getEntity();
			if (response.getStatusLine().getStatusCode() == 200) {
				stato = 0;
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}
}
