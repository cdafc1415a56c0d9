/*
 * Shared base for named entries: an id, a name, a search key, the key's first character and a TYPE
 * tag.
 */
package nl.lorreto.appotheek.model;

import nl.lorreto.appotheek.utils.StringUtil;

public class CoreModel {

    private static String TAG = CoreModel.class.getSimpleName();

    public static enum TYPE {
        MEDICINE, KINDER, PRODUCT, CONDITION
    }

    public CoreModel(){

    }

    public CoreModel(String name){
        setName(name);
    }

    /**
     * An empty name becomes "Leeg". searchName is the lowercased name passed through
     * StringUtil.unaccent, and character is its first letter.
     */
    public void setName(String name){
        if (name.length() == 0){
            this.name = "Leeg";
        } else {
            this.name = name;
        }
        this.searchName = StringUtil.unaccent(this.name.toLowerCase());
        character = this.searchName.charAt(0);
    }

    public long id;
    public String searchName;
    public char character;
    public String name;
    public TYPE type;
}
