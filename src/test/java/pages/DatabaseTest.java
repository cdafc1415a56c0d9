/*
 * Works on the bundled database that Host supplies before each test, writing models with
 * Database.update and remove and reading them back through Database's queries. The counts asserted
 * here, such as four medicines, five pharmacies, one kinder, ten records in getAll and seven in
 * getMedKinPro, are those of the bundled data, so changing that data means changing these tests.
 * The last test also checks that DataService lowercases a deep link before handing it to Database.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.model.BaseModel;
import nl.lorreto.appotheek.model.City;
import nl.lorreto.appotheek.model.Condition;
import nl.lorreto.appotheek.model.Kinder;
import nl.lorreto.appotheek.model.Medicine;
import nl.lorreto.appotheek.model.Pharmacy;
import nl.lorreto.appotheek.model.Product;

/**
 * The bundled database through Database, and the models through their own tables.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Database database;
    private SQLiteDatabase db;

    @Before
    public void bundledDatabase() {
        database = Host.bundledDatabase();
        // The writable handle is what update and remove take as their second argument.
        db = database.getWritableDatabase();
    }

    /**
     * Collects the names in list order, so whole lists can be compared at once.
     */
    private static ArrayList<String> names(ArrayList<? extends BaseModel> models) {
        ArrayList<String> names = new ArrayList<>();
        for (BaseModel model : models) names.add(model.name);
        return names;
    }

    @Test
    public void modelsRoundTripThroughTheirTables() {
        // The accented capital É gives searchName een test and index character e, so the name is
        // both unaccented and lowercased.
        Medicine medicine = new Medicine(150L);
        medicine.setName("Één test");
        medicine.introductie = "";
        medicine.products.add(new Product(302L));
        medicine.products.add(new Product(303L));
        // Product links are read back in the order they were added, and a medicine with no
        // conditions reads back with an empty list.
        database.update("medicine", db, medicine);
        Medicine readMedicine = database.searchMedicine(150);
        assertEquals("een test", readMedicine.searchName);
        assertEquals('e', readMedicine.character);
        assertEquals(302, readMedicine.products.get(0).id);
        assertEquals(303, readMedicine.products.get(1).id);
        assertEquals(0, readMedicine.conditions.size());

        Product product = new Product(350L);
        product.setName("Duo");
        product.hasException = true;
        product.medicines.add(new Medicine(101L));
        product.medicines.add(new Medicine(150L));
        database.update("product", db, product);
        Product readProduct = database.searchProduct(350);
        assertTrue(readProduct.hasException);
        assertEquals(150, readProduct.medicines.get(1).id);
        product.hasException = false;
        // Writing the same id a second time replaces the row, so hasException reads back false.
        database.update("product", db, product);
        assertFalse(database.searchProduct(350).hasException);

        Kinder kinder = new Kinder(250L);
        kinder.setName("Kindertekst");
        // tabId and published round-trip for a kinder as well.
        kinder.tabId = 150;
        kinder.published = true;
        kinder.conditions.add(new Condition(401L));
        database.update("kinder", db, kinder);
        Kinder readKinder = database.searchKinder(250);
        assertEquals(150, readKinder.tabId);
        assertTrue(readKinder.published);
        assertEquals(401, readKinder.conditions.get(0).id);

        Condition condition = new Condition(450L);
        condition.setName("Griep");
        condition.medicines.add(new Medicine(101L));
        condition.medicines.add(new Medicine(150L));
        database.update("condition", db, condition);
        assertEquals(150, database.searchConditionById(450).medicines.get(1).id);

        Pharmacy pharmacy = new Pharmacy(550L);
        pharmacy.setName("Apotheek Test");
        pharmacy.openingstijden.addAll(Arrays.asList("08:00-17:00", "Gesloten"));
        database.update("pharmacy", db, pharmacy);
        assertEquals(Arrays.asList("08:00-17:00", "Gesloten"), database.searchPharmacy(550).openingstijden);
    }

    @Test
    public void updateIsAnUpsertAndRemoveDeletes() {
        Medicine medicine = database.searchMedicine(102);
        medicine.setName("Ibuprofen 400");
        // Updating an existing id changes that record in place: there are still four medicines.
        database.update("medicine", db, medicine);
        assertEquals("Ibuprofen 400", database.searchMedicine(102).name);
        assertEquals(4, database.getMedicines(db).size());

        database.remove("pharmacy", db, "505");
        assertNull(database.searchPharmacy(505));
        // Removing an id that does not exist does nothing; four of the five pharmacies remain.
        database.remove("pharmacy", db, "999");
        assertEquals(4, database.getPharmacies().size());

        // With the only kinder gone, getAll drops from ten records to nine.
        database.remove("kinder", db, "201");
        assertEquals(0, database.getKinders(db).size());
        assertEquals(9, database.getAll().size());
    }

    @Test
    public void listsLeaveOutProductsNamedLikeAMedicineAndGroupCities() {
        // Products whose name equals a medicine's name are left out, so only these two remain.
        ArrayList<Product> products = database.getProductsWithoutRepeatedMedicineNames(db, database.getMedicines(db));
        assertEquals(Arrays.asList("Koortsstiller Duo", "Pijnstiller Plus"), names(products));
        assertEquals(10, database.getAll().size());
        // getMedKinPro returns seven of getAll's ten records.
        assertEquals(7, database.getMedKinPro().size());

        ArrayList<City> cities = database.getCities();
        // Cities come back in this order, and each city holds its own pharmacies, here the three
        // in Utrecht.
        assertEquals(Arrays.asList("Amersfoort", "Groningen", "Utrecht"), Arrays.asList(cities.get(0).name, cities.get(1).name, cities.get(2).name));
        assertEquals(Arrays.asList("Apotheek Centrum", "Apotheek De Linde", "Apotheek Oost"), names(cities.get(2).list));
    }

    @Test
    public void deepLinksFindTheirRecordInEachTable() {
        String site = "https://www.medinfo.example/";
        // The path decides the table: klachten-ziektes finds a condition, medicijnen a medicine
        // and a kindertekst suffix a kinder, while an unknown name gives null.
        assertTrue(database.searchDeepLink(site + "klachten-ziektes/hoofdpijn") instanceof Condition);
        assertEquals(102, database.searchDeepLink(site + "medicijnen/ibuprofen").id);
        assertTrue(database.searchDeepLink(site + "medicijnen/paracetamol/kindertekst") instanceof Kinder);
        assertNull(database.searchDeepLink(site + "medicijnen/onbekend"));

        // The side-effects anchor still finds medicine 102 and sets showBijwerkingenAtStart; any
        // other anchor finds nothing.
        BaseModel sideEffects = database.searchDeepLink(site + "medicijnen/ibuprofen#wat-zijn-mogelijke-bijwerkingen");
        assertEquals(102, sideEffects.id);
        assertTrue(sideEffects.showBijwerkingenAtStart);
        assertNull(database.searchDeepLink(site + "medicijnen/ibuprofen#gebruik"));

        ReflectionHelpers.setStaticField(DataService.class, "instance", null);
        assertEquals(102, DataService.i().searchDeepLink(context, site + "medicijnen/Ibuprofen").id);
    }
}
