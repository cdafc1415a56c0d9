/*
 * Defines the medicine table's schema: its name, every column name, and the CREATE TABLE statement
 * assembled from them and the inherited CoreColumn names when the class is initialised. Apart from
 * an intro column, content is stored as pairs of a section name column and a section text column.
 * Beside these sit link, publication metadata, a tab id and two columns of related product and
 * condition ids. ProductColumn extends this class and reuses these constants in its own table, so
 * changing a column string here also changes that column in the product table.
 */
package nl.lorreto.appotheek.model.columns;

public class MedicineColumn extends CoreColumn {

    /**
     * Hides CoreColumn's empty TABLE. ProductColumn hides it again with "product", while
     * MedicineColumn.TABLE stays "medicine".
     */
    public static final String TABLE = "medicine";

    /**
     * These four are declared here with the same values as in KinderColumn and ConditionColumn.
     * Those classes extend CoreColumn separately, so they do not share these constants.
     */
    public static final String COLUMN_NAME_TABID = "tabid";
    public static final String COLUMN_NAME_PUBLISHED = "published";
    public static final String COLUMN_NAME_REVIEWDATE = "reviewdate";
    public static final String COLUMN_NAME_LINK = "link";

    /**
     * Intro is a single column, not a name/text pair like the sections that follow.
     */
    public static final String COLUMN_NAME_INTRO = "intro";

    public static final String COLUMN_NAME_HIGHLIGHT_NAME = "highlightname";
    public static final String COLUMN_NAME_HIGHLIGHT_TEXT = "highlighttext";

    public static final String COLUMN_NAME_KORTETEKST_NAME = "kortetekstname";
    public static final String COLUMN_NAME_KORTETEKST_TEXT = "korteteksttext";

    public static final String COLUMN_NAME_LEVERFUNCTIE_NAME = "leverfunctiename";
    public static final String COLUMN_NAME_LEVERFUNCTIE_TEXT = "leverfunctietext";

    public static final String COLUMN_NAME_NIERFUNCTIE_NAME = "nierfunctiename";
    public static final String COLUMN_NAME_NIERFUNCTIE_TEXT = "nierfunctietext";

    public static final String COLUMN_NAME_WERKING_NAME = "werkingname";
    public static final String COLUMN_NAME_WERKING_TEXT = "werkingtext";

    /**
     * Singular here, bijwerkingname and bijwerkingtext, whereas the kinder table uses
     * bijwerkingenname and bijwerkingentext.
     */
    public static final String COLUMN_NAME_BIJWERKING_NAME = "bijwerkingname";
    public static final String COLUMN_NAME_BIJWERKING_TEXT = "bijwerkingtext";

    public static final String COLUMN_NAME_GEBRUIK_NAME = "gebruikname";
    public static final String COLUMN_NAME_GEBRUIK_TEXT = "gebruiktext";

    public static final String COLUMN_NAME_VERGETEN_NAME = "vergetenname";
    public static final String COLUMN_NAME_VERGETEN_TEXT = "vergetentext";

    public static final String COLUMN_NAME_VERBODEN_NAME = "verbodenname";
    public static final String COLUMN_NAME_VERBODEN_TEXT = "verbodentext";

    public static final String COLUMN_NAME_WISSELWERKING_NAME = "wisselwerkingname";
    public static final String COLUMN_NAME_WISSELWERKING_TEXT = "wisselwerkingtext";

    public static final String COLUMN_NAME_ZWANGERSCHAP_NAME = "zwangerschapname";
    public static final String COLUMN_NAME_ZWANGERSCHAP_TEXT = "zwangerschaptext";

    public static final String COLUMN_NAME_STOPPEN_NAME = "stoppenname";
    public static final String COLUMN_NAME_STOPPEN_TEXT = "stoppentext";

    public static final String COLUMN_NAME_HANDELSINFORMATIE_NAME = "handelsinformatiename";
    public static final String COLUMN_NAME_HANDELSINFORMATIE_TEXT = "handelsinformatietext";

    /**
     * productname and producttext form a section pair like the others. They are separate from
     * productids below.
     */
    public static final String COLUMN_NAME_PRODUCT_NAME = "productname";
    public static final String COLUMN_NAME_PRODUCT_TEXT = "producttext";

    public static final String COLUMN_NAME_DISCLAIMER_NAME = "disclaimername";
    public static final String COLUMN_NAME_DISCLAIMER_TEXT = "disclaimertext";

    /**
     * Related product and condition ids are each kept as one TEXT value per row. ProductColumn
     * inherits both and adds a medicineids column next to them.
     */
    public static final String COLUMN_NAME_PRODUCT_IDS = "productids";
    public static final String COLUMN_NAME_CONDITION_IDS = "conditionids";

    /**
     * Builds 42 columns in this order: _id, the four CoreColumn names, link, published,
     * reviewdate, tabid, intro, fifteen name/text pairs, then productids and conditionids. For
     * example, the start expands to "CREATE TABLE medicine (_id INTEGER PRIMARY KEY,entryid
     * TEXT,name TEXT,...", and the end is "conditionids TEXT )". ProductColumn writes this same
     * list out again rather than reusing this string, so a column added here must be added there
     * too.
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
                    COLUMN_NAME_INTRO + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HIGHLIGHT_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HIGHLIGHT_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_KORTETEKST_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_KORTETEKST_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEVERFUNCTIE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_LEVERFUNCTIE_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NIERFUNCTIE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_NIERFUNCTIE_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WERKING_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WERKING_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BIJWERKING_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_BIJWERKING_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GEBRUIK_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_GEBRUIK_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERGETEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERGETEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERBODEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VERBODEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WISSELWERKING_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_WISSELWERKING_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ZWANGERSCHAP_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_ZWANGERSCHAP_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STOPPEN_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_STOPPEN_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HANDELSINFORMATIE_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HANDELSINFORMATIE_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRODUCT_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRODUCT_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISCLAIMER_NAME + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_DISCLAIMER_TEXT + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PRODUCT_IDS + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_CONDITION_IDS + TEXT_TYPE +
                    " )";


}
