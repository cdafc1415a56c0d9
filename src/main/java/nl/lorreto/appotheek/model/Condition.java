/*
 * Condition entry: a BaseModel with seven named text sections, an nhgmodified string and a list of
 * linked medicines. getInsertValues flattens all of it into one row and createFromCursor rebuilds
 * it. Each Sub section maps to a name column and a text column, and the medicines are kept only as
 * their ids joined by " - ", so medicines read back are stubs carrying just an id.
 */
package nl.lorreto.appotheek.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class Condition extends BaseModel {

    public Condition(){
        // Both constructors tag the instance as TYPE.CONDITION.
        super();
        type = TYPE.CONDITION;
    }

    public Condition(Long id){
        super(id);
        type = TYPE.CONDITION;
    }

    public Sub algemeen = new Sub();
    public Sub herkennen = new Sub();
    public Sub zelf_doen = new Sub();
    public Sub huisarts = new Sub();
    public Sub apotheker = new Sub();
    public Sub geneesmiddelen = new Sub();
    public Sub disclaimer = new Sub();
    public String nhgmodified;

    public ArrayList<Medicine> medicines = new ArrayList<>();

    public ContentValues getInsertValues(){
        ContentValues values = super.getInsertValues();
        values.put("link", link);
        // published is stored as the text "true" or "false"; createFromCursor reads it with
        // Boolean.parseBoolean, so any other text becomes false.
        values.put("published", Boolean.toString(published));
        values.put("reviewdate", reviewDate);
        values.put("nhgmodified", nhgmodified);

        // The key "alegemeenname" is spelled the same way in createFromCursor, and the two must
        // change together.
        values.put("alegemeenname", algemeen.name);
        values.put("algemeentext", algemeen.text);

        values.put("herkennenname", herkennen.name);
        values.put("herkennentext", herkennen.text);

        values.put("zelfdoenname", zelf_doen.name);
        values.put("zelfdoentext", zelf_doen.text);

        values.put("huisartsname", huisarts.name);
        values.put("huisartstext", huisarts.text);

        values.put("apothekername", apotheker.name);
        values.put("apothekertext", apotheker.text);

        values.put("geneesmiddelenname", geneesmiddelen.name);
        values.put("geneesmiddelentext", geneesmiddelen.text);

        values.put("disclaimername", disclaimer.name);
        values.put("disclaimertext", disclaimer.text);

        // Joins medicine ids with " - ": ids 12 and 7 give "12 - 7", and an empty list gives an
        // empty string.
        StringBuilder m = new StringBuilder();
        for (Medicine medicine : medicines){
            if (m.length() == 0){
                m.append(String.valueOf(medicine.id));
            } else {
                m.append(" - " + String.valueOf(medicine.id));
            }

        }
        values.put("medicineids", m.toString());
        return values;
    }

    /**
     * Reads the core columns first, through BaseModel, and then the Condition columns. The cursor
     * must be on a row that holds every column named here, or getColumnIndexOrThrow throws.
     */
    public void createFromCursor(Cursor cursor){
        super.createFromCursor(cursor);

        link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        published = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("published")));
        reviewDate = cursor.getString(cursor.getColumnIndexOrThrow("reviewdate"));
        nhgmodified = cursor.getString(cursor.getColumnIndexOrThrow("nhgmodified"));

        algemeen.name = cursor.getString(cursor.getColumnIndexOrThrow("alegemeenname"));
        algemeen.text = cursor.getString(cursor.getColumnIndexOrThrow("algemeentext"));

        herkennen.name = cursor.getString(cursor.getColumnIndexOrThrow("herkennenname"));
        herkennen.text = cursor.getString(cursor.getColumnIndexOrThrow("herkennentext"));

        zelf_doen.name = cursor.getString(cursor.getColumnIndexOrThrow("zelfdoenname"));
        zelf_doen.text = cursor.getString(cursor.getColumnIndexOrThrow("zelfdoentext"));

        huisarts.name = cursor.getString(cursor.getColumnIndexOrThrow("huisartsname"));
        huisarts.text = cursor.getString(cursor.getColumnIndexOrThrow("huisartstext"));

        apotheker.name = cursor.getString(cursor.getColumnIndexOrThrow("apothekername"));
        apotheker.text = cursor.getString(cursor.getColumnIndexOrThrow("apothekertext"));

        geneesmiddelen.name = cursor.getString(cursor.getColumnIndexOrThrow("geneesmiddelenname"));
        geneesmiddelen.text = cursor.getString(cursor.getColumnIndexOrThrow("geneesmiddelentext"));

        disclaimer.name = cursor.getString(cursor.getColumnIndexOrThrow("disclaimername"));
        disclaimer.text = cursor.getString(cursor.getColumnIndexOrThrow("disclaimertext"));

        // Splitting "12 - 7" gives "12" and "7". An empty string splits into one empty piece,
        // which the length check skips, so no medicine is added. Entries are appended, so reading
        // twice into one object repeats them.
        String m = cursor.getString(cursor.getColumnIndexOrThrow("medicineids"));
        String[] ids = m.split(" - ");
        for (String id : ids){
            if (id.length() > 0){
                Medicine medicine = new Medicine(Long.parseLong(id));
                medicines.add(medicine);
            }

        }
    }
}
