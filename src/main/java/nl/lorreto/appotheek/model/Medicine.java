/*
 * Models a medicine page as an intro, a tab id and a fixed set of titled text sections, and maps
 * it to and from one database row. getInsertValues flattens every section into a name column and a
 * text column, and reduces the linked products and conditions to their ids joined by " - ".
 * createFromCursor reads the same columns back and rebuilds those links as objects that carry only
 * an id. Both methods call the superclass first, so the row also holds what the base class writes.
 * The column names in the two methods must match exactly for a row to round-trip.
 */
package nl.lorreto.appotheek.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class Medicine extends BaseModel {

    public long tabId;

    public String introductie;

    /**
     * Each section starts as an empty Sub rather than null, so createFromCursor can assign name
     * and text directly without creating objects.
     */
    public Sub highlight = new Sub();
    public Sub kortetekst = new Sub();
    public Sub leverfunctitekst = new Sub();
    public Sub nierfunctitekst = new Sub();
    public Sub werking = new Sub();
    public Sub bijwerkingen = new Sub();
    public Sub gebruik = new Sub();
    public Sub vergeten = new Sub();
    public Sub verboden = new Sub();
    public Sub wisselwerking = new Sub();
    public Sub zwangerschap = new Sub();
    public Sub stoppen = new Sub();
    public Sub handelsinformatie = new Sub();
    public Sub product = new Sub();

    /**
     * When loaded from a row, these lists hold objects built from a stored id alone; none of their
     * other fields are read here.
     */
    public ArrayList<Product> products = new ArrayList<>();
    public ArrayList<Condition> conditions = new ArrayList<>();

    public Sub disclaimer = new Sub();

    public int order;

    public Medicine() {
        super();

        // Setting the type after super() tags every Medicine from either constructor as MEDICINE;
        // Product's constructors overwrite it afterwards.
        type = TYPE.MEDICINE;
    }

    public Medicine(Long id) {
        super(id);

        type = TYPE.MEDICINE;
    }

    // DATABASE

    public ContentValues getInsertValues() {
        ContentValues v = super.getInsertValues();
        // Inherited fields are written here. published is stored as the string "true" or "false",
        // and createFromCursor turns it back with Boolean.parseBoolean.
        v.put("link", link);
        v.put("published", Boolean.toString(published));
        v.put("reviewdate", reviewDate);
        v.put("tabid", tabId);

        v.put("intro", introductie);
        v.put("highlightname", highlight.name);
        v.put("highlighttext", highlight.text);
        v.put("kortetekstname", kortetekst.name);
        v.put("korteteksttext", kortetekst.text);
        v.put("leverfunctiename", leverfunctitekst.name);
        v.put("leverfunctietext", leverfunctitekst.text);
        v.put("nierfunctiename", nierfunctitekst.name);
        v.put("nierfunctietext", nierfunctitekst.text);
        v.put("werkingname", werking.name);
        v.put("werkingtext", werking.text);
        v.put("bijwerkingname", bijwerkingen.name);
        v.put("bijwerkingtext", bijwerkingen.text);
        v.put("gebruikname", gebruik.name);
        v.put("gebruiktext", gebruik.text);
        v.put("vergetenname", vergeten.name);
        v.put("vergetentext", vergeten.text);
        v.put("verbodenname", verboden.name);
        v.put("verbodentext", verboden.text);
        v.put("wisselwerkingname", wisselwerking.name);
        v.put("wisselwerkingtext", wisselwerking.text);
        v.put("zwangerschapname", zwangerschap.name);
        v.put("zwangerschaptext", zwangerschap.text);
        v.put("stoppenname", stoppen.name);
        v.put("stoppentext", stoppen.text);
        v.put("handelsinformatiename", handelsinformatie.name);
        v.put("handelsinformatietext", handelsinformatie.text);
        // This writes the Sub field named product; inside the loop below, the same name refers to
        // each Product element instead.
        v.put("productname", product.name);
        v.put("producttext", product.text);
        v.put("disclaimername", disclaimer.name);
        v.put("disclaimertext", disclaimer.text);

        // Ids are joined with " - ", so products with ids 4, 9 and 12 give "4 - 9 - 12", and an
        // empty list gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (Product product : products) {
            if (ids.length() == 0)
                ids.append(product.id);
            else
                ids.append(" - " + product.id);
        }
        v.put("productids", ids.toString());

        ids = new StringBuilder();
        for (Condition condition : conditions) {
            if (ids.length() == 0)
                ids.append(condition.id);
            else
                ids.append(" - " + condition.id);
        }
        v.put("conditionids", ids.toString());

        return v;
    }

    public void createFromCursor(Cursor c) {
        super.createFromCursor(c);
        // getColumnIndexOrThrow raises IllegalArgumentException when a column is absent, so the
        // cursor must carry every column that getInsertValues writes.
        link = c.getString(c.getColumnIndexOrThrow("link"));
        // Any stored value other than "true", ignoring case, reads back as false.
        published = Boolean.parseBoolean(c.getString(c.getColumnIndexOrThrow("published")));
        reviewDate = c.getString(c.getColumnIndexOrThrow("reviewdate"));
        tabId = c.getLong(c.getColumnIndexOrThrow("tabid"));

        introductie = c.getString(c.getColumnIndexOrThrow("intro"));
        highlight.name = c.getString(c.getColumnIndexOrThrow("highlightname"));
        highlight.text = c.getString(c.getColumnIndexOrThrow("highlighttext"));
        kortetekst.name = c.getString(c.getColumnIndexOrThrow("kortetekstname"));
        kortetekst.text = c.getString(c.getColumnIndexOrThrow("korteteksttext"));
        leverfunctitekst.name = c.getString(c.getColumnIndexOrThrow("leverfunctiename"));
        leverfunctitekst.text = c.getString(c.getColumnIndexOrThrow("leverfunctietext"));
        nierfunctitekst.name = c.getString(c.getColumnIndexOrThrow("nierfunctiename"));
        nierfunctitekst.text = c.getString(c.getColumnIndexOrThrow("nierfunctietext"));
        werking.name = c.getString(c.getColumnIndexOrThrow("werkingname"));
        werking.text = c.getString(c.getColumnIndexOrThrow("werkingtext"));
        bijwerkingen.name = c.getString(c.getColumnIndexOrThrow("bijwerkingname"));
        bijwerkingen.text = c.getString(c.getColumnIndexOrThrow("bijwerkingtext"));
        gebruik.name = c.getString(c.getColumnIndexOrThrow("gebruikname"));
        gebruik.text = c.getString(c.getColumnIndexOrThrow("gebruiktext"));
        vergeten.name = c.getString(c.getColumnIndexOrThrow("vergetenname"));
        vergeten.text = c.getString(c.getColumnIndexOrThrow("vergetentext"));
        verboden.name = c.getString(c.getColumnIndexOrThrow("verbodenname"));
        verboden.text = c.getString(c.getColumnIndexOrThrow("verbodentext"));
        wisselwerking.name = c.getString(c.getColumnIndexOrThrow("wisselwerkingname"));
        wisselwerking.text = c.getString(c.getColumnIndexOrThrow("wisselwerkingtext"));
        zwangerschap.name = c.getString(c.getColumnIndexOrThrow("zwangerschapname"));
        zwangerschap.text = c.getString(c.getColumnIndexOrThrow("zwangerschaptext"));
        stoppen.name = c.getString(c.getColumnIndexOrThrow("stoppenname"));
        stoppen.text = c.getString(c.getColumnIndexOrThrow("stoppentext"));
        handelsinformatie.name = c.getString(c.getColumnIndexOrThrow("handelsinformatiename"));
        handelsinformatie.text = c.getString(c.getColumnIndexOrThrow("handelsinformatietext"));
        product.name = c.getString(c.getColumnIndexOrThrow("productname"));
        product.text = c.getString(c.getColumnIndexOrThrow("producttext"));
        disclaimer.name = c.getString(c.getColumnIndexOrThrow("disclaimername"));
        disclaimer.text = c.getString(c.getColumnIndexOrThrow("disclaimertext"));

        // Splitting "4 - 9 - 12" yields "4", "9" and "12". An empty column splits into one empty
        // piece, which the length check skips, so no Product is made. A piece that is not a number
        // makes Long.parseLong throw NumberFormatException.
        String[] ids = c.getString(c.getColumnIndexOrThrow("productids")).split(" - ");
        for (String id : ids) {
            if (id.length() > 0)
                products.add(new Product(Long.parseLong(id)));
        }
        // Conditions use the same " - " format and the same rules as products above.
        ids = c.getString(c.getColumnIndexOrThrow("conditionids")).split(" - ");
        for (String id : ids) {
            if (id.length() > 0)
                conditions.add(new Condition(Long.parseLong(id)));
        }
    }
}
