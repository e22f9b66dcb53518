/*
 * Nested carrier types with public, mutable fields. Two classes carry no data, two hold one int,
 * and the others pair a FontInfo, a String or nothing with a boolean flag. Constructors only
 * assign fields, so null values are stored as given.
 */
package app.datamodel;

import font.model2.FontInfo;

public class DataHolders {
    public static class EmptyEvent {

    }
    public static class EmptyAction {

    }
    public static class CountHolder2 {
        public int count;

        public CountHolder2(int count) {
            this.count = count;
        }


    }
    public static class FlagData {

        public FontInfo data;
        public boolean flag;

        /**
         * The constructor takes data before flag, although it assigns flag first.
         */
        public FlagData(FontInfo data, boolean flag) {
            this.flag = flag;
            this.data = data;
        }
    }
    public static class DataHolder {
        public FontInfo data;

        public DataHolder(FontInfo data) {
            this.data = data;
        }


    }
    public static class BoolHolder {

        public boolean flag;

        public BoolHolder(boolean flag) {

            this.flag = flag;
        }
    }
    public static class TextFlag {

        public String text;
        public boolean flag;

        /**
         * This constructor leaves flag at its default of false.
         */
        public TextFlag(String text) {
            this.text = text;
        }

        /**
         * Use this constructor when the flag must start as true.
         */
        public TextFlag(String text, boolean flag) {
            this.text = text;
            this.flag = flag;
        }

    }
    public static class IntHolder {
        public int count;

        public IntHolder(int count) {
            this.count = count;
        }


    }
}
