/*
 * Sends a registration request whose complete URL is built by RegistratiPasso3, then reports the
 * outcome back to that screen. connect cleans the URL and issues the GET, read turns the reply
 * into JSON, and jsonInsert stores its status in stato. onPostExecute reads stato on the UI
 * thread. stato stays -1 when the request or parsing fails.
 */
package it.jalladex.benbar.connection;

import android.os.AsyncTask;
import android.util.Log;

import it.jalladex.benbar.registrazione.RegistratiPasso3;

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

public class JsonRegistrazione extends AsyncTask<String, String, String> {

	/**
	 * onPostExecute reads 0 as registration done, 1 as an address already in the system and -1 as
	 * no usable reply.
	 */
	int stato=-1;
	RegistratiPasso3 activity;
	String url;

	public JsonRegistrazione(RegistratiPasso3 activity,String url){
		this.activity=activity;
		this.url=url;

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

		if(stato==0){
			activity.registrazionecompletata();
		}
		if(stato==1){
			activity.alertError("Indirizzo e-mail già presente nel sistema");
		}
		if(stato==-1){
			activity.alertError("Errore di connessione");
		}
	}

	private void connect() throws JSONException {

		try {
			//contattiamo il server
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			//passo cmd
			url = url.replaceAll("'", "");
			url = url.replaceAll(" ", "%20");
			// Encoded newlines become dots. This runs before lowercasing, so only an uppercase
			// "%0A" matches, and a "%0a" already in the URL passes through unchanged.
			url = url.replaceAll("%0A", ".");
			// The entire URL is lowercased, including every parameter value, so the server always
			// receives lowercase field values.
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
		// Unlike the other tasks, the body is also wrapped in brackets. The reply is expected to
		// be a single object such as {"stato":"0"}, which becomes a one-element array.
		String result="{Registrazione:["+sb.toString()+"]}";
		Log.i("json",result);
		JSONObject jObj = new JSONObject(result);
		jsonInsert(jObj);
	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException{

		JSONArray jsonArray = json.getJSONArray("Registrazione");
		int jsonSize = jsonArray.length();

		for (int i = 0; i < jsonSize; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// The last entry's stato is kept. The array built by read holds exactly one element
			// when the body is a single object.
			stato=Integer.parseInt(jsonObject.getString("stato"));
		}
	}
}
