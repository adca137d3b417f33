/*
 * Keeps one static list of Ordini shared by every instance. setOrdinis appends, clearOrdinis
 * empties it for all holders, and getOrdinis returns the live list.
 */
package it.jalladex.benbar.collection;

import java.util.ArrayList;

public class ListaOrdini {
	private static ArrayList<Ordini> ordinis=new ArrayList<Ordini>();
	
	public ListaOrdini(){
		super();
	}
	public ArrayList<Ordini> getOrdinis() {
		return ordinis;
	}
	public void setOrdinis(Ordini ordini){
		ordinis.add(ordini);
	}
	public void clearOrdinis(){
		ordinis.clear();
	}
}
