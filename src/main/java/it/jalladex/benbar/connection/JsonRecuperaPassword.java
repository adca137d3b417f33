/*
 * Asks the server to send a password-recovery email for the address entered on RecuperaPassword,
 * then acts on the status code in the reply. doInBackground calls connect, read and jsonInsert;
 * only jsonInsert writes stato. onPostExecute reads stato on the UI thread. Because stato starts
 * at -1 and any network or JSON failure is caught, such failures end in the connection-error
 * alert.
 */
package it.jalladex.benbar.connection;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import it.jalladex.benbar.Login;
import it.jalladex.benbar.RecuperaPassword;

import java.io.BufferedReader;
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

public class JsonRecuperaPassword extends AsyncTask<String, String, String> {
	

	/**
	 * onPostExecute reads -1 as no usable reply, 0 as email sent and 1 as an unregistered user.
	 */
	int stato=-1;
	RecuperaPassword activity;
	String email;

	public JsonRecuperaPassword(RecuperaPassword activity,String email){
		this.activity=activity;
		this.email=email;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.startDialog();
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
		Log.i("stato recupera pw",""+stato);
		// On success it opens Login and finishes this activity, so Back does not return to the
		// recovery form.
		if(stato==0){
			Toast.makeText(activity, "email di recupero password inviata", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, Login.class);
			activity.startActivity(intent);
			activity.finish();	
		}
		
		if(stato==1){
			Toast.makeText(activity, "utente non reggistrato", Toast.LENGTH_LONG).show();
		}

		// Any other value, for example 2, closes the dialog and shows nothing.
		if(stato==-1){
			activity.alertError("Errore di connessione");
		}
		
	}

	private void connect() throws JSONException {

		try {
			//contattiamo il server
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//passo cmd
			String url = "http://www.ordini.example/main/gestione/app/action.php?act=recupero&email="+Uri.encode(email);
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

		JSONObject jObj = new JSONObject("{Recupera:" + sb.toString() + "}");
		jsonInsert(jObj);
	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException{

		JSONArray jsonArray = json.getJSONArray("Recupera");
		int jsonSize = jsonArray.length();

		for (int i = 0; i < jsonSize; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// With several entries the last stato wins. An empty array leaves stato at -1.
			stato=Integer.parseInt(jsonObject.getString("stato"));
		}
	}
}
