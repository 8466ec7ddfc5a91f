/*
 * Wraps one SQLite database, opened through the inner helper under the name
 * VIdWelcomeActivity.DATABASE_NAME, and turns its rows into lists of string maps. The constructor
 * opens the database once, so every method afterwards uses myDataBase directly until close
 * releases it. News rows go in through storeNewsInfo and come back by category through
 * getNewsInfo. getLastUpdatedTime scans a table for its latest time and relies on CompareDate to
 * update the shared myLastUpdatedDateStr. Settings rows record a registration id, and
 * checkRegisterId tests them. Most methods catch only SQLException, so a failed query gives an
 * empty list or the default time.
 */
package com.zenbeza.storybook;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("unused")
public class VIdDBHelper implements VIdCommonValues {
	/**
	 * Passed to the open helper as the schema version. onUpgrade does nothing, so raising this
	 * number runs no migration.
	 */
	private int DATABASE_VERSION = 1;

	/**
	 * Hides the TAG from VIdCommonValues, so log lines here carry the class's simple name instead.
	 */
	private String TAG = VIdDBHelper.class.getSimpleName();
	private DataBaseHelper myDBHelper;
	/**
	 * Working value for getLastUpdatedTime: that method resets it, CompareDate raises it, and that
	 * method then returns it. This default is returned when no row holds a later time.
	 */
	private String myLastUpdatedDateStr = "0000-00-00 00:00:00";
	private SQLiteDatabase myDataBase;

	public VIdDBHelper(Context aCtx) {
		myDBHelper = new DataBaseHelper(aCtx);
		// open() runs after this and calls getWritableDatabase only if this call left myDataBase
		// null.
		myDataBase = myDBHelper.getReadableDatabase();
		open();

	}

	/**
	 * Open a writable database if none is open yet
	 */
	private void open() {
		try {
			// Skips the call when a handle is already held, so a second call keeps the first
			// database.
			if (myDataBase == null) {
				System.out.println("DB WRITE");
				myDataBase = myDBHelper.getWritableDatabase();
			}
		} catch (Exception aError) {
			aError.printStackTrace();
		}
	}

	// Close the OpenHelper
	public void close() {
		try {
			Log.d(TAG, "mySQLiteDatabase Closed");
			// myDataBase still refers to the database closed here, so no other method of this
			// object should be called after close.
			myDBHelper.close();
		} catch (Exception aError) {
			aError.printStackTrace();
		}
	}

	// Store News Information details in DB
	public void storeNewsInfo(ArrayList<HashMap<String, String>> aHashMapList) {
		try {
			Log.d(TAG, "Store News Inforamtion Details in DB");
			// Inserts one row per map with no enclosing transaction, so rows inserted before a
			// failure stay. A key missing from a map stores null in that column.
			// SQLiteDatabase.insert reports a rejected row by returning -1 instead of throwing, so
			// such a row is skipped silently.
			for (int i = 0; i < aHashMapList.size(); i++) {
				HashMap<String, String> aHashMap = aHashMapList.get(i);
				ContentValues values = new ContentValues();
				values.put(NEWS_INFO_ID, aHashMap.get(NEWS_INFO_ID));
				values.put(NEWS_INFO_TITLE, aHashMap.get(NEWS_INFO_TITLE));
				values.put(NEWS_INFO_TIME, aHashMap.get(NEWS_INFO_TIME));
				values.put(NEWS_INFO_LOGO, aHashMap.get(NEWS_INFO_LOGO));
				values.put(NEWS_INFO_DESCRIPTION, aHashMap.get(NEWS_INFO_DESCRIPTION));
				// getNewsInfo does not read this column back; getLastUpdatedTime is the method
				// that reads it.
				values.put(NEWS_INFO_LAST_UPDATED_TIME, aHashMap.get(NEWS_INFO_LAST_UPDATED_TIME));
				values.put("category_id", aHashMap.get("category_id"));
				values.put("fav_status", aHashMap.get("fav_status"));

				myDataBase.insert(NEWS_TABLE_NAME, null, values);
			}
		} catch (SQLException aError) {
			aError.printStackTrace();
		}
	}

	// Get News Information from DB
	public ArrayList<HashMap<String, String>> getNewsInfo(String aCategoryIdStr) {
		ArrayList<HashMap<String, String>> aHashMapList = new ArrayList<HashMap<String, String>>();
		try {
			Log.d(TAG, "Get News Info from DB");
			String aQuery = "SELECT  * FROM " + NEWS_TABLE_NAME + " where category_id=?";
			// The category id is bound as a parameter. String.valueOf turns a null id into the
			// text "null", which matches only rows stored with that text.
			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(aCategoryIdStr) });
			// moveToFirst together with the count check skips the loop when there are no rows.
			// Otherwise the loop walks every row until the cursor moves past the last one.
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					HashMap<String, String> aMap = new HashMap<String, String>();
					// The value is read from column id and stored under the key "id", the same
					// column and key that storeNewsInfo writes and reads.
					aMap.put(NEWS_INFO_ID, aCursor.getString(aCursor.getColumnIndex(NEWS_INFO_ID)));
					aMap.put(NEWS_INFO_TITLE, aCursor.getString(aCursor.getColumnIndex(NEWS_INFO_TITLE)));
					aMap.put(NEWS_INFO_TIME, aCursor.getString(aCursor.getColumnIndex(NEWS_INFO_TIME)));
					aMap.put(NEWS_INFO_LOGO, aCursor.getString(aCursor.getColumnIndex(NEWS_INFO_LOGO)));
					aMap.put(NEWS_INFO_DESCRIPTION, aCursor.getString(aCursor.getColumnIndex(NEWS_INFO_DESCRIPTION)));
					aMap.put("category_id", aCursor.getString(aCursor.getColumnIndex("category_id")));
					aMap.put("fav_status", aCursor.getString(aCursor.getColumnIndex("fav_status")));
					

					aHashMapList.add(aMap);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException aError) {
			aError.printStackTrace();
		}
		return aHashMapList;
	}

	// Get the Last Updated Time
	public String getLastUpdatedTime(String aTableName) {
		// Reset on each call so the result of an earlier call, possibly for another table, does
		// not carry over.
		myLastUpdatedDateStr = "0000-00-00 00:00:00";
		try {
			Log.d(TAG, "Get Scheduled Dates from DB");
			// The table name is joined into the SQL text, so it must name an existing table that
			// has the news_last_updated_time column.
			String aQuery = "SELECT * FROM " + aTableName;
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					String aLastUpdatedDate = aCursor.getString(aCursor.getColumnIndex(NEWS_INFO_LAST_UPDATED_TIME));
					// Replaces the stored value only when this row is later, so after the loop it
					// holds the latest time. A row stored without a time is skipped.
					if (aLastUpdatedDate != null) {
						CompareDate(aLastUpdatedDate, myLastUpdatedDateStr);
					}
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException aError) {
			aError.printStackTrace();
		}
		return myLastUpdatedDateStr;
	}

	// Compare the Last Updated Time
	@SuppressLint("SimpleDateFormat")
	protected void CompareDate(String aFromDate, String aSelectDate) {
		// Parses both values with the pattern yyyy-MM-dd HH:mm:ss and stores the first one,
		// reformatted, only when it is strictly later. For example, a row one second later than
		// the held value replaces it, while an equal time leaves it unchanged. A value that fails
		// to parse is printed and ignored.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date1 = sdf.parse(aFromDate);
			Date date2 = sdf.parse(aSelectDate);
			if (date1.after(date2)) {
				myLastUpdatedDateStr = sdf.format(date1);
				Log.e("myLastUpdatedDate", myLastUpdatedDateStr);
			}
		} catch (ParseException aError) {
			aError.printStackTrace();
		}
	}

	// TruncateDatabase
	public void truncateDataBase(String aTableName) {
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			// Removes every row but keeps the table. The name is joined into the SQL text, so it
			// must be a real table name.
			String aQuery = "DELETE  FROM " + aTableName;
			myDataBase.execSQL(aQuery);
		} catch (SQLiteException aError) {
			Log.e(TAG, aError.getMessage().toString());
		}
	}

	// Store Register Id's and response code
	public void storeRegisterId(String aRegisterIdStr, String aResponseStr, String aPushNotificationStatus) {

		try {
			Log.d(TAG, "Store Registration id with status in DB");
			ContentValues values = new ContentValues();
			// Each call inserts a new settings row rather than updating one, so rows build up over
			// repeated calls. checkRegisterId only asks whether any of them has status "1".
			values.put(DEVICE_ID, aRegisterIdStr);
			values.put("push_notification_status", aPushNotificationStatus);
			values.put("device_id_status", aResponseStr);
			myDataBase.insert(SETTINGS_TABLE_NAME, null, values);

		} catch (SQLException aError) {
			aError.printStackTrace();
		}
	}

	// Check Register in DB
	public boolean checkRegisterId() {
		boolean isRegistered = false;
		try {
			Log.d(TAG, "Check Registration id saved in live or not DB");
			// One matching row is enough, however many rows the table holds.
			String aQuery = "SELECT  * FROM " + SETTINGS_TABLE_NAME + " WHERE device_id_status = '" + DEVICE_ID_1 + "'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				isRegistered = true;
				Log.i(TAG, "REGISTER ID  SENT");
			} else
				Log.i(TAG, "REGISTER ID NOT SENT");
			aCursor.close();
		} catch (Exception aError) {
			// Unlike the other methods, this catch takes any exception and answers not registered.
			isRegistered = false;
			aError.printStackTrace();
		}
		return isRegistered;
	}

	// Get Menu Categories from DB
	public ArrayList<HashMap<String, String>> getMenuCategory() {
		ArrayList<HashMap<String, String>> aHashMapList = new ArrayList<HashMap<String, String>>();
		try {
			Log.d(TAG, "Get News Info from DB");
			String aQuery = "SELECT  * FROM " + RES_CAT_TABLE_NAME;
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					HashMap<String, String> aMap = new HashMap<String, String>();
					// The id column comes back under the key res_cat_id, so callers must use these
					// renamed keys and not the column names.
					aMap.put("res_cat_id", aCursor.getString(aCursor.getColumnIndex("id")));
					aMap.put("res_name", aCursor.getString(aCursor.getColumnIndex("res_name")));
					aMap.put("res_image_url", aCursor.getString(aCursor.getColumnIndex("res_image_url")));
					

					aHashMapList.add(aMap);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException aError) {
			aError.printStackTrace();
		}
		return aHashMapList;
	}
	
	
	// Get Menu Items of a Category from DB
		public ArrayList<HashMap<String, String>> getMenuItemsList(String inCatID) {
			ArrayList<HashMap<String, String>> aHashMapList = new ArrayList<HashMap<String, String>>();
			try {
				Log.d(TAG, "Get News Info from DB");
				// Here the table name is literal and only the category id is bound. String.valueOf
				// turns a null id into the text "null".
				String aQuery = "SELECT  * FROM res_items where res_category_id = ?";
				Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(inCatID) });
				aCursor.moveToFirst();
				if (aCursor.getCount() > 0) {
					while (!aCursor.isAfterLast()) {
						HashMap<String, String> aMap = new HashMap<String, String>();
						aMap.put("res_item_id", aCursor.getString(aCursor.getColumnIndex("id")));
						aMap.put("res_item_name", aCursor.getString(aCursor.getColumnIndex("res_item_name")));
						aMap.put("res_item_price", aCursor.getString(aCursor.getColumnIndex("res_item_price")));
						// The res_item_image_url column is returned under res_image_url, the same
						// key getMenuCategory uses for category images.
						aMap.put("res_image_url", aCursor.getString(aCursor.getColumnIndex("res_item_image_url")));
						
						
						aHashMapList.add(aMap);
						aCursor.moveToNext();
					}
				}
				aCursor.close();
			} catch (SQLException aError) {
				aError.printStackTrace();
			}
			return aHashMapList;
		}
		
		// Get Today's Menu Items from DB
				public ArrayList<HashMap<String, String>> getTDMenuItemsList() {
					ArrayList<HashMap<String, String>> aHashMapList = new ArrayList<HashMap<String, String>>();
					try {
						Log.d(TAG, "Get News Info from DB");
						// Returns every row of res_today_items, keyed by the column names
						// themselves, and logs each item name at error level.
						String aQuery = "SELECT  * FROM res_today_items";
						Cursor aCursor = myDataBase.rawQuery(aQuery, null);
						aCursor.moveToFirst();
						if (aCursor.getCount() > 0) {
							while (!aCursor.isAfterLast()) {
								HashMap<String, String> aMap = new HashMap<String, String>();
								aMap.put("id", aCursor.getString(aCursor.getColumnIndex("id")));
								aMap.put("web_id", aCursor.getString(aCursor.getColumnIndex("web_id")));
								
								aMap.put("item_code", aCursor.getString(aCursor.getColumnIndex("item_code")));
								aMap.put("item_name", aCursor.getString(aCursor.getColumnIndex("item_name")));
								aMap.put("image_url", aCursor.getString(aCursor.getColumnIndex("image_url")));
								aMap.put("item_price", aCursor.getString(aCursor.getColumnIndex("item_price")));
								aMap.put("last_updated_time", aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
								
								Log.e("item_name",aCursor.getString(aCursor.getColumnIndex("item_name")));
								aHashMapList.add(aMap);
								aCursor.moveToNext();
							}
						}
						aCursor.close();
					} catch (SQLException aError) {
						aError.printStackTrace();
					}
					return aHashMapList;
				}

	/**
	 * This Class will extend SQLiteOpenHelper which is android helper class to
	 * manage database creation and version management
	 */

	public class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context aCtx) {
			// DataBaseHelper is an inner, non-static class so that it can read DATABASE_VERSION
			// from the enclosing instance.
			super(aCtx, VIdWelcomeActivity.DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Creates no tables, so every table queried above must already exist in the database file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase aDB, int aOldVersion, int aNewVersion) {
		}
	}

}
