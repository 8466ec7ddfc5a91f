/*
 * Lists news for the current category from a local database, with an ad banner on top, and opens a
 * detail pager when an item is tapped. When stored rows exist they are shown at once, and
 * VIdService is started to refresh the database in the background. Otherwise NewsTask fetches from
 * the web service behind a blocking progress dialog, then saves or reloads the rows and binds the
 * list adapter on the UI thread. The database helper is created with each view and closed when the
 * view or the fragment is destroyed.
 */
package com.zenbeza.storybook;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenbeza.storybook.adapter.VIdNewsItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VIdNewsUpdatesFragment extends Fragment implements VIdCommonValues {

	public final static String TAG = VIdNewsUpdatesFragment.class.getSimpleName();
	private View myRootView;
	private ListView myListView;
	private ArrayList<HashMap<String, String>> myNewsHashMap = new ArrayList<HashMap<String, String>>();
	private VIdWebService myWebService;
	private VIdReturnValues myReturnValues;
	private VIdAlertDialogSingleButton myAlertDialog;
	private ProgressDialog myProgressDialog;
	private VIdDBHelper myDBHelper;
	private DisplayImageOptions myOptions;
	/**
	 * Also sent as the request marker in the service intent, where VIdService compares it to
	 * decide whether to fetch news.
	 */
	public static final String CLASS_TAG = VIdNewsUpdatesFragment.class
			.getSimpleName();
	// Context
	private Context myContext = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		myRootView = inflater.inflate(R.layout.fragment_vid_newsupdates, container, false);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) myRootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		initClassAndWidgets();
		
		// Must be set before getNewsInfo, because loadValues and NewsTask build their adapters
		// with this context.
		myContext = getActivity();
		
		getNewsInfo();	
		
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
				
				FragmentTransaction aTransaction;
				// open the news detail pager at the clicked item
				Fragment aNewsInDetail = new VIdNewsInDetailFragment();
				Bundle aImgBundle = new Bundle();
				// Stored as a string because the detail fragment reads it with Integer.parseInt,
				// so row 3 becomes "3".
				aImgBundle.putString(NEWS_IMAGE_POSITION, aPosition + "");
				
				aImgBundle.putSerializable(NEWS_HASH_LIST, myNewsHashMap);
				aNewsInDetail.setArguments(aImgBundle);
				aTransaction = getFragmentManager()
						.beginTransaction();
				aTransaction.replace(R.id.frame_container, aNewsInDetail, VIdNewsInDetailFragment.TAG);
				// Adding to the back stack lets Back return from the detail pager to this list.
				aTransaction.addToBackStack(VIdNewsInDetailFragment.TAG);
				aTransaction.commit();
			}
		});
		
		return myRootView;
	}

	private void initClassAndWidgets() {

		myWebService = new VIdWebService(getActivity());
		myDBHelper = new VIdDBHelper(getActivity());
		myAlertDialog = new VIdAlertDialogSingleButton();
		myListView = (ListView) myRootView.findViewById(R.id.list);
		myOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_ic)
				.showImageOnFail(R.drawable.icon_ic).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).build();

	}

	private void getNewsInfo() {
		try {

			myNewsHashMap = myDBHelper.getNewsInfo(EBSession.myCategory);
			// With cached rows, the list shows them now and the service refreshes the table. The
			// service only writes to the database, so the refreshed rows appear the next time this
			// method runs.
			if (myNewsHashMap.size() > 0) {
				loadValues(myNewsHashMap);
				// Get values From Webservice
				getInfoFromBackGround();

			} else {
				// With no cached rows, the fetch runs behind a progress dialog before the list can
				// show anything.
				new NewsTask().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfoFromBackGround() {
		try {
			Intent service = new Intent(getActivity(), VIdService.class); // Create
																			// Intent
			service.putExtra(WEBSERVICE_TAG, CLASS_TAG); // Add values to intent
			getActivity().startService(service); // start the service
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class NewsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			myProgressDialog = new ProgressDialog(getActivity());
			myProgressDialog.setCancelable(false);
			myProgressDialog.setMessage(getResources()
					.getString(R.string.progressdialog_news_updates_msg));
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime(NEWS_TABLE_NAME);	
				myReturnValues = myWebService.getNewsUpdates("0000-00-00T00:00:00", EBSession.myCategory);
				// An empty result leaves the current list in place instead of replacing it with
				// nothing.
				if (myReturnValues.getHashMapList().size() > 0) {
					myNewsHashMap = myReturnValues.getHashMapList();
				}
				// Only RESPONSE_CODE_1 saves the fetched rows; any other code falls back to
				// whatever the database holds.
				if (myReturnValues.getResponseCode().equals(RESPONSE_CODE_1)) {
					myDBHelper.storeNewsInfo(myNewsHashMap);
					Log.e(CLASS_TAG, myReturnValues.getResponseMsg());
				} else {
					myNewsHashMap = myDBHelper.getNewsInfo(EBSession.myCategory);
					Log.e(CLASS_TAG, myReturnValues.getResponseMsg());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Runs on the UI thread, so the adapter is bound here rather than in
				// doInBackground; if doInBackground threw, the list is bound as it stood.
				myListView.setAdapter(new VIdNewsItemAdapter(myContext, myNewsHashMap, myOptions));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
		}
	}

	private void loadValues(ArrayList<HashMap<String, String>> aHashMapList) {
		try {
			// An empty list binds nothing; getNewsInfo passes the field itself, so the adapter
			// gets the same rows that were checked.
			if (aHashMapList.size() > 0) {
				myListView.setAdapter(new VIdNewsItemAdapter(myContext, myNewsHashMap, myOptions));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override 
	public void onDestroyView()
	{ 
		super.onDestroyView(); 
		// initClassAndWidgets makes a new helper on every onCreateView, so the helper for this
		// view is closed along with it.
		if(myDBHelper != null)
			{
			myDBHelper.close();
			}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(myDBHelper != null)
			{
				myDBHelper.close();
			}
	}
	
}
