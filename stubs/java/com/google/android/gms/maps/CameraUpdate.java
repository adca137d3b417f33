// Stand-in for Google Maps' CameraUpdate: a centre or a zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Unlike the library's opaque CameraUpdate, this one exposes its centre and zoom as public fields
 * for tests to read.
 */
public class CameraUpdate {

	public final LatLng centro;
	public final float zoom;

	CameraUpdate(LatLng centro, float zoom) {
		this.centro = centro;
		this.zoom = zoom;
	}
}
