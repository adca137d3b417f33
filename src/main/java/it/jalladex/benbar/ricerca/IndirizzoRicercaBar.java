/*
 * Collects where an order should go, in one of three modes held in tipo: 0 for the user's saved
 * address, 1 for a newly typed address, 2 for a table number. Tapping one of the three icons shows
 * its panel, hides the other two, lights its icon and sets tipo. The avanti button then validates
 * the fields of that mode, copies them into a new ListaDettaglioOrdini and opens the sending
 * screen. onCreate must look up the views first, because the click handlers, validators, savers
 * and onResume all read the fields it assigns.
 */
package it.jalladex.benbar.ricerca;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.jalladex.benbar.Main;
import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.ListaDettaglioOrdini;
import it.jalladex.benbar.collection.Utente;

public class IndirizzoRicercaBar extends Activity {

	/**
	 * lp, ln and lt are the panels for the saved address, the new address and the table; each icon
	 * tap leaves exactly one of them visible.
	 */
	private LinearLayout lp, ln, lt;
	private AlertDialog alert;
	private EditText via, civico, tav;
	private EditText inota, nota, cap, citta, provincia;
	private TextView ivia, icap, icitta, iprovincia;

	private ImageView preferito, nuovo, tavolo;

	/**
	 * Starts at 0, so with no icon tapped the saved address is used.
	 */
	private int tipo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indirizzoinvioaordine);

		settoBottoni();
		settoIndPref();
		settoIndNuovo();
		settoIndTavolo();

	}

	private void settoBottoni() {

		lp = (LinearLayout) findViewById(R.id.layoutp);
		ln = (LinearLayout) findViewById(R.id.layoutn);
		lt = (LinearLayout) findViewById(R.id.layoutt);

		// Goes to Main rather than to the previous screen and finishes this one, dropping the
		// address choice.
		ImageButton indietro = (ImageButton) findViewById(R.id.indietro);
		indietro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(IndirizzoRicercaBar.this, Main.class);
				startActivity(intent);
				finish();
			}
		});

		ImageButton avanti = (ImageButton) findViewById(R.id.avanti);
		avanti.setOnClickListener(new View.OnClickListener() {
			// Mode 0 has no check because its data come from Utente; modes 1 and 2 save only when
			// validation passes, otherwise an alert is shown and the screen stays open.
			@Override
			public void onClick(View v) {
				// PREFERITO
				if (tipo == 0)
					salvoDatiPreferiti();
				// NUOVO
				if (tipo == 1 && isCompliteNuovo())
					salvoDatiNuovo();
				// TAVOLO
				if (tipo == 2 && isCompliteTavolo())
					salvoDatiTavolo();

			}
		});

		// The icon listeners also use nuovo and tavolo, which are assigned further down; this
		// works because a listener only runs on a tap, after settoBottoni has finished.
		preferito = (ImageView) findViewById(R.id.preferito);
		preferito.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lp.setVisibility(View.VISIBLE);
				ln.setVisibility(View.GONE);
				lt.setVisibility(View.GONE);

				preferito.setImageResource(R.drawable.preferito_logo_acceso);
				nuovo.setImageResource(R.drawable.nuovo_logo_spento);
				tavolo.setImageResource(R.drawable.tavolo_bar_logo_spento);
				// Preferito
				tipo = 0;

			}
		});

		tavolo = (ImageView) findViewById(R.id.tavolo);
		tavolo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lp.setVisibility(View.GONE);
				ln.setVisibility(View.GONE);
				lt.setVisibility(View.VISIBLE);

				preferito.setImageResource(R.drawable.preferito_logo_spento);
				nuovo.setImageResource(R.drawable.nuovo_logo_spento);
				tavolo.setImageResource(R.drawable.tavolo_bar_logo_acceso);
				// Tavolo
				tipo = 2;

			}
		});

		nuovo = (ImageView) findViewById(R.id.nuovo);
		nuovo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lp.setVisibility(View.GONE);
				ln.setVisibility(View.VISIBLE);
				lt.setVisibility(View.GONE);

				preferito.setImageResource(R.drawable.preferito_logo_spento);
				nuovo.setImageResource(R.drawable.nuovo_logo_acceso);
				tavolo.setImageResource(R.drawable.tavolo_bar_logo_spento);
				// Nuovo indirizzo
				tipo = 1;
			}
		});

	}

	private void settoIndPref() {

		// Fills the read-only saved-address panel from Utente; only the note in inota is editable
		// and it is read back when saving.
		Utente u = new Utente();

		ivia = (TextView) findViewById(R.id.ivia);
		ivia.setText(u.getIndirizzo());
		icap = (TextView) findViewById(R.id.icap);
		icap.setText(u.getCap());
		iprovincia = (TextView) findViewById(R.id.iprovincia);
		iprovincia.setText(u.getProvincia());
		icitta = (TextView) findViewById(R.id.icitta);
		icitta.setText(u.getCitta());
		inota = (EditText) findViewById(R.id.inota);
		inota.setText(u.getNota());

	}

	private boolean isCompliteNuovo() {

		// Every field is checked before deciding, yet at most one alert is shown; cap and nota are
		// not checked. For example a via of "Po" (2 characters) fails even when the other fields
		// are filled.
		boolean complite = true;

		if (via.getText().length() < 3)
			complite = false;
		if (civico.getText().length() < 1)
			complite = false;
		if (provincia.getText().length() < 3)
			complite = false;
		if (citta.getText().length() < 3)
			complite = false;

		if (!complite) {
			alertError("Nuovo indirizzo", "Tutti i campi sono obbligatori");
		}
		return complite;
	}

	private boolean isCompliteTavolo() {

		boolean complite = true;

		// Any non-empty table text passes, for example "7".
		if (tav.getText().length() < 1)
			complite = false;

		if (!complite) {
			alertError("Tavolo", "Tutti i campi sono obbligatori");
		}
		return complite;
	}

	private void settoIndNuovo() {

		via = (EditText) findViewById(R.id.nvia);
		civico = (EditText) findViewById(R.id.ncivico);
		nota = (EditText) findViewById(R.id.nnota);
		cap = (EditText) findViewById(R.id.ncap);
		citta = (EditText) findViewById(R.id.ncitta);
		provincia = (EditText) findViewById(R.id.nprovincia);

	}

	private void settoIndTavolo() {

		tav = (EditText) findViewById(R.id.tav);

	}

	private String creoIndirizzo() {
		// Joins street and house number, so "Via Roma" and "12" give "Via Roma, 12".
		String indirizzo = via.getText().toString();

		indirizzo += ", " + civico.getText().toString();

		return indirizzo;

	}

	private void salvoDatiPreferiti() {

		// Address parts come from Utente while the note comes from the editable inota field, so an
		// edited note goes with the saved address; selTvolo "0" marks a delivery and
		// preferito_nuovo "0" the saved address.
		ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();

		Utente u = new Utente();
		ldo.setVia(u.getIndirizzo());
		ldo.setNota(inota.getText().toString());
		ldo.setCap(u.getCap());
		ldo.setCitta(u.getCitta());
		ldo.setProvincia(u.getProvincia());
		ldo.setSelTvolo("0");
		ldo.setPreferito_nuovo("0");

		confermaInvio();

	}

	private void salvoDatiNuovo() {

		ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();

		// Same shape as the saved-address case, but every value comes from the typed fields and
		// preferito_nuovo "1" marks a new address.
		ldo.setVia(creoIndirizzo());
		ldo.setNota(nota.getText().toString());
		ldo.setCap(cap.getText().toString());
		ldo.setCitta(citta.getText().toString());
		ldo.setProvincia(provincia.getText().toString());
		ldo.setSelTvolo("0");
		ldo.setPreferito_nuovo("1");

		confermaInvio();

	}

	private void salvoDatiTavolo() {

		ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();

		// Only the table and selTvolo "1" are set; the address fields and preferito_nuovo stay
		// unset on this instance.
		ldo.setTavolo(tav.getText().toString());
		ldo.setSelTvolo("1");
		confermaInvio();
	}

	public void alertError(String titolo, String errore) {

		// The OK listener does nothing, so the dialog just closes and the user can correct the
		// fields.
		alert = new AlertDialog.Builder(this)

		.setTitle(
				Html.fromHtml("<font color='#00A2DA'>" + "<b>" + titolo
						+ "</b></font>"))
				.setMessage(
						Html.fromHtml("<font color='#00A2DA'>" + errore
								+ "</font>"))
				.setPositiveButton(
						Html.fromHtml("<font color='#00A2DA'>" + "<b>OK</b></font>"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();

	}

	private void confermaInvio() {
		// No extras are put on the intent, and finish() removes the address screen from the stack.
		Intent intent = new Intent(this, InvioOrdineRicerca.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs after onCreate and on every return to the screen, and lights only the icon
		// of the chosen tipo.
		preferito.setImageResource(tipo == 0 ? R.drawable.preferito_logo_acceso : R.drawable.preferito_logo_spento);
		nuovo.setImageResource(tipo == 1 ? R.drawable.nuovo_logo_acceso : R.drawable.nuovo_logo_spento);
		tavolo.setImageResource(tipo == 2 ? R.drawable.tavolo_bar_logo_acceso : R.drawable.tavolo_bar_logo_spento);
	}
}
