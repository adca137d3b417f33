/*
 * Second registration step: it collects street, civic number, note, postal code, city and
 * province. avanti runs isComplite. If that passes, it stores the parts and a combined address
 * into a Registrazione, then moves to RegistratiPasso3 and finishes itself. indietro starts
 * RegistratiPasso1 again. onResume refills the fields from a Registrazione whenever the screen
 * becomes visible, and the back key only shows an alert.
 */
package it.jalladex.benbar.registrazione;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.Registrazione;

public class RegistratiPasso2 extends Activity {
	private EditText via;
	private EditText civico;
	private EditText nota;
	private EditText cap;
	private EditText citta;
	private EditText provincia;
	private AlertDialog alert ;



@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.registrazione_passo2);

settoBottoni();
settoEditText();




}


private void settoBottoni() {
	ImageButton avanti = (ImageButton) findViewById(R.id.avanti);
	avanti.setOnClickListener(new View.OnClickListener() {
 
		public void onClick(View v) {
			if(isComplite()){
				salvoDati();
				passoSuccessivo();	
			}
        }   
    });
	
	ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
	indietro.setOnClickListener(new View.OnClickListener() {
 
		public void onClick(View v) {
			// Unlike passoSuccessivo, this path does not finish the step, so it stays on the back
			// stack under the new RegistratiPasso1.
			Intent intent = new Intent(RegistratiPasso2.this, RegistratiPasso1.class);
			startActivity(intent);
        }   
    });
	
}

private void settoEditText() {
	via =(EditText) findViewById(R.id.via);
	civico =(EditText) findViewById(R.id.civico);
	nota =(EditText) findViewById(R.id.nota);
	cap =(EditText) findViewById(R.id.cap);
	citta =(EditText) findViewById(R.id.citta);
	provincia =(EditText) findViewById(R.id.provincia);
	
}



private void salvoDati()
{


	Registrazione registrazione = new Registrazione();
	// The combined address is stored alongside the separate parts; RegistratiPasso3 sends it as
	// the indirizzo parameter.
	registrazione.setIndirizzoEsteso(creoIndirizzo());
	registrazione.setVia(via.getText().toString());
	registrazione.setCivico(civico.getText().toString());
	registrazione.setNote(nota.getText().toString());
	registrazione.setCap(cap.getText().toString());
	registrazione.setCitta(citta.getText().toString());
	registrazione.setProvincia(provincia.getText().toString());
}

private String creoIndirizzo(){
	String indirizzo=via.getText().toString();
	// With via "Roma" and civico "10" the result is "Roma, 10"; an empty civico cannot reach here
	// because isComplite requires at least one character.
	indirizzo = indirizzo+", "+ civico.getText().toString();
	return indirizzo;
}

/**
 * nota is not checked, so it may be left empty; civico needs one character and the rest three, so
 * "7" passes as civico while "MI" fails as provincia.
 */
private boolean isComplite(){
	boolean esito = true;
	
	if (via.getText().length()<3){
		esito=false;
	}
	if (civico.getText().length()<1){
		esito=false;
	}
	if (cap.getText().length()<3){
		esito=false;
	}
	if (provincia.getText().length()<3){
		esito=false;
	}
	if (citta.getText().length()<3){
		esito=false;
	}
	if(esito==false){
		alertError("Tutti i campi sono obbligatori");
	}
	return esito;
}


private void passoSuccessivo()
{
	Intent intent = new Intent(this, RegistratiPasso3.class);
	startActivity(intent);
	// Finished so that this step does not come back from the back stack once the data has been
	// sent on.
	finish();


}


public void alertError(String errore) {
    // The OK listener is empty, so the dialog only closes and the user stays on the form.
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

	// Refills all six fields, nota included, from a Registrazione each time the screen resumes,
	// after onCreate has looked them up.
	Registrazione registrazione = new Registrazione();
	via.setText(registrazione.getVia());
	civico.setText(registrazione.getCivico());
	cap.setText(registrazione.getCap());
	provincia.setText(registrazione.getProvincia());
	citta.setText(registrazione.getCitta());
	nota.setText(registrazione.getNote());
}

@Override
public void onBackPressed() {
	alertError("Tasto back disabilitato");
}
}
