/*
 * Tests editing personal data and address for a second test user. Each test checks the dialog
 * shown and what the server then returns for that user at login.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** Editing personal data and address. */
public class ModificaDatiTest extends BaseTest {

	/**
	 * Query string used to read this user's stored record straight from the server.
	 */
	private static final String ANNA = "email=anna@benbar.example&password=cornetto9";

	private static Activity modifica(int scheda) throws Exception {
		// Logs in, opens the data screen, picks a tab and switches it to edit mode. The data
		// screen is returned, since the tests keep typing into it.
		clicco(accedo("anna@benbar.example", "cornetto9"), R.id.dati);
		Activity dati = segui();
		clicco(dati, scheda);
		return clicco(dati, R.id.modifica);
	}

	@Test
	public void datiAnagraficiAggiornati() throws Exception {
		Activity dati = modifica(R.id.logoanagrafica);
		scrivo(dati, R.id.mnome, "Al");
		scrivo(dati, R.id.mcognome, "Neri");
		scrivo(dati, R.id.mtelefono, "0299887766");
		clicco(dati, R.id.invia);
		assertEquals("Tutti i campi sono obbligatori", messaggio());
		// A two-letter name is rejected, and the server record must still hold the old lowercase
		// surname.
		assertTrue(server("act=login&" + ANNA).contains("\"cognome\": \"bianchi\""));

		scrivo(dati, R.id.mnome, "Annalisa");
		clicco(dati, R.id.invia);
		assertEquals("DATI ANAGRAFICI AGGIORNATI", messaggio());
		ok();
		// After OK the app goes to Login, and logging in again greets the user with the new name
		// in lowercase.
		Activity main = entro(segui(), "anna@benbar.example", "cornetto9");
		assertEquals("Ciao annalisa", testo(main.getWindow().getDecorView(), R.id.nomeutente));
	}

	@Test
	public void indirizzoAggiornato() throws Exception {
		Activity dati = modifica(R.id.logoindirizzo);
		scrivo(dati, R.id.via, "Via Verdi");
		scrivo(dati, R.id.civico, "3");
		// A two-digit CAP fails the check, and after OK no screen is started.
		scrivo(dati, R.id.cap, "20");
		scrivo(dati, R.id.citta, "Milano");
		scrivo(dati, R.id.provincia, "Milano");
		clicco(dati, R.id.invia);
		assertEquals("Tutti i campi sono obbligatori", messaggio());
		ok();
		assertEquals(null, avviata());
		scrivo(dati, R.id.cap, "20100");
		// An apostrophe and an ampersand must reach the server intact. The server stores the
		// street and number joined as "street, number", in lowercase.
		scrivo(dati, R.id.via, "Via Dell'Orso");
		scrivo(dati, R.id.nota, "Scala B & C");
		clicco(dati, R.id.invia);
		assertEquals("INDIRIZZO AGGIORNATO", messaggio());
		String anna = server("act=login&" + ANNA);
		assertTrue(anna.contains("\"indirizzo\": \"via dell'orso, 3\""));
		assertTrue(anna.contains("\"nota\": \"scala b & c\""));
	}
}
