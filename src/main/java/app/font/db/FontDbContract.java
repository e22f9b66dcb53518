/*
 * Table and column names for the font table, shared by the schema builder and any code that
 * queries it.
 */
package app.font.db;

public class FontDbContract {
   /**
    * Renaming a constant changes the SQL that FontDatabaseHelper builds. Only onCreate applies the
    * schema, so an existing database keeps its old columns until DB_VERSION is raised.
    */
   public static class FontTable {
      public static final String TABLE_NAME = "tb_font";
      public static final String COLUMN_REC_NO = "RecNo";
      /**
       * The id column holds text, not an integer key, and it is the column whose conflicts trigger
       * row replacement.
       */
      public static final String COLUMN_ID = "_id";
      public static final String COLUMN_NAME_PIC = "namepic";
      public static final String COLUMN_FONT_TYPE = "fonttype";
      public static final String COLUMN_KEY = "key";
      public static final String COLUMN_IS_FREE = "isfree";
      public static final String COLUMN_INSTALL_STATE = "installstate";
      public static final String COLUMN_APP_USING = "appusing";
      public static final String COLUMN_PATH = "path";
      public static final String COLUMN_FONT_SET = "fontset";
      public static final String COLUMN_DOWNLOAD_SIZE = "downloadsize";
      public static final String COLUMN_SIZE = "size";
      public static final String COLUMN_DOWNLOAD_NUM = "downloadNum";
      public static final String COLUMN_FONT_VERSION = "fontversion";
      public static final String COLUMN_AUTHOR = "author";
      public static final String COLUMN_DOWNLOAD_TIME = "downloadtime";
      public static final String COLUMN_COMPLETE_TIME = "completetime";
      public static final String COLUMN_PRIVATE_USER_ID = "privateuserid";
   }
}
