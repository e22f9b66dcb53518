/*
 * Opens the font SQLite database and creates or rebuilds its single font table. The constructor
 * gets its location from getDbPath. That method returns the bare database name unless
 * externalStorageEnabled is set, in which case it prefixes the app root directory, creating that
 * directory first. onCreate builds the CREATE TABLE text and then runs it. onUpgrade drops the
 * table and calls onCreate, so raising DB_VERSION discards every stored font row.
 */
package app.font.db;

import android.database.sqlite.SQLiteDatabase;

import app.common.SqliteHelper;
import fontconfig.FontPathConfig;
import app.font.db.FontDbContract.FontTable;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

public class FontDatabaseHelper extends SqliteHelper {

	// If you change the database schema, you must increment the database version.
	private static final String DB_NAME = "FOUNDER_DB";
	private static final int DB_VERSION = 8;

	/**
	 * Null until buildCreateTableSql fills it, which is why onCreate builds the statement before
	 * executing it.
	 */
	private static String createTableSql;
	private static String dropTableSql = "DROP TABLE IF EXISTS " + FontDbContract.FontTable.TABLE_NAME;

	public FontDatabaseHelper() {
		super(J2WHelper.getInstance(), getDbPath(), null, DB_VERSION);
	}

	private static String getDbPath() {
		String path =DB_NAME;
		if(FontPathConfig.externalStorageEnabled){
			path = FontPathConfig.getAppRootDir()+DB_NAME;
		}
		return path;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		L.v("onCreate");
		buildCreateTableSql();
		sqLiteDatabase.execSQL(createTableSql);
		L.v("onCreate finish");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL(dropTableSql);
		onCreate(database);
	}

	private void buildCreateTableSql() {
		StringBuffer buffer = new StringBuffer();
		// _id is UNIQUE ON CONFLICT REPLACE, so inserting a row whose id already exists replaces
		// the old row instead of failing.
		buffer.append("CREATE TABLE IF NOT EXISTS ").append(FontTable.TABLE_NAME).append(" (").append(FontTable.COLUMN_ID).append(" text UNIQUE ON CONFLICT REPLACE, ")
					.append(FontTable.COLUMN_KEY).append(" TEXT, ").append(FontTable.COLUMN_IS_FREE).append(" text not null, ").append(FontTable.COLUMN_INSTALL_STATE).append(" text not null, ")
					.append(FontTable.COLUMN_APP_USING).append(" integer default 0, ")
					.append(FontTable.COLUMN_FONT_TYPE).append(" text, ").append(FontTable.COLUMN_PRIVATE_USER_ID).append(" text, ").append(FontTable.COLUMN_NAME_PIC).append(" text, ")
					.append(FontTable.COLUMN_AUTHOR).append(" text, ")
					.append(FontTable.COLUMN_PATH).append(" text not null, ").append(FontTable.COLUMN_FONT_SET).append(" text, ").append(FontTable.COLUMN_DOWNLOAD_SIZE).append(" integer, ").append(FontTable.COLUMN_SIZE).append(" integer, ")
					.append(FontTable.COLUMN_DOWNLOAD_TIME).append(" long, ").append(FontTable.COLUMN_COMPLETE_TIME).append(" long, ")
					.append(FontTable.COLUMN_FONT_VERSION).append(" text, ").append(FontTable.COLUMN_DOWNLOAD_NUM).append(" integer);");
		createTableSql = buffer.toString();
	}

}
