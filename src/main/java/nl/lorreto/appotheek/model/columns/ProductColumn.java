/*
 * Defines the product table's schema by extending MedicineColumn, so every medicine column
 * constant is inherited. Its CREATE TABLE statement repeats the full medicine column list in the
 * same order, then adds four product-only columns. Because the list is written out again rather
 * than derived from MedicineColumn.SQL_CREATE_ENTRIES, a column added to the medicine table
 * appears here only if it is also appended to this statement. TABLE and SQL_DELETE_ENTRIES are
 * redeclared here and hide the inherited ones within this class.
 */
package nl.lorreto.appotheek.model.columns;

public class ProductColumn extends MedicineColumn {

    /**
     * Hides MedicineColumn's "medicine", so the statements below create and drop a table named
     * product.
     */
    public static final String TABLE = "product";

    public static final String COLUMN_NAME_OMSCHRIJVING = "omschrijving";
    public static final String COLUMN_NAME_HASEXCEPTION = "hasexception";
    /**
     * The column is created as combinatie, whatever the constant's name suggests, and queries
     * should use this value.
     */
    public static final String COLUMN_NAME_COMBINATIES = "combinatie";
    /**
     * This is the same string as ConditionColumn's medicineids, but a separate constant, because
     * the two classes share only CoreColumn.
     */
    public static final String COLUMN_NAME_MEDICINE_IDS = "medicineids";


    /**
     * Gives 46 columns: the 42 medicine columns in the same order, then omschrijving,
     * hasexception, combinatie and medicineids. Because hasexception is TEXT like the rest, a
     * number stored there is kept as text.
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
                    COLUMN_NAME_CONDITION_IDS + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_OMSCHRIJVING + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_HASEXCEPTION + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_COMBINATIES + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_MEDICINE_IDS + TEXT_TYPE +
                    " )";

    /**
     * Unlike CoreColumn's prefix, this is the complete statement "DROP TABLE IF EXISTS product".
     * Being private, it can be used only inside this class.
     */
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE;

}
