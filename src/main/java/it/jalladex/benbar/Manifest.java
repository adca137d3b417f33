/*
 * Holds the app's custom permission name as a string constant for code references.
 */
package it.jalladex.benbar;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="it.jalladex.benbar.permission.MAPS_RECEIVE";
    }
}
