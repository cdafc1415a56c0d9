/*
 * Feeds ParserParts and ParserPart either with files from the stub feed in the directory named by
 * the feed.dir system property or with JSON written inline. It then checks the records that land
 * in the bundled database. ParserParts must return the part names of a parts list and null for an
 * HTML page. The inline part shows how ParserPart copes with empty categories, values of the wrong
 * type and nested lists. The two stub parts, read in order, show records being added, changed and
 * removed.
 */
package nl.lorreto.appotheek.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import nl.lorreto.appotheek.model.Condition;
import nl.lorreto.appotheek.model.Medicine;
import nl.lorreto.appotheek.model.Pharmacy;
import pages.Database;
import pages.Host;

/**
 * The feed's parts list and parts, read into the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private Database database;

    /**
     * Wraps a string as UTF-8, the same way startUpdate wraps feed replies.
     */
    private static InputStreamReader reader(String text) {
        return new InputStreamReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /**
     * Reads a stub file; feed.dir must be set for the test run, otherwise the path starts with
     * null.
     */
    private static InputStreamReader stub(String name) throws Exception {
        return new InputStreamReader(new FileInputStream(System.getProperty("feed.dir") + "/" + name), StandardCharsets.UTF_8);
    }

    /**
     * Runs before each test; Host supplies the bundled database that the parts are read into.
     */
    @Before
    public void bundledDatabase() {
        database = Host.bundledDatabase();
    }

    @Test
    public void partsListAndAnAttackReply() throws Exception {
        // The stub list holds the two part names in feed order.
        assertEquals(Arrays.asList("part1.json", "part2.json"), ParserParts.parse(stub("parts.json")));

        StringBuilder page = new StringBuilder("<html><head><title>Request rejected</title></head><body>");
        for (int i = 0; i < 60; i++) page.append("<p>The requested URL was rejected.</p>");
        page.append("<p>Attack detected.</p></body></html>");
        // A long HTML rejection page and a short one both give null rather than an exception or an
        // empty list, and startUpdate treats null as no update.
        assertNull(ParserParts.parse(reader(page.toString())));
        assertNull(ParserParts.parse(reader("<html><body>Attack detected.</body></html>")));
    }

    @Test
    public void partWithMedicinesAsAnArrayAndNoRemovals() throws Exception {
        // A filled section and an empty one, reused for the condition's many section fields.
        String section = "{\"name\": \"Kort\", \"text\": \"<p>tekst</p>\"}";
        String empty = "{\"name\": \"\", \"text\": \"\"}";
        // Medicines come as an object that holds an items array; kinders false and products null
        // stand for categories with nothing in them.
        ParserPart.parse(database, reader("{"
                + "\"medicines\": {\"items\": [{\"id\": \"110\", \"name\": \"Testmiddel\", \"link\": \"/medicijnen/testmiddel\","
                + " \"published\": true, \"reviewdate\": \"01-01-2026\", \"tab_id\": \"210\", \"introductie\": \"<p>intro</p>\","
                + " \"kortetekst\": " + section + ", \"highlightvideo\": {\"url\": \"video\"}, \"nierfunctie\": " + section + ","
                + " \"bijsluiter\": {\"name\": \"Bijsluiter\", \"text\": \"\"},"
                + " \"producten\": {\"name\": \"Producten\", \"items\": [{\"id\": \"301\", \"name\": \"Paracetamol\"}]},"
                + " \"conditions\": {\"items\": [{\"id\": \"401\", \"name\": \"Hoofdpijn\"}]}}]},"
                + "\"kinders\": false, \"products\": null,"
                + "\"conditions\": {\"items\": [{\"id\": \"410\", \"name\": \"Griep\", \"link\": \"/klachten-ziektes/griep\","
                + " \"published\": true, \"reviewdate\": true, \"nhgmodified\": \"\", \"algemeen\": " + section + ","
                + " \"herkennen\": " + empty + ", \"zelf_doen\": " + empty + ", \"huisarts\": " + empty + ", \"apotheker\": " + empty + ","
                + " \"geneesmiddelen\": {\"name\": \"Welke medicijnen helpen bij \", \"text\": \"<p>t</p>\"}, \"disclaimer\": " + empty + ","
                + " \"medicines\": {\"items\": [{\"id\": \"101\", \"name\": null, \"order\": 1}, {\"id\": \"110\", \"name\": \"Testmiddel\", \"order\": 2}]}}]},"
                + "\"pharmacies\": {\"items\": [{\"id\": \"510\", \"name\": \"Apotheek Test\", \"published\": true, \"eigenaar\": \"F. Test\","
                + " \"website\": \"https://test.example.org\", \"tel\": \"010-1\", \"fax\": \"010-2\", \"email\": \"t@example.org\","
                + " \"openingstijden\": [{\"ma\": \"09:00 - 17:00\"}, {\"di\": \"Gesloten\"}],"
                + " \"adres\": {\"straat\": \"Teststraat 1\", \"postcode\": \"3000 AA\", \"stad\": \"Rotterdam\", \"lat\": \"onbekend\", \"lon\": 4.48}}]}"
                + "}"));

        Medicine medicine = database.searchMedicine(110);
        // searchName is the name in lower case.
        assertEquals("testmiddel", medicine.searchName);
        assertEquals("/medicijnen/testmiddel", medicine.link);
        // tab_id arrives as the string 210 and is stored as a number.
        assertEquals(210, medicine.tabId);
        assertEquals("<p>tekst</p>", medicine.kortetekst.text);
        assertEquals("<p>tekst</p>", medicine.nierfunctitekst.text);
        assertTrue(medicine.published);
        // The nested products and conditions are linked from the medicine by their ids.
        assertEquals(301, medicine.products.get(0).id);
        assertEquals(401, medicine.conditions.get(0).id);
        // kinders false neither adds nor removes anything: the bundled database still holds its
        // one kinder.
        assertEquals(1, database.getKinders(database.getReadableDatabase()).size());

        Condition condition = database.searchConditionById(410);
        // A reviewdate of true instead of text is stored as an empty string.
        assertEquals("", condition.reviewDate);
        assertTrue(condition.published);
        // The geneesmiddelen name is completed with the condition's name in lower case and a
        // question mark.
        assertEquals("Welke medicijnen helpen bij griep?", condition.geneesmiddelen.name);
        // Of the two linked medicines, the one with a null name is dropped and only 110 remains.
        assertEquals(1, condition.medicines.size());
        assertEquals(110, condition.medicines.get(0).id);

        Pharmacy pharmacy = database.searchPharmacy(510);
        // lat onbekend is not a number and gives 0.0, while the numeric lon is kept.
        assertEquals(0.0, pharmacy.lat, 0);
        assertEquals(4.48, pharmacy.lon, 0);
        // Each opening-hours entry is an object with one key; only the values are kept, in order.
        assertEquals(Arrays.asList("09:00 - 17:00", "Gesloten"), pharmacy.openingstijden);
    }

    @Test
    public void partWithMedicinesAsAnObjectThenARemovalBlock() throws Exception {
        // part1 adds medicine 105 and changes medicine 103 and pharmacy 506.
        ParserPart.parse(database, stub("part1.json"));
        Medicine added = database.searchMedicine(105);
        assertEquals("loratadine hooikoortstablet", added.searchName);
        // A medicine without a tab id gets 0.
        assertEquals(0, added.tabId);
        assertEquals(1, added.products.size());
        assertEquals(304, added.products.get(0).id);
        Medicine changed = database.searchMedicine(103);
        assertEquals("", changed.reviewDate);
        assertEquals("", changed.introductie);
        // The link is stored in both directions: product 304 lists medicine 105.
        assertTrue(database.searchProduct(304).medicines.get(0).id == 105);

        Pharmacy pharmacy = database.searchPharmacy(506);
        // In pharmacy 506, the owner and website read back as the text false, while phone and fax
        // stay null.
        assertEquals("false", pharmacy.eigenaar);
        assertEquals("false", pharmacy.website);
        assertNull(pharmacy.telefoon);
        assertNull(pharmacy.fax);
        assertEquals(7, pharmacy.openingstijden.size());

        // part2 removes medicine 104 and pharmacy 503 but leaves what part1 added.
        ParserPart.parse(database, stub("part2.json"));
        assertNull(database.searchMedicine(104));
        assertNull(database.searchPharmacy(503));
        assertEquals(105, database.searchMedicine(105).id);
    }
}
