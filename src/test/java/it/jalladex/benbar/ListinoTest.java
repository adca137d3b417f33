/*
 * Tests a bar's price list and the order summary that follows it. listino logs in, searches bars
 * and taps one, and aggiungo presses a row's plus button a given number of times. The tests check
 * that the four category buttons show one list at a time, that quantities stop at zero, and that
 * ordering passes only the chosen rows to DettagliOrdineRicerca with a totals row. They also check
 * that nothing opens when no product is chosen, and that info opens only the bar info screen.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import it.jalladex.benbar.ricerca.DettagliOrdineRicerca;
import it.jalladex.benbar.ricerca.RicercaInfoBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A bar's price list and the order summary. */
public class ListinoTest extends BaseTest {

	/**
	 * Returns the price list of the bar at the given position in the shared user's search result.
	 */
	static Activity listino(int posizione) throws Exception {
		return tocco(RicercaBarTest.lista(EMAIL, PASSWORD, R.id.cerca), posizione);
	}

	static void aggiungo(Activity listino, int lista, int posizione, int volte) {
		// The row view is built once and clicked repeatedly; each click must raise the shown
		// quantity by one.
		View riga = riga(listino, lista, posizione);
		for (int i = 0; i < volte; i++) {
			riga.findViewById(R.id.incrementa).performClick();
		}
	}

	@Test
	public void quattroListeConLeIcone() throws Exception {
		Activity listino = listino(0);
		assertEquals(2, righe(listino, R.id.listacaffetteria));
		View caffe = riga(listino, R.id.listacaffetteria, 0);
		assertEquals("Caffe", testo(caffe, R.id.prodotto));
		// List prices are shown with two decimals and a euro sign.
		assertEquals("1.10 €", testo(caffe, R.id.prezzo));
		assertNotNull(immagine(caffe, R.id.logo));
		// Only the coffee list is visible on opening, and every other category list starts GONE.
		assertEquals(View.GONE, listino.findViewById(R.id.listabevande).getVisibility());

		// Each category button must show its own list and hide the one shown before.
		clicco(listino, R.id.bevande);
		assertEquals(View.VISIBLE, listino.findViewById(R.id.listabevande).getVisibility());
		assertEquals(View.GONE, listino.findViewById(R.id.listacaffetteria).getVisibility());
		assertEquals("Acqua", testo(riga(listino, R.id.listabevande, 0), R.id.prodotto));
		clicco(listino, R.id.rosticceria);
		assertEquals(View.VISIBLE, listino.findViewById(R.id.listarosticceria).getVisibility());
		assertEquals("Panino", testo(riga(listino, R.id.listarosticceria, 0), R.id.prodotto));
		clicco(listino, R.id.pasticceria);
		assertEquals(View.GONE, listino.findViewById(R.id.listarosticceria).getVisibility());
		assertEquals("Cornetto", testo(riga(listino, R.id.listapasticceria, 0), R.id.prodotto));
	}

	@Test
	public void quantitaMaiSottoZero() throws Exception {
		View riga = riga(listino(0), R.id.listacaffetteria, 0);
		riga.findViewById(R.id.incrementa).performClick();
		riga.findViewById(R.id.incrementa).performClick();
		assertEquals("2", testo(riga, R.id.quantita));
		// Three decrements after two increments would reach -1; the shown quantity must stay at 0.
		for (int i = 0; i < 3; i++) {
			riga.findViewById(R.id.decrementa).performClick();
		}
		assertEquals("0", testo(riga, R.id.quantita));
	}

	@Test
	public void riepilogoConTotale() throws Exception {
		Activity listino = listino(0);
		// Two coffees at 1.10 make 2.20, so the total of 3.4 below puts the cornetto at 1.20. Only
		// the two chosen rows plus one totals row give 3 rows.
		aggiungo(listino, R.id.listacaffetteria, 0, 2);
		aggiungo(listino, R.id.listapasticceria, 0, 1);
		clicco(listino, R.id.ordina);
		Activity riepilogo = segui();
		assertEquals(DettagliOrdineRicerca.class, riepilogo.getClass());
		assertEquals(3, righe(riepilogo, R.id.lista));
		View caffe = riga(riepilogo, R.id.lista, 0);
		assertEquals("2 pz", testo(caffe, R.id.quantita));
		assertEquals("1.10 €", testo(caffe, R.id.prezzo));
		View totale = riga(riepilogo, R.id.lista, 2);
		assertEquals("Totale", testo(totale, R.id.prodotto));
		assertEquals("3 pz", testo(totale, R.id.quantita));
		// The summary total is shown without a fixed number of decimals ("3.4"), unlike the list
		// prices.
		assertEquals("3.4 €", testo(totale, R.id.prezzo));
		// spazioU must be visible on the totals row.
		assertEquals(View.VISIBLE, totale.findViewById(R.id.spazioU).getVisibility());
		assertEquals(View.VISIBLE, riepilogo.findViewById(R.id.avanti).getVisibility());
	}

	@Test
	public void senzaSceltaRestaSulListino() throws Exception {
		// ordina with every quantity at zero must start nothing.
		clicco(listino(0), R.id.ordina);
		assertEquals(null, avviata());
	}

	@Test
	public void infoConQuantitaApreSoloLInfo() throws Exception {
		Activity listino = listino(0);
		aggiungo(listino, R.id.listacaffetteria, 0, 2);
		clicco(listino, R.id.info);
		// The info Intent is taken here first, so the following avviata proves no order summary
		// was started as well.
		assertEquals(RicercaInfoBar.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, avviata());
	}
}
