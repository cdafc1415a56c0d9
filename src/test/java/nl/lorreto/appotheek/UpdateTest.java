/*
 * Drives DataService.startUpdate against feeds that fail in three ways and then against the
 * working test feed. After each run it checks that medicine records and the stored date changed
 * only for the full feed. The helper update writes the feed URL and a known old date into the same
 * preferences that DataService reads, starts the update and waits for it through Host. Records 104
 * and 105 act as markers: 105 arrives with the first part and 104 is removed by the second.
 */
package nl.lorreto.appotheek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pages.Host;
import pages.LandingPage;

/**
 * An update changes the data and its date only when the feed delivers every part.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * commit rather than apply, so the values are on disk before the update thread reads the feed
     * URL; the old date then shows whether storeDate ran.
     */
    private void update(String feedUrl) {
        context.getSharedPreferences("appotheek", Context.MODE_PRIVATE).edit()
                .putString("feed_url", feedUrl).putString("data_date", "01-01-2000").commit();
        DataService.i().startUpdate(context);
        Host.awaitUpdate();
    }

    @Test
    public void aFailedUpdateLeavesTheDataAndItsDate() throws Exception {
        LandingPage landing = Host.start();

        // An HTML rejection page stands in for the parts list: ParserParts returns null, so
        // nothing is parsed and the date keeps its old value.
        File attack = folder.newFile("parts.json");
        StringBuilder page = new StringBuilder("<html><body>");
        for (int i = 0; i < 60; i++) page.append("<p>The requested URL was rejected.</p>");
        Files.write(attack.toPath(), page.append("Attack detected</body></html>").toString().getBytes("UTF-8"));
        update(attack.toURI().toString());
        assertEquals("Hydrocortisoncrème", DataService.i().searchMedicine(landing, 104).name);
        assertEquals("01-01-2000", DataService.i().getVisualDate(landing));

        // Nothing listens on port 1, so opening the stream throws and the update ends in the
        // catch.
        update("http://localhost:1/parts.json");
        assertEquals("01-01-2000", DataService.i().getVisualDate(landing));

        File broken = folder.newFile("broken.json");
        // The first entry is the real part1 as a full URL and the second names a file that does
        // not exist. part1 is parsed, then the missing part throws and the rollback removes
        // medicine 105 again.
        Files.write(broken.toPath(), ("{\"parts\": [\"" + Host.feed().replace("parts.json", "part1.json") + "\", \"missing.json\"]}").getBytes("UTF-8"));
        update(broken.toURI().toString());
        assertNull(DataService.i().searchMedicine(landing, 105));
        assertEquals("Hydrocortisoncrème", DataService.i().searchMedicine(landing, 104).name);

        // The full feed removes 104 through part2 and stores today's date.
        update(Host.feed());
        assertNull(DataService.i().searchMedicine(landing, 104));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), DataService.i().getVisualDate(landing));
    }
}
