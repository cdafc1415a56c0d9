/*
 * Defines the pharmacy table as string constants: its name, eleven columns of its own, and a
 * CREATE TABLE statement built at class initialisation. That statement joins these columns to the
 * _id key and the four shared CoreColumn columns, all stored as TEXT except _id.
 */
package nl.lorreto.appotheek.model.columns;

public class PharmacyColumn extends CoreColumn {

	public static final String TABLE = "pharmacy";

	public static final String COLUMN_NAME_EIGENAAR = "eigenaar";
	public static final String COLUMN_NAME_TELEFOON = "telefoon";
	public static final String COLUMN_NAME_FAX = "fax";
	public static final String COLUMN_NAME_EMAIL = "email";
	public static final String COLUMN_NAME_STRAAT = "straat";
	public static final String COLUMN_NAME_POSTCODE = "postcode";
	public static final String COLUMN_NAME_STAD = "stad";
	public static final String COLUMN_NAME_WEBSITE = "website";
	/**
	 * lat and lon are TEXT like every column here, so SQLite stores them as strings and compares
	 * or sorts them as text unless a query casts them.
	 */
	public static final String COLUMN_NAME_LAT = "lat";
	public static final String COLUMN_NAME_LON = "lon";
	public static final String COLUMN_NAME_TIJDEN = "tijden";

	/**
	 * Unlike the other tables, this one has no link, publication or id-list columns. The last
	 * column, tijden, has no COMMA_SEP because " )" follows it.
	 */
	public static final String SQL_CREATE_ENTRIES =
			"CREATE TABLE " + TABLE + " (" +
					_ID + " INTEGER PRIMARY KEY," +
					COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_SEARCHNAME + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_CHARACTER + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_EIGENAAR + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_TELEFOON + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_FAX + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_EMAIL + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_STRAAT + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_POSTCODE + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_STAD + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_WEBSITE + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_LAT + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_LON + TEXT_TYPE + COMMA_SEP +
					COLUMN_NAME_TIJDEN + TEXT_TYPE +
					" )";

}
