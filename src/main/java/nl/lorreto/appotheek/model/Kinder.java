/*
 * Kinder entry: a BaseModel with nine named text sections, a tab id and a list of linked
 * conditions. getInsertValues flattens all of it into one row and createFromCursor rebuilds it.
 * Each Sub maps to a name column and a text column, and the conditions are stored only as their
 * ids joined by " - ", so conditions read back are Condition stubs with just an id.
 */
package nl.lorreto.appotheek.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class Kinder extends BaseModel {

    /**
     * Both constructors tag the instance as TYPE.KINDER.
     */
    public Kinder(){
        super();
        type = TYPE.KINDER;
    }

    public Kinder(Long id){
        super(id);
        type = TYPE.KINDER;
    }

    public Sub introductie = new Sub();
    public Sub ervaring = new Sub();
    public Sub werking = new Sub();
    public Sub tijdsduur = new Sub();
    public Sub gebruik = new Sub();
    public Sub bijwerkingen = new Sub();
    public Sub verkrijgbaarheid = new Sub();
    public Sub meerinformatie = new Sub();
    public Sub disclaimer = new Sub();

    /**
     * Set by callers only; neither getInsertValues nor createFromCursor stores or reads it, so it
     * is not kept after a round trip through the database.
     */
    public long parentTabId;
    public long tabId;

    public ArrayList<Condition> conditions = new ArrayList<>();

    public ContentValues getInsertValues(){
        // super supplies entryid, name, searchname and character; the entryid and name puts below
        // write the same values again under the same keys.
        ContentValues values = super.getInsertValues();
        values.put("entryid", id);
        values.put("name", name);
        values.put("link", link);
        // published is stored as "true" or "false" text and read back with Boolean.parseBoolean,
        // which treats any other text as false.
        values.put("published", Boolean.toString(published));
        values.put("reviewdate", reviewDate);

        values.put("tabid", tabId);

        values.put("introductiename", introductie.name);
        values.put("introductietext", introductie.text);

        values.put("ervaringname", ervaring.name);
        values.put("ervaringtext", ervaring.text);

        values.put("werkingname", werking.name);
        values.put("werkingtext", werking.text);

        values.put("tijdsduurname", tijdsduur.name);
        values.put("tijdsduurtext", tijdsduur.text);

        values.put("gebruikname", gebruik.name);
        values.put("gebruiktext", gebruik.text);

        values.put("bijwerkingenname", bijwerkingen.name);
        values.put("bijwerkingentext", bijwerkingen.text);

        values.put("verkrijgbaarheidname", verkrijgbaarheid.name);
        values.put("verkrijgbaarheidtext", verkrijgbaarheid.text);

        values.put("meerinformatiename", meerinformatie.name);
        values.put("meerinformatietext", meerinformatie.text);

        values.put("disclaimername", disclaimer.name);
        values.put("disclaimertext", disclaimer.text);

        // Joins condition ids with " - ": conditions 3, 15 and 8 give "3 - 15 - 8", and with no
        // conditions the column holds an empty string.
        StringBuilder c = new StringBuilder();
        for (Condition condition : conditions){
            if (c.length() == 0){
                c.append(String.valueOf(condition.id));
            } else {
                c.append(" - " + String.valueOf(condition.id));
            }
        }
        values.put("conditionids", c.toString());
        return values;
    }

    /**
     * The cursor must be on a row that holds every column named here, or getColumnIndexOrThrow
     * throws; the core columns are read first, through BaseModel.
     */
    public void createFromCursor(Cursor cursor){
        super.createFromCursor(cursor);

        link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        published = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("published")));
        reviewDate = cursor.getString(cursor.getColumnIndexOrThrow("reviewdate"));

        tabId = cursor.getLong(cursor.getColumnIndexOrThrow("tabid"));

        introductie.name = cursor.getString(cursor.getColumnIndexOrThrow("introductiename"));
        introductie.text = cursor.getString(cursor.getColumnIndexOrThrow("introductietext"));

        ervaring.name = cursor.getString(cursor.getColumnIndexOrThrow("ervaringname"));
        ervaring.text = cursor.getString(cursor.getColumnIndexOrThrow("ervaringtext"));

        werking.name = cursor.getString(cursor.getColumnIndexOrThrow("werkingname"));
        werking.text = cursor.getString(cursor.getColumnIndexOrThrow("werkingtext"));

        tijdsduur.name = cursor.getString(cursor.getColumnIndexOrThrow("tijdsduurname"));
        tijdsduur.text = cursor.getString(cursor.getColumnIndexOrThrow("tijdsduurtext"));

        gebruik.name = cursor.getString(cursor.getColumnIndexOrThrow("gebruikname"));
        gebruik.text = cursor.getString(cursor.getColumnIndexOrThrow("gebruiktext"));

        bijwerkingen.name = cursor.getString(cursor.getColumnIndexOrThrow("bijwerkingenname"));
        bijwerkingen.text = cursor.getString(cursor.getColumnIndexOrThrow("bijwerkingentext"));

        verkrijgbaarheid.name = cursor.getString(cursor.getColumnIndexOrThrow("verkrijgbaarheidname"));
        verkrijgbaarheid.text = cursor.getString(cursor.getColumnIndexOrThrow("verkrijgbaarheidtext"));

        meerinformatie.name = cursor.getString(cursor.getColumnIndexOrThrow("meerinformatiename"));
        meerinformatie.text = cursor.getString(cursor.getColumnIndexOrThrow("meerinformatietext"));

        disclaimer.name = cursor.getString(cursor.getColumnIndexOrThrow("disclaimername"));
        disclaimer.text = cursor.getString(cursor.getColumnIndexOrThrow("disclaimertext"));

        // Splitting "3 - 15 - 8" yields three ids, each wrapped in a new Condition. An empty
        // column splits into one empty piece, which the length check skips. The list is appended
        // to, so a second read into the same object repeats the entries.
        String c = cursor.getString(cursor.getColumnIndexOrThrow("conditionids"));
        String[] ids = c.split(" - ");
        for (String id : ids){
            if (id.length() > 0){
                Condition condition = new Condition(Long.parseLong(id));
                conditions.add(condition);
            }

        }
    }
}
