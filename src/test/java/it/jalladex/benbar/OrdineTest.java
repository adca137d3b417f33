/*
 * Tests placing an order and reading it back in my orders. indirizzo builds a fixed order of three
 * coffees and one cornetto at a given bar and reaches the delivery screen. invio confirms it,
 * waits out the screen that follows and returns where the app lands. Server counts from ordini
 * show whether an order was actually stored.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Delivery and sending, then my orders. */
public class OrdineTest extends BaseTest {

	private static Activity indirizzo(int bar) throws Exception {
		Activity listino = ListinoTest.listino(bar);
		ListinoTest.aggiungo(listino, R.id.listacaffetteria, 0, 3);
		ListinoTest.aggiungo(listino, R.id.listapasticceria, 0, 1);
		clicco(listino, R.id.ordina);
		clicco(segui(), R.id.avanti);
		return segui();
	}

	/**
	 * The confirmation screen started first moves on after a delay, which aspetta(2) covers before
	 * the final segui.
	 */
	private static Activity invio(Activity indirizzo) throws Exception {
		clicco(indirizzo, R.id.avanti);
		segui();
		aspetta(2);
		return segui();
	}

	private static int ordini() throws Exception {
		// Counts every order the server returns for customer 1.
		return new JSONArray(server("act=ordinitotali&cliente=1")).length();
	}

	@Test
	public void indirizzoPreferitoEPoiIMieiOrdini() throws Exception {
		Activity main = invio(indirizzo(0));
		assertTrue(main instanceof Main);
		clicco(main, R.id.ordini);
		Activity ordini = segui();
		View ultimo = riga(ordini, R.id.lista, 0);
		assertEquals("Bar Duomo", testo(ultimo, R.id.bar));
		// The newest order is listed first and starts as waiting.
		assertEquals("stato: in attesa", testo(ultimo, R.id.statoevasione));
		Activity dettaglio = tocco(ordini, 0);
		assertEquals(3, righe(dettaglio, R.id.lista));
		assertEquals("Caffe", testo(riga(dettaglio, R.id.lista, 0), R.id.prodotto));
		assertEquals("3 pz", testo(riga(dettaglio, R.id.lista, 0), R.id.quantita));
		assertEquals("Cornetto", testo(riga(dettaglio, R.id.lista, 1), R.id.prodotto));
		View totale = riga(dettaglio, R.id.lista, 2);
		assertEquals("Totale", testo(totale, R.id.prodotto));
		assertEquals("4 pz", testo(totale, R.id.quantita));
		// 3 × 1.10 + 1 × 1.20 = 3.30 + 1.20 = 4.50, over four pieces.
		assertEquals("4.50 €", testo(totale, R.id.prezzo));
	}

	@Test
	public void nuovoIndirizzoControllato() throws Exception {
		int prima = ordini();
		Activity indirizzo = indirizzo(1);
		// nuovo switches to a new address, and its empty fields must block sending.
		clicco(indirizzo, R.id.nuovo);
		clicco(indirizzo, R.id.avanti);
		assertEquals("Tutti i campi sono obbligatori", messaggio());
		assertEquals(null, avviata());
		scrivo(indirizzo, R.id.nvia, "Via Dell'Orso");
		scrivo(indirizzo, R.id.ncivico, "3");
		scrivo(indirizzo, R.id.ncitta, "Milano");
		scrivo(indirizzo, R.id.nprovincia, "Milano");
		scrivo(indirizzo, R.id.nnota, "Scala B & C");
		assertTrue(invio(indirizzo) instanceof Main);
		assertEquals(prima + 1, ordini());
		JSONObject ultimo = new JSONArray(server("act=ordinitotali&cliente=1")).getJSONObject(0);
		// The stored date has its spaces escaped by hand for the query. bar=2 is the id expected
		// for the bar at position 1.
		assertTrue(server("act=dettaglioordini&cliente=1&bar=2&data=" + ultimo.getString("data").replace(" ", "%20"))
				.contains("\"note\": \"scala b & c\""));
	}

	@Test
	public void senzaConnessioneTornaAMain() throws Exception {
		int prima = ordini();
		Activity indirizzo = indirizzo(0);
		// A null active network makes the app see no connection. The order must not reach the
		// server, and the app returns to Main after the dialog.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		clicco(indirizzo, R.id.avanti);
		segui();
		assertEquals("Connessione mancante", messaggio());
		ok();
		assertTrue(segui() instanceof Main);
		assertEquals(prima, ordini());
	}

	@Test
	public void alTavolo() throws Exception {
		int prima = ordini();
		Activity indirizzo = indirizzo(1);
		// Table service shows the table field, which then becomes required.
		clicco(indirizzo, R.id.tavolo);
		assertEquals(View.VISIBLE, indirizzo.findViewById(R.id.layoutt).getVisibility());
		clicco(indirizzo, R.id.avanti);
		assertEquals("Tutti i campi sono obbligatori", messaggio());
		scrivo(indirizzo, R.id.tav, "7");
		assertTrue(invio(indirizzo) instanceof Main);
		assertEquals(prima + 1, ordini());
	}

	@Test
	public void ordinePassatoConTotali() throws Exception {
		clicco(accedo(EMAIL, PASSWORD), R.id.ordini);
		Activity ordini = segui();
		// The list is newest first, so the oldest order sits in the last row.
		int ultimo = righe(ordini, R.id.lista) - 1;
		View seme = riga(ordini, R.id.lista, ultimo);
		assertEquals("Caffe Brera", testo(seme, R.id.bar));
		// The date is shown as the server's full timestamp text.
		assertEquals("2026-12-01 08:30:00", testo(seme, R.id.dataordine));
		assertEquals("stato: consegnato", testo(seme, R.id.statoevasione));
		Activity dettaglio = tocco(ordini, ultimo);
		View totale = riga(dettaglio, R.id.lista, 2);
		assertEquals("Totale", testo(totale, R.id.prodotto));
		assertEquals("3 pz", testo(totale, R.id.quantita));
		// Shown with two decimals here, unlike the "3.4 €" of the order summary in ListinoTest.
		assertEquals("3.00 €", testo(totale, R.id.prezzo));
	}
}
