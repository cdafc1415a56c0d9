/*
 * Holds one enum constant, DOWNLOADING_DONE, as a fixed name.
 */
package nl.lorreto.appotheek.enums;

public enum IntentNames {
    DOWNLOADING_DONE;

}
