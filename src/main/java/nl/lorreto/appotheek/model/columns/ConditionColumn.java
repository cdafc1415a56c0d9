/*
 * Defines the condition table's schema as string constants, and its CREATE TABLE statement is
 * built from them when the class is initialised. Each section is stored as a pair of a name column
 * and a text column. The statement joins these pairs to the inherited _id key, the four shared
 * CoreColumn columns, publication metadata and a related-medicine id column. Code that inserts or
 * reads rows should use these constants so that its names match the created table.
 */
package nl.lorreto.appotheek.model.columns;

public class ConditionColumn extends CoreColumn {

    /**
     * Hides CoreColumn's empty TABLE. Inside this class, including SQL_CREATE_ENTRIES, TABLE
     * resolves to "condition", while CoreColumn.TABLE stays the empty string.
     */
    public static final String TABLE = "condition";

    public static final String COLUMN_NAME_ALGEMEEN_TEXT = "algemeentext";
    public static final String COLUMN_NAME_ALGEMEEN_NAME = "alegemeenname";

    public static final String COLUMN_NAME_HERKENNEN_TEXT = "herkennentext";
    public static final String COLUMN_NAME_HERKENNEN_NAME = "herkennenname";

    public static final String COLUMN_NAME_ZELFDOEN_TEXT = "zelfdoentext";
    public static final String COLUMN_NAME_ZELFDOEN_NAME = "zelfdoenname";

    public static final String COLUMN_NAME_HUISARTS_TEXT = "huisartstext";
    public static final String COLUMN_NAME_HUISARTS_NAME = "huisartsname";

    public static final String COLUMN_NAME_APOTHEKER_TEXT = "apothekertext";
    public static final String COLUMN_NAME_APOTHEKER_NAME = "apothekername";

    public static final String COLUMN_NAME_GENEESMIDDELEN_TEXT = "geneesmiddelentext";
    public static final String COLUMN_NAME_GENEESMIDDELEN_NAME = "geneesmiddelenname";

    public static final String COLUMN_NAME_DISCLAIMER_TEXT = "disclaimertext";
    public static final String COLUMN_NAME_DISCLAIMER_NAME = "disclaimername";

    /**
     * Published, review date and modified values are declared TEXT, so SQLite compares and sorts
     * them as strings, not as dates or numbers.
     */
    public static final String COLUMN_NAME_PUBLISHED = "published";
    public static final String COLUMN_NAME_REVIEWDATE = "reviewdate";
    public static final String COLUMN_NAME_NHGMODIFIED = "nhgmodified";
    public static final String COLUMN_NAME_LINK = "link";

    /**
     * Related medicine ids are kept in this single TEXT column of each row, not in a separate link
     * table.
     */
    public static final String COLUMN_NAME_MEDICINE_IDS = "medicineids";

    /**
     * Only _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid alias, so it is filled in
     * when an insert omits it; every other column is TEXT. COMMA_SEP follows each column except
     * the last, which is closed by " )", giving "CREATE TABLE condition (_id INTEGER PRIMARY
     * KEY,entryid TEXT,name TEXT,...,medicineids TEXT )". A new last column therefore needs
     * COMMA_SEP added after the one before it.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_SEARCHNAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CHARACTER + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LINK + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PUBLISHED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_REVIEWDATE + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NHGMODIFIED + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ALGEMEEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ALGEMEEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HERKENNEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HERKENNEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ZELFDOEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ZELFDOEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HUISARTS_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HUISARTS_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_APOTHEKER_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_APOTHEKER_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GENEESMIDDELEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GENEESMIDDELEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISCLAIMER_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISCLAIMER_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MEDICINE_IDS + TEXT_TYPE +
                    " )";

}
