// Stand-in for Google Maps' MapFragment (a renderer and service that can't be had here): a plain
// Fragment with an empty view, whose map keeps what it is given.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty view that draws nothing, unlike the library fragment, which shows a map.
		return new View(getActivity());
	}

	/**
	 * Always returns the same map, made with the fragment, whereas the library's getMap can return
	 * null when the map isn't available.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
