/*
 * Checks VIdDBHelper's reads against the database file the splash screen creates. Each test first
 * runs startWelcome so the file and its tables exist. Rows go in through plain SQL on a separate
 * connection, which is closed before the helper opens the same file. The helper's list-of-map
 * results are then compared key by key, and the second test stores stories through the helper and
 * reads back the latest stored time.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VIdDBHelperTest {

	@Test
	public void menuQueriesReturnTheRowsOfTheirTables() throws Exception {
		// Without the splash run there is no database file, and the inserts below would find no
		// tables.
		VIdTestSupport.startWelcome();
		SQLiteDatabase aDatabase = VIdTestSupport.openDatabase();
		// Two categories with ids 1 and 2, so the second map returned can be checked as the
		// Desserts row.
		aDatabase.execSQL("INSERT INTO res_category (id, res_name, res_image_url) VALUES (?, ?, ?), (?, ?, ?)",
				new Object[] { 1, "Soups", "soup.png", 2, "Desserts", "cake.png" });
		// The category ids are given as the texts "1" and "2", the same form as the argument
		// getMenuItemsList takes below.
		aDatabase.execSQL("INSERT INTO res_items (id, res_category_id, res_item_name, res_item_price, res_item_image_url)"
				+ " VALUES (?, ?, ?, ?, ?), (?, ?, ?, ?, ?)",
				new Object[] { 10, "1", "Tomato soup", "4.50", "tomato.png", 11, "2", "Apple pie", "3.00", "pie.png" });
		aDatabase.execSQL("INSERT INTO res_today_items (id, web_id, item_code, item_name, image_url, item_price, last_updated_time)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] { 5, "w5", "TS", "Tomato soup", "tomato.png", "4.00", "2026-03-22 10:00:00" });
		// The test's own connection is closed before the helper opens the same file.
		aDatabase.close();

		VIdDBHelper aHelper = new VIdDBHelper(VIdTestSupport.getContext());
		ArrayList<HashMap<String, String>> aCategories = aHelper.getMenuCategory();
		assertEquals(2, aCategories.size());
		// The helper reports the table's id column under the key res_cat_id.
		assertEquals("2", aCategories.get(1).get("res_cat_id"));
		assertEquals("Desserts", aCategories.get(1).get("res_name"));

		ArrayList<HashMap<String, String>> aItems = aHelper.getMenuItemsList("2");
		assertEquals(1, aItems.size());
		assertEquals("Apple pie", aItems.get(0).get("res_item_name"));
		// Items report their image under res_image_url, the key categories use, though the column
		// is res_item_image_url.
		assertEquals("pie.png", aItems.get(0).get("res_image_url"));

		ArrayList<HashMap<String, String>> aToday = aHelper.getTDMenuItemsList();
		assertEquals(1, aToday.size());
		assertEquals("w5", aToday.get(0).get("web_id"));
		assertEquals("4.00", aToday.get(0).get("item_price"));
		aHelper.close();
	}

	@Test
	public void lastUpdatedTimeIsTheLatestStoredOne() throws Exception {
		VIdTestSupport.startWelcome();
		VIdDBHelper aHelper = new VIdDBHelper(VIdTestSupport.getContext());
		// With no stories stored the helper answers this fixed all-zero time, which sorts as text
		// before any real time in the same form.
		assertEquals("0000-00-00 00:00:00", aHelper.getLastUpdatedTime("vid_news"));
		ArrayList<HashMap<String, String>> aStories = new ArrayList<>();
		for (String aTime : new String[] { "2026-03-02 09:00:00", "2026-03-22 18:30:00", "2026-03-09 09:00:00" }) {
			HashMap<String, String> aStory = new HashMap<>();
			aStory.put("news_last_updated_time", aTime);
			aStories.add(aStory);
		}
		// A story stored without a time.
		aStories.add(new HashMap<String, String>());
		// Four stories, out of time order and one without a time, so the answer must come from
		// comparing the times: the second of the three is the latest, and the untimed row must not
		// win.
		aHelper.storeNewsInfo(aStories);
		assertEquals("2026-03-22 18:30:00", aHelper.getLastUpdatedTime("vid_news"));
		aHelper.close();
	}
}
