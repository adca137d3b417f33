/*
 * Keeps four static product lists, one per category, shared across the whole program. Products are
 * added through static setters that append, and the lists are read through static getters that
 * return the live list. Clearing needs an instance, because the clear methods are not static.
 */
package it.jalladex.benbar.collection;

import java.util.ArrayList;

public class Listino {

	private static ArrayList<Prodotti> listinoCaffetteria=new ArrayList<Prodotti>();
	private static ArrayList<Prodotti> listinoRosticceria=new ArrayList<Prodotti>();
	private static ArrayList<Prodotti> listinoPasticceria=new ArrayList<Prodotti>();
	private static ArrayList<Prodotti> listinoBevande=new ArrayList<Prodotti>();

	public Listino() {
		super();
	}
	
	/**
	 * Appends rather than replaces, so repeated calls with the same product store it more than
	 * once.
	 */
	public static void setListinoCaffetteria(Prodotti prodotto) {
		listinoCaffetteria.add(prodotto);
	}

	public static ArrayList<Prodotti> getListinoCaffetteria() {
		return listinoCaffetteria;
	}
	
	public void clearListinoCaffetteria(){
		listinoCaffetteria.clear();
	}

	public static void setListinoRosticceria(Prodotti prodotto) {
		listinoRosticceria.add(prodotto);
	}

	public static ArrayList<Prodotti> getListinoRosticceria() {
		return listinoRosticceria;
	}
	
	public void clearListinoRosticceria(){
		listinoRosticceria.clear();
	}

	/**
	 * Callers must use the name setListinoPasticcerria; it appends to listinoPasticceria.
	 */
	public static void setListinoPasticcerria(Prodotti prodotto) {
		listinoPasticceria.add(prodotto);
	}

	public static ArrayList<Prodotti> getListinoPasticceria() {
		return listinoPasticceria;
	}
	
	public void clearListinoPasticceria(){
		listinoPasticceria.clear();
	}

	public static void setListinoBevande(Prodotti prodotto) {
		listinoBevande.add(prodotto);
	}

	public static ArrayList<Prodotti> getListinoBevande() {
		return listinoBevande;
	}
	
	public void clearListinoBevande(){
		listinoBevande.clear();
	}
}
