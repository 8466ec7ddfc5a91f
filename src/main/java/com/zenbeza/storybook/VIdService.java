/*
 * Runs news refreshes and registration-id uploads in the background when started with an intent.
 * onStartCommand checks connectivity, then picks a job from the intent extras: a non-empty
 * REGISTER_TAG value starts the registration upload, and otherwise a WEBSERVICE_TAG equal to the
 * news fragment's CLASS_TAG starts the news fetch. Each job runs in an AsyncTask that calls the
 * web service and writes the result to the database. Each task then starts itself again from
 * onPostExecute for the response codes checked there.
 */
package com.zenbeza.storybook;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class VIdService extends Service implements VIdCommonValues {
	private VIdDBHelper myDBHelper;
	private VIdWebService myWebservices;
	private VIdReturnValues myReturnValues;
	private String myWebserviceStr;
	private VIdNetworkManager myNetworkManager;
	private String myRegisterIdStr = "";
	private String TAG = VIdService.class.getSimpleName();
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The helpers are tied to the application context rather than to any caller, for the life
		// of the service.
		myWebservices = new VIdWebService(getApplicationContext());
		myDBHelper = new VIdDBHelper(getApplicationContext());
		myNetworkManager = new VIdNetworkManager(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// not supporting binding
		return null;
	}

	@Override
	public int onStartCommand(Intent aIntent, int aFlags, int aStartId) {
		super.onStartCommand(aIntent, aFlags, aStartId);
		try {
			if (myNetworkManager.isInternetOn()) {
				// A register id in the intent takes precedence; the news extra is read only when
				// REGISTER_TAG is absent.
				if (aIntent.getStringExtra(REGISTER_TAG) != null) {
					myRegisterIdStr = aIntent.getStringExtra(REGISTER_TAG);
					if (!myRegisterIdStr.equals("")) {
						startAsynForRegisterId();
					}
				} else if (aIntent.getStringExtra(WEBSERVICE_TAG) != null) {
					myWebserviceStr = aIntent.getStringExtra(WEBSERVICE_TAG);
					if (myWebserviceStr.equals(VIdNewsUpdatesFragment.CLASS_TAG)) {
						startAsynForNews();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the system kills the service, it is not recreated to redeliver this intent.
		return START_NOT_STICKY;
	}

	private void startAsynForNews() {
		try {
			// Connectivity is checked again here because onPostExecute calls this method directly
			// for retries.
			if (myNetworkManager.isInternetOn()) {
				new AsynTaskForNewsInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// For Registration Id
	private void startAsynForRegisterId() {
		try {
			if (myNetworkManager.isInternetOn()) {
				new AsynTaskForRegisterID().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class AsynTaskForNewsInfo extends AsyncTask<Void, Void, Void> {
		/**
		 * Kept per task so that onPostExecute reads this run's code even if another task replaces
		 * the shared myReturnValues.
		 */
		private String myResponseCode, myResponseMsg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				ArrayList<HashMap<String, String>> aHashMapList = new ArrayList<HashMap<String, String>>();
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime(NEWS_TABLE_NAME);
				myReturnValues = myWebservices.getNewsUpdates(
						aLastUpdatedTimeStr, EBSession.myCategory);
				if (myReturnValues.getHashMapList().size() > 0) {
					aHashMapList = myReturnValues.getHashMapList();
				}
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg =  myReturnValues.getResponseMsg();
				if (myResponseCode.equals(RESPONSE_CODE_1)) {
					// The table is emptied before storing, so after a RESPONSE_CODE_1 reply it
					// holds exactly the rows just fetched, or none if the reply had none.
					myDBHelper.truncateDataBase(NEWS_TABLE_NAME);
					myDBHelper.storeNewsInfo(aHashMapList);
					Log.e(TAG, myResponseMsg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Any code other than RESPONSE_CODE_1 or RESPONSE_CODE_2 starts another fetch. If
				// doInBackground threw before reading a code, the null code throws here and the
				// catch ends the retries.
				if (!myResponseCode.equals(RESPONSE_CODE_1) && !myResponseCode.equals(RESPONSE_CODE_2)) {
					startAsynForNews();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class AsynTaskForRegisterID extends AsyncTask<Void, Void, Void> {
		private String myResponseCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				myReturnValues = myWebservices
						.sendRegisterId(myRegisterIdStr);
				// Kept for onPostExecute: a news task may replace myReturnValues before it runs.
				myResponseCode = myReturnValues.getResponseCode();
				if (myReturnValues.getResponseCode().equals(RESPONSE_CODE_1)) {
					// RESPONSE_CODE_1 stores a success status with notifications on; any other
					// code stores a failure status with notifications off.
					myDBHelper.storeRegisterId(myRegisterIdStr, DEVICE_ID_STATUS_SUCCESS, PUSH_NOTIFICATION_ON);
					Log.e(TAG, myReturnValues.getResponseMsg());
				} else {
					myDBHelper.storeRegisterId(myRegisterIdStr, DEVICE_ID_STATUS_FAILURE, PUSH_NOTIFICATION_OFF);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Retries until RESPONSE_CODE_1, with no cap on attempts beyond the connectivity
				// check.
				if (!myResponseCode.equals(RESPONSE_CODE_1)) {
					startAsynForRegisterId();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
