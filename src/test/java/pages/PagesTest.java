/*
 * Tests the information and pharmacy pages under Robolectric. Each test starts the landing page
 * with Host.start and looks a record up by numeric id through the DataService singleton. It stores
 * that record as current and only then builds the page activity. Assertions check the page's HTML
 * through Host.html, list rows through Host.rows, view visibility or clickability, and the intent
 * a button starts.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.List;
import nl.lorreto.appotheek.model.BaseModel;
import nl.lorreto.appotheek.model.Product;

/**
 * The rules of the information and pharmacy pages, each opened as the app opens it: with its
 * record set as current in DataService.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The model is stored before setup() so that the page finds it as current while it is being
     * created.
     */
    private static InformationPage information(BaseModel model) {
        DataService.i().setCurrentModel(model);
        return Robolectric.buildActivity(InformationPage.class).setup().get();
    }

    /**
     * Looks the pharmacy up by id with the landing page and makes it current before the build, in
     * the same order as information.
     */
    private static PharmacyPage pharmacy(LandingPage landing, long id) {
        DataService.i().setCurrentPharmacy(DataService.i().searchPharmacy(landing, id));
        return Robolectric.buildActivity(PharmacyPage.class).setup().get();
    }

    @Test
    public void emptySectionsAreLeftOutOfTheTextAndTheMenu() {
        LandingPage landing = Host.start();
        InformationPage page = information(DataService.i().searchMedicine(landing, 103));
        String html = Host.html(page);
        // Only the first section of medicine 103 is filled, so it gets anchor 0 with its heading
        // and paragraphs, and no anchor 1 or empty heading follows.
        assertTrue(html.contains("<a name=\"0\"></a><h1>Hoe werkt het?</h1><p>Een middel tegen allergie.</p><p>Het blokkeert histamine.</p>"));
        assertFalse(html.contains("<a name=\"1\">"));
        assertFalse(html.contains("<h1></h1>"));
        // The menu lists only the filled section; with no conditions known, the switch is hidden
        // and the middle text names the medicine.
        assertEquals(Arrays.asList("Hoe werkt het?"), Host.rows((List) page.findViewById(R.id.menuList)));
        assertEquals(View.GONE, page.findViewById(R.id.switchMenu).getVisibility());
        assertEquals("Voor Cetirizine zijn geen klachten of ziektes bekend",
                ((TextView) page.findViewById(R.id.middleMenuListText)).getText().toString());
    }

    @Test
    public void conditionDatesFollowNhgAndReview() {
        LandingPage landing = Host.start();
        // Condition 402 has only a review date and 403 only an NHG date, and each page ends its
        // body with the matching label after two line breaks.
        String reviewOnly = Host.html(information(DataService.i().searchCondition(landing, 402)));
        assertTrue(reviewOnly.endsWith("</br></br>Laatst bijgewerkt: 12-06-2024</body></html>"));
        String nhgOnly = Host.html(information(DataService.i().searchCondition(landing, 403)));
        assertTrue(nhgOnly.endsWith("</br></br>Laatst bijgewerkt NHG: 01-05-2023</body></html>"));
        // A fresh page for 403 is built; its middle button must not be clickable.
        InformationPage noMedicines = information(DataService.i().searchCondition(landing, 403));
        assertFalse(noMedicines.findViewById(R.id.middleButton).isClickable());
    }

    @Test
    public void pharmacyPageHidesWhatIsNotUsable() {
        LandingPage landing = Host.start();
        // Pharmacy 505 hides the phone, fax and website rows; 503 keeps the phone row but hides
        // fax and website; 504 shows fax and website.
        PharmacyPage noPhone = pharmacy(landing, 505);
        assertEquals(View.GONE, noPhone.findViewById(R.id.phoneHolder).getVisibility());
        assertEquals(View.GONE, noPhone.findViewById(R.id.faxHolder).getVisibility());
        assertEquals(View.GONE, noPhone.findViewById(R.id.website).getVisibility());

        PharmacyPage placeholders = pharmacy(landing, 503);
        assertEquals(View.VISIBLE, placeholders.findViewById(R.id.phoneHolder).getVisibility());
        assertEquals(View.GONE, placeholders.findViewById(R.id.faxHolder).getVisibility());
        assertEquals(View.GONE, placeholders.findViewById(R.id.website).getVisibility());

        PharmacyPage all = pharmacy(landing, 504);
        assertEquals(View.VISIBLE, all.findViewById(R.id.faxHolder).getVisibility());
        assertEquals(View.VISIBLE, all.findViewById(R.id.website).getVisibility());
    }

    @Test
    public void pharmacySearchListsEveryMatch() {
        // Walks the app's own path from the landing button through the map page and city list to a
        // search, following each activity that is started.
        Host.start().findViewById(R.id.apotheekButton).performClick();
        Host.follow(MapPage.class).findViewById(R.id.switchButton).performClick();
        CityListPage cities = Host.follow(CityListPage.class);
        Host.search((nl.lorreto.appotheek.components.SearchBar) cities.findViewById(R.id.searchBar), "Apotheek");
        PharmacyListPage found = Host.follow(PharmacyListPage.class);
        // The expected rows put the letters A and S before the names that start with them, and
        // include Stadsapotheek, which has the term inside its name.
        assertEquals(Arrays.asList("A", "Apotheek Centrum", "Apotheek De Linde", "Apotheek Oost", "Apotheek Zuid", "S", "Stadsapotheek"),
                Host.rows((List) found.findViewById(R.id.list)));
    }

    @Test
    public void shareSendsTheNameAsSubject() {
        LandingPage landing = Host.start();
        // Takes one record each from searchMedicine, searchKinder and searchProduct, so sharing is
        // checked for each model type.
        for (BaseModel model : new BaseModel[]{DataService.i().searchMedicine(landing, 101), DataService.i().searchKinder(landing, 201),
                DataService.i().searchProduct(landing, 302)}) {
            information(model).findViewById(R.id.shareButton).performClick();
            // The share button starts a chooser; the actual share intent is carried as its
            // EXTRA_INTENT.
            android.content.Intent chooser = org.robolectric.Shadows.shadowOf(landing.getApplication()).getNextStartedActivity();
            android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals(model.name, share.getStringExtra(android.content.Intent.EXTRA_SUBJECT));
            // The text is the share_text string followed directly by the link, with nothing
            // between them.
            assertEquals(landing.getString(R.string.share_text) + model.link, share.getStringExtra(android.content.Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void combinationTextMayEndWithItsOnlyPeriod() {
        Product product = DataService.i().searchProduct(Host.start(), 303);
        // The combination text's only period is its last character; the page must still end with
        // the Cetirizine link and a line break.
        product.combinatie = "Werkzame stoffen: kies een stof.";
        assertTrue(Host.html(information(product)).endsWith("Cetirizine</a></br></body></html>"));
    }
}
