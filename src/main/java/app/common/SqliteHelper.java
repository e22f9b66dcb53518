/*
 * Abstract SQLiteOpenHelper whose protected methods forward to SQLiteDatabase calls, so subclasses
 * supply onCreate and onUpgrade and pass only tables, values and clauses. Writes go to
 * getWritableDatabase and queries to getReadableDatabase, each fetched from the helper on every
 * call.
 */
package app.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's table helpers: opens the database and runs the common statements on it.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	protected long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when the insert fails.
		return getWritableDatabase().insert(table, null, values);
	}

	protected long insertOrReplace(String table, ContentValues values) {
		// CONFLICT_REPLACE deletes any row that breaks a unique or primary key constraint, then
		// inserts this one; it returns the row id or -1.
		return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns the number of rows changed; a null where clause updates every row.
	 */
	protected int update(String table, ContentValues values, String where, String[] whereArgs) {
		return getWritableDatabase().update(table, values, where, whereArgs);
	}

	protected int delete(String table, String where, String[] whereArgs) {
		return getWritableDatabase().delete(table, where, whereArgs);
	}

	protected Cursor queryWhere(String table, String[] columns, String selection, String[] selectionArgs) {
		// The returned cursor belongs to the caller, who must close it.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
	}

	protected Cursor queryOrdered(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	protected Cursor queryLimited(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
		// limit is a text clause, such as "20" or "10,20".
		return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
	}
}
