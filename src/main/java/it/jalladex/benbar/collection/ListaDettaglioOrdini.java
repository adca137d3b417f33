/*
 * Keeps the current order's lines and its string fields in static fields, so the whole program
 * shares a single copy. The string fields are read and written through static methods. The
 * DettaglioOrdine list is reached through instance methods, but those still act on the same static
 * list.
 */
package it.jalladex.benbar.collection;

import java.util.ArrayList;

public class ListaDettaglioOrdini {

	/**
	 * Every string below starts null and stays null until its setter runs.
	 */
	private static String tavolo;
	private static String nota;
	private static String civico;
	private static String via;
	private static String email;
	private static String selTvolo;
	private static String cap;
	private static String citta;
	private static String provincia;
	private static String preferito_nuovo;
	/**
	 * Shared by all instances; setDordinis appends one line rather than replacing the list, and
	 * clearDordinis empties it for every holder.
	 */
	private static ArrayList<DettaglioOrdine> dordinis=new ArrayList<DettaglioOrdine>();

	public static String getPreferito_nuovo() {
		return preferito_nuovo;
	}
	public static void setPreferito_nuovo(String preferito_nuovo) {
		ListaDettaglioOrdini.preferito_nuovo = preferito_nuovo;
	}
	public static String getEmail() {
		return email;
	}
	public static void setEmail(String email) {
		ListaDettaglioOrdini.email = email;
	}
	public static String getSelTvolo() {
		return selTvolo;
	}
	public static void setSelTvolo(String selTvolo) {
		ListaDettaglioOrdini.selTvolo = selTvolo;
	}
	/**
	 * Returns the live static list, not a copy, so changes the caller makes to it are seen by
	 * every other caller.
	 */
	public ArrayList<DettaglioOrdine> getDordinis() {
		return dordinis;
	}
	public void setDordinis(DettaglioOrdine dordine) {
		dordinis.add(dordine);
	}
	public void clearDordinis() {
		dordinis.clear();
	}
	public static String getVia() {
		return via;
	}
	public static void setVia(String via) {
		ListaDettaglioOrdini.via = via;
	}
	public static String getCivico() {
		return civico;
	}
	public static void setCivico(String civico) {
		ListaDettaglioOrdini.civico = civico;
	}
	public static String getNota() {
		return nota;
	}
	public static void setNota(String nota) {
		ListaDettaglioOrdini.nota = nota;
	}
	public static String getCap() {
		return cap;
	}
	public static void setCap(String cap) {
		ListaDettaglioOrdini.cap = cap;
	}
	public static String getCitta() {
		return citta;
	}
	public static void setCitta(String citta) {
		ListaDettaglioOrdini.citta = citta;
	}
	public static String getProvincia() {
		return provincia;
	}
	public static void setProvincia(String provincia) {
		ListaDettaglioOrdini.provincia = provincia;
	}
	public static String getTavolo() {
		return tavolo;
	}
	public static void setTavolo(String tavolo) {
		ListaDettaglioOrdini.tavolo = tavolo;
	}
}
