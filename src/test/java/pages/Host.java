package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.List;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.enums.IntentNames;
import nl.lorreto.appotheek.model.CoreModel;

/**
 * Runs the app as Android does, with Robolectric as the host: the launcher activity first, then
 * each activity that the app itself starts.
 */
public class Host {

    /** Set on the main looper when the update's done broadcast arrives (see start). */
    private static boolean updateDone;

    /** The feed stand-in's parts list (stubs/feed). */
    public static String feed() {
        return new File(System.getProperty("feed.dir", "stubs/feed"), "parts.json").toURI().toString();
    }

    /**
     * Starts MainPage with the feed at this address (null: the app's own setting) and returns the
     * LandingPage it opens.
     */
    public static LandingPage start(String feedUrl) {
        ReflectionHelpers.setStaticField(DataService.class, "instance", null);
        if (feedUrl != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("appotheek", Context.MODE_PRIVATE)
                    .edit().putString("feed_url", feedUrl).commit();
        }
        Robolectric.buildActivity(MainPage.class).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // LandingPage registers its receiver in onCreate and starts the update in onResume. The
        // test's receiver is registered between the two, so the done broadcast reaches it last.
        ActivityController<LandingPage> landing = Robolectric.buildActivity(LandingPage.class, next(LandingPage.class)).create();
        updateDone = false;
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateDone |= intent.getBooleanExtra(IntentNames.DOWNLOADING_DONE.name(), false);
            }
        }, new IntentFilter("nl.lorreto.appotheek.Broadcast"));
        LandingPage page = landing.start().postCreate(null).resume().visible().get();
        idle();
        return page;
    }

    /** Starts the app with a feed that is not there, so the update leaves the bundled data. */
    public static LandingPage start() {
        LandingPage page = start(new File("no-feed/parts.json").toURI().toString());
        awaitUpdate();
        return page;
    }

    /** Serves the files of a folder on this machine, each once the gate is open. */
    public static HttpServer serve(final String folder, final CountDownLatch gate) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try {
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = Files.readAllBytes(Paths.get(folder, exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** A Database on a fresh copy of the bundled database. */
    public static Database bundledDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        context.getDatabasePath("appotheek.db").getParentFile().mkdirs();
        Database database = new Database(context);
        database.createDatabase(context);
        return database;
    }

    /** Opens the activity that the app started last, which must be of this class. */
    public static <T extends Activity> T follow(Class<T> page) {
        T activity = Robolectric.buildActivity(page, next(page)).setup().get();
        idle();
        return activity;
    }

    private static Intent next(Class<? extends Activity> page) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return next;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the update's done broadcast has been delivered, to LandingPage's receiver first. */
    public static void awaitUpdate() {
        long end = System.currentTimeMillis() + 20000;
        while (!updateDone && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("the update's done broadcast", updateDone);
        updateDone = false;
    }

    /** Saves a picture of the activity's window (needs native graphics) under target/screens. */
    public static File picture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("shots.dir", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The names in a List, section headers included, in the order shown. */
    public static ArrayList<String> rows(List list) {
        ListView view = list.findViewById(R.id.listView);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            names.add(((CoreModel) view.getItemAtPosition(i)).name);
        }
        return names;
    }

    /** The letters that a List's quick-scroll column shows. */
    public static String letters(List list) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < list.characterHolder.getChildCount(); i++) {
            android.widget.TextView letter = (android.widget.TextView) list.characterHolder.getChildAt(i);
            if (letter.getVisibility() == View.VISIBLE) letters.append(letter.getText());
        }
        return letters.toString();
    }

    /** Taps the row of a List that shows this name. */
    public static void tap(List list, String name) {
        ListView view = list.findViewById(R.id.listView);
        int position = rows(list).indexOf(name);
        view.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** Types the query into a search bar and taps its search button. */
    public static void search(SearchBar bar, String query) {
        ((EditText) bar.findViewById(R.id.editText)).setText(query);
        bar.findViewById(R.id.searchButton2).performClick();
        idle();
    }

    /** The HTML that an InformationPage loaded into its WebView. */
    public static String html(InformationPage page) {
        return shadowOf(webView(page)).getLastLoadDataWithBaseURL().data;
    }

    public static WebView webView(InformationPage page) {
        return (WebView) ((FrameLayout) page.findViewById(R.id.webviewHolder)).getChildAt(0);
    }
}
