/*
 * Tests app start-up through SplashScreen. A first start must land on Login, and a remembered
 * session must land on Main without typing. Start-up must also leave the image list and decodable
 * images on external storage.
 */
package it.jalladex.benbar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.os.Environment;

import it.jalladex.benbar.collection.FileLocali;

import java.io.File;

import org.junit.Test;

/** The start from SplashScreen. */
public class AvvioTest extends BaseTest {

	@Test
	public void primoAvvioMostraLogin() throws Exception {
		assertTrue(avvio() instanceof Login);
	}

	@Test
	public void sessioneRicordataAccedeDaSola() throws Exception {
		// Logging in first saves the session, so the second SplashScreen launch inside avvio goes
		// through JsonLogin to Main.
		accedo(EMAIL, PASSWORD);
		assertTrue(avvio() instanceof Main);
	}

	@Test
	public void scaricaLeImmaginiInLocale() throws Exception {
		avvio();
		File radice = Environment.getExternalStorageDirectory();
		// Checks that the saved list file is non-empty and that two named images actually decode
		// as bitmaps, not merely that they exist.
		assertTrue(new File(radice + FileLocali.getFolderJson(), FileLocali.getImgListino()).length() > 0);
		assertNotNull(BitmapFactory.decodeFile(radice + FileLocali.getFolderImmagini() + "caffe.png"));
		assertNotNull(BitmapFactory.decodeFile(radice + FileLocali.getFolderImmagini() + "barbrera.png"));
	}
}
