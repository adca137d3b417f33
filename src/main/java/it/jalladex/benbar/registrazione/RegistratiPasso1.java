/*
 * First of three registration steps: it collects name, surname, phone, email and password and
 * requires the terms to be accepted. avanti runs isComplite, passwordOk and isCondizioni in that
 * order and stops at the first check that fails, and each check shows its own error alert. Only
 * when all three pass are the values written into a Registrazione and RegistratiPasso2 started.
 * Data moves between the steps only through Registrazione objects, never through Intent extras.
 * onResume refills the fields from one each time the screen returns. The back key shows an alert,
 * and indietro goes to Login.
 */
package it.jalladex.benbar.registrazione;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import it.jalladex.benbar.Login;
import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.Registrazione;

public class RegistratiPasso1 extends Activity {
	private EditText nome;
	private EditText cognome;
	private EditText telefono;
	private EditText email;
	private EditText password;
	private EditText cpassword;
	private TextView condizioni;
	/**
	 * Starts true, so the terms count as accepted until the user taps the toggle; each tap flips
	 * it and swaps the background between ricorda_spento for false and ricorda_acceso for true.
	 */
	private boolean accettoCond = true;
	private AlertDialog alert ;



@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.registrazione_passo1);

settoBottoni();
settoEditText();
settoTextView();



}


private void settoBottoni() {
	ImageButton avanti = (ImageButton) findViewById(R.id.avanti);
	avanti.setOnClickListener(new View.OnClickListener() {
 
		public void onClick(View v) {
			// The checks are nested so each runs only if the one before passed, and the user sees
			// at most one alert per tap.
			if(isComplite()){
				if(passwordOk()){
					if(isCondizioni()){
					salvoDati();
					passoSuccessivo();
					}		
				}
			}
        }   
    });
	
	ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
	indietro.setOnClickListener(new View.OnClickListener() {
 
		public void onClick(View v) {
			// Leaves registration for Login and finishes this step.
			Intent intent = new Intent(RegistratiPasso1.this, Login.class);
			startActivity(intent);
			finish();
        }   
    });
	
	final ImageButton accetta = (ImageButton) findViewById(R.id.accettocond);
    accetta.setOnClickListener(new View.OnClickListener() {

        public void onClick(View v) {
           if (accettoCond==true) {
           		accetta.setBackgroundResource(R.drawable.ricorda_spento);
        	   
        	   Log.i("acceso","ora ti spengo");

        	   accettoCond=false;
           }
           else {
        	   accetta.setBackgroundResource(R.drawable.ricorda_acceso);
        	   Log.i("spento","ora ti accendo");
        	   accettoCond=true;
           }
        }   
    });
	
}

private void settoEditText() {
	nome =(EditText) findViewById(R.id.nome);
	cognome =(EditText) findViewById(R.id.cognome);
	telefono =(EditText) findViewById(R.id.telefono);
	email =(EditText) findViewById(R.id.email);
	password =(EditText) findViewById(R.id.password);
	cpassword =(EditText) findViewById(R.id.confpassword);
	
}

private void settoTextView() {
	condizioni =(TextView) findViewById(R.id.urlcondizioni);
	condizioni.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the terms page in whatever app handles ACTION_VIEW for that address.
            i.setData(Uri.parse("http://www.maker.example/app/termini_privacy.html"));
            startActivity(i);
           }
        });
  
	
}


private void salvoDati()
{


	// Writes the five text fields into a new Registrazione; the confirmation is not stored, since
	// passwordOk has already required it to equal password.
	Registrazione registrazione = new Registrazione();
	registrazione.setNome(nome.getText().toString());
	registrazione.setCognome(cognome.getText().toString());
	registrazione.setTelefono(telefono.getText().toString());
	registrazione.setEmail(email.getText().toString());
	registrazione.setPassword(password.getText().toString());
}

/**
 * Every field is checked before deciding, so one alert covers them all; a field under 3 characters
 * fails, so "Al" as nome fails and "Ada" passes. Password length is left to passwordOk.
 */
private boolean isComplite(){
	boolean esito = true;
	
	if (nome.getText().length()<3){
		esito=false;
	}
	if (cognome.getText().length()<3){
		esito=false;
	}
	if (telefono.getText().length()<3){
		esito=false;
	}
	if (email.getText().length()<3){
		esito=false;
	}
	if(esito==false){
		alertError("Tutti i campi sono obbligatori");
	}
	return esito;
}

private boolean isCondizioni(){
	boolean esito = true;
	
	if (accettoCond==false){
		esito=false;
	}
	if(esito==false){
		alertError("Accetta le condizioni");
	}
	return esito;
}

private boolean passwordOk() {
	boolean esito = true;

// Length is checked first, so a 5-character password gets the length alert even if the
// confirmation differs; "abc123" against "abc124" gets the mismatch alert.
if(password.getText().length()<6){
	alertError("La password deve contenere almeno 6 caratteri");
    esito = false;
}
	else if(!(password.getText().toString().equals(cpassword.getText().toString()))){
	
    alertError("Le password non coincidono");
    esito = false;
}

return esito;
	
}

private void passoSuccessivo()
{
	Intent intent = new Intent(this, RegistratiPasso2.class);
	// This step is not finished, so it stays on the back stack beneath RegistratiPasso2.
	startActivity(intent);

}


public void alertError(String errore) {
    // errore is placed inside HTML markup for the message; the OK listener is empty, so the dialog
    // just closes and the user stays on the form.
    alert = new AlertDialog.Builder(this)


		.setTitle(Html.fromHtml("<font color='#00A2DA'><b>Errore</b></font>"))
		.setMessage(Html.fromHtml("<font color='#00A2DA'>"+errore+"</font>"))

		.setPositiveButton(Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		}).
		
		show();
}
@Override
public void onResume(){
	super.onResume();

	// onResume also runs after onCreate, so the fields are already looked up here; the
	// confirmation is filled with the same password, so passwordOk's match check passes for a
	// restored value.
	Registrazione registrazione = new Registrazione();
	nome.setText(registrazione.getNome());
	cognome.setText(registrazione.getCognome());
	email.setText(registrazione.getEmail());
	telefono.setText(registrazione.getTelefono());
	password.setText(registrazione.getPassword());
	cpassword.setText(registrazione.getPassword());
}

@Override
public void onBackPressed() {
	// Replaces leaving the screen with an alert, so only indietro or a completed step moves away.
	alertError("Tasto back disabilitato");
}

}
