/*
 * Tests the three-step registration reached from Login's sign-up button. passo1 fills every
 * step-one field, with an apostrophe in the surname. passo3 fills the address with an apostrophe
 * and an ampersand and reaches step three. The checks show which messages the first step gives for
 * mismatched or short passwords, unaccepted terms and a too-short name.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import it.jalladex.benbar.registrazione.RegistratiPasso3;

import org.junit.Test;

/** Registration in three steps. */
public class RegistrazioneTest extends BaseTest {

	private Activity passo1(String email) throws Exception {
		clicco(avvio(), R.id.iscriviti);
		Activity passo1 = segui();
		scrivo(passo1, R.id.nome, "Luca");
		scrivo(passo1, R.id.cognome, "D'Angelo");
		scrivo(passo1, R.id.telefono, "3331234567");
		scrivo(passo1, R.id.email, email);
		scrivo(passo1, R.id.password, "Segreta1");
		scrivo(passo1, R.id.confpassword, "Segreta1");
		return passo1;
	}

	private Activity passo3(Activity passo1) throws Exception {
		clicco(passo1, R.id.avanti);
		Activity passo2 = segui();
		scrivo(passo2, R.id.via, "Via Dell'Orso");
		scrivo(passo2, R.id.nota, "Scala B & C");
		scrivo(passo2, R.id.civico, "1");
		scrivo(passo2, R.id.cap, "20100");
		scrivo(passo2, R.id.citta, "Milano");
		scrivo(passo2, R.id.provincia, "Milano");
		clicco(passo2, R.id.avanti);
		return segui();
	}

	@Test
	public void nuovoUtentePuoAccedere() throws Exception {
		Activity passo1 = passo1("luca@benbar.example");
		// A mismatched confirmation must stop the first step with its own message.
		scrivo(passo1, R.id.confpassword, "Segreta2");
		clicco(passo1, R.id.avanti);
		assertEquals("Le password non coincidono", messaggio());
		scrivo(passo1, R.id.confpassword, "Segreta1");
		assertTrue(passo3(passo1) instanceof RegistratiPasso3);
		// Step three moves on to Login after a delay; two seconds of looper time cover it.
		aspetta(2);
		Activity login = segui();
		assertTrue(login instanceof Login);
		assertTrue(entro(login, "luca@benbar.example", "Segreta1") instanceof Main);
		// The password is queried in lowercase, matching how JsonLogin lowercases the whole
		// request URL.
		String luca = server("act=login&email=luca@benbar.example&password=segreta1");
		assertTrue(luca.contains("\"cognome\": \"d'angelo\""));
		assertTrue(luca.contains("\"indirizzo\": \"via dell'orso, 1\""));
		assertTrue(luca.contains("\"nota\": \"scala b & c\""));
	}

	@Test
	public void emailGiaPresente() throws Exception {
		// An email already registered passes both steps and is refused only after the second step
		// is submitted.
		passo3(passo1(EMAIL));
		assertEquals("Indirizzo e-mail già presente nel sistema", messaggio());
	}

	@Test
	public void controlliDelPrimoPasso() throws Exception {
		Activity passo1 = passo1("x@benbar.example");
		scrivo(passo1, R.id.password, "corta");
		clicco(passo1, R.id.avanti);
		assertEquals("La password deve contenere almeno 6 caratteri", messaggio());
		scrivo(passo1, R.id.password, "Segreta1");
		// The terms checkbox starts checked, so one click unchecks it.
		clicco(passo1, R.id.accettocond);
		clicco(passo1, R.id.avanti);
		assertEquals("Accetta le condizioni", messaggio());
		// A two-letter name fails the field check once the other checks pass.
		scrivo(passo1, R.id.nome, "Lu");
		clicco(passo1, R.id.avanti);
		assertEquals("Tutti i campi sono obbligatori", messaggio());
		assertEquals(null, avviata());
		// The terms link must start an external ACTION_VIEW intent rather than an app Activity.
		clicco(passo1, R.id.urlcondizioni);
		Intent termini = avviata();
		assertEquals(Intent.ACTION_VIEW, termini.getAction());
		assertEquals("http://www.maker.example/app/termini_privacy.html", termini.getDataString());
	}
}
