/*
 * Keeps one list of Bar objects in a static field, so every ListaBar instance reads, appends to
 * and clears the same list.
 */
package it.jalladex.benbar.collection;

import java.util.ArrayList;

public class ListaBar {
	private static ArrayList<Bar> bars=new ArrayList<Bar>();


	public ListaBar(){
		super();
	}
	public ArrayList<Bar> getbars() {
		return bars;
	}
	public void setBars(Bar bar){
		bars.add(bar);
	}
	public void clearBars(){
		bars.clear();
	}

}
