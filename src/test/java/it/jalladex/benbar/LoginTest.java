package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class LoginTest extends BaseTest {

	@Test
	public void senzaDatiMostraAvviso() throws Exception {
		Activity login = avvio();
		assertTrue(login instanceof Login);
		clicco(login, R.id.accedi);
		assertEquals("Inserire i dati per effettuare l’accesso", messaggio());
	}

	@Test
	public void accessoApreMain() throws Exception {
		Activity main = accedo(EMAIL, PASSWORD);
		assertTrue(main instanceof Main);
		assertEquals("Ciao mario", ((TextView) main.findViewById(R.id.nomeutente)).getText().toString());
	}
}
