/*
 * Tests password recovery from the Login screen. A registered email gets a confirmation toast and
 * returns to Login; an unknown one gets an error toast and no new screen.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Password recovery. */
public class RecuperaPasswordTest extends BaseTest {

	/**
	 * Returns the recovery screen after its button is clicked, with any toast already shown.
	 */
	private Activity recupero(String email) throws Exception {
		Activity login = avvio();
		clicco(login, R.id.recupera);
		Activity recupera = segui();
		scrivo(recupera, R.id.email, email);
		return clicco(recupera, R.id.recupera);
	}

	@Test
	public void utenteRegistratoTornaALogin() throws Exception {
		recupero(EMAIL);
		assertEquals("email di recupero password inviata", ShadowToast.getTextOfLatestToast());
		assertTrue(segui() instanceof Login);
	}

	@Test
	public void utenteSconosciutoResta() throws Exception {
		recupero("nessuno@benbar.example");
		assertEquals("utente non reggistrato", ShadowToast.getTextOfLatestToast());
		assertEquals(null, avviata());
	}
}
