/*
 * Loads a bar's price list and sorts its products into the four category lists of a Listino.
 * onPreExecute opens the dialog and clears the four lists. doInBackground runs connect to fetch
 * the list; read collects the body and jsonInsert builds one Prodotti per accepted entry. Each
 * product's image comes from local external storage, not the network. onPostExecute closes the
 * dialog and asks the activity to build all four lists, whatever the outcome of the request.
 */
package it.jalladex.benbar.connection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import it.jalladex.benbar.collection.FileLocali;
import it.jalladex.benbar.collection.Listino;
import it.jalladex.benbar.collection.Prodotti;
import it.jalladex.benbar.ricerca.ListinoRicercaBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonListinoRicercaBar extends AsyncTask<String, String, String> {

	ListinoRicercaBar activity;
	Listino lb = new Listino();
	int idBar;
	/**
	 * Supplies the folder under external storage where product images are looked up.
	 */
	FileLocali locale = new FileLocali();

	public JsonListinoRicercaBar(ListinoRicercaBar activity, int idBar) {
		this.activity = activity;
		this.idBar = idBar;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.startDialog();
		// Clearing before the run keeps products from an earlier listing out of the lists built in
		// onPostExecute.
		lb.clearListinoCaffetteria();
		lb.clearListinoRosticceria();
		lb.clearListinoPasticceria();
		lb.clearListinoBevande();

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
		activity.creoListaCaffetteria();
		activity.creoListaRosticceria();
		activity.creoListaPasticceria();
		activity.creoListaBevande();

	}

	private void connect() throws JSONException {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();

			String url = "http://www.app-service.example/main/gestione/app/action.php?";
			url += "act=listino";
			// For idBar 7 the request is ...?act=listino&bar=7, which quote removal, space
			// encoding and lower-casing leave unchanged.
			url += "&bar=" + this.idBar;

			url = url.replaceAll("'", "");
			url = url.replaceAll(" ", "%20");
			url = url.toLowerCase();

			Log.i("url", url);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);

			HttpEntity r_entity = response.getEntity();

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

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			// The stream is closed even when reading fails, before the exception passes on to
			// connect, which swallows it.
			content.close();
		}
		String jsonString = sb.toString();
		// The body must be a JSON array; it is wrapped as the value of Listino so JSONObject can
		// parse it.
		JSONObject jObj = new JSONObject("{Listino:" + jsonString + "}");
		jsonInsert(jObj);

	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException {

		JSONArray jsonArray = json.getJSONArray("Listino");
		int jsonSize = jsonArray.length();
		for (int i = 0; i < jsonSize; i++) {

			JSONObject jsonObject = jsonArray.getJSONObject(i);

			int stato = Integer.parseInt(jsonObject.getString("stato"));

			// Entries whose stato text parses to anything but 0 are skipped.
			if (stato == 0) {

				Prodotti pb = new Prodotti();
				pb.setId_prodotto(jsonObject.getString("id"));
				pb.setNome(jsonObject.getString("nome"));
				pb.setDesc(jsonObject.getString("desc"));
				pb.setCat(jsonObject.getString("categoria"));
				pb.setPrezzo(jsonObject.getString("prezzo"));
				pb.setId_bar("" + idBar);

				// For nomeimmagine "cornetto" the file looked up is the external storage
				// directory, then "/", then the FileLocali folder followed by cornetto.png.
				String path = locale.getFolderImmagini() + jsonObject.getString("nomeimmagine")
						+ ".png";
				Bitmap logo = loadBitmapLocale(path);
				pb.setImg(logo);
				

				// Categories match ignoring case, so "Bevande" goes to the drinks list; a category
				// matching none of the four names leaves the product out of every list.
				if (jsonObject.getString("categoria").equalsIgnoreCase("bevande"))
					lb.setListinoBevande(pb);

				if (jsonObject.getString("categoria").equalsIgnoreCase("caffetteria"))
					lb.setListinoCaffetteria(pb);

				if (jsonObject.getString("categoria").equalsIgnoreCase("pasticceria"))
					lb.setListinoPasticcerria(pb);

				if (jsonObject.getString("categoria").equalsIgnoreCase("rosticceria"))
					lb.setListinoRosticceria(pb);

			}

		}

	}
	

	// ritorna la bitmap se è stata scaricata e si trova in memoria sdcard
	public Bitmap loadBitmapLocale(String id) {
		// The argument is a path relative to external storage, not an id. A missing file returns
		// null, so the product gets no image.
		File imgFile = new File(Environment.getExternalStorageDirectory() + "/" +id);
		Log.i("foto", imgFile.getAbsolutePath());
		if (imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			return myBitmap;
		}
		return null;
	}

}
