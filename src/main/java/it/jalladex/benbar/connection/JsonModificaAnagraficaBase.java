/*
 * Runs one update request on a worker thread while the activity's dialog is open, then reports
 * through alertError whether the server answered 200. The field stato carries the result from
 * connect to onPostExecute.
 */
package it.jalladex.benbar.connection;

import android.os.AsyncTask;
import android.util.Log;

import it.jalladex.benbar.modificadati.ModificaDati;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * Sends a URL built by the caller to update the customer's personal data. Only the response
 * status is read.
 */
public class JsonModificaAnagraficaBase extends AsyncTask<String, String, String> {

	/**
	 * Stays -1 until connect sees status 200; connection errors are swallowed and leave it at -1.
	 */
	int stato = -1;
	ModificaDati activity;
	String url;

	public JsonModificaAnagraficaBase(ModificaDati activity, String url) {
		this.activity = activity;
		this.url = url;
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

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.quitDialog();
		// Both the success text and the failure text are shown through the activity's alertError.
		if (stato == 0) {
			activity.alertError("DATI ANAGRAFICI AGGIORNATI");
		} else {
			activity.alertError("Errore di connessione");
		}
	}

	private void connect() throws JSONException {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();

			// The caller's URL is altered in place: apostrophes are dropped, spaces become %20 and
			// everything is lower-cased, e.g. "via dell'Orto 3" becomes "via%20dellorto%203".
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
