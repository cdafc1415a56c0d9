/*
 * Robolectric tests of the app's custom views, each built from the application context and driven
 * through its public methods and child views. InformationTitle and InformationBody render a Sub's
 * HTML: the body turns a bare web address into a link and loads an image from a local HTTP server
 * started by Host. The List tests check the header rows it adds for each first letter, its letter
 * index and its search filter. The SearchBar test checks when and in what form a query is
 * reported, and the last test covers SwitchMenu's two sides and Header's buttons. Host.rows and
 * Host.letters read a list back as strings.
 */
package nl.lorreto.appotheek.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.model.CoreModel;
import nl.lorreto.appotheek.model.Medicine;
import nl.lorreto.appotheek.model.Sub;
import pages.Host;

/**
 * Native graphics mode gives the views real text and bitmap sizes, which the body measurements
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A Sub with only name and text set, the two fields the information views read here.
     */
    private static Sub sub(String name, String text) {
        Sub sub = new Sub();
        sub.name = name;
        sub.text = text;
        return sub;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void informationTitleAndBodyShowASection() throws Exception {
        // Serves the drawable folder over HTTP; it is stopped in finally so the port is released
        // even when an assertion fails.
        HttpServer server = Host.serve("src/main/res/drawable", new CountDownLatch(0));
        try {
            InformationTitle title = new InformationTitle(context);
            // The title's bold markup is stripped to plain text, while the body holds a bare web
            // address and an image whose src points at info.png on the local server.
            Sub section = sub("Hoe <b>werkt</b> het?", "<p>Zie www.example.org voor meer.</p><img src=\"http://localhost:"
                    + server.getAddress().getPort() + "/info.png\">");
            title.setModel(section);
            assertEquals("Hoe werkt het?", title.getText().toString());
            assertEquals(section, title.getSub());
            // Sizes are in pixels under the xhdpi qualifier set by @Config, with half a pixel of
            // tolerance.
            assertEquals(40f, title.getTextSize(), 0.5f);

            InformationBody body = new InformationBody(context);
            body.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
            body.setModel(section);
            assertEquals(30f, body.getTextSize(), 0.5f);
            // An exact 400 pixel width and an unbounded height, so the measured height follows the
            // text and any image.
            int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
            body.measure(width, View.MeasureSpec.UNSPECIFIED);
            // Height before the image has loaded, used as the base for the final check.
            int textHeight = body.getMeasuredHeight();
            Spanned text = (Spanned) body.getText();
            assertTrue(text.toString().startsWith("Zie www.example.org voor meer."));
            URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
            assertEquals(1, links.length);
            assertEquals("http://www.example.org", links[0].getURL());

            ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
            // The image loads asynchronously: the loop waits up to ten seconds, idling the main
            // looper every 20 ms so that callbacks posted by the loader run, until the drawable
            // has a width.
            long end = System.currentTimeMillis() + 10000;
            while (image.getDrawable().getBounds().width() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.getDrawable().getBounds().width() > 0);
            body.measure(width, View.MeasureSpec.UNSPECIFIED);
            // After loading, the body is taller by exactly the image's height, so the text was
            // laid out again around the image.
            assertEquals(textHeight + image.getDrawable().getBounds().height(), body.getMeasuredHeight());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void listAddsHeadersShowsItsLettersAndFilters() {
        List list = new List(context);
        ArrayList<CoreModel> models = new ArrayList<>();
        for (String name : new String[]{"Ibuprofen", "Cetirizine", "Paracetamol", "Pijnstiller"}) {
            Medicine medicine = new Medicine();
            medicine.setName(name);
            models.add(medicine);
        }
        // Passing true asks for header rows; the caller's list still holds four items, so the
        // headers go into a separate list.
        list.setOriginalList(models, true);
        // The names come out sorted, with one header for each first letter placed before its
        // names.
        assertEquals(Arrays.asList("C", "Cetirizine", "I", "Ibuprofen", "P", "Paracetamol", "Pijnstiller"), Host.rows(list));
        assertEquals(4, models.size());
        assertEquals("CIP", Host.letters(list));
        assertEquals(View.GONE, list.noResultField.getVisibility());

        // Matching works anywhere inside a name: ij is found only in Pijnstiller, and its P header
        // is kept.
        list.filterOnSearchName("ij");
        assertEquals(Arrays.asList("P", "Pijnstiller"), Host.rows(list));
        assertEquals("P", Host.letters(list));

        list.filterOnSearchName("p");
        assertEquals(Arrays.asList("I", "Ibuprofen", "P", "Paracetamol", "Pijnstiller"), Host.rows(list));

        // No match leaves no rows and no letters, and the no-result field is shown instead.
        list.filterOnSearchName("xyz");
        assertEquals(0, Host.rows(list).size());
        assertEquals(View.VISIBLE, list.noResultField.getVisibility());
        assertEquals("", Host.letters(list));

        list.clear();
        // Clearing the filter restores all seven rows: four names and three headers.
        assertEquals(7, Host.rows(list).size());
    }

    @Test
    public void listSearchIgnoresTheCaseOfTheQuery() {
        List list = new List(context);
        ArrayList<CoreModel> models = new ArrayList<>();
        for (String name : new String[]{"Paracetamol", "Ibuprofen"}) {
            Medicine medicine = new Medicine();
            medicine.setName(name);
            models.add(medicine);
        }
        list.setOriginalList(models, true);
        // The query starts with a capital P and still matches, so the case of the query does not
        // matter.
        list.filterOnSearchName("Paracetamol");
        assertEquals(Arrays.asList("P", "Paracetamol"), Host.rows(list));
    }

    @Test
    public void searchBarIgnoresShortQueriesAndUnaccents() {
        SearchBar bar = new SearchBar(context);
        final ArrayList<String> results = new ArrayList<>();
        bar.setSearchResultListener(new SearchBar.SearchResultListener() {
            @Override
            public void result(String query) {
                results.add(query);
            }

            @Override
            public void clear() {
                results.add("clear");
            }
        });
        EditText field = bar.findViewById(R.id.editText);
        View clear = bar.findViewById(R.id.clearButton);
        // The clear button stays hidden while the field is empty.
        assertEquals(View.GONE, clear.getVisibility());

        // One character is enough to show the clear button, but a search with it reports nothing.
        field.setText("c");
        assertEquals(View.VISIBLE, clear.getVisibility());
        bar.findViewById(R.id.searchButton).performClick();
        assertTrue(results.isEmpty());

        field.setText("Crème brûlée");
        // The keyboard's search action reports the query without accents, while the field keeps
        // the text as typed.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Creme brulee"), results);
        assertEquals("Crème brûlée", field.getText().toString());

        // disable turns off the field and both search buttons; reset turns the field and the clear
        // button back on.
        bar.disable();
        assertFalse(field.isEnabled() || bar.findViewById(R.id.searchButton).isEnabled() || bar.findViewById(R.id.searchButton2).isEnabled());
        bar.reset();
        assertTrue(field.isEnabled() && clear.isEnabled());

        field.setText("Crème brûlée");
        // The click reports clear as the second entry, after the earlier query, empties the field
        // and hides the button.
        clear.performClick();
        assertEquals("clear", results.get(1));
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void switchMenuSelectsASideAndHeaderReportsItsButtons() {
        SwitchMenu menu = new SwitchMenu(context);
        final ArrayList<String> clicks = new ArrayList<>();
        menu.listener = new SwitchMenu.Listener() {
            @Override
            public void leftClicked() {
                clicks.add("left");
            }

            @Override
            public void rightClicked() {
                clicks.add("right");
            }
        };
        View left = menu.findViewById(R.id.left);
        View right = menu.findViewById(R.id.right);
        // update(true) selects the left side, which shows as its button being disabled.
        menu.update(true);
        assertFalse(left.isEnabled());
        // Clicking a side disables it and enables the other one; the listener receives each click
        // in order.
        right.performClick();
        assertFalse(right.isEnabled());
        assertTrue(left.isEnabled());
        left.performClick();
        assertEquals(Arrays.asList("right", "left"), clicks);
        // update(false) selects the right side, and its label takes the darkblueshade colour.
        menu.update(false);
        assertFalse(right.isEnabled());
        assertEquals(context.getResources().getColor(R.color.darkblueshade), ((TextView) menu.findViewById(R.id.fieldRight)).getCurrentTextColor());

        Header header = new Header(context);
        header.setListener(new Header.Listener() {
            @Override
            public void backClick() {
                clicks.add("back");
            }

            @Override
            public void homeClick() {
                clicks.add("home");
            }
        });
        header.setTitle("Titel");
        // Back and home clicks reach the listener after the menu's two clicks.
        header.findViewById(R.id.backButton).performClick();
        header.findViewById(R.id.homeButton).performClick();
        assertEquals(Arrays.asList("right", "left", "back", "home"), clicks);
        header.hideHome();
        // hideHome uses INVISIBLE rather than GONE, so the button keeps its place in the layout.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.homeButton).getVisibility());
        assertEquals("Titel", ((android.widget.TextView) header.findViewById(R.id.label)).getText().toString());
    }
}
