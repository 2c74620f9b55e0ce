/*
 * Opens the SQLite database GenkiBoxDB at version 1, holding one table, emp, with an autoincrement
 * key, a power column and a datetime text column. Callers pass in an already open SQLiteDatabase,
 * so each method only builds and runs its statement. insert adds a row, delete removes rows that
 * match both power and datetime, deleteAll empties the table, and numOfSelect counts the matching
 * rows.
 */
package com.telnolor.android.genkidama;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "GenkiBoxDB";
	private static final String CREATE_TABLE = "CREATE TABLE emp (" + "key INTEGER PRIMARY KEY AUTOINCREMENT," + "power INTEGER," + "datetime TEXT" + ")";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 初回起動時に呼ばれる。テーブルを作成する。
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DBのバージョンが変わった時に呼ばれる。一旦テーブルを削除して再作成する。
		db.execSQL("DROP TABLE IF EXISTS emp");
		// Any version change drops emp first, so every stored row is lost before the empty table
		// is rebuilt.
		onCreate(db);
	}
	
	public void insert(SQLiteDatabase db,String power,String datetime) {
		// レコードを追加する。キーは自動的に割り当てられる。
		ContentValues cv = new ContentValues();
		cv.put("power", power);
		cv.put("datetime", datetime);
		db.insert("emp", "", cv);
	}
	
	public void delete(SQLiteDatabase db,String power,String datetime) {
		// レコードを削除する。
		String condition = "power = ? AND datetime = ?";
		db.delete("emp", condition, new String[] { String.valueOf(power), String.valueOf(datetime) });
	}
	
	public void deleteAll(SQLiteDatabase db) {
		// レコードを削除する。
		String condition = "";
		// An empty condition adds no WHERE clause, so every row in emp is removed.
		db.delete("emp", condition, null);
	}
	
	public int numOfSelect(SQLiteDatabase db,String power,String datetime) {
		int i = 0;
		// レコードを取得する。
		String condition = "power = ? AND datetime = ?";
		String[] COLUMNS = { "power", "datetime"};
		Cursor c = db.query("emp", COLUMNS, condition,
				new String[] { String.valueOf(power), String.valueOf(datetime) }, null, null,
				null);
		// Stepping through the cursor gives 0 when nothing matches, and each duplicate of the same
		// pair adds one.
		while (c.moveToNext()) {
			i++;
		}
		c.close();
		return i;
	}
}
