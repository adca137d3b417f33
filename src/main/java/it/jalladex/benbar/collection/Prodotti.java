/*
 * Holds one price-list product: identifiers, name, description, category, a price kept as text, an
 * image and the quantity the user has chosen. Fields are package-private and are set one by one
 * through setters, with no checks or conversion.
 */
package it.jalladex.benbar.collection;

import android.graphics.Bitmap;

public class Prodotti {

	String id_prodotto;
	String id_bar;
	String nome;
	String desc;
	String cat;
	/**
	 * Kept as the server's text, for example "1.10", so any total must parse it first.
	 */
	String prezzo;
	/**
	 * Starts at zero, so an untouched product counts as not ordered; this setter accepts any int,
	 * including negatives.
	 */
	int quantita = 0;
	Bitmap img;

	public String getId_prodotto() {
		return id_prodotto;
	}

	public void setId_prodotto(String id_prodotto) {
		this.id_prodotto = id_prodotto;
	}

	public String getId_bar() {
		return id_bar;
	}

	public void setId_bar(String id_bar) {
		this.id_bar = id_bar;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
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

	public String getPrezzo() {
		return prezzo;
	}

	public void setPrezzo(String prezzo) {
		this.prezzo = prezzo;
	}

	public int getQuantita() {
		return quantita;
	}

	public void setQuantita(int quantita) {
		this.quantita = quantita;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}
}
