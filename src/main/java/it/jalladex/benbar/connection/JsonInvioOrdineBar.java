/*
 * Sends a customer's order as one GET request per order line, then asks the server to send a
 * confirmation email. The order lines and delivery details come from a ListaDettaglioOrdini, and
 * the customer id comes from Utente. doInBackground calls connectMail only after connect has set
 * stato to 0. onPostExecute then uses stato either to clear the order lines and notify the
 * activity or to report a connection error.
 */
package it.jalladex.benbar.connection;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import it.jalladex.benbar.collection.ListaDettaglioOrdini;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.ricerca.InvioOrdineRicerca;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class JsonInvioOrdineBar extends AsyncTask<String, String, String> {

	/**
	 * Set to 0 by connect once its loop finishes without an exception; a swallowed network error
	 * leaves it at -1.
	 */
	int stato = -1;
	InvioOrdineRicerca activity;
	ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();
	Utente utente = new Utente();

	public JsonInvioOrdineBar(InvioOrdineRicerca activity) {
		this.activity = activity;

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
			if (stato == 0) {
				connectMail();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "Json Working";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		activity.quitDialog();
		if (stato == 0) {
			ldo.clearDordinis();
			activity.ordineInviato();
		} else {
			activity.alertError("Errore di connessione");
		}
		
	}

	private void connect() throws JSONException {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();

			for (int i = 0; i < ldo.getDordinis().size() - 1; i++) {

				Log.i("url", compongoUrl(i));

				HttpGet httpget = new HttpGet(compongoUrl(i));
				HttpResponse response = httpClient.execute(httpget);
				// Consuming the entity releases the connection so the same DefaultHttpClient can
				// execute the next request.
				response.getEntity().consumeContent();
			}
			stato = 0;
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Builds the request for order line i. Note, table and address fields go through Uri.encode,
	 * while ids, quantity and flags are appended as they are.
	 */
	private String compongoUrl(int i) {
		String url = "http://www.app-service.example/main/gestione/app/action.php?";
		url += "act=nuovoordine";
		url += "&bar=" + ldo.getDordinis().get(i).getId_bar();
		url += "&cliente=" + utente.getId();
		url += "&menu=" + ldo.getDordinis().get(i).getId_menu();
		url += "&quantita=" + ldo.getDordinis().get(i).getQuantita();
		url += "&note=" + Uri.encode(ldo.getNota());
		url += "&residenza_tavolo=" + ldo.getSelTvolo();
		url += "&tavolo=" + Uri.encode(ldo.getTavolo());
		url += "&indirizzo=" + Uri.encode(ldo.getVia());
		url += "&citta=" + Uri.encode(ldo.getCitta());
		url += "&provincia=" + Uri.encode(ldo.getProvincia());
		url += "&cap=" + Uri.encode(ldo.getCap());
		url += "&preferito_nuovo=" + ldo.getPreferito_nuovo();

		url = url.replaceAll(" ", "%20");
		// Apostrophes are encoded here instead of being dropped as in the other requests.
		url = url.replaceAll("'", "%27");
		// Line breaks, for example from the note text, are removed in their encoded form.
		url = url.replaceAll("(%0D%0A|%0A)", "");
		// Lower-casing runs after the line-break removal, so the upper-case escapes there still
		// match. It also puts the whole query, free-text note included, in lower case.
		url = url.toLowerCase();

		return url;
	}
	
	/**
	 * Errors here are swallowed and leave stato alone, so the outcome shown depends only on the
	 * order requests.
	 */
	private void connectMail() throws JSONException {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();

				Log.i("url", compongoUrlMail());

				HttpGet httpget = new HttpGet(compongoUrlMail());
				httpClient.execute(httpget);
			
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}
	
	private String compongoUrlMail() {
		String url = "http://www.app-service.example/main/gestione/app/action.php?";
		url += "act=invioemail";
		// The bar id is taken from the first order line.
		url += "&bar=" + ldo.getDordinis().get(0).getId_bar();
		url += "&cliente=" + utente.getId();
		url += "&email=" + ldo.getEmail();
		
		url = url.replaceAll(" ", "%20");
		// This URL is not lower-cased, and raw line breaks are stripped here because the email
		// value is appended without encoding.
		url = url.replaceAll("(\r\n|\n)", "");

		return url;
	}
}
