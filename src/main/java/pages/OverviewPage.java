/*
 * Lists searchable items in three categories: all, medicines, and complaints & diseases. The
 * intent extra "type" (0, 1 or 2) picks the first category, and for type 0 the extra "result"
 * carries the search text. Each show method sets _currentType, the button selector, overlays,
 * header style and list color, and its caller then loads that category's data with
 * setOriginalList. The search bar filters the loaded list by name, and clearing it restores the
 * current category's title. Clicking an item reloads its full model by id, stores it in
 * DataService and opens InformationPage.
 */
package pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;
import nl.lorreto.appotheek.components.List;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.model.BaseModel;
import nl.lorreto.appotheek.model.CoreModel;

public class OverviewPage extends Activity {

    private Header header;
    private List list;
    private SearchBar searchBar;

    private RelativeLayout allButton;
    private RelativeLayout medicineButton;
    private RelativeLayout conditionButton;

    /**
     * One selector per category button; only the active category's selector is visible.
     */
    private ImageView allButtonSelector;
    private ImageView medicineButtonSelector;
    private ImageView conditionButtonSelector;

    /**
     * One overlay per category button; the active category's overlay is hidden and the other two
     * are shown.
     */
    private FrameLayout allOverlay;
    private FrameLayout medicineOverlay;
    private FrameLayout kzOverlay;

    // This keeps the current type of listed data
    private int _currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview_page);

        header = findViewById(R.id.header);
        searchBar = findViewById(R.id.searchBar);

        allButton = findViewById(R.id.allButton);
        allButtonSelector = findViewById(R.id.allButtonSelector);

        medicineButton = findViewById(R.id.medicineButton);
        medicineButtonSelector = findViewById(R.id.medicineButtonSelector);

        conditionButton = findViewById(R.id.kzButton);
        conditionButtonSelector = findViewById(R.id.kzButtonSelector);

        allOverlay = findViewById(R.id.allOverlay);
        medicineOverlay = findViewById(R.id.medicineOverlay);
        kzOverlay = findViewById(R.id.kzOverlay);

        list = findViewById(R.id.list);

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

        searchBar.setSearchResultListener(new SearchBar.SearchResultListener() {
            @Override
            public void result(String input) {
                // The title only announces results; the filtering itself is done by the list on
                // the loaded data.
                header.setTitle("Zoekresultaten voor:");
                list.filterOnSearchName(input);
            }

            @Override
            public void clear() {
                list.clear();
                // The title follows _currentType: 0 keeps the search title, 1 and 2 restore the
                // category names, and any other value leaves the title unchanged.
                switch (_currentType) {
                    case 0:
                        header.setTitle("Zoekresultaten voor:");
                        break;
                    case 1:
                        header.setTitle("Medicijnen");
                        break;
                    case 2:
                        header.setTitle("Klachten & Ziektes");
                        break;
                }
            }
        });

        // Set the listener for when an item in the list is clicked
        list.listener = new List.Listener() {
            @Override
            public void onClick(CoreModel model) {
                searchBar.hideKeyboard();
                // The clicked model is replaced by the record that the DataService search for its
                // type returns for the same id. Types not listed are passed on as clicked.
                switch (model.type) {
                    case MEDICINE:
                        model = DataService.i().searchMedicine(OverviewPage.this, model.id);
                        break;
                    case KINDER:
                        model = DataService.i().searchKinder(OverviewPage.this, model.id);
                        break;
                    case PRODUCT:
                        model = DataService.i().searchProduct(OverviewPage.this, model.id);
                        break;
                    case CONDITION:
                        model = DataService.i().searchCondition(OverviewPage.this, model.id);
                        break;
                }
                // The choice is handed over through DataService, since the intent for
                // InformationPage carries no extras.
                DataService.i().setCurrentModel((BaseModel)model);
                startActivity(new Intent(getBaseContext(), InformationPage.class));
            }

            @Override
            public void emptyClick() {
                // An empty-space click only closes the keyboard and keeps the page as it is.
                searchBar.hideKeyboard();
            }
        };

        // Set the three category buttons click action
        allButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each category button repeats its start-up case: the show method first, so
                // _currentType and the hint change, then the data load. Unlike start-up type 0,
                // the all button applies no search filter.
                searchBar.hideKeyboard();
                header.setTitle("Zoekresultaten voor:");
                showAll();
                list.setOriginalList(DataService.i().getAll(OverviewPage.this), true);
            }
        });

        medicineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBar.hideKeyboard();
                header.setTitle("Medicijnen");
                showMedicine();
                list.setOriginalList(DataService.i().getMedKinPro(OverviewPage.this), true);
            }
        });

        conditionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBar.hideKeyboard();
                header.setTitle("Klachten & Ziektes");
                showCondition();
                list.setOriginalList(DataService.i().getConditions(OverviewPage.this), true);
            }
        });

        // Initiate the page when it is first opened
        _currentType = getIntent().getExtras().getInt("type");
        // A type outside 0 to 2 matches no case, leaving the page with no category styling and no
        // data loaded.
        switch (_currentType) {
            // All
            case 0:
                header.setTitle("Zoekresultaten voor:");
                String searchResult = getIntent().getExtras().getString("result");
                searchBar.setText(searchResult);
                showAll();
                list.setOriginalList(DataService.i().getAll(OverviewPage.this), true);
                // The filter runs after setOriginalList, so it works on the freshly loaded items;
                // for example, "para" narrows the full list to matching names.
                list.filterOnSearchName(searchResult);
                break;
            // Medicine
            case 1:
                header.setTitle("Medicijnen");
                showMedicine();
                list.setOriginalList(DataService.i().getMedKinPro(OverviewPage.this), true);
                break;
            // Conditions
            case 2:
                header.setTitle("Klachten & Ziektes");
                showCondition();
                list.setOriginalList(DataService.i().getConditions(OverviewPage.this), true);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs again on every return to this page, such as back from InformationPage, so the list
        // is enabled each time.
        super.onResume();
        list.enable();
    }

    /**
     * Activates one category: its selector is shown and its overlay hidden, the other two get the
     * reverse, then the header and list are restyled. Only visual state and _currentType change;
     * loading data is left to the caller.
     */
    private void showAll() {
        _currentType = 0;
        searchBar.setHint("Zoeken in alles");
        allButtonSelector.setVisibility(View.VISIBLE);
        medicineButtonSelector.setVisibility(View.GONE);
        conditionButtonSelector.setVisibility(View.GONE);
        header.showAsAll();
        allOverlay.setVisibility(View.GONE);
        medicineOverlay.setVisibility(View.VISIBLE);
        kzOverlay.setVisibility(View.VISIBLE);
        list.showAsDarkBlue();
    }

    /**
     * Type 1 uses the light-blue list and the medicine header; its data comes from getMedKinPro in
     * the caller.
     */
    private void showMedicine() {
        _currentType = 1;
        searchBar.setHint("Zoeken in medicijnen");
        medicineButtonSelector.setVisibility(View.VISIBLE);
        allButtonSelector.setVisibility(View.GONE);
        conditionButtonSelector.setVisibility(View.GONE);
        header.showAsMedicine();
        medicineOverlay.setVisibility(View.GONE);
        allOverlay.setVisibility(View.VISIBLE);
        kzOverlay.setVisibility(View.VISIBLE);
        list.showAsLightBlue();
    }

    /**
     * Type 2 uses the green list and the condition header; its data comes from getConditions in
     * the caller.
     */
    private void showCondition() {
        _currentType = 2;
        searchBar.setHint("Zoeken in klachten & ziektes");
        conditionButtonSelector.setVisibility(View.VISIBLE);
        allButtonSelector.setVisibility(View.GONE);
        medicineButtonSelector.setVisibility(View.GONE);
        kzOverlay.setVisibility(View.GONE);
        medicineOverlay.setVisibility(View.VISIBLE);
        allOverlay.setVisibility(View.VISIBLE);
        header.showAsCondition();
        list.showAsGreen();
    }

}
