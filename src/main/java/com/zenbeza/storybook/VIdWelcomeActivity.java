/*
 * Shows a splash screen while making sure the bundled SQLite database exists in the app's
 * databases directory, then opens MainActivity. onCreate tries to open the file read-only; if that
 * fails, it starts DBInsert, which copies the raw resource into place in the background. After
 * DELAY_TIME milliseconds a Handler callback either opens the next screen or, if the copy is still
 * running, sets isSplashScreenLoadedTimeOut so that onPostExecute opens it when the copy ends. The
 * callback and onPostExecute both run on the main thread, so passing this flag between them needs
 * no locking.
 */
package com.zenbeza.storybook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VIdWelcomeActivity extends Activity {
	public long DELAY_TIME = 1000;
	private Context myContext;
	private VIdDBHelper myDBHelper;
	private String TAG = MainActivity.class.getSimpleName();
	private boolean isSplashScreenLoadedTimeOut = false;
	/**
	 * Starts true and is cleared only when the file check fails, which decides which branch the
	 * delayed callback takes.
	 */
	private boolean isDBPresent = true;
	public static String DATABASE_NAME = "restaurants_db.db";
	private String myDBFileName;
	private static int DB_RAW_RESOURCES_ID = R.raw.restaurants_db;
	private DBInsert myDBLoadTask = null;
	private Handler myHoldScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		myContext = this;
		myDBFileName = myContext.getDatabasePath(DATABASE_NAME).toString();

		if (!isDBExist(myDBFileName)) {
			Log.d("VOTERID DB STATUS", "NOT PRESENT & Started async task");
			isDBPresent = false;
			myDBLoadTask = new DBInsert();
			myDBLoadTask.execute();

		} else {
			Log.d("VOTERID DB STATUS", "DB PRESENT");
		}

		/*
		 * Delay for the splash screen
		 */
		myHoldScreen = new Handler();
		myHoldScreen.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isDBPresent) {
					callRegistrationScreen();
				} else {
					checkAsynStatus();
				}

			}
		}, DELAY_TIME);
	}

	void checkAsynStatus() {
		// RUNNING also covers the gap after the copy ends but before onPostExecute runs, so
		// setting the flag here still leads to exactly one screen change.
		if (myDBLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			Log.d("VOTERID DB STATUS", "DB LOADING IS IN PROGRESS...");
			isSplashScreenLoadedTimeOut = true;
		} else {
			Log.d("VOTERID DB STATUS",
					"DB LOADING FINISHED WHILE SPLASH SCREEN HANDLER CALL");
			callRegistrationScreen();
		}

	}

	void callRegistrationScreen() {
		Intent aRegistrationScreen = new Intent(getApplicationContext(),
				MainActivity.class);

		aRegistrationScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		aRegistrationScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(aRegistrationScreen);
		// Finishing removes the splash from the back stack, so pressing Back in MainActivity does
		// not return here.
		finish();
	}

	private void sendRegistrationId() {
		try {

			myDBHelper = new VIdDBHelper(myContext);

			if (!myDBHelper.checkRegisterId()) {
				Log.i(TAG, "Registering device");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean isDBExist(String aDBFileName) {
		SQLiteDatabase aCheck = null;
		boolean aStatus;

		try {
			// A missing or unreadable file makes openDatabase throw SQLiteException, which counts
			// as absent; the handle is closed only when it actually opened.
			aCheck = SQLiteDatabase.openDatabase(aDBFileName, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (aCheck != null) {

				aStatus = true;
			} else {
				aStatus = false;
			}
		} catch (SQLiteException e) {

			aStatus = false;
		}

		if (aStatus) {
			aCheck.close();
		}

		return aStatus;

	}

	class DBInsert extends AsyncTask<Void, Void, Long> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Long doInBackground(Void... params) {

			constructNewFileFromResources(myDBFileName);

			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			Log.d("SPLASH", "Completed" + result);
			if (isSplashScreenLoadedTimeOut) {
				Log.d("VOTERID DB STATUS",
						"DB LOADED AFTER SPLASH SCREEN TIME OUT");
				callRegistrationScreen();
			} else {
				Log.d("VOTERID DB STATUS",
						"DB LOADED BEFORE SPLASH SCREEN TIME OUT");
			}

		}

	}

	public void constructNewFileFromResources(String DBFile) {

		try {
			File folder = new File(DBFile).getParentFile();
			// The databases directory may not exist on a first install. mkdirs is a no-op when it
			// does.
			folder.mkdirs();

			OutputStream dos = new FileOutputStream(DBFile);
			InputStream dis = getApplicationContext().getResources()
					.openRawResource(DB_RAW_RESOURCES_ID);

			// Copies the resource in 1028-byte chunks until read returns -1 at the end of the
			// stream.
			byte[] buffer = new byte[1028];
			int length;
			while ((length = dis.read(buffer)) > 0) {
				dos.write(buffer, 0, length);
			}

			dos.flush();
			dos.close();
			dis.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back during the splash delay must not open the main screen afterwards.
		myHoldScreen.removeCallbacksAndMessages(null);
		// myDBHelper is assigned only in sendRegistrationId, so it may still be null here.
		if (myDBHelper != null) {
			myDBHelper.close();
		}
	}
}
