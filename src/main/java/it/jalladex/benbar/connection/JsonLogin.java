/*
 * Runs one login request off the main thread and then opens the next screen. doInBackground calls
 * connect, which sends the email and password as a GET query. read collects the body and hands it
 * to jsonInsert, which sets stato from each returned entry. onPostExecute then opens Main when
 * stato is 0, and otherwise shows an error toast and reopens Login. stato is the only state shared
 * between the worker thread and the main-thread callback.
 */
package it.jalladex.benbar.connection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import it.jalladex.benbar.Login;
import it.jalladex.benbar.Main;
import it.jalladex.benbar.collection.Utente;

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

public class JsonLogin extends AsyncTask<String, String, String> {

	/**
	 * -1 means no answer was parsed. Every failure in connect or parsing leaves it at -1, so
	 * network errors, bad JSON and wrong credentials all end in the same toast and Login screen.
	 */
	int stato=-1;
	Context context;
	String email;
	String password;

	public JsonLogin(Context context,String email,String password){
		this.context=context;
		this.email=email;
		this.password=password;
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

		Log.i("stato login",""+stato);
		if(stato==0){
			Intent intent = new Intent(context, Main.class);
			// Needed because context is the application context, which has no activity task of its
			// own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
			Toast.makeText(context, "Email o password errati", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(context, Login.class);
			// CLEAR_TOP together with SINGLE_TOP brings an existing Login in the task back to the
			// top instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}

	private void connect() throws JSONException {

		try {
			//contattiamo il server
			DefaultHttpClient httpClient = new DefaultHttpClient();

			//passo cmd
			String url = "http://www.server.example/main/gestione/app/action.php?act=login&email="+Uri.encode(email)+"&password="+Uri.encode(password);
			url = url.replaceAll("'", "%27");
			url = url.replaceAll(" ", "%20");
			// Lowercases the whole URL, encoded email and password included, so the server always
			// receives lowercase credentials: "Segreta1" is sent as "segreta1". Hex digits of
			// percent escapes also become lowercase, which URL decoding accepts.
			url = url.toLowerCase();
			Log.i("url",url);

			//ricevo Json
			HttpGet get = new HttpGet(url);
			// Runs on the AsyncTask worker thread. The IO exceptions caught below are dropped and
			// leave stato unchanged.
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

		// The body is expected to be a JSON array. Wrapping it as the value of key Login lets
		// JSONObject parse it, and jsonInsert reads it back with getJSONArray; any other shape
		// throws JSONException, which doInBackground catches.
		JSONObject jObj = new JSONObject("{Login:" + sb.toString() + "}");
		jsonInsert(jObj);
	}

	private void jsonInsert(JSONObject json) throws IOException, JSONException{

		JSONArray jsonArray = json.getJSONArray("Login");

		// With several entries, stato ends as the last entry's value. An empty array leaves it at
		// -1.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// stato arrives as a string. A non-numeric value throws NumberFormatException, which
			// is not a JSONException and propagates out of doInBackground.
			stato=Integer.parseInt(jsonObject.getString("stato"));
			if(stato==0){
				Utente utente = new Utente();
				utente.setStato(stato);
				utente.setId(Integer.parseInt(jsonObject.getString("id")));
				utente.setNome(jsonObject.getString("nome"));
				utente.setCognome(jsonObject.getString("cognome"));
				utente.setEmail(jsonObject.getString("email"));
				utente.setTelefono(jsonObject.getString("telefono"));
				utente.setIndirizzo(jsonObject.getString("indirizzo"));
				utente.setCitta(jsonObject.getString("citta"));
				utente.setProvincia(jsonObject.getString("provincia"));
				utente.setCap(jsonObject.getString("cap"));
				utente.setNota(jsonObject.getString("nota"));
			}
		}
	}
}
