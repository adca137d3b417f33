/*
 * Lists bars fetched for the search type given in the "action" extra and opens a bar's product
 * list when one is tapped. onCreate starts JsonBarRicerca with this activity and the action before
 * wiring the buttons and header. creoLista turns the Bar entries in bars into rows and registers
 * this activity as the row click listener. The list index of the tapped row, not a bar id, is what
 * travels on as "bar".
 */
package it.jalladex.benbar.ricerca;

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
import it.jalladex.benbar.collection.Bar;
import it.jalladex.benbar.collection.ListaBar;
import it.jalladex.benbar.connection.JsonBarRicerca;

import java.util.ArrayList;
import java.util.HashMap;

public class RicercaBar extends Activity implements AdapterView.OnItemClickListener {
	private ProgressDialog pd;
	private ListView list;
	/**
	 * Source both for the row maps and, by position, for each row's logo in getView.
	 */
	private ListaBar bars = new ListaBar();

	/**
	 * Search type from the intent; settocampoFiltro calls equalsIgnoreCase on it, so the extra
	 * must be present.
	 */
	String actions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);
		actions = getIntent().getStringExtra("action");

		JsonBarRicerca listaBarAperti = new JsonBarRicerca(this, actions);
		listaBarAperti.execute();

		settoBottoni();
		settocampoFiltro();
	}

	public void creoLista() {

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		// A distance of 250 is shown as "distanza: 250m"; getView indexes bars with the row
		// position, which matches because data is built in the same order.
		for (int i = 0; i < bars.getbars().size(); i++) {
			Bar bar = bars.getbars().get(i);

			HashMap<String, Object> HashMaplistaPois = new HashMap<String, Object>();

			HashMaplistaPois.put("nome", bar.getRagionesociale());
			HashMaplistaPois.put("via", bar.getInd());
			HashMaplistaPois.put("distanza", "distanza: " + bar.getDist() + "m");
			data.add(HashMaplistaPois);

		}

		// keys and values arrays of the maps
		String[] from = { "nome", "via", "distanza" };

		// adapter lista bar
		ListAdapter adapter = new SimpleAdapter(getApplicationContext(), data,
				R.layout.rowbar, from, new int[] { R.id.nome, R.id.via,
						R.id.dist }) {

			// richiamata per creare la view del singolo oggetto
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// view di default
				View view = super.getView(position, convertView, parent);
				// bar della riga
				Bar poi = bars.getbars().get(position);
				// logo del bar
				ImageView logo = (ImageView) view.findViewById(R.id.logo);
				// setto immagine del logo
				logo.setImageBitmap(poi.getLogo());
				return view;
			}
		};

		list = (ListView) findViewById(R.id.lista);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(this, ListinoRicercaBar.class);
		// The row position goes out as "bar" together with the action; this screen is not
		// finished, unlike the other navigations in this package.
		intent.putExtra("bar", position);
		intent.putExtra("action", actions);
		startActivity(intent);
	}

	public void quitDialog() {
		// Valid only after startDialog has assigned pd.
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	public void startDialog() {
		// Indeterminate and not cancelable, so it stays until quitDialog dismisses it.
		pd = ProgressDialog.show(this, "Ricerca Bar", "Downloading...", true,
				false);
	}

	private void settoBottoni() {

		ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
		indietro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes to Main rather than back, and finishes this screen.
				Intent intent = new Intent(RicercaBar.this, Main.class);
				startActivity(intent);
				finish();
			}
		});

	}

	// setto l'intestazione della lista, modificando immagine e titolo in
	// base alla tipologia di lista
	private void settocampoFiltro() {

		// immagine dell'input box
		ImageView logoFiltro = (ImageView) findViewById(R.id.logoricerca);
		TextView editTextFiltro = (TextView) findViewById(R.id.editricerca);

		// Only "baraperti" and "cercapreferiti" change the header, ignoring case; any other action
		// leaves the layout's default image and text.
		if (actions.equalsIgnoreCase("baraperti")) {
			logoFiltro.setImageResource(R.drawable.piccoolabarspento);
			editTextFiltro.setText("ELENCO BAR");
		}
		if (actions.equalsIgnoreCase("cercapreferiti")) {
			logoFiltro.setImageResource(R.drawable.logopiccopreferiti);
			editTextFiltro.setText("BAR PREFERITI");
		}

	}

	/**
	 * The back key is ignored; indietro and a row tap are the only ways out.
	 */
	@Override
	public void onBackPressed() {
		// Bypass back button
	}

}
