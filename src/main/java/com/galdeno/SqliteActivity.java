/*
 * A screen that reads name, number and sex from three text fields and, on one button, inserts them
 * as a row in the first record table, while the other two buttons only start activities. Every
 * click opens a writable database from the helper built in onCreate and closes it after the
 * switch, so no connection is held between clicks.
 */
package com.galdeno;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zendavex.gmall.R;

public class SqliteActivity extends Activity implements View.OnClickListener {
	private EditText namEditText, mobilEditText, sexEditText;
	private Button commitButton, deleteButton, updateButton;
	private SQLiteDatabase sqllite;
	private Database database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqllayout);
		namEditText = (EditText) findViewById(R.id.name);
		mobilEditText = (EditText) findViewById(R.id.no);
		sexEditText = (EditText) findViewById(R.id.sex);
		commitButton = (Button) findViewById(R.id.commit);
		deleteButton = (Button) findViewById(R.id.delete);
		updateButton = (Button) findViewById(R.id.update);
		commitButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		// This only creates the helper; the database file is opened, or created, on the first
		// click.
		database = new Database(this, Account_info.DATABASE_NAME_STRING);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		sqllite = database.getWritableDatabase();
		switch (i) {
		case R.id.commit:
			ContentValues value = new ContentValues();
			value.put(Account_info.RECORD_ONE_NAME, namEditText.getText().toString());
			value.put(Account_info.RECORD_ONE_NO, mobilEditText.getText().toString());
			value.put(Account_info.RECORD_ONE_SEX, sexEditText.getText().toString());
			// The address column is not set, so it stores null, and insertOrThrow raises
			// SQLException on failure instead of returning -1.
			sqllite.insertOrThrow(Account_info.RECORD_ONE_TABLE, null, value);
			break;
		case R.id.delete:
			// Starts another app's main activity by explicit package and class, and the new-task
			// flag lets it run in its own task.
			ComponentName cName = new ComponentName("com.zendavex.mobile", "com.zendavex.mobile.v2.ui.MainActivity");
			Intent intent = new Intent();
			intent.setComponent(cName);
			intent.setAction(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.update:
			Intent intenty = new Intent(SqliteActivity.this, RockActivity.class);
			startActivity(intenty);
			break;

		default:
			break;
		}
		sqllite.close();
	}

}
