/*
 * Opens the SQLite database named by its caller and creates two tables from the shared constants.
 * The constructors chain into one another, so the short form uses the fixed schema version and no
 * cursor factory. On any version change both tables are dropped and recreated, so stored rows are
 * discarded.
 */
package com.galdeno;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {
	// 添加表的信息
	private String record_one_sqlString = Account_info.RECORD_ONE_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ Account_info.RECORD_ONE_NAME + " varchar , " + Account_info.RECORD_ONE_NO + " varchar, "
			+ Account_info.RECORD_ONE_SEX + " varchar," + Account_info.RECORD_ONE_ADDRESS + " varchar );";
	private String record_two_sqlString = Account_info.RECORD_TWO_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ Account_info.RECORD_TWO_NAME + " varchar , " + Account_info.RECORD_TWO_NO + " varchar, "
			+ Account_info.RECORD_TWO_SEX + " varchar," + Account_info.RECORD_TWO_ADDRESS + " varchar );";

	public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public Database(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public Database(Context context, String name) {
		this(context, name, Account_info.dataBase_version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + record_one_sqlString);
		db.execSQL("create table if not exists " + record_two_sqlString);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + Account_info.RECORD_ONE_TABLE);
		db.execSQL("drop table if exists " + Account_info.RECORD_TWO_TABLE);
		onCreate(db);// 跟新数据库完毕后，创建新的表
	}
}
