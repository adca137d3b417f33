/*
 * Shows the product lines of one order. onCreate reads the "bar" and "dataordine" extras that
 * RicercaOrdini puts in when an order is tapped, gives them with this activity to
 * JsonStoricoDettaglioOrdiniBar and starts it. creoLista turns the entries of ldo into ListView
 * rows. startDialog and quitDialog show and close a progress dialog, and they are public so code
 * holding this activity can call them. quitDialog reads pd, so startDialog has to run before it.
 * The back key does nothing, and the only way out is indietro, which reopens the order list.
 */
package it.jalladex.benbar.ordine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.DettaglioOrdine;
import it.jalladex.benbar.collection.ListaDettaglioOrdini;
import it.jalladex.benbar.connection.JsonStoricoDettaglioOrdiniBar;

import java.util.ArrayList;
import java.util.HashMap;

public class DettagliOrdine extends Activity {
	

	ListView list;
	ProgressDialog pd;

	/**
	 * Source of the rows built by creoLista and of the per-row lookups in the adapter, which index
	 * it by list position.
	 */
	ListaDettaglioOrdini ldo= new ListaDettaglioOrdini();

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.lista);
	
	settoBottoni();
	settocampoFiltro();
	
	// The extras are read with the same keys RicercaOrdini writes; getStringExtra gives null for a
	// key that is missing.
	JsonStoricoDettaglioOrdiniBar listaDettaglioOrdiniBar = new JsonStoricoDettaglioOrdiniBar(DettagliOrdine.this,getIntent().getStringExtra("bar"),getIntent().getStringExtra("dataordine"));
	listaDettaglioOrdiniBar.execute();
	
	}
	
	

	
	public void creoLista(){
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> HashMaplistaPois;
		
		
		DettaglioOrdine dob;
		// One map is built per entry, in list order, so row n of the adapter matches entry n of
		// ldo, which getView relies on.
		for (int i=0; i<ldo.getDordinis().size();i++){
		dob = ldo.getDordinis().get(i);
		HashMaplistaPois =new HashMap<String, Object>();
		HashMaplistaPois.put("prodotto",dob.getNome());
		// Quantity and unit price get their unit suffixes, so quantity 3 and price 1.5 show as "3
		// pz" and "1.5 €".
		HashMaplistaPois.put("quantita", dob.getQuantita()+" pz");
		HashMaplistaPois.put("prezzo", dob.getPunit()+" €");
		data.add(HashMaplistaPois);
		
		}

		
		// from and the id array pair up by index: prodotto goes to R.id.prodotto, quantita to
		// R.id.quantita and prezzo to R.id.prezzo.
		String[] from = {"prodotto","quantita","prezzo"};
		ListAdapter adapter = new SimpleAdapter(getApplicationContext(), data, R.layout.rowdettaglioordine, from, new int[]{R.id.prodotto,R.id.quantita,R.id.prezzo}){ 
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				
				// SimpleAdapter binds only the text columns, so the bitmap and the logo-or-spacer
				// choice are set here for every row, including recycled views whose visibility was
				// set for another entry.
				DettaglioOrdine dob = ldo.getDordinis().get(position);
				

				ImageView logo = (ImageView) view.findViewById(R.id.logo);
				logo.setImageBitmap(dob.getImg());
				ImageView spazioU = (ImageView) view.findViewById(R.id.spazioU);
				// An entry flagged as totale shows the spazioU spacer instead of a product logo;
				// every other entry shows the logo and hides the spacer.
				if (dob.isTotale()==true){
					logo.setVisibility(View.GONE);
					spazioU.setVisibility(View.VISIBLE);
					
				}else{
					logo.setVisibility(View.VISIBLE);
					spazioU.setVisibility(View.GONE);
				}


				return view;
			}   
		};
		
		list = (ListView)findViewById(R.id.lista);
		list.setAdapter(adapter);
		

	}
	
	
	private void settoBottoni() {
		
		ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
		indietro.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Starts a new RicercaOrdini instead of returning to an existing one, so its
				// onCreate starts JsonOrdiniBar again.
				Intent intent = new Intent(DettagliOrdine.this, RicercaOrdini.class);
				startActivity(intent);
				finish();
	        }   
	    });
	}
	@Override
	public void onBackPressed() {
	    // Swallows the back key so the screen can only be left through indietro.
	    return;
	}

	private void settocampoFiltro() {
		ImageView logoricerca = (ImageView) findViewById(R.id.logoricerca);
		logoricerca.setImageResource(R.drawable.logopiccolotuoiordini);
		TextView campofiltro = (TextView) findViewById(R.id.editricerca);
		campofiltro.setText("DETTAGLI ORDINE");
	}

	public void quitDialog() {
		if (pd.isShowing()) {
			pd.dismiss();
		}

	}

	public void startDialog() {
		// The dialog is indeterminate and not cancelable, so the user cannot dismiss it and it
		// stays until quitDialog runs.
		pd = ProgressDialog.show(this, "Dettaglio dell' Ordine",
				"Downloading...", true, false);

	}

}
