/*
 * Runs the splash screen twice on a fresh device. The first run must create the database file
 * holding the app's five tables, and both runs must go on to MainActivity.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VIdWelcomeActivityTest {

	@Test
	public void firstRunCopiesTheDatabaseThenEveryRunOpensMain() throws Exception {
		File aDatabase = VIdTestSupport.getContext().getDatabasePath(VIdWelcomeActivity.DATABASE_NAME);
		// Robolectric starts each test with no database file, so the run below is the first.
		assertFalse(aDatabase.exists());

		assertEquals(MainActivity.class.getName(), VIdTestSupport.startWelcome().getComponent().getClassName());
		SQLiteDatabase aCopy = VIdTestSupport.openDatabase();
		Cursor aTables = aCopy.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN"
				+ " ('vid_news', 'vid_settings', 'res_category', 'res_items', 'res_today_items')", null);
		// The query names the five tables and counts only those, so other tables in the file do
		// not change the count.
		assertEquals(5, aTables.getCount());
		aTables.close();
		aCopy.close();

		// With the database present there is nothing to copy.
		assertEquals(MainActivity.class.getName(), VIdTestSupport.startWelcome().getComponent().getClassName());
	}
}
