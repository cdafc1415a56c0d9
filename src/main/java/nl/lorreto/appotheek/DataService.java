/*
 * Lazily creates a single service that owns the app's Database helper and a few selections that
 * pages read back. init copies the bundled database on the first start and reports the outcome to
 * a Listener. startUpdate then refreshes the data from a remote feed on a background thread, and
 * the day of the last successful load is kept in private shared preferences. The query methods
 * each pass straight to the Database helper, which is built on first use from the application
 * context. The model, city and pharmacy set by one page stay in memory until they are overwritten
 * or cleared.
 */
package nl.lorreto.appotheek;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nl.lorreto.appotheek.enums.IntentNames;
import nl.lorreto.appotheek.model.BaseModel;
import nl.lorreto.appotheek.model.City;
import nl.lorreto.appotheek.model.Condition;
import nl.lorreto.appotheek.model.Kinder;
import nl.lorreto.appotheek.model.Medicine;
import nl.lorreto.appotheek.model.Pharmacy;
import nl.lorreto.appotheek.model.Product;
import nl.lorreto.appotheek.model.State;
import nl.lorreto.appotheek.parsers.ParserPart;
import nl.lorreto.appotheek.parsers.ParserParts;
import pages.Database;

/**
 * The one place that holds the app's database and the current selections of its pages.
 */
public class DataService {
    private static final String TAG = "~DataService";
    /**
     * Preference file and keys; UpdateTest writes the same literal names directly, so renaming
     * them here breaks that test's setup.
     */
    private static final String PREFERENCES = "appotheek";
    private static final String PREFERENCE_DATE = "data_date";
    private static final String PREFERENCE_FEED_URL = "feed_url";

    /**
     * Created on the first call of i() and kept for the process; DatabaseTest resets it through
     * reflection to get a new Database helper.
     */
    private static DataService instance;

    public static DataService i() {
        if (instance == null) {
            instance = new DataService();
        }
        return instance;
    }

    /**
     * Receives the outcome of init exactly once: done when the database file exists afterwards,
     * failedCreatingDatabase otherwise.
     */
    public interface Listener {
        void done();

        void failedCreatingDatabase();
    }

    /**
     * True while an update from the feed runs.
     */
    public boolean downloading = false;

    /**
     * Built lazily by database(context); startUpdate's thread also reads this field directly once
     * database(appContext) has set it.
     */
    private Database database;
    /**
     * Selections shared between pages; they live only in memory, so a new process starts with all
     * three null.
     */
    private BaseModel currentModel;
    private City currentCity;
    private Pharmacy currentPharmacy;

    /**
     * The cached helper lives as long as the singleton, so it is given the application context
     * rather than whichever Activity asked first.
     */
    private Database database(Context context) {
        if (database == null) {
            database = new Database(context.getApplicationContext());
        }
        return database;
    }

    /**
     * Only the file's presence is checked, so an empty or damaged file still counts as stored
     * data.
     */
    public boolean hasStoredData(Context context) {
        return context.getDatabasePath(Database.DATABASE_NAME).exists();
    }

    /**
     * Copies the bundled database on the first start, then reports whether a database is there.
     */
    public void init(Context context, Listener listener) {
        // Runs only when no file exists, so a database already refreshed by startUpdate is never
        // replaced by the bundled copy; storing the date gives getVisualDate a value before any
        // update.
        if (!hasStoredData(context)) {
            database(context).createDatabase(context);
            storeDate(context);
        }
        // Checked again rather than trusting createDatabase, so a copy that left no file reports
        // failedCreatingDatabase.
        if (hasStoredData(context)) {
            listener.done();
        } else {
            listener.failedCreatingDatabase();
        }
    }

    /**
     * Reads the parts list from the feed and every part into the database, in the background and
     * in one transaction: a part that fails leaves the data as it was. The broadcast tells the end.
     */
    public void startUpdate(Context context) {
        // The thread outlives the caller, so it keeps the application context, which also sends
        // the broadcast.
        final Context appContext = context.getApplicationContext();
        // Set before the thread starts, so a caller that checks downloading right after this call
        // already sees true.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opening the writable database here also makes sure the database field is set
                // before ParserPart uses it below.
                SQLiteDatabase db = database(appContext).getWritableDatabase();
                // Every write of every part runs inside this transaction; only
                // setTransactionSuccessful marks it for commit, so a throw or an empty parts list
                // makes endTransaction roll all of them back.
                db.beginTransaction();
                try {
                    // A feed_url preference overrides the bundled R.string.feed_url; UpdateTest
                    // uses this to point the update at local files.
                    URL feed = new URL(preferences(appContext).getString(PREFERENCE_FEED_URL, appContext.getString(R.string.feed_url)));
                    // ParserParts returns null for a reply that is not a parts list, such as an
                    // HTML rejection page, as ParserTest shows.
                    ArrayList<String> parts = ParserParts.parse(new InputStreamReader(feed.openStream(), "UTF-8"));
                    // A null or empty list leaves the transaction unmarked, so nothing is
                    // committed and the stored date stays as it was.
                    if (parts != null && parts.size() > 0) {
                        for (String part : parts) {
                            Log.d(TAG, "startUpdate: part " + part);
                            // Each part name is resolved against the feed URL: a feed ending in
                            // /feed/parts.json with the part part1.json reads /feed/part1.json,
                            // while a full URL in the list is used as given. A missing part
                            // throws, which also skips the commit for the parts read before it.
                            ParserPart.parse(database, new InputStreamReader(new URL(feed, part).openStream(), "UTF-8"));
                        }
                        // Reached only after every part has parsed without an exception.
                        db.setTransactionSuccessful();
                        // The date moves forward only with a successful load.
                        storeDate(appContext);
                    }
                } catch (Exception e) {
                    // Any failure, whether network or parse, is only logged; the broadcast below
                    // still goes out.
                    Log.e(TAG, "startUpdate: " + e);
                } finally {
                    // In finally so the transaction is closed on every path: committed when marked
                    // successful, rolled back otherwise.
                    db.endTransaction();
                }
                // Cleared and broadcast on success and failure alike; the extra is true in both
                // cases, so receivers learn only that the run has ended.
                downloading = false;
                Intent intent = new Intent("nl.lorreto.appotheek.Broadcast");
                intent.putExtra(IntentNames.DOWNLOADING_DONE.name(), true);
                appContext.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * One private preferences file holds both the date and the feed URL override.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void storeDate(Context context) {
        // Locale.US keeps the digits ASCII whatever the device locale; the pattern gives day,
        // month and four-digit year joined by dashes.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        // apply writes to disk in the background, but the new value is visible to getVisualDate at
        // once.
        preferences(context).edit().putString(PREFERENCE_DATE, date).apply();
    }

    /**
     * The day of the last update, or of the first start before any update, as dd-MM-yyyy.
     */
    public String getVisualDate(Context context) {
        // Empty when no date was ever stored.
        return preferences(context).getString(PREFERENCE_DATE, "");
    }

    /**
     * Each query below opens the helper on demand and returns exactly what Database returns;
     * DatabaseTest shows their contents for the bundled data.
     */
    public ArrayList<BaseModel> getAll(Context context) {
        return database(context).getAll();
    }

    public ArrayList<BaseModel> getMedKinPro(Context context) {
        return database(context).getMedKinPro();
    }

    public ArrayList<Condition> getConditions(Context context) {
        return database(context).getConditions();
    }

    public ArrayList<City> getCities(Context context) {
        return database(context).getCities();
    }

    public ArrayList<Pharmacy> getCorePharmacies(Context context) {
        return database(context).getCorePharmacies();
    }

    public ArrayList<Pharmacy> getPharmacies(Context context) {
        return database(context).getPharmacies();
    }

    public Medicine searchMedicine(Context context, long id) {
        return database(context).searchMedicine(id);
    }

    public Kinder searchKinder(Context context, long id) {
        return database(context).searchKinder(id);
    }

    public Product searchProduct(Context context, long id) {
        return database(context).searchProduct(id);
    }

    public Condition searchCondition(Context context, long id) {
        return database(context).searchConditionById(id);
    }

    public Pharmacy searchPharmacy(Context context, long id) {
        return database(context).searchPharmacy(id);
    }

    /**
     * Database.searchDeepLink lowercases only the stored link, so the URL is lowercased here.
     */
    public BaseModel searchDeepLink(Context context, String url) {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        return database(context).searchDeepLink(url.toLowerCase(Locale.ROOT));
    }

    /**
     * Plain field assignments with no copy taken, so a page that changes the model after setting
     * it also changes what the next page reads.
     */
    public void setCurrentModel(BaseModel model) {
        currentModel = model;
    }

    public BaseModel getCurrentModel() {
        return currentModel;
    }

    public void setCurrentCity(City city) {
        currentCity = city;
    }

    public City getCurrentCity() {
        return currentCity;
    }

    public void setCurrentPharmacy(Pharmacy pharmacy) {
        currentPharmacy = pharmacy;
    }

    public Pharmacy getCurrentPharmacy() {
        return currentPharmacy;
    }

    /**
     * Resets only the pharmacy; the model and the city keep their values.
     */
    public void clearCurrentPharmacy() {
        currentPharmacy = null;
    }

    /**
     * The twelve provinces at their centres: the map's first level.
     */
    public ArrayList<State> createStates() {
        // A new list is built on each call, so a caller may change it without affecting others;
        // the order is fixed as written.
        ArrayList<State> states = new ArrayList<>();
        states.add(new State("Groningen", new LatLng(53.22, 6.74)));
        states.add(new State("Friesland", new LatLng(53.11, 5.85)));
        states.add(new State("Drenthe", new LatLng(52.86, 6.62)));
        states.add(new State("Overijssel", new LatLng(52.44, 6.50)));
        states.add(new State("Flevoland", new LatLng(52.53, 5.60)));
        states.add(new State("Gelderland", new LatLng(52.06, 5.95)));
        states.add(new State("Utrecht", new LatLng(52.08, 5.18)));
        states.add(new State("Noord-Holland", new LatLng(52.58, 4.87)));
        states.add(new State("Zuid-Holland", new LatLng(52.00, 4.55)));
        states.add(new State("Zeeland", new LatLng(51.49, 3.85)));
        states.add(new State("Noord-Brabant", new LatLng(51.56, 5.20)));
        states.add(new State("Limburg", new LatLng(51.21, 5.94)));
        return states;
    }
}
