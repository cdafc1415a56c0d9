/*
 * Defines the kinder table's schema as string constants, and its CREATE TABLE statement is
 * assembled from them and the shared CoreColumn names at class initialisation. Besides the shared
 * key and search columns, it declares link, publication and review metadata, a tab id, a name/text
 * column pair per section and a column for related condition ids. Every column except _id is TEXT.
 */
package nl.lorreto.appotheek.model.columns;

public class KinderColumn extends CoreColumn {

    /**
     * Hides CoreColumn's empty TABLE, so SQL_CREATE_ENTRIES below creates a table named kinder.
     */
    public static final String TABLE = "kinder";

    /**
     * Several names here (tabid, published, reviewdate, link, werkingname, gebruikname,
     * disclaimername and their text columns) are the same strings used in MedicineColumn. A query
     * reading both tables must qualify them with the table name.
     */
    public static final String COLUMN_NAME_TABID = "tabid";
    public static final String COLUMN_NAME_PUBLISHED = "published";
    public static final String COLUMN_NAME_REVIEWDATE = "reviewdate";
    public static final String COLUMN_NAME_LINK = "link";

    public static final String COLUMN_NAME_INTRODUCTIE_NAME = "introductiename";
    public static final String COLUMN_NAME_INTRODUCTIE_TEXT = "introductietext";

    public static final String COLUMN_NAME_ERVARING_NAME = "ervaringname";
    public static final String COLUMN_NAME_ERVARING_TEXT = "ervaringtext";

    public static final String COLUMN_NAME_WERKING_NAME = "werkingname";
    public static final String COLUMN_NAME_WERKING_TEXT = "werkingtext";

    public static final String COLUMN_NAME_TIJDSDUUR_NAME = "tijdsduurname";
    public static final String COLUMN_NAME_TIJDSDUUR_TEXT = "tijdsduurtext";

    public static final String COLUMN_NAME_GEBRUIK_NAME = "gebruikname";
    public static final String COLUMN_NAME_GEBRUIK_TEXT = "gebruiktext";

    /**
     * The stored columns are bijwerkingenname and bijwerkingentext, not the bijwerkingname and
     * bijwerkingtext of the medicine table. Code shared between the two tables cannot use one
     * constant for both.
     */
    public static final String COLUMN_NAME_BIJWRERKINGEN_NAME = "bijwerkingenname";
    public static final String COLUMN_NAME_BIJWRERKINGEN_TEXT = "bijwerkingentext";

    public static final String COLUMN_NAME_VERKRIJGBAARHEID_NAME = "verkrijgbaarheidname";
    public static final String COLUMN_NAME_VERKRIJGBAARHEID_TEXT = "verkrijgbaarheidtext";

    public static final String COLUMN_NAME_MEERINFORMATIE_NAME = "meerinformatiename";
    public static final String COLUMN_NAME_MEERINFORMATIE_TEXT = "meerinformatietext";

    public static final String COLUMN_NAME_DISCLAIMER_NAME = "disclaimername";
    public static final String COLUMN_NAME_DISCLAIMER_TEXT = "disclaimertext";

    /**
     * Related condition ids are kept as one TEXT value per row rather than in a separate link
     * table.
     */
    public static final String COLUMN_NAME_CONDITION_IDS = "conditionids";

    /**
     * Columns appear in the same order as in MedicineColumn up to tabid: _id, the four CoreColumn
     * names, link, published, reviewdate, tabid, then nine section pairs with name before text.
     * The final conditionids column has no COMMA_SEP, since " )" follows it directly.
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
                    COLUMN_NAME_TABID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_INTRODUCTIE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_INTRODUCTIE_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ERVARING_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ERVARING_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WERKING_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WERKING_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIJDSDUUR_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_TIJDSDUUR_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GEBRUIK_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GEBRUIK_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BIJWRERKINGEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BIJWRERKINGEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERKRIJGBAARHEID_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERKRIJGBAARHEID_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MEERINFORMATIE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MEERINFORMATIE_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISCLAIMER_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISCLAIMER_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONDITION_IDS + TEXT_TYPE +
                    " )";


}
