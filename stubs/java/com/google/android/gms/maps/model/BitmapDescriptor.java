// Stand-in for Google Maps' BitmapDescriptor: the drawable a marker shows.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	/**
	 * A public resource id, which the library's opaque descriptor doesn't expose.
	 */
	public final int risorsa;

	BitmapDescriptor(int risorsa) {
		this.risorsa = risorsa;
	}
}
