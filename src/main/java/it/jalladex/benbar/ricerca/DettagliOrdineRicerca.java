/*
 * Shows the lines of an order as a list and lets the user step back to the bar's product list or
 * forward to choosing a delivery address. onCreate reads the bar index from the intent, wires the
 * navigation buttons, fills the header and then builds the list from the DettaglioOrdine entries
 * held by ldo. idBar is carried unchanged to whichever screen opens next. The progress dialog pair
 * works on pd, which only startDialog assigns.
 */
package it.jalladex.benbar.ricerca;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;

public class DettagliOrdineRicerca extends Activity {
	/**
	 * Index of the selected bar taken from the "bar" extra, or -1 when the extra is absent.
	 */
	int idBar;
	ListView list;
	ProgressDialog pd;

	ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);

		idBar = getIntent().getIntExtra("bar", -1);

		settoBottoni();
		settocampoFiltro();
		creoLista();
	}

	public void creoLista() {

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		// Each DettaglioOrdine becomes one map of display strings; for example a quantity of 3 is
		// shown as "3 pz" and a unit price of 2.5 as "2.5 €". The row at the same index is later
		// looked up again by position in getView.
		for (int i = 0; i < ldo.getDordinis().size(); i++) {
			DettaglioOrdine dob = ldo.getDordinis().get(i);

			HashMap<String, Object> HashMaplistaPois = new HashMap<String, Object>();

			HashMaplistaPois.put("prodotto", dob.getNome());
			HashMaplistaPois.put("quantita", dob.getQuantita() + " pz");
			HashMaplistaPois.put("prezzo", dob.getPunit() + " \u20ac");
			data.add(HashMaplistaPois);

		}

		// keys and values arrays of the maps
		String[] from = { "prodotto", "quantita", "prezzo" };

		// adapter lista dettaglio ordini bar
		ListAdapter adapter = new SimpleAdapter(getApplicationContext(), data,
				R.layout.rowdettaglioordine, from, new int[] { R.id.prodotto,
						R.id.quantita, R.id.prezzo }) {

			// richiamata per creare la view del singolo oggetto
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// view di default
				View view = super.getView(position, convertView, parent);
				// dettaglio ordine
				DettaglioOrdine dob = ldo.getDordinis().get(position);
				// foto piatto
				ImageView logo = (ImageView) view.findViewById(R.id.logo);
				// setto immagine piatto
				logo.setImageBitmap(dob.getImg());
				// Both branches set visibility explicitly because SimpleAdapter may hand back a
				// recycled row whose logo or spazioU bar was changed for another item. A total row
				// hides the product image and shows the spazioU bar; any other row does the
				// reverse.
				if (dob.isTotale()) {
					Log.i("tot", dob.getNome() + " id: " + position);
					logo.setVisibility(View.GONE);
					ImageView barrasu = (ImageView) view.findViewById(R.id.spazioU);
					barrasu.setVisibility(View.VISIBLE);
				}
				if (!dob.isTotale()) {
					Log.i("tot", dob.getNome() + " id: " + position);
					logo.setVisibility(View.VISIBLE);
					ImageView barrasu = (ImageView) view.findViewById(R.id.spazioU);
					barrasu.setVisibility(View.GONE);
				}
				return view;
			}
		};

		list = (ListView) findViewById(R.id.lista);
		list.setAdapter(adapter);
	}

	private void settoBottoni() {
		ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
		indietro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(DettagliOrdineRicerca.this,
						ListinoRicercaBar.class);
				// Hands idBar back so the product list reopens for the same bar; finish() keeps
				// this screen off the back stack.
				intent.putExtra("bar", idBar);
				startActivity(intent);
				finish();
			}
		});

		ImageButton avanti = (ImageButton) findViewById(R.id.avanti);
		// avanti is set visible before it gets its listener, so the forward step to the address
		// screen can be taken from here.
		avanti.setVisibility(View.VISIBLE);
		avanti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(DettagliOrdineRicerca.this,
						IndirizzoRicercaBar.class);
				// The address screen receives the same bar index, and this screen is finished as
				// on the way back.
				intent.putExtra("bar", idBar);
				startActivity(intent);
				finish();
			}
		});

	}

	// setto l'intestazione della lista con immagine e titolo del dettaglio
	// ordine
	private void settocampoFiltro() {

		// immagine dell'input box
		ImageView logoFiltro = (ImageView) findViewById(R.id.logoricerca);
		logoFiltro.setImageResource(R.drawable.logopiccolotuoiordini);
		TextView editTextFiltro = (TextView) findViewById(R.id.editricerca);
		editTextFiltro.setText("DETTAGLI ORDINE");

	}

	/**
	 * Must only run after startDialog, since pd is assigned nowhere else.
	 */
	public void quitDialog() {
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	public void startDialog() {
		// Indeterminate and not cancelable, so it stays until quitDialog dismisses it.
		pd = ProgressDialog.show(this, "Dettaglio dell' Ordine",
				"Downloading...", true, false);
	}

	/**
	 * The hardware back key is ignored, so this screen is left only through the indietro and
	 * avanti buttons.
	 */
	@Override
	public void onBackPressed() {
		// Bypass back button
	}

}
