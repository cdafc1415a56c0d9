/*
 * Adds link, published, reviewDate and a display flag to CoreModel. It maps the four shared
 * columns entryid, name, searchname and character to and from database rows, and subclasses call
 * super on both methods before adding their own columns.
 */
package nl.lorreto.appotheek.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.util.Log;

public class BaseModel extends CoreModel {

    private static String TAG = BaseModel.class.getSimpleName();

    public BaseModel(){
        super();
    }

    /**
     * Sets only id; name, searchName and character stay unset until a cursor fills them.
     */
    public BaseModel(Long id){
        this.id = id;
    }

    public String link;
    public boolean published;
    public String reviewDate;

    public boolean showBijwerkingenAtStart = false;

    public ContentValues getInsertValues(){
        ContentValues values = new ContentValues();
        values.put("entryid", id);
        values.put("name", name);
        values.put("searchname", searchName);
        // character is stored as a one-letter string and read back with charAt(0).
        values.put("character", String.valueOf(character));
        return values;
    }

    /**
     * Unlike createFromCursor, a cursor that is not on a row only logs the error here, and the
     * fields keep their old values.
     */
    public void createCoreFromCursor(Cursor cursor){
        try {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("entryid"));
            name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            searchName = cursor.getString(cursor.getColumnIndexOrThrow("searchname"));
            character = cursor.getString(cursor.getColumnIndexOrThrow("character")).charAt(0);
        } catch (CursorIndexOutOfBoundsException e){
            Log.d(TAG, "createCoreFromCursor: " + e.getMessage());
        }

    }

    public void createFromCursor(Cursor cursor){
        id = cursor.getLong(cursor.getColumnIndexOrThrow("entryid"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        searchName = cursor.getString(cursor.getColumnIndexOrThrow("searchname"));
        character = cursor.getString(cursor.getColumnIndexOrThrow("character")).charAt(0);
    }
}
