/*
 * Asks the server to remove a bar from a customer's favourites and reports the result on
 * RicercaInfoBar. Success is judged only by the HTTP status code, because the response body is
 * never parsed. stato starts at -1 and is set to 0 only for a 200 reply, which onPostExecute then
 * reads on the UI thread.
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

public class JsonRimuovoBarPreferiti extends AsyncTask<String, String, String> {

	int stato=-1;
	RicercaInfoBar activity;
	int bar;
	int utente;

	/**
	 * The constructor takes utente before bar, while the URL lists bar first.
	 */
	public JsonRimuovoBarPreferiti(RicercaInfoBar activity,int utente,int bar){
		this.activity=activity;
		this.bar=bar;
		this.utente=utente;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.startDialog();
		Log.i("sono pre","pre");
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

		// Both outcomes, success included, are shown through alertError. Any non-200 status or a
		// caught exception gives the connection-error message.
		if(stato==0){
			activity.alertError("BAR RIMOSSO DAI PREFERITI");
		}else{
			activity.alertError("Errore di connessione");
		}
		
	}

	private void connect() throws JSONException {

		try {
			//contattiamo il server
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//passo cmd
			String url = "http://www.ordini.example/main/gestione/app/action.php?act=rimuovipreferito&bar="+bar+"&cliente="+utente;
			url = url.replaceAll("'", "");
			url = url.replaceAll(" ", "%20");
			url = url.toLowerCase();
			Log.i("url",url);
			
			//la risposta non viene letta
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(get);
			// The entity is fetched but not read. Shutting down the connection manager afterwards
			// releases the connection.
			httpResponse.getEntity();
			if(httpResponse.getStatusLine().getStatusCode()==200){
				stato=0;
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
		} catch (IOException e) {

		}
	}
}
