/*
 * Holds the column names and SQL fragments shared by the table classes that extend it, with _ID
 * coming from Android's BaseColumns.
 */
package nl.lorreto.appotheek.model.columns;

import android.provider.BaseColumns;

public class CoreColumn implements BaseColumns {

    public static final String TABLE = "";

    public static final String COLUMN_NAME_ID = "entryid";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_SEARCHNAME = "searchname";
    public static final String COLUMN_NAME_CHARACTER = "character";

    protected static final String COMMA_SEP = ",";
    protected static final String TEXT_TYPE = " TEXT";

    /**
     * This is only a prefix, and a table name must be appended to complete the statement.
     */
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS ";

}
