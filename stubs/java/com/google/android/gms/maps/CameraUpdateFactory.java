// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLng(LatLng centro) {
		// Zoom -1 here, and the null centre in zoomTo, mark the part not set; the library's
		// updates have no readable fields.
		return new CameraUpdate(centro, -1);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
