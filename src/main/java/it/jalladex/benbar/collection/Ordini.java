/*
 * Mutable holder for one order summary, filled through setters and read back through getters.
 * Unlike the list classes, its fields belong to each instance, and every one stays null until set.
 * dataordine and conferma are kept as strings, so no date parsing or value check happens here.
 */
package it.jalladex.benbar.collection;

import android.graphics.Bitmap;

public class Ordini {
	String id;
	String ragionesociale;
	String dataordine;
	String conferma;
	String id_bar;
	Bitmap logo;
	
	public Bitmap getLogo() {
		return logo;
	}
	public void setLogo(Bitmap logo) {
		this.logo = logo;
	}
	public String getDataordine() {
		return dataordine;
	}
	public void setDataordine(String dataordine) {
		this.dataordine = dataordine;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRagionesociale() {
		return ragionesociale;
	}
	public void setRagionesociale(String ragionesociale) {
		this.ragionesociale = ragionesociale;
	}
	public String getConferma() {
		return conferma;
	}
	public void setConferma(String conferma) {
		this.conferma = conferma;
	}
	public String getId_bar() {
		return id_bar;
	}
	public void setId_bar(String id_bar) {
		this.id_bar = id_bar;
	}
	
	
}
