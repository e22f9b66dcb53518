/*
 * Plain data model that Gson fills from a font's JSON file: styles, one per text length, each
 * listing per-character placement and decoration plus overlay images.
 */
package font.hiboom;

import java.util.List;

public class FontConfig
{
    public String fontPath;
    public String fontName;
    public String fontId;
    public String fontVersion;
    public List<Style> styles;

    public static class Style
    {
        public String name;
        public String text;
        public String imagePath;
        public String backgroundColor;
        public int[] size;
        public int[] padding;
        public int charCount;

        public List<ImageItem> images;
        public List<CharSpec> chars;
    }

    public static class CharSpec
    {
        /**
         * index picks the input character drawn in this cell; position is its centre and size its
         * [width,height], both in the style's design units before scaling.
         */
        public int index;
        public String text;
        public String imagePath;
        public String color;
        public int[] size;
        public int[] crop;
        public int[] position;
        public int rotation;
        public int[] shadowOffset;
        public String strokeFill;
        public int strokeWidth;
    }

    public static class ImageItem
    {
        public String imagePath;
        public int[] size;
        public int[] position;
        public int rotation;
    }
}
