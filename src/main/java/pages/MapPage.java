/*
 * Shows pharmacies on a map that drills down through three marker levels: provinces, cities, then
 * single pharmacies. The map stays hidden until it has loaded, then shows either the selected
 * pharmacy or all provinces and fades in. Camera zooms switch levels through the shared
 * _showingState. _skipZoomCheck lets the code move the camera itself without that move switching
 * levels. Tapping a marker opens its info window; tapping the info window drills one level deeper
 * or, at pharmacy level, stores the chosen pharmacy and opens its detail page. A search draws the
 * pharmacies of matching cities and sets hasSearchString, which freezes level switching until the
 * search is cleared.
 */
package pages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.components.TextView;
import nl.lorreto.appotheek.model.City;
import nl.lorreto.appotheek.model.Pharmacy;
import nl.lorreto.appotheek.model.State;

public class MapPage extends Activity {

	private static final String TAG = "~MapPage";

	private GoogleMap map;
	private Header header;
	private SearchBar searchBar;
	private MapFragment mapFragment;
	private FrameLayout switchButton;

	/**
	 * Padding in pixels kept around the fitted bounds when several markers are framed at once.
	 */
	private static final int BOUND_MARGIN = 100;
	/**
	 * Zoom used when only one pharmacy is centered, well past the level 11 at which the camera
	 * listener switches to pharmacy markers.
	 */
	private static final float PHARMACY_ONE_ZOOM_LEVEL = 15;

	/**
	 * The marker level on screen; the camera listener and the info window click both branch on
	 * this value.
	 */
	private enum STATES {
		STATES, CITIES, PHARACIES
	}

	/**
	 * Starts at province level; each show method overwrites it before drawing its markers.
	 */
	private STATES _showingState = STATES.STATES;

	/**
	 * Set just before the code moves the camera itself, so the next camera change is ignored once
	 * and the flag is reset there. Without it, a programmatic zoom would immediately switch the
	 * level again.
	 */
	private boolean _skipZoomCheck = false;
	/**
	 * True while search results are shown; the camera listener then ignores every change until
	 * clear() resets it.
	 */
	private boolean hasSearchString = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_page);

		header = findViewById(R.id.header);
		searchBar = findViewById(R.id.searchBar);
		switchButton = findViewById(R.id.switchButton);

		mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);

		header.showAsCityPharmacy();
		header.setListener(new Header.Listener() {
			@Override
			public void backClick() {
				onBackPressed();
			}

			@Override
			public void homeClick() {
				Intent i = new Intent( getBaseContext(), LandingPage.class );
				startActivity(i);
			}
		});

		searchBar.setHint(getString(R.string.mappage_search_hint));
		searchBar.setSearchResultListener(searchListener);

		// Hidden until onMapLoaded fades it in, so the default map view is never seen before the
		// first markers and camera move.
		mapFragment.getView().setAlpha(0);

		map = mapFragment.getMap();
		// From API 23 location permissions are granted at runtime, so the my-location layer is
		// only enabled when fine and coarse location are both already held. Older versions grant
		// them at install time.
		if (Build.VERSION.SDK_INT >= 23) {
			if (
				getBaseContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED &&
				getBaseContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED) {
				map.setMyLocationEnabled(true);
			}
		} else {
			map.setMyLocationEnabled(true);
		}
		// All map listeners are attached once here. showCurrentPharmacy and the city info-window
		// click swap the camera listener for one change and then put this one back.
		map.setInfoWindowAdapter(_infoWindowAdapter);
		map.setOnCameraChangeListener(_onCameraChangeListener);
		map.setOnMapLoadedCallback(_onMapLoadedCallback);
		map.setOnInfoWindowClickListener(_onInfoWindowClickListener);
		map.setOnMarkerClickListener(_onMarkerClickListener);
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				Log.d(TAG, "onMapClick: ");
				searchBar.unfocus();
			}
		});

		switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled and dimmed at once so a second tap cannot open a second list page;
				// onResume restores it on return.
				switchButton.setEnabled(false);
				switchButton.setAlpha(0.5f);
				Intent intent = new Intent(getBaseContext(), CityListPage.class);
				startActivity(intent);
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_left);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		switchButton.setEnabled(true);
		switchButton.setAlpha(1);
	}

	private SearchBar.SearchResultListener searchListener = new SearchBar.SearchResultListener() {
		@Override
		public void result(String input) {
			hasSearchString = true;
			boolean found = false;
			int totalZoomValue = 0;
			// Matching is a case-insensitive substring test on the city of each city's first
			// pharmacy. For example, input " Ams " becomes "ams" and matches a city whose first
			// pharmacy has stad "Amsterdam". Every pharmacy of each matching city is drawn.
			input = input.toLowerCase().trim();

			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

			ArrayList<City> cityList = DataService.i().getCities(MapPage.this);
			for (City city : cityList) {
				if (city.list.get(0).stad.toLowerCase().contains(input)) {
					// The map is cleared only once a first city matches, so a search with no
					// result leaves the current markers in place.
					if (!found) {
						map.clear(); // We do this inside the for loop because we now know we found a result
						found = true;
					}
					for (Pharmacy pharmacy : city.list) {
						_showingState = STATES.PHARACIES;
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.title(pharmacy.name);
						markerOptions.snippet(pharmacy.straat + " " + pharmacy.stad);
						markerOptions.position(new LatLng(pharmacy.lat, pharmacy.lon));
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
						map.addMarker(markerOptions);
						boundsBuilder.include(markerOptions.getPosition());
						totalZoomValue++;
					}
				}
			}

			// A single pharmacy gives bounds with no extent, so it is centered at
			// PHARMACY_ONE_ZOOM_LEVEL instead. With three matches, totalZoomValue is 3 and the
			// bounds of all three are fitted with BOUND_MARGIN.
			if (found && totalZoomValue > 0) {
				// hasSearchString is already true, so this flag is reset by the next camera change
				// while the search keeps blocking later ones.
				_skipZoomCheck = true;
				if (totalZoomValue == 1) map.animateCamera(CameraUpdateFactory.newLatLngZoom(boundsBuilder.build().getCenter(), PHARMACY_ONE_ZOOM_LEVEL));
				else map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), BOUND_MARGIN));
			}
		}

		@Override
		public void clear() {
			// Leaving search mode restores zoom-driven levels; the camera is refitted to all
			// provinces.
			hasSearchString = false;
			showStates(true);
		}
	};

	/**
	 * Draws one pin per province from createStates. zoomCamera is false when the camera listener
	 * calls it, because the user is already zooming out. It is true after loading or a cleared
	 * search, when the view has to be framed.
	 */
	private void showStates(boolean zoomCamera) {

		_showingState = STATES.STATES;

		header.setTitle("Provincies");
		map.clear();

		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

		ArrayList<State> stateList = DataService.i().createStates();
		for (State state : stateList) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(state.latlng);
			markerOptions.title(state.title);
			markerOptions.snippet("Klik hier voor zoomen");
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
			map.addMarker(markerOptions);
			boundsBuilder.include(markerOptions.getPosition());
		}

		if (zoomCamera) {
			// moveCamera jumps without animation; the flag stops the camera change it causes from
			// being read as a user zoom.
			_skipZoomCheck = true;
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), BOUND_MARGIN));
		}
	}

	/**
	 * Draws one pin per city, titled with the city of its first pharmacy and placed at the center
	 * of the bounds of all its pharmacies. For example, pharmacies at latitude 52.0 and 52.2 put
	 * the pin at 52.1. The camera and header title are left as they are.
	 */
	private void showCities() {

		_showingState = STATES.CITIES;
		searchBar.showClearButton();

		map.clear();

		ArrayList<City> cityList = DataService.i().getCities(this);
		for (City city : cityList) {

			// A fresh builder for each city, so each pin reflects only that city's pharmacies.
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

			// Get the latlng for every pharmacy and extend the bounds to include them
			for (Pharmacy pharmacy : city.list) {
				boundsBuilder.include(new LatLng(pharmacy.lat, pharmacy.lon));
			}
			// Build the bounds after we have all the current pharmacies laid out
			LatLngBounds bounds = boundsBuilder.build();

			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.title(city.list.get(0).stad);
			markerOptions.snippet("Klik hier voor zoomen");
			markerOptions.position(new LatLng(bounds.getCenter().latitude, bounds.getCenter().longitude));
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
			map.addMarker(markerOptions);
		}
	}

	/**
	 * Draws a pin for every pharmacy without moving the camera. It is reached by zooming past
	 * level 11 or through a one-shot camera listener after a programmatic zoom.
	 */
	private void showAllPharmacies() {

		_showingState = STATES.PHARACIES;

		header.setTitle(getString(R.string.mappage_title));
		searchBar.showClearButton();
		map.clear();

		ArrayList<Pharmacy> pharmacyList = DataService.i().getPharmacies(this);
		for (Pharmacy pharmacy : pharmacyList) {

			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.title(pharmacy.name);
			markerOptions.snippet(pharmacy.straat + " " + pharmacy.stad);
			markerOptions.position(new LatLng(pharmacy.lat, pharmacy.lon));
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
			map.addMarker(markerOptions);
		}
	}

	private void showCurrentPharmacy() {

		_showingState = STATES.PHARACIES;

		searchBar.showClearButton();
		map.clear();

		// Draws only the selected pharmacy with its info window open, centered at
		// PHARMACY_ONE_ZOOM_LEVEL.
		Pharmacy currentPharmacy = DataService.i().getCurrentPharmacy();

		header.setTitle(currentPharmacy.name);

		LatLng latLng = new LatLng(currentPharmacy.lat, currentPharmacy.lon);

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.title(currentPharmacy.name);
		markerOptions.snippet(currentPharmacy.straat + " " + currentPharmacy.stad);
		markerOptions.position(latLng);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
		map.addMarker(markerOptions).showInfoWindow();

		// A one-shot listener catches the camera change from the move below. It fills in all
		// pharmacies around the selection and reinstalls the regular listener, so the level check
		// never runs for this move.
		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				showAllPharmacies();
				map.setOnCameraChangeListener(_onCameraChangeListener);
			}
		});
		// The move must come after the listener swap above, or its change would reach the level
		// listener instead.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, PHARMACY_ONE_ZOOM_LEVEL));
	}

	/**
	 * getInfoWindow returns null so the map keeps its default window frame and fills it with the
	 * view from getInfoContents.
	 */
	private GoogleMap.InfoWindowAdapter _infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {

			// getDimension returns pixels as a float, truncated here for setPadding.
			int paddingSize = (int)getResources().getDimension(R.dimen.default_margin);

			// A horizontal row: title and snippet stacked on the left, an info icon on the right.
			LinearLayout parentLayout = new LinearLayout(getBaseContext());
			parentLayout.setGravity(Gravity.CENTER);
			parentLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout layout = new LinearLayout(getBaseContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			parentLayout.addView(layout);

			TextView title = new TextView(getBaseContext());
			title.setTextColor(Color.BLACK);
			title.setGravity(Gravity.CENTER);
			title.setText(marker.getTitle());
			// The existing paint flags are kept by OR-ing in the fake-bold flag.
			title.setPaintFlags(title.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			title.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			layout.addView(title);

			TextView snippet = new TextView(getBaseContext());
			snippet.setTextColor(Color.GRAY);
			snippet.setGravity(Gravity.CENTER);
			snippet.setText(marker.getSnippet());
			snippet.setPadding(paddingSize, 0, paddingSize, paddingSize);
			layout.addView(snippet);

			ImageView imageView = new ImageView(getBaseContext());
			imageView.setImageResource(R.drawable.info);
			imageView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			parentLayout.addView(imageView);

			return parentLayout;
		}
	};

	/**
	 * Checks run in order and the first match wins. Provinces go to cities at zoom 9 or more, and
	 * cities go to pharmacies at 11 or more. Pharmacies go back to cities at 10.90 or less, and
	 * cities to provinces below 8.90, so a camera that stops between the two ways, at 9.05 say,
	 * keeps its level.
	 */
	private GoogleMap.OnCameraChangeListener _onCameraChangeListener = new GoogleMap.OnCameraChangeListener() {
		@Override
		public void onCameraChange(CameraPosition cameraPosition) {

			Log.d(TAG, "onCameraChange: " + " hasSearchString = " + hasSearchString);

			// A programmatic move is ignored exactly once, because _skipZoomCheck is cleared here.
			// During a search every change is ignored, because hasSearchString stays true.
			if (_skipZoomCheck || hasSearchString) {
				_skipZoomCheck = false;
				return;
			}

			float zoom = cameraPosition.zoom;

			// Based on the current zoom level / showstate the map will transform to the next level
			if (_showingState == STATES.STATES && zoom >= 9) {
				showCities();
			} else if (_showingState == STATES.CITIES && zoom >= 11) {
				showAllPharmacies();
			} else if (_showingState == STATES.PHARACIES && zoom <= 10.90f) {
				showCities();
			} else if (_showingState == STATES.CITIES && zoom < 8.90f) {
				showStates(false);
			}
		}
	};

	/**
	 * Picks the first view once the map has loaded, then fades the hidden map in after a 250 ms
	 * delay.
	 */
	private GoogleMap.OnMapLoadedCallback _onMapLoadedCallback = new GoogleMap.OnMapLoadedCallback() {
		@Override
		public void onMapLoaded() {
			// Show current pharmacy or states depending on current selected pharmacy
			if (DataService.i().getCurrentPharmacy() == null) showStates(true);
			else showCurrentPharmacy();
			// Fade in the map
			mapFragment.getView().animate().alpha(1).setStartDelay(250);
		}
	};

	private GoogleMap.OnInfoWindowClickListener _onInfoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
		@Override
		public void onInfoWindowClick(Marker marker) {

			// The marker title is matched against the data of the current level; if nothing
			// matches, the case breaks out and nothing changes.
			searchBar.hideKeyboard();

			switch (_showingState) {
				case STATES:
					ArrayList<State> stateList = DataService.i().createStates();
					for (State state : stateList) {
						if (state.title.equals(marker.getTitle())) {
							header.setTitle(marker.getTitle());
							showCities();
							// Set after showCities, which does not move the camera, and just
							// before the zoom to level 9, so that animation leaves the city level
							// in place.
							_skipZoomCheck = true;
							map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 9));
							return;
						}
					}
					break;
				case CITIES:
					ArrayList<City> cityList = DataService.i().getCities(MapPage.this);
					for (City city : cityList) {
						if (city.name.equals(marker.getTitle())) {

							// Moves to pharmacy level directly and draws only this city's
							// pharmacies, not every pharmacy.
							_showingState = STATES.PHARACIES;

							searchBar.showClearButton();
							header.setTitle(city.name);
							map.clear();

							LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

							for (Pharmacy pharmacy : city.list) {
								MarkerOptions markerOptions = new MarkerOptions();
								markerOptions.title(pharmacy.name);
								markerOptions.snippet(pharmacy.straat + " " + pharmacy.stad);
								markerOptions.position(new LatLng(pharmacy.lat, pharmacy.lon));
								markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
								map.addMarker(markerOptions);
								boundsBuilder.include(markerOptions.getPosition());
							}

							// After the zoom animation, this one-shot listener replaces the city's
							// markers with all pharmacies and reinstalls the level listener.
							map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
								@Override
								public void onCameraChange(CameraPosition cameraPosition) {
									showAllPharmacies();
									map.setOnCameraChangeListener(_onCameraChangeListener);
								}
							});

							// Same framing rule as the search: one pharmacy is centered at a fixed
							// zoom, several are fitted to their bounds.
							if (city.list.size() == 1) map.animateCamera(CameraUpdateFactory.newLatLngZoom(boundsBuilder.build().getCenter(), PHARMACY_ONE_ZOOM_LEVEL));
							else map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), BOUND_MARGIN));
							return;
						}
					}
					break;
				case PHARACIES:
					ArrayList<Pharmacy> pharmacyList = DataService.i().getPharmacies(MapPage.this);
					for (Pharmacy pharmacy : pharmacyList) {
						if (pharmacy.name.equals(marker.getTitle())) {
							// Matched by name; the full record is fetched by id through
							// searchPharmacy and stored as current before PharmacyPage starts.
							DataService.i().setCurrentPharmacy(DataService.i().searchPharmacy(MapPage.this, pharmacy.id));
							Intent i = new Intent(getBaseContext(), PharmacyPage.class);
							startActivity(i);
							return;
						}
					}
					break;
			}
		}
	};

	private GoogleMap.OnMarkerClickListener _onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			searchBar.hideKeyboard();
			marker.showInfoWindow();
			// Returning true consumes the tap, so the map's default marker handling does not run
			// and only the info window is opened here.
			return true;
		}
	};

	/**
	 * Back never finishes this page; it starts LandingPage as a new activity, the same as the
	 * header's home button.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent( getBaseContext(), LandingPage.class );
		startActivity(i);
	}
}
