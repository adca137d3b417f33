// Stand-in for Google Maps' GoogleMap: draws nothing, keeps the markers and camera updates it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<CameraUpdate> camera = new ArrayList<CameraUpdate>();

	/**
	 * Returns void and only records the options, unlike the library's addMarker, which returns a
	 * Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		camera.add(update);
	}

	/**
	 * Goes into the same list as moveCamera, so tests can't tell an animated move from an instant
	 * one.
	 */
	public void animateCamera(CameraUpdate update) {
		camera.add(update);
	}
}
