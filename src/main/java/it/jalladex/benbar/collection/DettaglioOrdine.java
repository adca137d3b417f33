/*
 * Mutable holder for one order line, filled field by field through setters and read back through
 * getters, with no checks or derived values. punit, quantita and tot are all kept as strings. tot
 * is only what setTot stores; nothing here computes it from the other two.
 */
package it.jalladex.benbar.collection;

import android.graphics.Bitmap;

public class DettaglioOrdine{
	
	String id_bar;
	
	public String getId_bar() {
		return id_bar;
	}

	public void setId_bar(String id_bar) {
		this.id_bar = id_bar;
	}

	/**
	 * Defaults to false until setTotale is called; every other field defaults to null.
	 */
	boolean totale;
	
	public boolean isTotale() {
		return totale;
	}

	public void setTotale(boolean totale) {
		this.totale = totale;
	}

	String id_menu;
	
	public String getId_menu() {
		return id_menu;
	}

	public void setId_menu(String id_menu) {
		this.id_menu = id_menu;
	}

	String nome;
	String desc;
	String cat;
	String note;
	String punit;
	String quantita;
	String tot;
	/**
	 * Stored and returned by reference, so the caller and this object share one Bitmap.
	 */
	Bitmap img;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPunit() {
		return punit;
	}

	public void setPunit(String punit) {
		this.punit = punit;
	}

	public String getQuantita() {
		return quantita;
	}

	public void setQuantita(String quantita) {
		this.quantita = quantita;
	}

	public String getTot() {
		return tot;
	}

	public void setTot(String tot) {
		this.tot = tot;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

}
