/*
 * Hosts the home menu shown after login: on creation it wires the buttons, greets the user,
 * records the user id in the session, starts TestService and tries to get a location. The location
 * lives in the static ll, filled either from the last known fix or later by onLocationChanged
 * after a single update request, and the bar search and favourites buttons refuse to proceed until
 * ll is set. Each menu button lights its icon, opens the next screen and finishes this activity,
 * and onResume turns the icons off again.
 */
package it.jalladex.benbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import it.jalladex.benbar.collection.SessionManager;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.modificadati.ModificaDati;
import it.jalladex.benbar.notifiche.TestService;
import it.jalladex.benbar.ordine.RicercaOrdini;
import it.jalladex.benbar.ricerca.RicercaBar;

public class Main extends Activity implements LocationListener {
	/**
	 * Static, so a fix received by any instance stays visible after this activity is recreated;
	 * null until a position is known.
	 */
	static Location ll;
	ImageButton ordini, preferiti, modificadati,ricercabar;
	AlertDialog alert;
	SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		settoBottoni();
		settoNome();
		Sessione();
		startService(new Intent(this, TestService.class));
		// May return null while a single update is pending, in which case ll is filled later by
		// onLocationChanged.
		ll = getLastLocation(this);
	}

	private void settoBottoni() {
		ImageButton logout = (ImageButton) findViewById(R.id.logout);
		logout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Blank credentials with remember off overwrite what Login saved, so the login
				// fields start empty next time.
				new SessionManager(Main.this).createLoginSession("", "", false);
				Intent intent = new Intent(Main.this, Login.class);
				startActivity(intent);
				Main.this.finish();
			}
		});

		ricercabar = (ImageButton) findViewById(R.id.cerca);
		ricercabar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Without a position the screen stays and a waiting dialog is shown; the user can
				// retry once the fix arrives.
				if (ll != null) {
					Utente utente = new Utente();
					utente.setLat(ll.getLatitude());
					utente.setLng(ll.getLongitude());
					ricercabar.setBackgroundResource(R.drawable.cerca_bar_acceso);
					Intent intent = new Intent(Main.this, RicercaBar.class);
					// The same RicercaBar screen serves both searches; the action extra selects
					// open bars here and favourites in the preferiti handler.
					intent.putExtra("action", "baraperti");
					startActivity(intent);
					Main.this.finish();
				} else {
					alertError("Attendi",
							"In attesa di una posizione valida");
				}

			}
		});
		modificadati = (ImageButton) findViewById(R.id.dati);
		modificadati.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				modificadati.setBackgroundResource(R.drawable.i_tuoi_dati_acceso);
				Intent intent = new Intent(Main.this, ModificaDati.class);
				startActivity(intent);
				Main.this.finish();
			}
		});
		preferiti = (ImageButton) findViewById(R.id.preferiti);
		preferiti.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ll != null) {
					Utente utente = new Utente();
					utente.setLat(ll.getLatitude());
					utente.setLng(ll.getLongitude());
					preferiti.setBackgroundResource(R.drawable.bar_preferiti_acceso);
					Intent intent = new Intent(Main.this, RicercaBar.class);
					intent.putExtra("action", "cercapreferiti");
					startActivity(intent);
					Main.this.finish();
				} else {
					alertError("Attendi",
							"In attesa di una posizione valida");
				}
			}
		});
		ordini = (ImageButton) findViewById(R.id.ordini);
		ordini.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ordini.setBackgroundResource(R.drawable.i_tuoi_ordini_acceso);
				Intent intent = new Intent(Main.this, RicercaOrdini.class);
				startActivity(intent);
				Main.this.finish();
			}
		});
	}

	public void alertError(String titolo, String errore) {
		alert = new AlertDialog.Builder(this)
				.setTitle(
						Html.fromHtml("<font color='#00A2DA'><b>" + titolo
								+ "</b></font>"))
				.setMessage(
						Html.fromHtml("<font color='#00A2DA'>" + errore
								+ "</font>"))
				.setPositiveButton(
						Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	private void settoNome() {
		Utente utente = new Utente();
		TextView nomeutente = (TextView) findViewById(R.id.nomeutente);
		nomeutente.setText("Ciao " + utente.getNome());
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Picks the best enabled provider for a coarse, low-power fix, allowing paid providers, and
	 * returns null when none is enabled. When that provider has no cached fix it asks for one
	 * update on this listener, delivered on the calling thread's looper, and returns null for now.
	 */
	public Location getLastLocation(Context con) {
		Location loc = null;
		LocationManager locationManager = (LocationManager) con
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		String provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			return null;
		} else {
			loc = locationManager.getLastKnownLocation(provider);
			if (loc == null) {
				// no cached position yet: wait for the provider's first fix
				locationManager.requestSingleUpdate(provider, this, null);
			}
			return loc;
		}
	}

	/**
	 * Receives the single requested update and replaces the shared position.
	 */
	public void onLocationChanged(Location location) {
		ll = location;
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onDestroy() {
		// Drops any pending update request so no location is delivered to this destroyed activity.
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	public void Sessione() {
		Utente utente = new Utente();
		session = new SessionManager(getApplicationContext());
		// Appending an empty string turns the id into the string form the session stores.
		session.createSessionIdUtente(utente.getId() + "");
	}

	/**
	 * Resets all four icons to their off drawables, undoing the lit state a click sets before
	 * navigating away.
	 */
	@Override
	public void onResume(){
		super.onResume();
		ordini.setBackgroundResource(R.drawable.i_tuoi_ordini_spento);
		preferiti.setBackgroundResource(R.drawable.bar_preferiti_spento);
		modificadati.setBackgroundResource(R.drawable.i_tuoi_dati_spento);
		ricercabar.setBackgroundResource(R.drawable.cerca_bar_spento);
	}
}
