/*
 * Final registration step: it sends the collected data to the server and then returns to Login.
 * onCreate checks connectivity. If online, it gives the URL from compongoUrl and this activity to
 * JsonRegistrazione and starts it; if offline, it shows an error alert instead.
 * registrazionecompletata, registrazionefallita, startDialog and quitDialog are public so code
 * holding this activity can report the outcome. quitDialog needs startDialog to have set pd first.
 */
package it.jalladex.benbar.registrazione;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import it.jalladex.benbar.Login;
import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.Registrazione;
import it.jalladex.benbar.connection.JsonRegistrazione;

public class RegistratiPasso3 extends Activity {
	private ProgressDialog pd;
private AlertDialog alert;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.registrazione_passo3);

// With no connection nothing is sent, and the alert's OK button leads to Login through
// registrazionefallita.
if (isOnline()){
	JsonRegistrazione jregistra = new JsonRegistrazione(RegistratiPasso3.this, compongoUrl());
	jregistra.execute();
	}

}

public void registrazionefallita (){
	Intent intent = new Intent(RegistratiPasso3.this, Login.class);
	startActivity(intent);
	finish();
}

public void registrazionecompletata(){
	Handler handler = new Handler();
	// Waits 2000 ms before opening Login, so the screen stays visible briefly; the runnable runs
	// on the looper of the thread that called this method.
	handler.postDelayed(new Runnable() { 
		  public void run() { 

			  Intent intent = new Intent(RegistratiPasso3.this, Login.class);
				startActivity(intent);
				finish(); 
		  } 
		}, 2000);
	
	
	
	
}

private boolean isOnline() {
	boolean esito=true;
	ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	// A connection counts only if an active network exists and is connected or connecting; a null
	// netInfo means there is none.
	if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		esito= true;
	}
	else {
		alertError("Connessione mancante");
		esito=false;
	}
	return esito;
}

public void startDialog() {
	pd = ProgressDialog.show(this, "Registrazione in corso",
			"Attendere...", true, false);

}

public void quitDialog() {
	if (pd.isShowing()){
	  pd.dismiss();
	}

}

private String compongoUrl() {
	Registrazione registrazione = new Registrazione();
	// Each value read from a Registrazione is appended as a query parameter in a fixed order, with
	// act first.
	String url ="http://www.maker.example/main/gestione/app/action.php?";
	url = url +"act=regutente";
	// Uri.encode percent-encodes characters such as spaces, & and =, so a typed value cannot split
	// into extra parameters.
	url= url + "&nome=" + Uri.encode(registrazione.getNome());
	url= url + "&cognome=" + Uri.encode(registrazione.getCognome());
	url= url + "&email=" + Uri.encode(registrazione.getEmail());	
	url= url + "&password=" + Uri.encode(registrazione.getPassword());
	url= url + "&telefono=" + Uri.encode(registrazione.getTelefono());
	url= url + "&indirizzo=" + Uri.encode(registrazione.getIndirizzoEsteso());
	url= url + "&cap=" + Uri.encode(registrazione.getCap());
	url= url + "&citta=" + Uri.encode(registrazione.getCitta());
	url= url + "&provincia=" + Uri.encode(registrazione.getProvincia());
	url= url + "&nota=" + Uri.encode(registrazione.getNote());
	// Uri.encode leaves apostrophes as they are, so the second replace turns them into %27; the
	// first one covers any space left unencoded.
	url=url.replaceAll(" ", "%20");
	url=url.replaceAll("'", "%27"); 	
	return url;
}

public void alertError(String errore) {
    alert = new AlertDialog.Builder(this)


		.setTitle(Html.fromHtml("<font color='#00A2DA'><b>Errore</b></font>"))
		.setMessage(Html.fromHtml("<font color='#00A2DA'>"+errore+"</font>"))

		.setPositiveButton(Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"), new DialogInterface.OnClickListener() {
			// Unlike the other steps, OK here always calls registrazionefallita, so every error
			// shown on this screen ends at Login.
			public void onClick(DialogInterface dialog, int which) {
				registrazionefallita();
			}
		}).
		
		show();
}

@Override
public void onBackPressed() {
	// Ignores the back key, so the screen is left only through the Login transitions above.
	return;
}


}
