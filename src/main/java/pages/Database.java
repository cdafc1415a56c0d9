/*
 * Wraps a prebuilt SQLite file, appotheek.db, that createDatabase copies from a raw resource into
 * the databases directory; onCreate and onUpgrade do nothing, so every table queried here must
 * come with that file. Readable and writable handles are opened once through the overridden
 * getters, with write-ahead logging off, and reused by the no-argument query methods, while the
 * store methods and list readers take a handle from the caller. Writes go to five tables
 * (medicine, kinder, product, condition, pharmacy) as plain inserts, as an update-or-insert keyed
 * on entryid, or as deletes by entryid. Reads turn cursor rows into models, core fields for lists
 * or whole rows for single lookups, and the merger methods combine these lists, group pharmacies
 * into sorted cities, or resolve a web deep link to a model.
 */
package pages;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.provider.BaseColumns;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.model.BaseModel;
import nl.lorreto.appotheek.model.City;
import nl.lorreto.appotheek.model.Condition;
import nl.lorreto.appotheek.model.Kinder;
import nl.lorreto.appotheek.model.Medicine;
import nl.lorreto.appotheek.model.Pharmacy;
import nl.lorreto.appotheek.model.Product;

public class Database extends SQLiteOpenHelper implements BaseColumns {
    private static final String TAG = "~Database";
    /**
     * Handles cached by the overridden getters below: opened on first request and returned as-is
     * on every later call.
     */
    private SQLiteDatabase instanceWrite;
    private SQLiteDatabase instanceRead;
    public static final String DATABASE_NAME = "appotheek.db";
    /**
     * Stays at 1 and onUpgrade is empty, so no migration runs on the copied file.
     */
    private static final int DATABASE_VERSION = 1;

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The first call opens through SQLiteOpenHelper and turns off write-ahead logging;
        // afterwards the same object is returned without reopening.
        if(instanceWrite == null) {
            instanceWrite = super.getWritableDatabase();
            instanceWrite.disableWriteAheadLogging();
        }
        return instanceWrite;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if(instanceRead == null) {
            instanceRead = super.getReadableDatabase();
            instanceRead.disableWriteAheadLogging();
        }
        return instanceRead;
    }

    public Database(Context context) {
        // The handler only logs, replacing the framework default, so a corrupt file is left in
        // place.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                Log.d(TAG, "onCorruption: ");
            }
        });
    }

    /**
     * Creates no tables, so every table this class queries has to exist in the copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // called during getWritableDatabase
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Overwrites appotheek.db in the databases directory with the bundled raw resource. IO errors
     * are printed and swallowed; a copy that fails partway is removed, so a caller that checks
     * for the file sees the failure.
     */
    public void createDatabase(Context context) {
        //copies the bundled database into the app's database directory
        String databaseDirectory;
        // From API 17 the data directory comes from ApplicationInfo; older releases fall back to
        // the fixed /data/data/<package> layout.
        if (Build.VERSION.SDK_INT >= 17) {
            databaseDirectory = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databaseDirectory = "/data/data/" + context.getPackageName() + "/databases/";
        }

        try {
            // stream src: res/raw
            InputStream myInput = context.getResources().openRawResource(R.raw.appotheek);
            // If the databases directory does not exist yet, opening the file fails with
            // FileNotFoundException, which the outer catch prints, and nothing is copied.
            OutputStream myOutput = new FileOutputStream(databaseDirectory + DATABASE_NAME);
            try {

                // Copies in 1024-byte chunks until read stops returning a positive count; a
                // 2500-byte resource is written as 1024, 1024 and 452 bytes before read returns
                // -1.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                myOutput.flush();
                myOutput.close();
                myInput.close();

            } catch (IOException e) {
                e.printStackTrace();
                // A copy that stopped partway is removed, so the caller finds no database.
                context.getDatabasePath(DATABASE_NAME).delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    //================= write methods ===============//

    public void storeMedicines(SQLiteDatabase db, ArrayList<Medicine> medicineList) {
        // One insert per model in list order; insert returns -1 for a row it could not write, and
        // since that value is not checked the loop just moves on.
        for(Medicine medicine:medicineList) {
            db.insert("medicine", null, medicine.getInsertValues());
        }
    }

    public void storeKinders(SQLiteDatabase db, ArrayList<Kinder> kinderList) {
        for(Kinder kinder:kinderList) {
            db.insert("kinder", null, kinder.getInsertValues());
        }
    }

    public void storeProducts(SQLiteDatabase db, ArrayList<Product> productList) {
        for(Product product:productList) {
            db.insert("product", null, product.getInsertValues());
        }
    }

    public void storeConditions(SQLiteDatabase db, ArrayList<Condition> conditionList) {
        for(Condition condition:conditionList) {
            db.insert("condition", null, condition.getInsertValues());
        }
    }

    /**
     * Same per-model insert as the other store methods, into the pharmacy table.
     */
    public void storePharmacies(SQLiteDatabase db, ArrayList<Pharmacy> pharmacyList) {
        for(Pharmacy pharmacy:pharmacyList) {
            db.insert("pharmacy", null, pharmacy.getInsertValues());
        }
    }

    //================= read methods ===============//


    public ArrayList<Medicine> getMedicines(SQLiteDatabase db) {
        ArrayList<Medicine> medicineList = new ArrayList<>();
        // Only the four core columns are read, enough for list entries. An empty table gives an
        // empty list.
        Cursor cursor = db.query("medicine", new String[]{"entryid", "name", "searchname", "character"}, null, null, null, null, null);
        Medicine medicine;
        if (cursor.moveToFirst()) do {
            medicine = new Medicine();
            medicine.createCoreFromCursor(cursor);
            medicineList.add(medicine);
        } while(cursor.moveToNext());
        cursor.close();
        return medicineList;
    }

    public ArrayList<Kinder> getKinders(SQLiteDatabase db) {
        ArrayList<Kinder> kinderList = new ArrayList<>();
        Cursor cursor = db.query("kinder", new String[]{"entryid", "name", "searchname", "character"}, null, null, null, null, null);
        Kinder kinder;
        // The do-while under moveToFirst visits every row once and skips the body entirely when
        // the cursor is empty.
        if (cursor.moveToFirst()) do {
            kinder = new Kinder();
            kinder.createCoreFromCursor(cursor);
            kinderList.add(kinder);
        } while(cursor.moveToNext());
        cursor.close();
        return kinderList;
    }

    public ArrayList<Product> getProducts(SQLiteDatabase db) {
        ArrayList<Product> productList = new ArrayList<>();
        Cursor cursor = db.query("product", new String[]{"entryid", "name", "searchname", "character"}, null, null, null, null, null);
        Product product;
        if (cursor.moveToFirst()) do {
            product = new Product();
            product.createCoreFromCursor(cursor);
            productList.add(product);
        } while(cursor.moveToNext());
        cursor.close();
        return productList;
    }

    /**
     * Returns products whose searchName differs from every medicine's, so a name already listed as
     * a medicine is not listed again; each product is checked against the whole medicine list.
     */
    public ArrayList<Product> getProductsWithoutRepeatedMedicineNames(SQLiteDatabase db, ArrayList<Medicine> medicineList) {
        ArrayList<Product> productList = new ArrayList<>();
        Cursor cursor = db.query("product", new String[]{"entryid", "name", "searchname", "character"}, null, null, null, null, null);
        Product product;
        if (cursor.moveToFirst()) do {
            product = new Product();
            product.createCoreFromCursor(cursor);
            boolean contained = false;
            for (Medicine medicine: medicineList) {
                // equals is case-sensitive: a medicine "ibuprofen" drops a product "ibuprofen" but
                // keeps one named "Ibuprofen".
                if (product.searchName.equals(medicine.searchName)) {
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                productList.add(product);
            }
        } while(cursor.moveToNext());
        cursor.close();
        return productList;
    }

    /**
     * Overload that runs the same query on the cached readable handle.
     */
    public ArrayList<Condition> getConditions() {
        return getConditions(getReadableDatabase());
    }

    public ArrayList<Condition> getConditions(SQLiteDatabase db) {
        ArrayList<Condition> conditionList = new ArrayList<>();
        Cursor cursor = db.query("condition", new String[]{"entryid", "name", "searchname", "character"}, null, null, null, null, null);
        Condition condition;
        if (cursor.moveToFirst()) do {
            condition = new Condition();
            condition.createCoreFromCursor(cursor);
            conditionList.add(condition);
        } while(cursor.moveToNext());
        cursor.close();
        return conditionList;
    }

    //query: i need some core fields for list
    public ArrayList<Pharmacy> getCorePharmacies() {
        ArrayList<Pharmacy> pharmacyList = new ArrayList<>();

        // Besides the four list columns this reads stad, which getCities groups on, and straat,
        // lat and lon.
        Cursor cursor = getReadableDatabase().query("pharmacy",
                new String[]{"entryid", "name", "searchname", "character", "stad", "straat", "lat", "lon"},
                null, null, null, null, null);
        Pharmacy pharmacy;
        if (cursor.moveToFirst()) do {
            pharmacy = new Pharmacy();
            pharmacy.createCoreFromCursor(cursor);
            pharmacyList.add(pharmacy);
        } while(cursor.moveToNext());
        cursor.close();
        return pharmacyList;
    }

    public ArrayList<Pharmacy> getPharmacies() {
        ArrayList<Pharmacy> pharmacyList = new ArrayList<>();
        // A null projection selects every column, yet each row is still filled through
        // createCoreFromCursor.
        Cursor cursor = getReadableDatabase().query("pharmacy", null, null, null, null, null, null);
        Pharmacy pharmacy;
        if (cursor.moveToFirst()) do {
            pharmacy = new Pharmacy();
            pharmacy.createCoreFromCursor(cursor);
            pharmacyList.add(pharmacy);
        } while(cursor.moveToNext());
        cursor.close();
        return pharmacyList;
    }


    //================= mergers ===============//
    /**
     * Medicines, kinders, products not named like a medicine, and conditions.
     */
    public ArrayList<BaseModel> getAll() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<BaseModel> models = new ArrayList<>();
        ArrayList<Medicine> medicineList = getMedicines(db);
        ArrayList<Kinder> kinderList = getKinders(db);
        // Medicines are read before products because the product filter compares against that
        // list; the result keeps the order medicines, kinders, products, conditions.
        ArrayList<Product> productList = getProductsWithoutRepeatedMedicineNames(db, medicineList);
        ArrayList<Condition> conditionList = getConditions(db);
        models.addAll(medicineList);
        models.addAll(kinderList);
        models.addAll(productList);
        models.addAll(conditionList);
        return models;
    }

    /**
     * Medicines, kinders and products not named like a medicine.
     */
    public ArrayList<BaseModel> getMedKinPro() {
        // Same reads and order as getAll on one shared readable handle, without the condition
        // table.
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<BaseModel> models = new ArrayList<>();
        ArrayList<Medicine> medicineList = getMedicines(db);
        ArrayList<Kinder> kinderList = getKinders(db);
        ArrayList<Product> productList = getProductsWithoutRepeatedMedicineNames(db, medicineList);
        models.addAll(medicineList);
        models.addAll(kinderList);
        models.addAll(productList);
        return models;
    }

    /**
     * Groups the core pharmacies by stad into City objects, then sorts cities by name and each
     * city's pharmacies by name; stad values Utrecht, Amsterdam, Utrecht yield Amsterdam with one
     * pharmacy, then Utrecht with two.
     */
    public ArrayList<City> getCities() {
        //populate the cities with cores
        ArrayList<Pharmacy> corePharmacies = getCorePharmacies();
        HashMap<String, City> cityMap = new HashMap<>();
        for (Pharmacy pharmacy: corePharmacies) {
            City city;
            // A city is created the first time its stad value appears; later pharmacies with the
            // same value join its list.
            if (cityMap.containsKey(pharmacy.stad)) {
                city = cityMap.get(pharmacy.stad);
            } else {
                city = new City();
                city.setName(pharmacy.stad);
                city.list = new ArrayList<>();
            }
            city.list.add(pharmacy); //adding core pharmacies
            cityMap.put(pharmacy.stad, city);
        }

        //every city now holds its pharmacy cores.
        TreeSet<String> keys = new TreeSet<>(cityMap.keySet()); // sort by keys
        ArrayList<City> cities = new ArrayList<>();
        // Keys come from a TreeSet in natural String order, which is case-sensitive, so "Zwolle"
        // sorts before "amsterdam".
        for(String key: keys) {
            City city = cityMap.get(key);
            sortPharmacy(city.list);
            cities.add(city);
        }
        return cities;
    }

    /**
     * Compares names ignoring case; if either name is null the comparator returns 0 and the pair
     * counts as equal.
     */
    private void sortPharmacy(ArrayList<Pharmacy> list) {
        Collections.sort(list, new Comparator<Pharmacy>() {
            @Override
            public int compare(Pharmacy o1, Pharmacy o2) {
                final boolean bothNotNull = o1.name != null  & o2.name != null;
                if (bothNotNull) {
                    return o1.name.compareToIgnoreCase(o2.name);
                }
                return 0;
            }
        });
    }

    public void update(String table, SQLiteDatabase db, BaseModel model){
        // Update-or-insert keyed on entryid: the update runs first, and only when it changes zero
        // rows is the model inserted, with any conflicting row replaced. For id 42 with no row
        // yet, the update returns 0 and one row is inserted.
        try {
            //number of updated rows
            int result = db.updateWithOnConflict(table, model.getInsertValues(), "entryid=" + String.valueOf(model.id), null, SQLiteDatabase.CONFLICT_ABORT);
            //insert if no result.
            if (result == 0) {
                db.insertWithOnConflict(table, null, model.getInsertValues(),SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught, which update throws for empty values; it is
            // printed and the method returns.
            e.printStackTrace();
        }
    }

    public void remove(String table, SQLiteDatabase db, String id) {
        Log.d(TAG, table + " remove " + id);
        try {
            // The id is bound as a parameter; when no row matches nothing is deleted and no error
            // is raised.
            db.delete(table, "entryid=?", new String[]{id});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole row for one entryid through createFromCursor, unlike the list readers;
     * returns null when no row matches.
     */
    public Medicine searchMedicine(long id) {
        Cursor cursor = getReadableDatabase().query("medicine", null, "entryid=?", new String[]{String.valueOf(id)}, null, null, null);
        Medicine medicine = null;
        if (cursor.moveToFirst()) {
            medicine = new Medicine();
            medicine.createFromCursor(cursor);
        }
        cursor.close();
        return medicine;
    }

    public Kinder searchKinder(long id) {
        Cursor cursor = getReadableDatabase().query("kinder", null, "entryid=?", new String[]{String.valueOf(id)}, null, null, null);
        Kinder kinder = null;
        if (cursor.moveToFirst()) {
            kinder = new Kinder();
            kinder.createFromCursor(cursor);
        }
        cursor.close();
        return kinder;
    }

    public Product searchProduct(long id) {
        Cursor cursor = getReadableDatabase().query("product", null, "entryid=?", new String[]{String.valueOf(id)}, null, null, null);
        Product product = null;
        if (cursor.moveToFirst()) {
            product = new Product();
            product.createFromCursor(cursor);
        }
        cursor.close();
        return product;
    }

    /**
     * Same single-row lookup as searchMedicine, on the condition table.
     */
    public Condition searchConditionById(long id) {
        Cursor cursor = getReadableDatabase().query("condition", null, "entryid=?", new String[]{String.valueOf(id)}, null, null, null);
        Condition condition = null;
        if (cursor.moveToFirst()) {
            condition = new Condition();
            condition.createFromCursor(cursor);
        }
        cursor.close();
        return condition;
    }

    /**
     * Searches the mapping then creates and return a model that created from the related table.
     * @param deepLink deeplink from web page
     * @return related model or null
     */
    public BaseModel searchDeepLink(String deepLink) {
        // Tries condition, then medicine, then kinder, and returns from the first table whose
        // lowercased link equals deepLink; only the stored side is lowercased, so a stored
        // "Foo/Bar" matches a deepLink of "foo/bar" but not "Foo/Bar".
        Log.d(TAG, "searchDeepLink: name:" + deepLink);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;
        //search in the condition tables

        cursor = db.rawQuery("SELECT * FROM " + "condition"  + " WHERE " + "LOWER(" + "link" + ")=?", new String[]{deepLink});
        if (cursor.moveToFirst()) {
            BaseModel model = new Condition();
            model.createFromCursor(cursor);
            cursor.close();
            Log.d(TAG, "searchDeepLink: in1");
            return model;
        }
        cursor.close();

        //search in medicine table


        cursor = db.rawQuery("SELECT * FROM " + "medicine"  + " WHERE " + "LOWER(" + "link" + ")=?", new String[]{deepLink});
        if (cursor.moveToFirst()) {
            BaseModel model = new Medicine();
            model.createFromCursor(cursor);
            cursor.close();
            Log.d(TAG, "searchDeepLink: in2");
            return model;
        }
        cursor.close();

        //search in kinder table

        cursor = db.rawQuery("SELECT * FROM " + "kinder"  + " WHERE " + "LOWER(" + "link" + ")=?", new String[]{deepLink});
        if (cursor.moveToFirst()) {
            BaseModel model = new Kinder();
            model.createFromCursor(cursor);
            cursor.close();
            Log.d(TAG, "searchDeepLink: in3");
            return model;
        }
        cursor.close();

        // Fallback when no table matched: with deepLink "a/b#wat-zijn-mogelijke-bijwerkingen",
        // split gives "a/b" and the fragment, and the medicine whose link lowers to "a/b" is
        // returned. Only the text between the first and second '#' is compared.
        final String[] split = deepLink.split("#");
        if (split.length > 1) {
            final String secondPart = split[1];
            if (secondPart.equals("wat-zijn-mogelijke-bijwerkingen")) {
                cursor = db.rawQuery("SELECT * FROM " + "medicine"  + " WHERE " + "LOWER(" + "link" + ")=?", new String[]{split[0]});
                if (cursor.moveToFirst()) {
                    BaseModel model = new Medicine();
                    model.createFromCursor(cursor);
                    cursor.close();
                    // The flag is set only on this fragment path; the direct matches above leave
                    // it untouched.
                    model.showBijwerkingenAtStart = true;
                    Log.d(TAG, "searchDeepLink: hacked");
                    return model;
                }
                cursor.close();
            }
        }

        // Also reached when deepLink has no '#' or a different fragment.
        return null; // no match
    }


    /**
     * Same full-row lookup, on the pharmacy table; null when the id is absent.
     */
    public Pharmacy searchPharmacy(long id) {
        Cursor cursor = getReadableDatabase().query("pharmacy", null, "entryid=?", new String[]{String.valueOf(id)}, null, null, null);
        Pharmacy pharmacy = null;
        if (cursor.moveToFirst()) {
            pharmacy = new Pharmacy();
            pharmacy.createFromCursor(cursor);
        }
        cursor.close();
        return pharmacy;
    }

    public void delete(Context context) {
        Log.d(TAG, "delete: ");
        // deleteDatabase removes the file and reports whether it did; the result is only logged.
        boolean delete = context.deleteDatabase(DATABASE_NAME);
        Log.d(TAG, "delete: success" + delete);
    }
}
