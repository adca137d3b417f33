/*
 * Tests login, the remember option and logout, each starting from SplashScreen, so the saved
 * session decides what a fresh launch shows.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login, "ricorda" and logout. */
public class LoginTest extends BaseTest {

	@Test
	public void senzaDatiMostraAvviso() throws Exception {
		Activity login = avvio();
		clicco(login, R.id.accedi);
		// An empty form must show a dialog and open no screen.
		assertEquals("Inserire i dati per effettuare l’accesso", messaggio());
		assertEquals(null, avviata());
	}

	@Test
	public void accessoApreMain() throws Exception {
		Activity main = accedo(EMAIL, PASSWORD);
		assertTrue(main instanceof Main);
		assertEquals("Ciao mario", testo(main.getWindow().getDecorView(), R.id.nomeutente));
	}

	@Test
	public void passwordErrataRestaSuLogin() throws Exception {
		// This exercises JsonLogin's failure branch: a toast, then Login reopened.
		Activity dopo = accedo(EMAIL, "sbagliata");
		assertEquals("Email o password errati", ShadowToast.getTextOfLatestToast());
		assertTrue(dopo instanceof Login);
	}

	@Test
	public void senzaRicordaIlNuovoAvvioChiedeLogin() throws Exception {
		Activity login = avvio();
		// Clicking ricorda unchecks it, so after a good login a fresh launch must ask again.
		clicco(login, R.id.ricorda);
		assertTrue(entro(login, EMAIL, PASSWORD) instanceof Main);
		assertTrue(avvio() instanceof Login);
	}

	@Test
	public void logoutTornaALogin() throws Exception {
		Activity main = accedo(EMAIL, PASSWORD);
		clicco(main, R.id.logout);
		// After logout both the next screen and a fresh launch must be Login, so the saved session
		// has to be cleared too.
		assertTrue(segui() instanceof Login);
		assertTrue(avvio() instanceof Login);
	}
}
