/*
 * Holds two string constants for the id and name keys, with no behaviour.
 */
package app.theme.model;

public class ThemeFieldKeys {

    public static final String idKey="id";

    public static final String nameKey="name";

}
