/*
 * Shows a list of pharmacies: either those whose search name contains a term passed in the
 * launching intent under "result", or those of the city currently held by DataService. onCreate
 * wires the header, search bar and list once. onResume fills the list each time the page comes to
 * the front, so it picks up a changed current city or intent extra. Tapping a row stores the
 * chosen pharmacy as DataService's current pharmacy and opens PharmacyPage.
 */
package pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;
import nl.lorreto.appotheek.components.List;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.model.City;
import nl.lorreto.appotheek.model.CoreModel;
import nl.lorreto.appotheek.model.Pharmacy;

public class PharmacyListPage extends Activity {
    private Header header;
    private SearchBar searchBar;
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_list_page);

        // init the components
        header = findViewById(R.id.header);
        searchBar = findViewById(R.id.searchBar);
        list = findViewById(R.id.list);

        // set up the components
        header.showAsCityPharmacy();
        // Back returns to the previous activity, while home starts a new LandingPage without
        // finishing this one.
        header.setListener(new Header.Listener() {
            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void homeClick() {
                Intent homeIntent = new Intent(getBaseContext(), LandingPage.class);
                startActivity(homeIntent);
            }
        });
        searchBar.setHint(getString(R.string.pharmacylistpage_search_hint));
        searchBar.setSearchResultListener(new SearchBar.SearchResultListener() {
            @Override
            public void result(String searchString) {
                list.filterOnSearchName(searchString);
            }

            @Override
            public void clear() {
                // Clearing the search empties the list and resets the title to the plain
                // search-result text, without the term that onResume appends.
                list.clear();
                header.setTitle(getString(R.string.search_result));
            }
        });
         list.listener = new List.Listener() {
             @Override
             public void onClick(CoreModel coreModel) {
                 // A row only carries a CoreModel, so the full Pharmacy is looked up by its id. It
                 // is stored as current before PharmacyPage starts, because that intent carries no
                 // extras.
                 Pharmacy pharmacy = DataService.i().searchPharmacy(PharmacyListPage.this, coreModel.id);
                 DataService.i().setCurrentPharmacy(pharmacy);
                 Intent pharmacyPageIntent = new Intent(getBaseContext(), PharmacyPage.class);
                 startActivity(pharmacyPageIntent);
             }

             @Override
             public void emptyClick() {
                 // Tapping an empty part of the list only hides the keyboard.
                 searchBar.hideKeyboard();
             }
         };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null "result" extra means the page was opened for a city rather than for a search.
        String result = getIntent().getStringExtra("result");

        // fill list from the search result or from the current city
        if(result != null) {
            // contains is case-sensitive, so only lowercase text in searchName can match. For
            // example, "Apo" becomes "apo", which matches "apotheek west" but not "APOTHEEK".
            result = result.toLowerCase();
            header.setTitle(getString(R.string.search_result) + result);
            // The full pharmacy set becomes the original list, and the search hits are applied
            // separately below as a custom filter.
            list.setOriginalList(DataService.i().getCorePharmacies(this), true);
            searchBar.setText(result);

            // use filter on every city
            ArrayList<CoreModel> searchList = new ArrayList<>();
            // Every city is scanned, not only the current one.
            for(City city: DataService.i().getCities(this)) {
                for(Pharmacy pharmacy: city.list) {
                    if(pharmacy.searchName.contains(result)) {
                        searchList.add(pharmacy);
                    }
                }
            }

            // sort the pharmacies
            Collections.sort(searchList, new Comparator<CoreModel>() {
                @Override
                public int compare(CoreModel o1, CoreModel o2) {
                    // Names are compared ignoring case. If either name is null, the pair counts as
                    // equal, and the stable Collections.sort keeps their earlier relative order.
                    if(o1.name != null & o2.name != null){
                        return o1.name.compareToIgnoreCase(o2.name);
                    } else {
                        return 0;
                    }
                }
            });

            // set the custom filter
            list.setCustomFilterList(searchList);

        } else {
            City currentCity = DataService.i().getCurrentCity();
            if(currentCity == null) {
                // With no current city there is nothing to show, so the page backs out.
                onBackPressed(); // no current city to show
            } else {
                // The title comes from the first pharmacy's stad, so the city list must hold at
                // least one entry or get(0) throws.
                header.setTitle(currentCity.list.get(0).stad);
                list.setOriginalList(currentCity.list, true);
            }
        }
    }
}
