/*
 * Starts VIdService directly with one extra and checks what lands in the app's database and what
 * the local back-end kept. Each test first runs startWelcome so the database file exists, and
 * opens one VIdDBHelper that the helper methods share and tearDown closes. After every start the
 * tests wait on finishBackgroundWork so the assertions see finished work. Stories are refreshed
 * through the Webservice extra and device ids sent through the Register extra.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VIdServiceTest {
	@Rule
	public final VIdTestSupport.StandIn myStandIn = new VIdTestSupport.StandIn();
	/**
	 * Opened in setUp after the database copy and closed in tearDown; storeStory and
	 * getStoredTitles both use it.
	 */
	private VIdDBHelper myDBHelper;

	@Before
	public void setUp() throws Exception {
		VIdTestSupport.startWelcome();
		myDBHelper = new VIdDBHelper(VIdTestSupport.getContext());
	}

	@After
	public void tearDown() {
		myDBHelper.close();
	}

	/**
	 * Runs onStartCommand once with start id 1, then waits for queued AsyncTask work and
	 * main-looper messages, so the database shows the finished run when this returns.
	 */
	private static void startService(String aExtra, String aValue) throws InterruptedException {
		Intent aIntent = new Intent(VIdTestSupport.getContext(), VIdService.class).putExtra(aExtra, aValue);
		Robolectric.buildService(VIdService.class, aIntent).create().startCommand(0, 1);
		VIdTestSupport.finishBackgroundWork();
	}

	/**
	 * Each stored story gets id 90 and the session's category, so
	 * getNewsInfo(EBSession.myCategory) returns it next to the fetched ones; only title and time
	 * change between calls.
	 */
	private void storeStory(String aTitle, String aLastUpdatedTime) {
		HashMap<String, String> aStory = new HashMap<>();
		aStory.put("id", "90");
		aStory.put("news_title", aTitle);
		aStory.put("news_last_updated_time", aLastUpdatedTime);
		aStory.put("category_id", EBSession.myCategory);
		myDBHelper.storeNewsInfo(new ArrayList<>(Arrays.asList(aStory)));
	}

	private ArrayList<String> getStoredTitles() {
		ArrayList<String> aTitles = new ArrayList<>();
		for (HashMap<String, String> aStory : myDBHelper.getNewsInfo(EBSession.myCategory)) {
			aTitles.add(aStory.get("news_title"));
		}
		return aTitles;
	}

	@Test
	public void refreshReplacesOlderStoriesAndKeepsCurrentOnes() throws Exception {
		// The old story's time is earlier than the back-end's stories, so the server answers "1"
		// with its full list and the refresh leaves just the three fetched titles, in order.
		storeStory("Old story", "2025-01-01 08:00:00");
		startService("Webservice", VIdNewsUpdatesFragment.CLASS_TAG);
		assertEquals(Arrays.asList("The Honest Woodcutter", "The Thirsty Crow", "The Boy Who Cried Wolf"), getStoredTitles());

		// Nothing changed after the stored latest time: the server answers "2" and the rows stay.
		storeStory("Kept story", "2025-01-01 08:00:00");
		// The latest stored time is now a fetched story's, not the kept story's earlier one, so
		// nothing on the server is newer than it.
		startService("Webservice", VIdNewsUpdatesFragment.CLASS_TAG);
		// Three fetched stories plus the kept one make four.
		assertEquals(4, getStoredTitles().size());
		assertTrue(getStoredTitles().contains("Kept story"));
	}

	@Test
	public void refreshRunsOnAWiFiOnlyDevice() throws Exception {
		// With the mobile network removed and only Wi-Fi connected, the refresh must still store
		// all three stories.
		ShadowConnectivityManager aNetworks = shadowOf((ConnectivityManager) VIdTestSupport.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		aNetworks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		aNetworks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		startService("Webservice", VIdNewsUpdatesFragment.CLASS_TAG);
		assertEquals(3, getStoredTitles().size());
	}

	@Test
	public void registrationSendsAndStoresTheIdAndAnEmptyIdStartsNothing() throws Exception {
		// An empty id leaves nothing kept by the back-end and no id recorded in the database.
		startService("Register", "");
		assertTrue(myStandIn.myServer.myKept.isEmpty());
		assertFalse(myDBHelper.checkRegisterId());

		startService("Register", "device-42");
		// The id reaches the server as the reg_id field.
		assertEquals("device-42", myStandIn.myServer.myKept.get(0).get("reg_id"));
		assertTrue(myDBHelper.checkRegisterId());
		SQLiteDatabase aDatabase = VIdTestSupport.openDatabase();
		// After the server accepts the id, vid_settings holds it with push notifications On and
		// device_id_status 1.
		Cursor aRow = aDatabase.rawQuery("SELECT device_id, push_notification_status, device_id_status FROM vid_settings", null);
		assertTrue(aRow.moveToFirst());
		assertEquals(Arrays.asList("device-42", "On", "1"), Arrays.asList(aRow.getString(0), aRow.getString(1), aRow.getString(2)));
		aRow.close();
		aDatabase.close();
	}
}
