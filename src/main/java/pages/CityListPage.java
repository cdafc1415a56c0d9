/*
 * Lists cities that have pharmacies and routes the user onward: onResume reloads the list from
 * DataService, a city tap stores that city in DataService before opening PharmacyListPage, and a
 * search result opens the same page with the query as an extra. The switch button clears the
 * current pharmacy in DataService and opens MapPage; it is disabled on tap and re-enabled in
 * onResume. Back and home both start LandingPage.
 */
package pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;
import nl.lorreto.appotheek.components.List;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.model.City;
import nl.lorreto.appotheek.model.CoreModel;

public class CityListPage extends Activity {

    private Header header;
    private SearchBar searchBar;
    private List list;
    private FrameLayout switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list_page);

        header = findViewById(R.id.header);
        searchBar = findViewById(R.id.searchBar);
        list = findViewById(R.id.list);
        switchButton = findViewById(R.id.switchButton);

        header.showAsCityPharmacy();
        header.setTitle(getString(R.string.citylistpage_header_title));
        header.setListener(new Header.Listener() {

            @Override
            public void backClick() {
                // Goes through the overridden onBackPressed, so header back and device back behave
                // alike.
                onBackPressed();
            }

            @Override
            public void homeClick() {
                Intent intent = new Intent(getBaseContext() , LandingPage.class);
                startActivity(intent);
            }
        });

        searchBar.setHint(getString(R.string.citylistpage_search_hint));
        searchBar.setSearchResultListener(new SearchBar.SearchResultListener() {
            @Override
            public void result(String result) {
                Intent intent = new Intent(getBaseContext(), PharmacyListPage.class);
                // The query travels under the "result" key; the current city in DataService is
                // left unchanged on this path.
                intent.putExtra("result", result);
                startActivity(intent);
            }

            @Override
            public void clear() {

            }

        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled and dimmed at once so a second tap cannot start MapPage twice; onResume
                // restores it when the page shows again.
                switchButton.setEnabled(false);
                switchButton.setAlpha(0.5F);
                DataService.i().clearCurrentPharmacy();
                Intent intent = new Intent(getBaseContext() , MapPage.class);
                startActivity(intent);
                overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_right);
            }
        });

        list.listener = new List.Listener() {
            @Override
            public void onClick(CoreModel model) { // the click is on a city
                City city = (City)model;
                // The chosen city goes through DataService rather than the intent, and is stored
                // before startActivity so it is in place when the next page starts.
                DataService.i().setCurrentCity(city);
                Intent intent = new Intent(getBaseContext(), PharmacyListPage.class);
                startActivity(intent);
                overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_left);
            }

            @Override
            public void emptyClick() {
                searchBar.hideKeyboard();
            }
        };


    }

    @Override
    protected void onResume() {
        super.onResume();

        switchButton.setEnabled(true);
        switchButton.setAlpha(1F);

        // Reloaded on every resume, so the list shows DataService's current cities whenever the
        // page returns.
        list.setOriginalList(DataService.i().getCities(this), true);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; back always starts LandingPage on
        // top of it.
        Intent intent = new Intent(getBaseContext(), LandingPage.class);
        startActivity(intent);
    }
}
