/*
 * Shows the user's stored personal data and address in read-only panels and lets the user edit
 * either set and send it to the server. onCreate fills the read-only views from Utente, looks up
 * the edit fields, then wires the buttons. The schermata field is set by the two logo images and
 * records the active tab (0 personal data, 1 address); it decides both which edit panel modifica
 * opens and which request invia sends. Sending validates the fields, builds a GET URL with encoded
 * values and hands it, with this activity, to a JSON task; alertError shows the outcome.
 */
package it.jalladex.benbar.modificadati;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.jalladex.benbar.Login;
import it.jalladex.benbar.Main;
import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.connection.JsonModificaAnagraficaBase;
import it.jalladex.benbar.connection.JsonModificaIndirizzoBase;

public class ModificaDati extends Activity{
    
    /*Oggetti*/
    ImageButton modifica;
    ImageButton invia;
    ImageView anagrafica;
    ImageView indirizzo;
    
    /**
     * Active tab: 0 for personal data, 1 for address. It starts at 0, which matches the logo state
     * set in onResume, and only the logo listeners change it.
     */
    int schermata = 0;
    
    /**
     * The four panels: lanagrafica and liindirizzo show stored values, while lmanagrafica and
     * lindirizzo hold the edit fields. Every click handler sets all four, so exactly one of them
     * is visible at a time.
     */
    LinearLayout lanagrafica;
    LinearLayout lindirizzo;
    LinearLayout liindirizzo;
    LinearLayout lmanagrafica;
    
    /*Schermata modifica indirizzo oggetti*/
    EditText via;
    EditText civico;
    EditText nota;
    EditText cap;
    EditText citta;
    EditText provincia;
    
    /*Schermata modifica anagrafica oggetti*/
    EditText nome;
    EditText cognome;
    EditText telefono;
    
    /**
     * pd is assigned only by startDialog, so quitDialog needs startDialog to have run first.
     */
    ProgressDialog pd;
    AlertDialog alert;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modificadati);
        // settoBottoni runs last, after the read-only views are filled. It assigns the logo fields
        // that onResume uses, which works because onCreate always runs before onResume.
        settoAnagrafica();
        settoInfoIndirizzo();
        settoModificaIndirizzo();
        settoModificaAnagrafica();
        settoBottoni();
    }
    
    private void settoBottoni(){
        lanagrafica = (LinearLayout)findViewById(R.id.layoutanagrafica);
        lindirizzo = (LinearLayout)findViewById(R.id.layoutindirizzo);
        liindirizzo = (LinearLayout)findViewById(R.id.layoutindinfo);
        lmanagrafica = (LinearLayout)findViewById(R.id.layoutmodificaanagrafica);
        
        ImageButton indietro = (ImageButton)findViewById(R.id.indietro);
        indietro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Going back starts Main and finishes this activity, so it is not left on the
                // stack; the hardware back key does nothing, see onBackPressed.
                Intent intent = new Intent(ModificaDati.this, Main.class);
                startActivity(intent);
                finish();
            }
        });
        
        modifica = (ImageButton)findViewById(R.id.modifica);
        invia = (ImageButton)findViewById(R.id.invia);
        modifica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Switches from the read-only view of the active tab to its edit panel, hiding
                // modifica and showing invia so the user can send.
                if (schermata == 0){
                    lanagrafica.setVisibility(View.GONE);
                    liindirizzo.setVisibility(View.GONE);
                    modifica.setVisibility(View.GONE);
                    lindirizzo.setVisibility(View.GONE);
                    lmanagrafica.setVisibility(View.VISIBLE);
                    invia.setVisibility(View.VISIBLE);
                }
                if (schermata == 1){
                    lanagrafica.setVisibility(View.GONE);
                    liindirizzo.setVisibility(View.GONE);
                    modifica.setVisibility(View.GONE);
                    lindirizzo.setVisibility(View.VISIBLE);
                    lmanagrafica.setVisibility(View.GONE);
                    invia.setVisibility(View.VISIBLE);
                }
            }
        });
        
        invia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the request for whichever tab is active. When validation fails, the send
                // methods stop after showing an alert.
                if (schermata == 0){
                    Log.i("premuto invio per anagrafica", "");
                    inviaModificaAnagrafe();
                }
                if (schermata == 1){
                    Log.i("premuto invio per indirizzo", "");
                    inviaModificaIndirizzo();
                }
            }
        });
        
        anagrafica = (ImageView)findViewById(R.id.logoanagrafica);
        anagrafica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns to the read-only personal data panel, lights the personal data logo and
                // dims the address one, then sets schermata to 0 so modifica and invia act on
                // personal data.
                lanagrafica.setVisibility(View.VISIBLE);
                liindirizzo.setVisibility(View.GONE);
                lindirizzo.setVisibility(View.GONE);
                lmanagrafica.setVisibility(View.GONE);
                invia.setVisibility(View.GONE);
                modifica.setVisibility(View.VISIBLE);
                indirizzo.setImageResource(R.drawable.indirizzo_logo_spento);
                anagrafica.setImageResource(R.drawable.anagrafica_logo_acceso);
                schermata = 0;
            }
        });
        
        indirizzo = (ImageView)findViewById(R.id.logoindirizzo);
        indirizzo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Does the same as the personal data logo, for the address tab: shows the
                // read-only address and sets schermata to 1.
                lanagrafica.setVisibility(View.GONE);
                lindirizzo.setVisibility(View.GONE);
                lmanagrafica.setVisibility(View.GONE);
                liindirizzo.setVisibility(View.VISIBLE);
                modifica.setVisibility(View.VISIBLE);
                invia.setVisibility(View.GONE);
                modifica.setVisibility(View.VISIBLE);
                indirizzo.setImageResource(R.drawable.indirizzo_logo_acceso);
                anagrafica.setImageResource(R.drawable.anagrafica_logo_spento);
                schermata = 1;
            }
        });
    }
    
    private void settoModificaIndirizzo(){
        // Only looks the edit fields up; nothing is filled in, so they hold whatever the layout
        // defines.
        via = (EditText)findViewById(R.id.via);
        civico = (EditText)findViewById(R.id.civico);
        nota = (EditText)findViewById(R.id.nota);
        cap = (EditText)findViewById(R.id.cap);
        citta = (EditText)findViewById(R.id.citta);
        provincia = (EditText)findViewById(R.id.provincia);
    }
    
    private void settoModificaAnagrafica(){
        // The mnome, mcognome and mtelefono views are the editable copies; the fields assigned
        // here are the ones read by validation and URL building.
        nome = (EditText)findViewById(R.id.mnome);
        cognome = (EditText)findViewById(R.id.mcognome);
        telefono = (EditText)findViewById(R.id.mtelefono);
    }
    
    private void settoAnagrafica(){
        Utente utente = new Utente();
        
        // This local TextView shadows the nome field; the field itself is assigned in
        // settoModificaAnagrafica to a different view.
        TextView nome = (TextView)findViewById(R.id.nome);
        nome.setText(utente.getNome());
        
        TextView cognome = (TextView)findViewById(R.id.cognome);
        cognome.setText(utente.getCognome());
        
        TextView telefono = (TextView)findViewById(R.id.telefono);
        telefono.setText(utente.getTelefono());
        
        TextView email = (TextView)findViewById(R.id.email);
        email.setText(utente.getEmail());
    }
    
    private void settoInfoIndirizzo(){
        Utente utente = new Utente();
        
        TextView ivia = (TextView)findViewById(R.id.ivia);
        // The read-only address shows the full stored address string, while editing splits it into
        // via and civico, which creoIndirizzo joins again.
        ivia.setText(utente.getIndirizzo());
        
        TextView icap = (TextView)findViewById(R.id.icap);
        icap.setText(utente.getCap());
        
        TextView iprov = (TextView)findViewById(R.id.iprovincia);
        iprov.setText(utente.getProvincia());
        
        TextView icitta = (TextView)findViewById(R.id.icitta);
        icitta.setText(utente.getCitta());
        
        TextView inota = (TextView)findViewById(R.id.inota);
        inota.setText(utente.getNota());
    }
    
    /**
     * Tutti i metodi che utilizzano internet con JSON;
     */
    
    private void inviaModificaIndirizzo(){
        // Nothing is sent when validation fails, because isCompliteIndirizzo has already shown the
        // alert. On success the task gets this activity as well as the URL.
        if(isCompliteIndirizzo()){
            String indirizzo = creoIndirizzo();
            String url = compongoUrlIndirizzo(indirizzo);
            Log.i("modifica indirizzo", url);
            JsonModificaIndirizzoBase jmib = new JsonModificaIndirizzoBase(this, url);
            jmib.execute();
        }
    }
    
    private void inviaModificaAnagrafe(){
        if(isCompliteAnagrafica()){
            String url = compongoUrlAnagrafica();
            Log.i("modifica anagrafica", url);
            JsonModificaAnagraficaBase jmab = new JsonModificaAnagraficaBase(this, url);
            jmab.execute();
        }
    }
    
    /*
     * UTILITY PROGRESS BAR DIALOG
     */
    
    public void quitDialog(){
        // Dismisses only when the dialog is showing, so a second call does nothing.
        if (pd.isShowing()){
            pd.dismiss();
        }
    }
    
    public void startDialog(){
        // Indeterminate and not cancelable, so it stays on screen until quitDialog; the same title
        // is used for both kinds of update.
        pd = ProgressDialog.show(this, "Aggiornamento indirizzo", "Downloading...", true, false);
    }
    
    /*INIZIO ALERT ONCLICK*/

    
    public void alertError(final String errore){
            // Builds the title, message and button as coloured HTML and shows the dialog at once.
            // The same method reports validation errors and, through its message text, success.
            alert = new AlertDialog.Builder(this)
            .setTitle(Html.fromHtml("<font color='#00A2DA'><b>Modifica</b></font>"))
            .setMessage(Html.fromHtml("<font color='#00A2DA'>"+errore+"</font>"))
            .setPositiveButton(Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                           // only an update that went through moves on to Login; after a missing
                           // field or a failed request the edits stay on screen
                           if (errore.equals("DATI ANAGRAFICI AGGIORNATI") || errore.equals("INDIRIZZO AGGIORNATO")){
                               Intent intent = new Intent(ModificaDati.this, Login.class);
                               startActivity(intent);
                               finish();
                           }
                    }
            })
            .show();
    }
    
    /**
     * Left empty so the back key is ignored; the indietro button is the way out of this screen.
     */
    @Override
    public void onBackPressed(){
                
    }
    
    /*FINE ALERT ONCLICK*/
    /**
     * FUNZIONI UTILITY
     * 
     */
    
    private boolean isCompliteIndirizzo(){
        // Checks every required field before deciding, so one alert covers any number of missing
        // fields. Minimum lengths are 3 characters for via, cap, provincia and citta, and 1 for
        // civico; nota is optional. For example, a two-letter provincia such as "MI" fails the
        // check.
        boolean flag = true;
        if (via.getText().length() < 3){
            flag = false;
        }
        if (civico.getText().length() < 1){
            flag = false;
        }
        if (cap.getText().length() < 3){
            flag = false;
        }
        if (provincia.getText().length() < 3){
            flag = false;
        }
        if (citta.getText().length() < 3){
            flag = false;
        }
        if (flag == false){
            alertError("Tutti i campi sono obbligatori");
        }
        
        return flag;
    }
    
    private boolean isCompliteAnagrafica(){
        // Uses the same scheme for personal data: nome and telefono need 3 characters and cognome
        // needs 1. For example, nome "Al" fails while cognome "B" passes.
        boolean flag = true;
        if (nome.getText().length() < 3){
            flag = false;
        }
        if (cognome.getText().length() < 1){
            flag = false;
        }
        if (telefono.getText().length() < 3){
            flag = false;
        }
        
        if (flag == false){
            alertError("Tutti i campi sono obbligatori");
        }
        
        return flag;
    }
    
    private String creoIndirizzo(){
        String indirizzo = via.getText().toString();
        // Joins street and number as "via, civico". For example, "Via Roma" and "12" give "Via
        // Roma, 12", which compongoUrlIndirizzo then encodes as Via%20Roma%2C%2012.
        return indirizzo+", "+civico.getText().toString();
    }
    
    private String compongoUrlIndirizzo(String indirizzo){
        // Every value typed by the user passes through Uri.encode; the client id from Utente is
        // appended as it is.
        Utente utente = new Utente();
        String url = "http://www.bar-orders.example/main/gestione/app/action.php?";
        url = url+"act=updateindutente";
        url = url+"&indirizzo="+Uri.encode(indirizzo);
        url = url+"&cap="+Uri.encode(cap.getText().toString());
        url = url+"&citta="+Uri.encode(citta.getText().toString());
        url = url+"&provincia="+Uri.encode(provincia.getText().toString());
        url = url+"&nota="+Uri.encode(nota.getText().toString());
        url = url+"&cliente="+utente.getId();
        
        // Uri.encode leaves apostrophes as they are, so they are encoded here. Encoded line breaks
        // are removed, so a nota of "ring\nbell" becomes ring%0Abell and then ringbell. CRLF is
        // listed first in the pattern so the whole pair is removed.
        url = url.replaceAll(" ", "%20");
        url = url.replaceAll("'", "%27");
        url = url.replaceAll("(%0D%0A|%0A)", "");
        return url;
    }
    
    private String compongoUrlAnagrafica(){
        // Same building and post-processing as compongoUrlIndirizzo, for nome, cognome and
        // telefono.
        Utente utente = new Utente();
        String url = "http://www.bar-orders.example/main/gestione/app/action.php?";
        url = url+"act=updateanagrafica";
        url = url+"&nome="+Uri.encode(nome.getText().toString());
        url = url+"&cognome="+Uri.encode(cognome.getText().toString());
        url = url+"&telefono="+Uri.encode(telefono.getText().toString());
        url = url+"&cliente="+utente.getId();
        
        url = url.replaceAll(" ", "%20");
        url = url.replaceAll("'", "%27");
        url = url.replaceAll("(%0D%0A|%0A)", "");
        return url;
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Resets the logos to the personal data tab each time the screen returns to the
        // foreground.
        anagrafica.setImageResource(R.drawable.anagrafica_logo_acceso);
        indirizzo.setImageResource(R.drawable.indirizzo_logo_spento);
    }
}
