/*
 * Types into the fields of SqliteActivity, clicks commit twice, and reads RECORD_ONE_TABLE back
 * through a second Database helper opened on the same database name. The second commit changes
 * only the name, so two rows are expected in id order, and the address column, which has no field,
 * stays null. The update button must then start RockActivity.
 */
package com.zendavex.gmall.leftovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.galdeno.Account_info;
import com.galdeno.Database;
import com.galdeno.RockActivity;
import com.galdeno.SqliteActivity;
import com.zendavex.gmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * com.galdeno.SqliteActivity: "commit" saves the typed name, number and sex as a row of
 * RECORD_ONE_TABLE in RECORD_DB, which reads back through the same Database helper; "update" opens
 * RockActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteActivityTest {

    @Test
    public void commitSavesARecordThatReadsBack() {
        SqliteActivity activity = Robolectric.buildActivity(SqliteActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("张三");
        ((EditText) activity.findViewById(R.id.no)).setText("13900000171");
        ((EditText) activity.findViewById(R.id.sex)).setText("男");
        activity.findViewById(R.id.commit).performClick();
        ((EditText) activity.findViewById(R.id.name)).setText("李四");
        // The number and sex fields keep their earlier text, so this second row differs only in
        // its name.
        activity.findViewById(R.id.commit).performClick();

        // A new helper on the same name opens the database the activity wrote to.
        SQLiteDatabase db = new Database(activity, Account_info.DATABASE_NAME_STRING).getReadableDatabase();
        // Ordering by id puts the first commit's row first.
        Cursor c = db.query(Account_info.RECORD_ONE_TABLE, null, null, null, null, null, "id");
        assertEquals(2, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("张三", c.getString(c.getColumnIndexOrThrow(Account_info.RECORD_ONE_NAME)));
        assertEquals("13900000171", c.getString(c.getColumnIndexOrThrow(Account_info.RECORD_ONE_NO)));
        assertEquals("男", c.getString(c.getColumnIndexOrThrow(Account_info.RECORD_ONE_SEX)));
        // No field feeds the address, so the insert leaves that column NULL.
        assertTrue(c.isNull(c.getColumnIndexOrThrow(Account_info.RECORD_ONE_ADDRESS)));
        assertTrue(c.moveToNext());
        assertEquals("李四", c.getString(c.getColumnIndexOrThrow(Account_info.RECORD_ONE_NAME)));
        c.close();
        db.close();

        activity.findViewById(R.id.update).performClick();
        assertEquals(RockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
