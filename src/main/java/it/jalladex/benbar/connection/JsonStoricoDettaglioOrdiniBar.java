/*
 * Loads the items of one order, identified by bar, the id from Utente and data, for the
 * DettagliOrdine screen. jsonInsert turns each stato-0 entry into a DettaglioOrdine with an image
 * loaded from external storage. It adds the entry's totale and quantita to running sums, then
 * appends one final "Totale" row built from those sums. onPreExecute empties the list and
 * onPostExecute calls creoLista after closing the dialog.
 */
package it.jalladex.benbar.connection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import it.jalladex.benbar.collection.DettaglioOrdine;
import it.jalladex.benbar.collection.FileLocali;
import it.jalladex.benbar.collection.ListaDettaglioOrdini;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.ordine.DettagliOrdine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStoricoDettaglioOrdiniBar extends AsyncTask<String, String, String> {
	ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();
	FileLocali locale = new FileLocali();
	String bar;
	String data;

	DettagliOrdine activity;

	/**
	 * These running sums belong to this task instance and start at 0. An AsyncTask can be executed
	 * only once, so totals never carry over from an earlier load.
	 */
	double prezzo=0;
	int quantita=0;

	public JsonStoricoDettaglioOrdiniBar(DettagliOrdine activity,String bar,String data){
		this.activity=activity;
		this.bar=bar;
		this.data=data;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.startDialog();
		ldo.clearDordinis();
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

		activity.creoLista();
	}

	private void connect() throws JSONException {
		Utente utente = new Utente();
		
		try {
			//contattiamo il server
			DefaultHttpClient httpClient = new DefaultHttpClient();

			//passo cmd
			String url = "http://www.ordini.example/main/gestione/app/action.php?act=dettaglioordini" +
					"&bar="+bar+"&cliente="+utente.getId()+"&data="+data;
			// The cleaning covers bar and data too: apostrophes are removed, spaces become %20 and
			// everything is lowercased, so data "A b" is sent as "a%20b".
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

		// The body must be a bare JSON array. The wrapper lets getJSONArray fetch it by key.
		JSONObject jObj = new JSONObject("{DettaglioOrdini:" + sb.toString() + "}");
		jsonInsert(jObj);
	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException{

		DettaglioOrdine dob = null;
		JSONArray jsonArray = json.getJSONArray("DettaglioOrdini");
		int jsonSize = jsonArray.length();

		for (int i = 0; i < jsonSize; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			int stato=Integer.parseInt(jsonObject.getString("stato"));

			// Entries with another stato are skipped and add nothing to the totals.
			if(stato==0){
				//valori
				dob=new DettaglioOrdine();

				dob.setId_menu(jsonObject.getString("id_menu"));
				dob.setNome(jsonObject.getString("nome"));
				dob.setDesc(jsonObject.getString("desc"));
				dob.setCat(jsonObject.getString("categoria"));
				dob.setNote(jsonObject.getString("note"));
				dob.setPunit(jsonObject.getString("unitario"));
				dob.setQuantita(jsonObject.getString("quantita"));
				dob.setTot(jsonObject.getString("totale"));
				
				//immagine salvata in locale
				//FILE
				String filename=locale.getFolderImmagini()+jsonObject.getString("nomeimmagine")+".png";
				//bitmap
				Bitmap img=loadBitmapLocale(filename);
				dob.setImg(img);
				
				// The sums are read as numbers, not from the strings stored in the row. Two items
				// with totale 3.5 and 1.2 and quantita 2 and 1 give prezzo 4.7 and quantita 3.
				prezzo=prezzo+jsonObject.getDouble("totale");
				quantita=quantita+jsonObject.getInt("quantita");
				
				ldo.setDordinis(dob);			
			}
		}
		
		//riga finale con i totali
		dob=new DettaglioOrdine();
		dob.setNome("Totale");
		// The total amount goes in the unit-price field, not in Tot, and setTotale(true) marks
		// this row as the summary.
		dob.setPunit(""+twoDecimalPlaces(prezzo));
		dob.setQuantita(""+quantita);
		dob.setTotale(true);
		
		ldo.setDordinis(dob);	
	}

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
	
	/**
	 * new BigDecimal(double) keeps the exact binary value before rounding HALF_UP to 2 places. So
	 * 4.7 prints as "4.70", while 2.675, stored slightly below itself, becomes 2.67.
	 */
	private static BigDecimal twoDecimalPlaces(double price){
		BigDecimal bg = new BigDecimal(price);
		bg = bg.setScale(2, RoundingMode.HALF_UP);
		return bg;
	}

}
