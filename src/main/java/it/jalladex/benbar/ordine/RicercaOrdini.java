/*
 * Lists the user's orders and opens the detail of the one tapped. onCreate starts JsonOrdiniBar
 * with this activity, then wires the button and the title. creoLista builds the ListView from
 * ordinis and registers this activity as the click listener. onItemClick passes the order's bar id
 * and date to DettagliOrdine. startDialog and quitDialog are public for code holding this
 * activity, and quitDialog needs startDialog to have set pd first. The back key is ignored, and
 * indietro returns to Main.
 */
package it.jalladex.benbar.ordine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import it.jalladex.benbar.Main;
import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.ListaOrdini;
import it.jalladex.benbar.collection.Ordini;
import it.jalladex.benbar.connection.JsonOrdiniBar;

import java.util.ArrayList;
import java.util.HashMap;

public class RicercaOrdini extends Activity implements AdapterView.OnItemClickListener{
	private ListView list;
	private ProgressDialog pd;
	/**
	 * Holds the orders shown by creoLista; rows and taps both index into it by position, so it has
	 * to stay unchanged between building the list and a tap.
	 */
	private ListaOrdini ordinis = new ListaOrdini();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.lista);
	JsonOrdiniBar listaOrdiniBar = new JsonOrdiniBar(RicercaOrdini.this);
	listaOrdiniBar.execute();
	
	settoBottoni();
	settocampoFiltro();
	}
	
	
	public void creoLista(){
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> HashMaplistaPois;
		
		Ordini ordine;
		// Row i is built from entry i, which keeps adapter positions equal to indices in ordinis.
		for (int i=0; i<ordinis.getOrdinis().size();i++){
		ordine = ordinis.getOrdinis().get(i);
		HashMaplistaPois =new HashMap<String, Object>();
		HashMaplistaPois.put("bar", ordine.getRagionesociale());
		HashMaplistaPois.put("data", ordine.getDataordine());
		// The confirmation value gets a label in front, so a row reads "stato: " followed by
		// whatever getConferma returns.
		HashMaplistaPois.put("statoordine", "stato: "+ordine.getConferma());
		data.add(HashMaplistaPois);
		
		}

		
		String[] from = {"bar","data","statoordine"};
		ListAdapter adapter = new SimpleAdapter(getApplicationContext(), data, R.layout.rowordini, from, new int[]{R.id.bar,R.id.dataordine,R.id.statoevasione}){ 
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				// The logo is a bitmap rather than a text column, so it is set here for each row,
				// including recycled views.
				Ordini ordine = ordinis.getOrdinis().get(position);

				ImageView logo = (ImageView) view.findViewById(R.id.logo);
				logo.setImageBitmap(ordine.getLogo());


				return view;
			}   
		};
		
		list = (ListView)findViewById(R.id.lista);
		list.setAdapter(adapter);
		// The listener is attached only after the adapter exists, so taps are handled only once
		// creoLista has run.
		list.setOnItemClickListener(this);

	}




	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// pos is the adapter position, and it maps directly onto ordinis because rows were added
		// in the same order.
		Ordini ordine = ordinis.getOrdinis().get(pos);
		
		Intent intent = new Intent(this, DettagliOrdine.class);
		// The keys "bar" and "dataordine" must match the ones DettagliOrdine reads; this activity
		// is not finished, so it stays beneath the detail screen.
		intent.putExtra("bar", ordine.getId_bar());
		intent.putExtra("dataordine", ordine.getDataordine());
		startActivity(intent);
		
	}

	
	public void quitDialog() {
		if (pd.isShowing()) {
			pd.dismiss();
		}

	}

	public void startDialog() {
		pd = ProgressDialog.show(this, "Ricerca Ordini",
				"Downloading...", true, false);

	}
	
	private void settoBottoni() {
		
		ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
		indietro.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens Main and finishes this activity, leaving the order list.
				Intent intent = new Intent(RicercaOrdini.this, Main.class);
				startActivity(intent);
				finish();
	        }   
	    });
	}

	@Override
	public void onBackPressed() {
	    // Ignores the back key so only indietro leaves this screen.
	    return;
	}

	private void settocampoFiltro() {
		ImageView logoricerca = (ImageView) findViewById(R.id.logoricerca);
		logoricerca.setImageResource(R.drawable.logopiccolotuoiordini);
		TextView campofiltro = (TextView) findViewById(R.id.editricerca);
		campofiltro.setText("I TUOI ORDINI");
	}
}
