/*
 * Models a product as a Medicine with a description, an exception flag, a combination text and
 * linked medicines. It is stored in one row that also holds every Medicine column. Both database
 * methods call the Medicine versions first and add their own columns after them.
 */
package nl.lorreto.appotheek.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class Product extends Medicine {

    public Medicine medicine;

    public boolean hasException;
    public String combinatie;
    public String omschrijving;

    public ArrayList<Medicine> medicines = new ArrayList<>();

    /**
     * This implicitly calls Medicine(), which sets the type to MEDICINE; the assignment below then
     * replaces it with PRODUCT.
     */
    public Product() {

        type = TYPE.PRODUCT;
    }

    public Product(Long id) {
        super(id);

        type = TYPE.PRODUCT;
    }

    // DATABASE

    public ContentValues getInsertValues() {
        ContentValues v = super.getInsertValues();
        v.put("omschrijving", omschrijving);
        // The flag is stored as "1" or "0", and createFromCursor treats only "1" as true.
        v.put("hasexception", hasException ? "1" : "0");
        v.put("combinatie", combinatie);

        StringBuilder ids = new StringBuilder();
        for (Medicine medicine : medicines) {
            if (ids.length() == 0)
                ids.append(medicine.id);
            else
                ids.append(" - " + medicine.id);
        }
        v.put("medicineids", ids.toString());

        return v;
    }

    public void createFromCursor(Cursor c) {
        super.createFromCursor(c);
        omschrijving = c.getString(c.getColumnIndexOrThrow("omschrijving"));
        hasException = c.getString(c.getColumnIndexOrThrow("hasexception")).equals("1");
        combinatie = c.getString(c.getColumnIndexOrThrow("combinatie"));

        // This uses the same " - " id format as Medicine: "3 - 7" gives two Medicine objects with
        // only their ids set, and empty pieces are skipped.
        String[] ids = c.getString(c.getColumnIndexOrThrow("medicineids")).split(" - ");
        for (String id : ids) {
            if (id.length() > 0)
                medicines.add(new Medicine(Long.parseLong(id)));
        }
    }
}
