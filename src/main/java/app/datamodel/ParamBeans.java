/*
 * Parameter beans: ItemParams carries a position, title and description plus six even int type
 * constants from 2 to 12, and FlagParams wraps one enabled flag.
 */
package app.datamodel;

public class ParamBeans {
    public static class ItemParams{
        public static final int TYPE_2 = 2;
        public static final int TYPE_4 = 4;
        public static final int TYPE_6 = 6;
        public static final int TYPE_8 = 8;
        public static final int TYPE_10 = 10;
        public static final int TYPE_12 = 12;

        public int position;
        public String title;
        public String description;

        /**
         * Fields are public and mutable; the constructor stores each argument as given, including
         * null strings.
         */
        public ItemParams(int position, String title, String description) {
            this.position = position;
            this.title = title;
            this.description = description;
        }


    }

    public static class FlagParams{

        public boolean enabled;

        public FlagParams(boolean enabled) {
            this.enabled = enabled;
        }


    }
}
