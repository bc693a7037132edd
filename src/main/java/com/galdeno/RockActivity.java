package com.galdeno;

import android.app.Activity;

/**
 * The screen SqliteActivity's "update" button opens; the first commit has no file for it, so it is
 * a plain, empty Activity.
 */
public class RockActivity extends Activity {
}
