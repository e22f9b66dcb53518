/*
 * Holds FONT_ID, set to the string "font_id".
 */
package app.fontinfo;

public class FontConstants {
        public static final String FONT_ID = "font_id";
}
