/*
 * Downloads the list of images as JSON in one background pass and writes the raw list to the JSON
 * folder on external storage. It then downloads each listed image and saves it in the image folder
 * as a .png named after its entry. scarico fetches a URL into memory and salvo writes bytes to a
 * file. SplashScreen starts this task on every launch, so the files are refreshed each time.
 */
package it.jalladex.benbar.connection;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import it.jalladex.benbar.collection.FileLocali;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scarica l'elenco delle immagini di listino e bar, lo salva in locale e salva ogni immagine
 * come png nella cartella delle immagini della memoria esterna.
 */
public class JsonScaricoImmagini extends AsyncTask<String, String, String> {

	FileLocali locale = new FileLocali();

	@Override
	protected String doInBackground(String... strings) {
		try {
			File cartella = new File(Environment.getExternalStorageDirectory() + FileLocali.getFolderImmagini());
			// Only the image folder is created here, and the result of mkdirs is ignored. The JSON
			// folder must already exist, or salvo throws and the whole pass ends in the
			// IOException branch.
			cartella.mkdirs();
			byte[] elenco = scarico(locale.getUrlImgListino());
			salvo(new File(Environment.getExternalStorageDirectory() + FileLocali.getFolderJson(),
					FileLocali.getImgListino()), elenco);

			// The list is saved before it is parsed, so the saved file holds the server's exact
			// bytes even if parsing then fails.
			JSONArray jsonArray = new JSONObject("{Immagini:" + new String(elenco, "UTF-8") + "}")
					.getJSONArray("Immagini");
			// A failing download ends the loop, so images after it are not fetched in this run.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// An entry with nomeimmagine "caffe" becomes caffe.png, overwritten on each run.
				salvo(new File(cartella, jsonObject.getString("nomeimmagine") + ".png"),
						scarico(jsonObject.getString("immagine")));
			}
		} catch (IOException e) {
			Log.i("immagini", "" + e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "Json Working";
	}

	private byte[] scarico(String link) throws IOException {
		// Only spaces are escaped. The whole response is buffered in memory through 4096-byte
		// reads.
		InputStream is = new BufferedInputStream(new URL(link.replaceAll(" ", "%20")).openStream());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int letti;
		while ((letti = is.read(buffer)) != -1) {
			bos.write(buffer, 0, letti);
		}
		is.close();
		return bos.toByteArray();
	}

	private void salvo(File file, byte[] dati) throws IOException {
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(dati);
		fos.close();
	}
}
