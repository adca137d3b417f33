/*
 * Holds the current user's data in static fields behind instance setters and getters, so every
 * Utente object reads and writes one shared set of values. A new instance clears nothing: after
 * setNome on one object, getNome on any other returns that name. Until they are set, id, stato,
 * lat and lng read as zero and the other fields as null.
 */
package it.jalladex.benbar.collection;

import android.graphics.Bitmap;

public class Utente {

	public void setNota(String nota) {
		Utente.nota = nota;
	}
	public void setId(int id) {
		Utente.id = id;
	}
	public void setStato(int stato) {
		Utente.stato = stato;
	}
	public void setNome(String nome) {
		Utente.nome = nome;
	}
	public void setCognome(String cognome) {
		Utente.cognome = cognome;
	}
	public void setEmail(String email) {
		Utente.email = email;
	}
	public void setTelefono(String telefono) {
		Utente.telefono = telefono;
	}
	public void setIndirizzo(String indirizzo) {
		Utente.indirizzo = indirizzo;
	}
	public void setCitta(String citta) {
		Utente.citta = citta;
	}
	public void setProvincia(String provincia) {
		Utente.provincia = provincia;
	}
	public void setCap(String cap) {
		Utente.cap = cap;
	}
	public void setImmagine(Bitmap immagine) {
		Utente.immagine = immagine;
	}
	private static int id;
	private static int stato;
	private static String nome;
	private static String cognome;
	private static String email;
	private static String telefono;
	private static String indirizzo;
	private static String citta;
	private static String provincia;
	private static String cap;
	private static Bitmap immagine;
	private static String nota;
	
	
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		Utente.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		Utente.lng = lng;
	}
	/**
	 * Declared after their accessors, which Java permits. Like the fields above, they are static,
	 * so a position set through one instance is read by all.
	 */
	private static double lat;
	private static double lng;

	public Utente(){
		super();
	}

	public int getId() {
		return id;
	}
	public String getNome() {
		return nome;
	}
	public String getCognome() {
		return cognome;
	}
	public String getEmail() {
		return email;
	}
	public String getTelefono() {
		return telefono;
	}
	public String getIndirizzo() {
		return indirizzo;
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
	public Bitmap getImmagine() {
		return immagine;
	}
	public String getNota() {
		return nota;
	}

	public int getStato() {
		return stato;
	}
}
