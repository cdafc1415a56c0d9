/*
 * Runs each job of the app end to end under Robolectric: it clicks real views and follows the
 * activities the app starts, using Host's helpers. Most tests begin with Host.start(), which
 * installs the bundled database, opens LandingPage and waits for an update from a feed that does
 * not exist, so they see only the bundled records. updateReadsThePartsOfTheFeed instead serves the
 * feed folder over a local HTTP server that a latch holds back. Navigation is checked by taking
 * started intents from the shadow application, so each click that starts an activity is consumed
 * by follow or getNextStartedActivity before the next check.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.List;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.model.BaseModel;
import nl.lorreto.appotheek.model.Condition;
import nl.lorreto.appotheek.receivers.DownloadDoneReceiver;

/**
 * One test for each job of the app, from its own start on the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The application Robolectric creates for the test; its shadow records started activities,
     * registered receivers, toasts and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Searches the whole window, so the id must be unique there; where the same id sits in several
     * included views, as label does in the landing buttons and headers, the View overload is
     * called on the right container instead.
     */
    private static String text(android.app.Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the landing page's button, then the row with this name in the overview's list. */
    private static InformationPage open(LandingPage landing, int button, String name) {
        landing.findViewById(button).performClick();
        // follow asserts that the last started activity is an OverviewPage, so the button must
        // have started exactly that page; the landing page object stays usable, letting one test
        // call open several times.
        OverviewPage overview = Host.follow(OverviewPage.class);
        Host.tap((List) overview.findViewById(R.id.list), name);
        return Host.follow(InformationPage.class);
    }

    @Test
    public void startInstallsTheDatabaseAndOpensTheLandingPage() {
        // DataService holds a static instance; clearing it makes MainPage build a fresh one
        // instead of reusing state from an earlier test.
        ReflectionHelpers.setStaticField(DataService.class, "instance", null);
        MainPage main = Robolectric.buildActivity(MainPage.class).setup().windowFocusChanged(true).get();
        // Half a second of looper time is checked while the first-time text still shows; the
        // further 600 ms (1100 ms in all, the span Host.start also idles) lets the install finish
        // and LandingPage be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, main.findViewById(R.id.firstTimeText).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(app.getDatabasePath("appotheek.db").exists());
        // A progress of 100 shows that the install reached its end before LandingPage was started.
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.progressbar)).getProgress());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPage.class.getName(), next.getComponent().getClassName());
        // MainPage passes LandingPage the doUpdate extra set to true, which is what makes the
        // landing page run an update.
        assertTrue(next.getBooleanExtra("doUpdate", false));
    }

    @Test
    public void landingPageLetsGoOfItsReceiverWhenDestroyed() {
        // setup runs the lifecycle up to resume and destroy ends it; any DownloadDoneReceiver
        // still in the application's receiver list afterwards would fail the loop.
        Robolectric.buildActivity(LandingPage.class).setup().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof DownloadDoneReceiver);
        }
    }

    @Test
    public void aDatabaseThatCannotBeMadeKeepsTheSplash() throws Exception {
        ReflectionHelpers.setStaticField(DataService.class, "instance", null);
        // A plain file put where the databases directory belongs means the database file cannot be
        // created; delete removes the directory only when it is empty or absent, and the
        // createNewFile assertion proves the plain file is now in place.
        File databases = new File(app.getApplicationInfo().dataDir, "databases");
        databases.delete();
        assertTrue(databases.createNewFile());

        Robolectric.buildActivity(MainPage.class).setup().windowFocusChanged(true);
        // The same 1100 ms as a normal start, so an activity that does not start here is due to
        // the failure and not to too little time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // On the failed install the app shows the database_failed toast and starts no activity,
        // leaving the splash on screen.
        assertEquals(app.getString(R.string.database_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateReadsThePartsOfTheFeed() throws Exception {
        // The server holds every request until this latch opens, so the loader can be seen while
        // the update is still waiting for the feed.
        CountDownLatch gate = new CountDownLatch(1);
        // feed.dir has no default here, unlike Host.feed, so the property must be set when this
        // test runs.
        HttpServer feed = Host.serve(System.getProperty("feed.dir"), gate);
        // The server was bound to port 0, so the port the system picked is read back from its
        // address to build the feed address.
        LandingPage landing = Host.start("http://localhost:" + feed.getAddress().getPort() + "/parts.json");
        assertEquals(View.VISIBLE, landing.findViewById(R.id.loader).getVisibility());
        gate.countDown();
        // awaitUpdate idles the main looper every 20 ms for up to 20 s until the done broadcast
        // has been seen.
        Host.awaitUpdate();
        // stop(0) closes the server without waiting for open exchanges; the update is already done
        // at this point.
        feed.stop(0);
        assertEquals(View.GONE, landing.findViewById(R.id.loader).getVisibility());

        landing.findViewById(R.id.medicineButton).performClick();
        OverviewPage overview = Host.follow(OverviewPage.class);
        java.util.List<String> rows = Host.rows((List) overview.findViewById(R.id.list));
        // After the update the list follows the feed: a name the feed has appears, and a bundled
        // name it lacks is gone.
        assertTrue(rows.contains("Loratadine"));
        assertFalse(rows.contains("Hydrocortisoncrème"));
        Host.tap((List) overview.findViewById(R.id.list), "Cetirizine");
        // The information text of Cetirizine now comes from the feed's version of the record.
        assertTrue(Host.html(Host.follow(InformationPage.class)).contains("Bijgewerkte tekst: het blokkeert histamine."));

        landing.findViewById(R.id.aboutButton).performClick();
        AboutPage about = Host.follow(AboutPage.class);
        // After a fresh update the build field shows today's date as day-month-year; Locale.US
        // keeps the formatted digits ASCII.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(about, R.id.build_field));
    }

    @Test
    public void landingPageButtonsAndSearch() {
        // Host.start() waits for the failed update, so everything below runs on the bundled data.
        LandingPage landing = Host.start();
        assertEquals("Medicijnen", text(landing.findViewById(R.id.medicineButton), R.id.label));
        assertEquals("Klachten & Ziektes", text(landing.findViewById(R.id.kzButton), R.id.label));
        assertEquals("Over deze app", text(landing.findViewById(R.id.aboutButton), R.id.label));
        landing.findViewById(R.id.apotheekButton).performClick();
        assertEquals(MapPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SearchBar bar = landing.findViewById(R.id.searchBar);
        Host.search(bar, "i");
        assertNull(shadowOf(app).getNextStartedActivity());
        Host.search(bar, "ibu");
        OverviewPage overview = Host.follow(OverviewPage.class);
        assertEquals(Arrays.asList("I", "Ibuprofen"), Host.rows((List) overview.findViewById(R.id.list)));
    }

    @Test
    public void overviewListsSearchesAndOpensARecord() {
        LandingPage landing = Host.start();
        landing.findViewById(R.id.kzButton).performClick();
        OverviewPage overview = Host.follow(OverviewPage.class);
        List list = overview.findViewById(R.id.list);
        // Rows interleave a header letter with the names under it; letters holds only the visible
        // quick-scroll letters, here H and K for the two headers.
        assertEquals(Arrays.asList("H", "Hoofdpijn", "Hooikoorts", "K", "Koorts"), Host.rows(list));
        assertEquals("HK", Host.letters(list));

        SearchBar bar = overview.findViewById(R.id.searchBar);
        Host.search(bar, "koorts");
        // The query matches anywhere in a name and regardless of case: koorts finds both
        // Hooikoorts and Koorts, and the empty H and K sections keep only those rows.
        assertEquals(Arrays.asList("H", "Hooikoorts", "K", "Koorts"), Host.rows(list));
        bar.findViewById(R.id.clearButton).performClick();
        // Clearing restores all 5 rows, 3 names under 2 headers.
        assertEquals(5, Host.rows(list).size());

        overview.findViewById(R.id.medicineButton).performClick();
        // The medicine button switches the same list to medicines in place: 7 names under 5
        // headers, 12 rows in all.
        assertEquals(Arrays.asList("C", "Cetirizine", "H", "Hydrocortisoncrème", "I", "Ibuprofen", "K", "Koortsstiller Duo",
                "P", "Paracetamol", "Paracetamol voor kinderen", "Pijnstiller Plus"), Host.rows(list));
        overview.findViewById(R.id.allButton).performClick();
        // The all button shows every kind together, 15 rows with headers.
        assertEquals(15, Host.rows(list).size());

        Host.tap(list, "Hoofdpijn");
        InformationPage page = Host.follow(InformationPage.class);
        // Tapping a row makes the record DataService's current model; the condition keeps its
        // nhgmodified value in the stored form.
        assertEquals("2024-03-15T10:00:00", ((Condition) DataService.i().getCurrentModel()).nhgmodified);
        assertEquals("Hoofdpijn", text(page.findViewById(R.id.header), R.id.label));
    }

    @Test
    public void medicinePageWithItsMenusSwitchAndShare() {
        InformationPage page = open(Host.start(), R.id.medicineButton, "Paracetamol");
        String html = Host.html(page);
        assertTrue(html.contains("<h1>In het kort</h1>"));
        // Product links in a medicine text use the product scheme followed by the product's id.
        assertTrue(html.contains("href=\"product:301\">Paracetamol</a>"));
        assertTrue(html.contains("href=\"product:302\">Koortsstiller Duo</a>"));

        List menu = page.findViewById(R.id.menuList);
        // The menu rows are the section headings of the text; Bijwerkingen is the third, position
        // 2.
        assertEquals(Arrays.asList("In het kort", "Hoe werkt het?", "Bijwerkingen", "Gebruik", "Producten", "Disclaimer"), Host.rows(menu));
        page.findViewById(R.id.menuButton).performClick();
        // One second of looper time lets the work posted by the menu button finish before the
        // menu's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, menu.getVisibility());
        Host.tap(menu, "Bijwerkingen");
        // Tapping a heading does not reload the page; it runs scrollAnchor with the row's
        // position, 2 for Bijwerkingen.
        assertEquals("javascript:scrollAnchor(2);", shadowOf(Host.webView(page)).getLastLoadedUrl());

        assertEquals("Paracetamol kan gebruikt worden bij", text(page, R.id.middleMenuListText));
        List middle = page.findViewById(R.id.middleMenuList);
        assertEquals(Arrays.asList("Hoofdpijn", "Koorts"), Host.rows(middle));
        // The middle menu lists the conditions the medicine is used for; tapping one starts a new
        // InformationPage for it.
        page.findViewById(R.id.middleButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.tap(middle, "Koorts");
        Host.follow(InformationPage.class);
        // The new page sets the current model to Koorts, while the first page object keeps being
        // used below.
        assertEquals("Koorts", DataService.i().getCurrentModel().name);

        // The switch menu changes between the variants of the medicine within the same page: right
        // shows the children's version, left goes back.
        page.findViewById(R.id.switchMenu).findViewById(R.id.right).performClick();
        assertEquals("Paracetamol voor kinderen", text(page.findViewById(R.id.header), R.id.label));
        page.findViewById(R.id.switchMenu).findViewById(R.id.left).performClick();
        assertEquals("Paracetamol", text(page.findViewById(R.id.header), R.id.label));

        page.findViewById(R.id.shareButton).performClick();
        // The started intent carries the share intent in EXTRA_INTENT, as Intent.createChooser
        // builds it; its text is share_text followed by the page's web address.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text) + "https://www.medinfo.example/medicijnen/paracetamol", share.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.header).findViewById(R.id.homeButton).performClick();
        // Home starts LandingPage, while back finishes this page instead of starting another.
        assertEquals(LandingPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.header).findViewById(R.id.backButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void childTextProductAndConditionPages() {
        LandingPage landing = Host.start();
        InformationPage child = open(landing, R.id.medicineButton, "Paracetamol voor kinderen");
        // The children's variant has its own section heading, a visible switch menu, and only one
        // condition in its middle menu.
        assertTrue(Host.html(child).contains("<h1>Voor ouders</h1>"));
        assertEquals(View.VISIBLE, child.findViewById(R.id.switchMenu).getVisibility());
        assertEquals(Arrays.asList("Koorts"), Host.rows((List) child.findViewById(R.id.middleMenuList)));

        String several = Host.html(open(landing, R.id.medicineButton, "Koortsstiller Duo"));
        // A product with several active substances lists each of them with a link in the medicine
        // scheme and its id.
        assertTrue(several.contains("Dit product bevat twee werkzame stoffen.</br></br>"));
        assertTrue(several.contains("href=\"medicine:101\">Paracetamol</a>"));
        assertTrue(several.contains("href=\"medicine:102\">Ibuprofen</a>"));

        InformationPage combination = open(landing, R.id.medicineButton, "Pijnstiller Plus");
        String html = Host.html(combination);
        assertTrue(html.contains("</br>Werkzame stoffen:</br></br>"));
        assertTrue(html.contains("href=\"medicine:103\">Cetirizine</a></br> Lees altijd de bijsluiter</body>"));
        // A combination product shows no menu button.
        assertEquals(View.GONE, combination.findViewById(R.id.menuButtonHolder).getVisibility());

        InformationPage medicine = open(landing, R.id.medicineButton, "Paracetamol");
        // Robolectric's WebView renders no page, so a click on a link is acted out by calling the
        // client's handler with the link's address.
        shadowOf(Host.webView(medicine)).getWebViewClient().shouldOverrideUrlLoading(Host.webView(medicine), "product:301");
        InformationPage one = Host.follow(InformationPage.class);
        // The product page starts with the product's own paragraph, placed before the first anchor
        // of the medicine's text.
        assertTrue(Host.html(one).contains("<body><p>Tabletten van 500 mg.</p><a name=\"0\"></a><h1>In het kort</h1>"));
        assertEquals("Paracetamol kan gebruikt worden bij", text(one, R.id.middleMenuListText));

        InformationPage condition = open(landing, R.id.kzButton, "Hoofdpijn");
        html = Host.html(condition);
        assertTrue(html.contains("<h1>Wat is hoofdpijn?</h1>"));
        // Condition texts end with two last-updated lines, the stored date values written as
        // day-month-year.
        assertTrue(html.contains("</br></br>Laatst bijgewerkt ACME: 01-02-2025</br>Laatst bijgewerkt NHG: 15-03-2024"));
        assertEquals(View.GONE, condition.findViewById(R.id.switchMenu).getVisibility());
        assertEquals("Medicijnen bij Hoofdpijn", text(condition, R.id.middleMenuListText));
        // For a condition the middle menu lists its medicines, in the stored order rather than
        // alphabetically.
        assertEquals(Arrays.asList("Paracetamol", "Ibuprofen"), Host.rows((List) condition.findViewById(R.id.middleMenuList)));
    }

    @Test
    public void linksInTheTextOpenTheirPages() {
        InformationPage page = open(Host.start(), R.id.medicineButton, "Paracetamol");
        // The same client and page are reused for every link; each follow consumes the activity
        // that link started.
        android.webkit.WebViewClient client = shadowOf(Host.webView(page)).getWebViewClient();

        // The medicine and product schemes open the record with that id.
        client.shouldOverrideUrlLoading(Host.webView(page), "medicine:102");
        Host.follow(InformationPage.class);
        assertEquals("Ibuprofen", DataService.i().getCurrentModel().name);

        client.shouldOverrideUrlLoading(Host.webView(page), "product:302");
        Host.follow(InformationPage.class);
        assertEquals("Koortsstiller Duo", DataService.i().getCurrentModel().name);

        // A link to the site itself opens the app's own page for the record named in the address.
        client.shouldOverrideUrlLoading(Host.webView(page), "https://www.medinfo.example/klachten-ziektes/hoofdpijn");
        Host.follow(InformationPage.class);
        assertEquals("Hoofdpijn", DataService.i().getCurrentModel().name);

        // A link with the side-effects anchor opens the medicine and sets showBijwerkingenAtStart
        // on its model.
        client.shouldOverrideUrlLoading(Host.webView(page), "https://www.medinfo.example/medicijnen/Ibuprofen#wat-zijn-mogelijke-bijwerkingen");
        Host.follow(InformationPage.class);
        BaseModel model = DataService.i().getCurrentModel();
        assertEquals("Ibuprofen", model.name);
        assertTrue(model.showBijwerkingenAtStart);

        // Any other address is handed to the system as an ACTION_VIEW intent for that address.
        client.shouldOverrideUrlLoading(Host.webView(page), "https://www.example.org/bijsluiter");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/bijsluiter", browser.getDataString());
    }

    @Test
    public void cityAndPharmacyLists() {
        Host.start().findViewById(R.id.apotheekButton).performClick();
        // The map's switch button leads to the city list.
        Host.follow(MapPage.class).findViewById(R.id.switchButton).performClick();
        CityListPage cities = Host.follow(CityListPage.class);
        List cityList = cities.findViewById(R.id.list);
        assertEquals(Arrays.asList("A", "Amersfoort", "G", "Groningen", "U", "Utrecht"), Host.rows(cityList));

        // A search on the city page opens a pharmacy list of the matches instead of filtering the
        // cities.
        Host.search((SearchBar) cities.findViewById(R.id.searchBar), "stad");
        PharmacyListPage found = Host.follow(PharmacyListPage.class);
        assertEquals(Arrays.asList("S", "Stadsapotheek"), Host.rows((List) found.findViewById(R.id.list)));

        // The city page object still answers after another activity was built; its switch button
        // leads back to the map.
        cities.findViewById(R.id.switchButton).performClick();
        assertEquals(MapPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Host.tap(cityList, "Utrecht");
        PharmacyListPage pharmacies = Host.follow(PharmacyListPage.class);
        List list = pharmacies.findViewById(R.id.list);
        // The pharmacy list carries the chosen city as its header and lists that city's
        // pharmacies.
        assertEquals("Utrecht", text(pharmacies.findViewById(R.id.header), R.id.label));
        assertEquals(Arrays.asList("A", "Apotheek Centrum", "Apotheek De Linde", "Apotheek Oost"), Host.rows(list));
        SearchBar bar = pharmacies.findViewById(R.id.searchBar);
        Host.search(bar, "centrum");
        assertEquals(Arrays.asList("A", "Apotheek Centrum"), Host.rows(list));
        bar.findViewById(R.id.clearButton).performClick();
        assertEquals(4, Host.rows(list).size());

        Host.tap(list, "Apotheek Oost");
        Host.follow(PharmacyPage.class);
        // Tapping a pharmacy makes it DataService's current pharmacy.
        assertEquals("Oosterstraat 12", DataService.i().getCurrentPharmacy().straat);
    }

    @Test
    public void pharmacyPageShowsItsDetailsCallsAndShowsTheMap() {
        LandingPage landing = Host.start();
        landing.findViewById(R.id.apotheekButton).performClick();
        Host.follow(MapPage.class).findViewById(R.id.switchButton).performClick();
        CityListPage cities = Host.follow(CityListPage.class);
        Host.tap((List) cities.findViewById(R.id.list), "Utrecht");
        PharmacyListPage pharmacies = Host.follow(PharmacyListPage.class);
        Host.tap((List) pharmacies.findViewById(R.id.list), "Apotheek De Linde");
        PharmacyPage page = Host.follow(PharmacyPage.class);

        assertEquals("Apotheek De Linde", text(page, R.id.name));
        assertEquals("Lindelaan 1", text(page, R.id.street));
        assertEquals("3511 AA Utrecht", text(page, R.id.city));
        assertEquals("030-1234567", text(page, R.id.phone));
        assertEquals("030-1234568", text(page, R.id.fax));
        assertEquals("A. de Vries", text(page, R.id.ownerName));
        assertEquals("https://linde.example.org", text(page, R.id.website));
        assertEquals("08:00-17:30", text(page, R.id.monday));
        assertEquals("10:00-12:00", text(page, R.id.saturday));
        assertEquals("Gesloten", text(page, R.id.sunday));

        // Without the CALL_PHONE permission a tap on the phone starts nothing; once it is granted
        // the same tap starts an ACTION_CALL to the phone number.
        page.findViewById(R.id.phoneHolder).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.phoneHolder).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:030-1234567", call.getDataString());

        page.findViewById(R.id.showOnMapButton).performClick();
        MapPage map = Host.follow(MapPage.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera field of the map is read by reflection; showing a pharmacy on the map centres
        // on it at zoom 15.
        CameraPosition camera = ReflectionHelpers.getField(MapTest.map(map), "camera");
        assertEquals(52.0907, camera.target.latitude, 1e-9);
        assertEquals(15, camera.zoom, 0);
    }

    @Test
    public void aboutAndDisclaimer() {
        LandingPage landing = Host.start();
        landing.findViewById(R.id.aboutButton).performClick();
        AboutPage about = Host.follow(AboutPage.class);
        // The build field shows DataService's visual date, written as two-digit day, two-digit
        // month and four-digit year.
        assertEquals(DataService.i().getVisualDate(about), text(about, R.id.build_field));
        assertTrue(text(about, R.id.build_field).matches("\\d\\d-\\d\\d-\\d{4}"));

        // The pharmacy section opens an address with ACTION_VIEW.
        about.findViewById(R.id.apotheekSection).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        about.findViewById(R.id.disclaimerSection).performClick();
        DisclaimerPage disclaimer = Host.follow(DisclaimerPage.class);
        assertTrue(text(disclaimer, R.id.body).trim().endsWith("Disclaimer laatst gewijzigd: 19 november 2013"));
        disclaimer.findViewById(R.id.header).findViewById(R.id.backButton).performClick();
        // Back on the disclaimer starts AboutPage, and back on the about page starts LandingPage,
        // unlike the information page whose back finishes it.
        assertEquals(AboutPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.header).findViewById(R.id.backButton).performClick();
        assertEquals(LandingPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
