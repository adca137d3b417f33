/*
 * Robolectric tests of the bar lists: each test fixes a position, logs in, presses a button on the
 * screen that follows and checks the next activity's rows, texts, images and map. State carries
 * across steps within a test, so a favourite added or removed in infoEPreferito is still seen
 * after riavvio. The map checks read the markers and camera updates that GoogleMap records in its
 * public lists.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import it.jalladex.benbar.ricerca.RicercaBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bars near me, favourite bars, bar info and the favourite icon. */
public class RicercaBarTest extends BaseTest {

	static Activity lista(String email, String password, int bottone) throws Exception {
		// The position goes in before the button press; senzaPosizioneAttendeLaPrima shows that a
		// press with no position starts nothing.
		posizione(45.4642, 9.1900);
		clicco(accedo(email, password), bottone);
		return segui();
	}

	@Test
	public void barViciniPrimaIlPiuVicino() throws Exception {
		Activity lista = lista(EMAIL, PASSWORD, R.id.cerca);
		assertEquals(2, righe(lista, R.id.lista));
		View primo = riga(lista, R.id.lista, 0);
		assertEquals("Bar Duomo", testo(primo, R.id.nome));
		assertEquals("piazza duomo, 1", testo(primo, R.id.via));
		// Rows run from nearest to farthest: 51.0m at row 0, 881.0m at row 1.
		assertEquals("distanza: 51.0m", testo(primo, R.id.dist));
		assertNotNull(immagine(primo, R.id.logo));
		assertEquals("distanza: 881.0m", testo(riga(lista, R.id.lista, 1), R.id.dist));
	}

	@Test
	public void senzaPosizioneAttendeLaPrima() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The provider is on but has no fix yet, so the press only shows the waiting message and
		// starts no activity.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Activity main = clicco(accedo(EMAIL, PASSWORD), R.id.cerca);
		assertEquals("In attesa di una posizione valida", messaggio());
		assertEquals(null, avviata());

		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(45.4642);
		location.setLongitude(9.1900);
		shadowOf(lm).simulateLocation(location);
		// aspetta runs after the fix is delivered and before the second press, which then starts
		// RicercaBar.
		aspetta();
		clicco(main, R.id.cerca);
		assertTrue(segui() instanceof RicercaBar);
	}

	@Test
	public void soloIPreferiti() throws Exception {
		Activity lista = lista(EMAIL, PASSWORD, R.id.preferiti);
		assertEquals(1, righe(lista, R.id.lista));
		assertEquals("Caffe Brera", testo(riga(lista, R.id.lista, 0), R.id.nome));
	}

	@Test
	public void nessunBarMostraAvviso() throws Exception {
		// An account with no favourites: the empty list is reported by a toast rather than by
		// rows.
		lista("anna@benbar.example", "cornetto9", R.id.preferiti);
		assertEquals("Al momento non sono presenti bar nella tua zona, aiutaci a far conoscere Ben Bar!",
				ShadowToast.getTextOfLatestToast());
	}

	private static Activity info(Activity lista) throws Exception {
		// Opens the first row, then presses its info button.
		clicco(tocco(lista, 0), R.id.info);
		return segui();
	}

	/** A new start with the session remembered lands on Main. */
	private static Activity riavvio(int bottone) throws Exception {
		clicco(avvio(), bottone);
		return segui();
	}

	@Test
	public void infoEPreferito() throws Exception {
		Activity info = info(lista(EMAIL, PASSWORD, R.id.cerca));
		View schermo = info.getWindow().getDecorView();
		assertEquals("Bar Duomo", testo(schermo, R.id.nome));
		assertEquals("piazza duomo, 1, milano", testo(schermo, R.id.via));
		assertEquals("Tel: 021111111", testo(schermo, R.id.tell));
		assertEquals("LUNEDI: 07:00 - 20:00", testo(schermo, R.id.lunedi));
		assertEquals("DOMENICA: chiuso - chiuso", testo(schermo, R.id.domenica));
		GoogleMap mappa = ((MapFragment) info.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// camera.get(0) must come from newLatLng, since zoomTo leaves the centre null and this
		// line would then fail.
		assertEquals(45.4645, mappa.markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(9.1905, mappa.camera.get(0).centro.longitude, 1e-9);

		clicco(info, R.id.preferito);
		assertEquals("BAR AGGIUNTO AI PREFERITI", messaggio());
		Activity preferiti = riavvio(R.id.preferiti);
		// Two rows: Caffe Brera, the one favourite seen in soloIPreferiti, plus Bar Duomo just
		// added; removing it below brings the count back to 1.
		assertEquals(2, righe(preferiti, R.id.lista));

		clicco(info(preferiti), R.id.preferito);
		assertEquals("BAR RIMOSSO DAI PREFERITI", messaggio());
		assertEquals(1, righe(riavvio(R.id.preferiti), R.id.lista));
	}
}
