/*
 * Fetches the bars near the current customer and turns each accepted entry of the server's JSON
 * array into a Bar stored in a ListaBar. onPreExecute opens a dialog and empties the list.
 * doInBackground runs connect, which builds the URL from Utente; read collects the body and
 * jsonInsert parses it, downloading each logo on the same worker thread. onPostExecute shows a
 * toast when nothing was stored, or asks the activity to build its list. The many instance fields
 * are scratch space that jsonInsert refills for each bar before constructing it.
 */
package it.jalladex.benbar.connection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import it.jalladex.benbar.collection.Bar;
import it.jalladex.benbar.collection.ListaBar;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.ricerca.RicercaBar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBarRicerca extends AsyncTask<String, String, String> {
	ListaBar bars = new ListaBar();
	/**
	 * Scratch values for the bar being parsed; the fields prefixed a and c hold opening and
	 * closing times per weekday, taken from the giorni entries.
	 */
	String tell, ind, citta, provincia, cap, ragionesociale, alunedi, amartedi, amercoledi,
			agiovedi, avenerdi, asabato, adomenica, clunedi, cmartedi, cmercoledi, cgiovedi,
			cvenerdi, csabato, cdomenica, email;
	int id;
	double lat, lng;
	float dist;
	Bitmap logo;
	RicercaBar activity;
	/**
	 * Value of the act query parameter, so the same task serves whichever search action the caller
	 * names.
	 */
	String actions;
	boolean preferito;

	public JsonBarRicerca(RicercaBar activity, String actions) {
		this.activity = activity;
		this.actions = actions;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.startDialog();
		// Emptying the list before the background work means the size checked in onPostExecute
		// counts only bars added by setBars in this run.
		bars.clearBars();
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

		// An empty list here covers both a reply with no accepted bars and a failed request,
		// because connect swallows network errors.
		if (bars.getbars().size() == 0) {
			Toast.makeText(
					activity,
					"Al momento non sono presenti bar nella tua zona, aiutaci a far conoscere Ben Bar!",
					Toast.LENGTH_LONG).show();
		} else

			activity.creoLista();
	}

	private void connect() throws JSONException {
		try {
			Utente utente = new Utente();

			DefaultHttpClient httpClient = new DefaultHttpClient();

			String url = "http://www.app-service.example/main/gestione/app/action.php?";
			// Coordinates are appended as Java's default number text, e.g. 45.07 stays "45.07";
			// later the whole URL, action name included, is lower-cased.
			url += "act=" + actions;
			url += "&latitudine=" + utente.getLat();
			url += "&longitudine=" + utente.getLng();
			url += "&cliente=" + utente.getId();

			url = url.replaceAll("'", "");
			url = url.replaceAll(" ", "%20");
			url = url.toLowerCase();

			Log.i("url", url);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);

			HttpEntity r_entity = response.getEntity();

			// Network and read errors end connect silently, while a JSONException from parsing is
			// passed up and printed in doInBackground. Bars stored before a failure stay in the
			// list.
			read(r_entity);

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	private void read(HttpEntity r_entity) throws IOException, JSONException {
		StringBuilder sb = new StringBuilder();
		InputStream content = r_entity.getContent();

		BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		String line;

		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		content.close();
		String jsonString = sb.toString();
		// The body is expected to be a bare JSON array; wrapping it as the value of Bar lets
		// JSONObject parse it, e.g. [{...},{...}] becomes {Bar:[{...},{...}]}.
		JSONObject jObj = new JSONObject("{Bar:" + jsonString + "}");

		jsonInsert(jObj);

	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException {

		JSONArray jsonArray = json.getJSONArray("Bar");
		int jsonSize = jsonArray.length();
		for (int i = 0; i < jsonSize; i++) {

			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// stato arrives as text; only entries whose value parses to 0 become bars, and the
			// others are skipped.
			int stato = Integer.parseInt(jsonObject.getString("stato"));
			if (stato == 0) {
				this.tell = jsonObject.getString("telefono");
				this.ind = jsonObject.getString("indirizzo");
				this.citta = jsonObject.getString("citta");
				this.provincia = jsonObject.getString("provincia");
				this.cap = jsonObject.getString("cap");
				this.ragionesociale = jsonObject.getString("ragionesociale");
				this.lat = Double.parseDouble(jsonObject.getString("lat"));
				this.lng = Double.parseDouble(jsonObject.getString("lng"));
				this.dist = Float.parseFloat(jsonObject.getString("distanza"));
				this.id = Integer.parseInt(jsonObject.getString("id"));
				// Downloads the logo synchronously; an IOException here stops the whole loop, so
				// no later bar is added.
				this.logo = loadBitmap(jsonObject.getString("immagine"));
				this.email = jsonObject.getString("email");
				this.preferito = jsonObject.getBoolean("preferito");

				// giorni holds one or more object texts without brackets; adding [ ] makes them an
				// array, e.g. {"aperturalunedi":...} becomes {Giorno:[{"aperturalunedi":...}]}.
				String giorno = "{Giorno:[" + jsonObject.getString("giorni") + "]}";

				JSONObject giorni = new JSONObject(giorno);
				JSONArray jsonArrayGiorni = giorni.getJSONArray("Giorno");

				// A bar without giorni gets empty hours, not the previous bar's.
				this.alunedi = this.amartedi = this.amercoledi = this.agiovedi = this.avenerdi = "";
				this.asabato = this.adomenica = this.clunedi = this.cmartedi = this.cmercoledi = "";
				this.cgiovedi = this.cvenerdi = this.csabato = this.cdomenica = "";

				// When giorni lists several objects, each one overwrites the previous, so the last
				// object's times are kept.
				for (int j = 0; j < jsonArrayGiorni.length(); j++) {
					JSONObject jsonObjectGiorni = jsonArrayGiorni.getJSONObject(j);

					this.alunedi = jsonObjectGiorni.getString("aperturalunedi");
					this.amartedi = jsonObjectGiorni.getString("aperturamartedi");
					this.amercoledi = jsonObjectGiorni.getString("aperturamercoledi");
					this.agiovedi = jsonObjectGiorni.getString("aperturagiovedi");
					this.avenerdi = jsonObjectGiorni.getString("aperturavenerdi");
					this.asabato = jsonObjectGiorni.getString("aperturasabato");
					this.adomenica = jsonObjectGiorni.getString("aperturadomenica");
					this.clunedi = jsonObjectGiorni.getString("chiusuralunedi");
					this.cmartedi = jsonObjectGiorni.getString("chiusuramartedi");
					this.cmercoledi = jsonObjectGiorni.getString("chiusuramercoledi");
					this.cgiovedi = jsonObjectGiorni.getString("chiusuragiovedi");
					this.cvenerdi = jsonObjectGiorni.getString("chiusuravenerdi");
					this.csabato = jsonObjectGiorni.getString("chiusurasabato");
					this.cdomenica = jsonObjectGiorni.getString("chiusuradomenica");

				}

				// Every field is reassigned for each bar.
				Bar bar = new Bar(tell, ind, citta, provincia, cap, ragionesociale, lat, lng,
						dist, id, alunedi, amartedi, amercoledi, agiovedi, avenerdi, asabato,
						adomenica, clunedi, cmartedi, cmercoledi, cgiovedi, cvenerdi, csabato,
						cdomenica, logo, preferito, email);

				bars.setBars(bar);

			}

		}

	}

	/**
	 * Spaces are encoded and apostrophes dropped before the URL is opened; the returned Bitmap is
	 * null when BitmapFactory cannot decode the stream.
	 */
	private Bitmap loadBitmap(String link) throws IOException {
		String newLink = link.replaceAll(" ", "%20");

		newLink = newLink.replaceAll("'", "");

		Log.i("adsa", newLink);

		URL url = new URL(newLink);
		URLConnection conn = url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		Bitmap bm = BitmapFactory.decodeStream(bis);
		bis.close();
		is.close();

		return bm;
	}

}
