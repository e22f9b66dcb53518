/*
 * Constants and small value types for font tags: two tag strings, three int type codes 1 to 3, and
 * holders for favourite state, a font's favourite tag, a count, an index with a checked flag, and
 * a name. It also has two types with no fields.
 */
package app.datamodel;

public class FontTags {

    public static final String TAG_NEW = "new";
    public static final String TAG_HOT = "hot";

    public static class FavouriteState {

        /**
         * Unlike the other holders here, FavouriteState has final fields, so an instance cannot
         * change after construction.
         */
        public final boolean favourite;
        public final String tag;
        public FavouriteState(String tag, boolean favourite) {
            this.tag = tag;
            this.favourite = favourite;
        }
    }
    public static class FavouriteTag {
        public String favoriteTag;
        public String fontId;
        /**
         * The constructor takes the font id first and the tag second, which is the reverse of the
         * field declaration order.
         */
        public FavouriteTag(String mFontId, String mFavoriteTag) {
            this.fontId = mFontId;
            this.favoriteTag = mFavoriteTag;
        }

        @Override
        public String toString() {
            // The output is labelled onFontFavourCallback and the id as mFontId. For example,
            // fontId "12" with tag "hot" gives onFontFavourCallback{mFontId='12',
            // favoriteTag='hot'}.
            return "onFontFavourCallback{" +
                    "mFontId='" + fontId + '\'' +
                    ", favoriteTag='" + favoriteTag + '\'' +
                    '}';
        }
    }

    public static class RefreshEvent {
    }
    public static class ClickEvent {

    }

    public static class CountHolder {
        public int count;

        public CountHolder(int count) {
            this.count = count;
        }
    }
    public static class IndexFlag {

        public boolean checked;
        public int index;

        public IndexFlag(int index, boolean checked) {
            this.index = index;
            this.checked = checked;
        }

    }

    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;
    public static final int TYPE_THREE   = 3;

    public static class NameHolder {
        public String name;

        public NameHolder(String name) {
            this.name = name;
        }
    }
}
