/*
 * Holds one bar's data as a value object. The constructor sets every field at once. Afterwards
 * only the preferito flag can change, through setPreferito, and every other field is read through
 * its getter. The fields are package-private, so other classes in this package can also read and
 * write them directly without the accessors. ListaBar gathers these objects in a shared list.
 */
package it.jalladex.benbar.collection;

import android.graphics.Bitmap;

public class Bar {
	
	String tell;
	String ind;
	String citta;
	String provincia;
	String cap;
	String ragionesociale;
	double lat;
	double lng;
	/**
	 * Taken as given by the caller; nothing in this class computes it from lat and lng.
	 */
	float dist;
	int id;
	
	//PERSONALIZZATI
	String alunedi;
	String amartedi;
	String amercoledi;
	String agiovedi;
	String avenerdi;
	String asabato;
	String adomenica;
	
	String clunedi;
	String cmartedi;
	String cmercoledi;
	String cgiovedi;
	String cvenerdi;
	String csabato;
	String cdomenica;
	
	/**
	 * Stored and returned by reference, so every holder of this Bar sees the same Bitmap object.
	 */
	Bitmap logo;
	
	/**
	 * The false initializer is replaced by the constructor's preferito argument; after
	 * construction, setPreferito is the only method that changes it.
	 */
	boolean preferito = false;
	public void setPreferito(boolean preferito) {
		this.preferito= preferito;
	}
	public boolean isPreferito(){
		return preferito;
	}
    
	String email;
	
	//costruttore
	public Bar(String tell, String ind, String citta, String provincia,
			String cap, String ragionesociale, double lat, double lng,
			float dist, int id, String alunedi, String amartedi,
			String amercoledi, String agiovedi, String avenerdi,
			String asabato, String adomenica, String clunedi,
			String cmartedi, String cmercoledi, String cgiovedi,
			String cvenerdi, String csabato, String cdomenica,
			Bitmap logo, boolean preferito, String email) {
		super();
		// Each argument is copied one to one with no checks, so null strings or a null logo are
		// stored as given and come back unchanged from the getters.
		this.tell = tell;
		this.ind = ind;
		this.citta = citta;
		this.provincia = provincia;
		this.cap = cap;
		this.ragionesociale = ragionesociale;
		this.lat = lat;
		this.lng = lng;
		this.dist = dist;
		this.id = id;
		this.alunedi=alunedi;
		this.amartedi=amartedi;
		this.amercoledi=amercoledi;
		this.agiovedi=agiovedi;
		this.avenerdi=avenerdi;
		this.asabato=asabato;
		this.adomenica=adomenica;
		this.clunedi=clunedi;
		this.cmartedi=cmartedi;
		this.cmercoledi=cmercoledi;
		this.cgiovedi=cgiovedi;
		this.cvenerdi=cvenerdi;
		this.csabato=csabato;
		this.cdomenica=cdomenica;
		this.logo=logo;
		this.preferito=preferito;
		this.email=email;
	}
	public String getEmail(){
		return email;
	}
	public String getAvenerdi() {
		return avenerdi;
	}
	public String getCvenerdi() {
		return cvenerdi;
	}
	public String getTell() {
		return tell;
	}
	public String getInd() {
		return ind;
	}
	public String getCitta() {
		return citta;
	}
	public String getProvincia() {
		return provincia;
	}
	public String getCap() {
		return cap;
	}
	public String getRagionesociale() {
		return ragionesociale;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public float getDist() {
		return dist;
	}
	public int getId() {
		return id;
	}

	public String getAlunedi() {
		return alunedi;
	}
	public String getAmartedi() {
		return amartedi;
	}
	public String getAmercoledi() {
		return amercoledi;
	}
	public String getAgiovedi() {
		return agiovedi;
	}
	public String getAsabato() {
		return asabato;
	}
	public String getAdomenica() {
		return adomenica;
	}

	public String getClunedi() {
		return clunedi;
	}
	public String getCmartedi() {
		return cmartedi;
	}
	public String getCmercoledi() {
		return cmercoledi;
	}
	public String getCgiovedi() {
		return cgiovedi;
	}
	public String getCsabato() {
		return csabato;
	}
	public String getCdomenica() {
		return cdomenica;
	}
	public Bitmap getLogo() {
		return logo;
	}
}
