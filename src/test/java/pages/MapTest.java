/*
 * Drives MapPage's three marker levels, provinces, cities and pharmacies, by moving the camera and
 * tapping markers and their info windows, reading the map's markers and camera fields by
 * reflection. Each test opens the map from a fresh Host.start() on the bundled data. The zoom that
 * makes the level go up is higher than the one that makes it go down again, so a camera between
 * the two keeps its level; a town search holds the pharmacy level at any zoom until it is cleared.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.SearchBar;

/**
 * The map's levels (provinces, cities, pharmacies) as the camera and the info windows move it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Also used by JobsTest to reach the map of a MapPage.
     */
    static GoogleMap map(MapPage page) {
        return ((MapFragment) page.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /**
     * The list of markers currently on the map, read from its markers field by reflection.
     */
    private static ArrayList<Marker> markers(MapPage page) {
        return ReflectionHelpers.getField(map(page), "markers");
    }

    private static ArrayList<String> titles(MapPage page) {
        ArrayList<String> titles = new ArrayList<>();
        for (Marker marker : markers(page)) titles.add(marker.getTitle());
        return titles;
    }

    private static String title(MapPage page) {
        return ((TextView) page.findViewById(R.id.header).findViewById(R.id.label)).getText().toString();
    }

    /**
     * The centre stays fixed and only the zoom changes, so in these tests the level depends on the
     * zoom alone.
     */
    private static void zoom(MapPage page, float zoom) {
        map(page).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.1, 5.2), zoom));
    }

    /** Taps the marker on the map, then the info window that opens. */
    private static void tapInfoWindow(MapPage page, String title) {
        // The map view's children carry their Marker in the tag; a click on the child with the
        // matching title opens its info window, which is then the last child and is clicked next.
        ViewGroup view = page.findViewById(R.id.map);
        for (int i = 0; i < view.getChildCount(); i++) {
            Object marker = view.getChildAt(i).getTag();
            if (marker instanceof Marker && ((Marker) marker).getTitle().equals(title)) {
                view.getChildAt(i).performClick();
                break;
            }
        }
        // This click comes whether or not a marker matched, so a title not on the map clicks
        // whatever child is last.
        view.getChildAt(view.getChildCount() - 1).performClick();
        Host.idle();
    }

    private static MapPage open() {
        Host.start().findViewById(R.id.apotheekButton).performClick();
        return Host.follow(MapPage.class);
    }

    @Test
    public void levelsFollowTheZoomAndTheInfoWindows() {
        MapPage page = open();
        assertEquals("Provincies", title(page));
        // The province level shows 12 markers.
        assertEquals(12, titles(page).size());
        assertTrue(titles(page).contains("Noord-Brabant"));

        // 9.5 shows the 3 cities, 12 the 5 pharmacies; going back, 10 returns to cities and 8 to
        // provinces.
        zoom(page, 9.5f);
        assertEquals(Arrays.asList("Amersfoort", "Groningen", "Utrecht"), titles(page));
        zoom(page, 12);
        assertEquals(5, titles(page).size());
        assertTrue(titles(page).contains("Apotheek De Linde"));
        zoom(page, 10);
        assertEquals(3, titles(page).size());
        zoom(page, 8);
        assertEquals(12, titles(page).size());

        // The province's info window moves to the city level at zoom 9 and puts the province's
        // name in the header.
        tapInfoWindow(page, "Utrecht");
        assertEquals("Utrecht", title(page));
        assertEquals(Arrays.asList("Amersfoort", "Groningen", "Utrecht"), titles(page));
        CameraPosition camera = ReflectionHelpers.getField(map(page), "camera");
        assertEquals(9, camera.zoom, 0);

        // The city's info window centres on it and zooms past 11, which shows its pharmacies.
        tapInfoWindow(page, "Utrecht");
        camera = ReflectionHelpers.getField(map(page), "camera");
        assertEquals(52.089, camera.target.latitude, 0.005);
        assertEquals(5.1275, camera.target.longitude, 1e-9);
        assertTrue(camera.zoom > 11);
        assertEquals(5, titles(page).size());

        // A pharmacy's info window opens its PharmacyPage and makes it the current pharmacy.
        tapInfoWindow(page, "Apotheek Oost");
        Host.follow(PharmacyPage.class);
        assertEquals("Apotheek Oost", DataService.i().getCurrentPharmacy().name);
    }

    @Test
    public void townSearchShowsItsPharmaciesUntilCleared() {
        MapPage page = open();
        SearchBar bar = page.findViewById(R.id.searchBar);
        Host.search(bar, "Amersfoort");
        // A town search shows only that town's pharmacies, at zoom 15.
        assertEquals(Arrays.asList("Stadsapotheek"), titles(page));
        CameraPosition camera = ReflectionHelpers.getField(map(page), "camera");
        assertEquals(15, camera.zoom, 0);

        Host.search(bar, "utrecht");
        assertEquals(3, titles(page).size());
        // While a search is active, even zoom 5 keeps the found pharmacies.
        zoom(page, 5);
        assertEquals(3, titles(page).size());

        // Clearing the search returns to the 12 provinces and their header.
        bar.findViewById(R.id.clearButton).performClick();
        assertEquals(12, titles(page).size());
        assertEquals("Provincies", title(page));

        page.findViewById(R.id.switchButton).performClick();
        assertEquals(CityListPage.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCameraBetweenTheTwoWaysKeepsItsLevel() {
        MapPage page = open();
        // From provinces, 9.05 reaches cities and 11.05 pharmacies; 10.9 drops back to cities,
        // 8.95 still keeps cities, and only 8.85 returns to the provinces.
        zoom(page, 9.05f);
        zoom(page, 9.05f);
        assertEquals(3, titles(page).size());
        zoom(page, 11.05f);
        zoom(page, 11.05f);
        assertEquals(5, titles(page).size());
        zoom(page, 10.9f);
        assertEquals(3, titles(page).size());
        zoom(page, 8.95f);
        assertEquals(3, titles(page).size());
        zoom(page, 8.85f);
        assertEquals(12, titles(page).size());
    }
}
