/*
 * Fetches the orders for the id given by Utente, keeps only those whose stato is 0 and hands them
 * to the RicercaOrdini screen. onPreExecute shows the dialog and empties ListaOrdini on the UI
 * thread. doInBackground then runs connect, read and jsonInsert in that order, filling the list
 * with one Ordini per order. onPostExecute closes the dialog and calls creoLista, which also
 * happens when the request or parsing failed, because connect and doInBackground catch those
 * exceptions.
 */
package it.jalladex.benbar.connection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import it.jalladex.benbar.collection.FileLocali;
import it.jalladex.benbar.collection.ListaOrdini;
import it.jalladex.benbar.collection.Ordini;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.ordine.RicercaOrdini;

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

public class JsonOrdiniBar extends AsyncTask<String, String, String> {
	ListaOrdini ordinis=new ListaOrdini();
	FileLocali locale=new FileLocali();

	RicercaOrdini activity;
	
	public JsonOrdiniBar(RicercaOrdini activity){
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.startDialog();
		// This runs on the UI thread before doInBackground starts, so the list is empty before
		// jsonInsert begins adding to it.
		ordinis.clearOrdinis();
		Log.i("sono pre","pre");
	}

	@Override
	protected String doInBackground(String... strings) {
		try {
			connect();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The returned string only reaches onPostExecute, which ignores it, so failures are not
		// reported through it.
		return "Json Working";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		

		activity.quitDialog();
		activity.creoLista();
		
		
	}

	private void connect() throws JSONException {
		Utente utente = new Utente();

		try {
			//contattiamo il server
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//passo cmd
			String url = "http://www.ordini.example/main/gestione/app/action.php?act=ordinitotali&cliente="+utente.getId();
			// The whole URL is cleaned: apostrophes are dropped, spaces become %20 and everything
			// is lowercased, so an id "A B" is sent as "a%20b".
			url = url.replaceAll("'", "");
			url = url.replaceAll(" ", "%20");
			url = url.toLowerCase();
			Log.i("url",url);
			
			//ricevo Json
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(get);
			HttpEntity httpEntity = httpResponse.getEntity();
			read(httpEntity);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {

		}
	}
	private void read(HttpEntity entity) throws IOException, JSONException {
		StringBuilder sb = new StringBuilder();
		InputStream content = entity.getContent();
		BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		content.close();

		// The body is expected to be a bare JSON array; wrapping it as {Ordini:[...]} lets
		// jsonInsert fetch it by key. A body that is not an array makes getJSONArray throw
		// JSONException, which doInBackground catches.
		JSONObject jObj = new JSONObject("{Ordini:" + sb.toString() + "}");
		jsonInsert(jObj);
	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException{

		Ordini ordine = null;
		JSONArray jsonArray = json.getJSONArray("Ordini");
		int jsonSize = jsonArray.length();

		for (int i = 0; i < jsonSize; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			int stato=Integer.parseInt(jsonObject.getString("stato"));

			// Entries with any other stato are skipped and never reach the list.
			if(stato==0){
				//valori
				ordine=new Ordini();

				ordine.setConferma(jsonObject.getString("conferma"));
				ordine.setDataordine(jsonObject.getString("data"));
				ordine.setId(jsonObject.getString("id_ordine"));
				ordine.setId_bar(jsonObject.getString("id_bar"));
				ordine.setRagionesociale(jsonObject.getString("ragionesociale"));				

				//logo salvato in locale
				//FILE
				String filename=locale.getFolderImmagini()+jsonObject.getString("nomeimmagine")+".png";
				//bitmap
				Bitmap img=loadBitmapLocale(filename);
				// The logo is null when no matching image file exists on external storage.
				ordine.setLogo(img);

				ordinis.setOrdinis(ordine);			
			}
		}
	}

	/**
	 * The given path is resolved against the external storage root: a folder "img/" plus a name
	 * "logo" gives the root followed by "/img/logo.png". Returns null when the file is missing.
	 */
	public Bitmap loadBitmapLocale(String id) {
		Bitmap map = null;
			File imgFile = new File(Environment.getExternalStorageDirectory() + "/" + id);		
		Log.i("foto", imgFile.getAbsolutePath());	
			if(imgFile.exists())
				map = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			else
				map=null;

		return map;
	}
	
}
