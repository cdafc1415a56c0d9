/*
 * Models a pharmacy's owner, contact details, address, map coordinates and opening hours, and maps
 * them to and from a database row. getInsertValues writes every field and joins the opening-hour
 * entries into one column. createFromCursor reads everything back and splits the hours again.
 * createCoreFromCursor is a narrower loader that fills only a few fields.
 */
package nl.lorreto.appotheek.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class Pharmacy extends BaseModel {

    public String eigenaar;
    public String telefoon;
    public String fax;
    public String email;
    public String straat;
    public String postcode;
    public String stad;
    public String website;

    public ArrayList<String> openingstijden = new ArrayList<>();
    
    public double lat;
    public double lon;

    public Pharmacy() {
        super();
    }

    public Pharmacy(Long id) {
        super(id);
    }

    // DATABASE

    public ContentValues getInsertValues() {
        ContentValues v = super.getInsertValues();
        v.put("eigenaar", eigenaar);
        v.put("telefoon", telefoon);
        v.put("fax", fax);
        v.put("email", email);
        v.put("straat", straat);
        v.put("postcode", postcode);
        v.put("stad", stad);
        v.put("website", website);
        v.put("lat", lat);
        v.put("lon", lon);
        // Entries are joined with line breaks, which a day's hours such as "08:00 - 17:00" don't
        // hold.
        StringBuilder tijden = new StringBuilder();
        for (String tijd : openingstijden) {
            if (tijden.length() == 0)
                tijden.append(tijd);
            else
                tijden.append("\n" + tijd);
        }
        v.put("tijden", tijden.toString());
        return v;
    }

    /**
     * Reads city, street and coordinates on top of the superclass's core columns. Owner, contact
     * fields, postcode and website stay null, and openingstijden stays empty.
     */
    public void createCoreFromCursor(Cursor c) {
        super.createCoreFromCursor(c);
        stad = c.getString(c.getColumnIndexOrThrow("stad"));

        straat = c.getString(c.getColumnIndexOrThrow("straat"));
        lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
        lon = c.getDouble(c.getColumnIndexOrThrow("lon"));
    }

    public void createFromCursor(Cursor c) {
        super.createFromCursor(c);
        eigenaar = c.getString(c.getColumnIndexOrThrow("eigenaar"));
        telefoon = c.getString(c.getColumnIndexOrThrow("telefoon"));
        fax = c.getString(c.getColumnIndexOrThrow("fax"));
        email = c.getString(c.getColumnIndexOrThrow("email"));
        straat = c.getString(c.getColumnIndexOrThrow("straat"));
        postcode = c.getString(c.getColumnIndexOrThrow("postcode"));
        stad = c.getString(c.getColumnIndexOrThrow("stad"));
        website = c.getString(c.getColumnIndexOrThrow("website"));
        lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
        lon = c.getDouble(c.getColumnIndexOrThrow("lon"));

        // Splitting "ma 08:00 - 17:00\ndi 09:00 - 17:00" gives two entries. Empty pieces, from an
        // empty column or a blank entry, are dropped, so an empty list round-trips as empty but
        // blank entries are lost.
        String[] tijden = c.getString(c.getColumnIndexOrThrow("tijden")).split("\n");
        for (String tijd : tijden) {
            // Entries are appended to whatever the list already holds; it is not cleared first.
            if (tijd.length() > 0)
                openingstijden.add(tijd);
        }
    }
}
